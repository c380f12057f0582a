/*
 * Backs the stroke-publishing screen. It locates the device to fill the origin, turns a picked map
 * point into an address, builds the remark and sequence choices, asks the server for a price and
 * publishes the stroke. Location and geocoding use AMap through a LocationClient and a
 * GeocodeSearch held by the presenter. initGeocoder must run before reverseGeocode, and detachView
 * stops location updates. Price and publish requests go through RidesharingApi with the stored uid
 * and token and a ResponseDecryptor. They report to the activity only on status 200 and otherwise
 * end in onRequestFinished or onNetworkError.
 */
package cn.seldenor.yueyun.ridesharing.presenter;

import android.util.Log;

import cn.seldenor.yueyun.ridesharing.R;
import cn.seldenor.yueyun.ridesharing.bean.GetStrokePriceBean;
import cn.seldenor.yueyun.ridesharing.bean.PublishStrokeBean;
import cn.seldenor.yueyun.ridesharing.bean.PublishStrokeInfoBean;
import cn.seldenor.yueyun.ridesharing.ui.activity.PublishStrokeActivity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.seldenor.yueyun.ridesharing.api.RidesharingApi;
import cn.seldenor.yueyun.ridesharing.popup.StrokeRemarkPopup;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.LocationClient;
import vellanix.ezcx.net.apublic.utils.LogUtil2;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.utils.ToastUtil;

public class PublishStrokePresenter extends BasePresenter<PublishStrokeActivity> {
	/**
	 * Created by startLocation; it stays null until then, which is why detachView checks it.
	 */
	private LocationClient locationClient;

	/**
	 * Each call builds a fresh client and starts it, and the listener passes every successful fix
	 * to applyOriginLocation.
	 */
	public void startLocation() {
		locationClient = new LocationClient(view.getApplicationContext());
		locationClient.setLocationListener(new PublishLocationListener());
		locationClient.setLocationOption(0, true, false);
		locationClient.startLocation();
	}

	@Override
	public void detachView() {
		if (locationClient != null) {
			locationClient.stopLocation();
		}
		super.detachView();
	}

	public void initGeocoder() {
		geocodeSearch = new GeocodeSearch(view.getApplicationContext());
		geocodeSearch.setOnGeocodeSearchListener(geocodeListener);
	}

	private class PublishLocationListener implements AMapLocationListener {
		@Override
		public void onLocationChanged(AMapLocation aMapLocation) {
			// Fixes that arrive while view is null are ignored; error code 0 is AMap's success
			// value, and any other code is only logged.
			if (aMapLocation != null && view != null) {
				if (aMapLocation.getErrorCode() == 0) {
					view.applyOriginLocation(aMapLocation.getLatitude(), aMapLocation.getLongitude(),
							aMapLocation.getCity(),
							aMapLocation.getCityCode(),
							aMapLocation.getDistrict(),
							aMapLocation.getPoiName(),
							aMapLocation.getAdCode());

					LogUtil2.log(aMapLocation.toString());
				} else {
					Log.e("AmapError", "location Error, ErrCode:"
							+ aMapLocation.getErrorCode() + ", errInfo:"
							+ aMapLocation.getErrorInfo());
				}
			}
		}

	}


	/**
	 * Null until initGeocoder runs; reverseGeocode uses it without a check.
	 */
	private GeocodeSearch geocodeSearch;
	GeocodeSearch.OnGeocodeSearchListener geocodeListener
			= new GeocodeSearch.OnGeocodeSearchListener() {
		@Override
		public void onGeocodeSearched(GeocodeResult result, int rCode) {
		}

		@Override
		public void onRegeocodeSearched(RegeocodeResult result, int rCode) {

			// The address is applied only when the search code is 1000 and at least one POI came
			// back; every other case shows a toast instead.
			if (rCode == 1000 && result != null && result.getRegeocodeAddress() != null
					&& result.getRegeocodeAddress().getPois() != null
					&& !result.getRegeocodeAddress().getPois().isEmpty()) {
				RegeocodeAddress address = result.getRegeocodeAddress();
				List<PoiItem> pois = address.getPois();
				// The first POI supplies the coordinates and title, while city, city code,
				// district and ad code come from the address, so the picked point moves to that
				// POI rather than staying on the tapped spot.
				PoiItem poiItem = pois.get(0);
				// The city is also saved under the "city" key before the view is updated.
				SpUtils.put(view.getApplicationContext(), "city", address.getCity());

				view.applyPickedLocation(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude(),
						address.getCity(),
						address.getCityCode(),
						address.getDistrict(),
						poiItem.getTitle(),
						address.getAdCode());
			} else {
				ToastUtil.showShortToast(view.getApplicationContext(), "");
			}
		}
	};

	public void reverseGeocode(LatLng latLng) {

		LatLonPoint point = new LatLonPoint(latLng.latitude, latLng.longitude);
		// Searches within 200 metres of the point in AMap's coordinate system; the result arrives
		// later in onRegeocodeSearched.
		RegeocodeQuery query = new RegeocodeQuery(point, 200, GeocodeSearch.AMAP);
		geocodeSearch.getFromLocationAsyn(query);
	}

	/**
	 * Marks each option from the stroke_remark_require array as selected when it appears exactly
	 * in the comma-separated strokeRemarks, except the second-to-last option, which ignores
	 * strokeRemarks. Matching is exact and untrimmed: with "A, C" the entry " C" does not match
	 * option "C", so only A is selected. The returned list keeps the array's order and length, and
	 * a null strokeRemarks throws at split.
	 */
	public List<StrokeRemarkPopup.RemarkItem> buildRemarkItems(String strokeRemarks, int type) {
		String[] remarkStrings = strokeRemarks.split(",");

		List<StrokeRemarkPopup.RemarkItem> remarkItems = new ArrayList<>();

		String[] remarks = view.getResources().getStringArray(R.array.stroke_remark_require);

		int length = remarks.length;

		List<String> list = Arrays.asList(remarks);

		for (int i = 0; i < length; i++) {
			// the second-to-last option is selected only for type 1
			if (i== length - 2) {
				remarkItems.add(new StrokeRemarkPopup.RemarkItem(list.get(i)
						, type == 1 ? true : false));
			} else {
				String remarkRequire = list.get(i);
				boolean selected = false;
				for (int i1 = 0; i1 < remarkStrings.length; i1++) {
					if (remarkRequire.equals(remarkStrings[i1])) {
						selected = true;
					}
				}
				remarkItems.add(new StrokeRemarkPopup.RemarkItem(remarkRequire, selected));
			}
		}

		return remarkItems;
	}

	public ArrayList<String> getSequenceLabels() {

		ArrayList<String> sequenceLabels = new ArrayList<>();

		// Builds "1" to "4": i + 1 is added as an int before the empty string turns it into text,
		// so i = 0 gives "1", not "01".
		for (int i = 0; i < 4; i++) {
			sequenceLabels.add(i + 1 + "");
		}
		return sequenceLabels;
	}

	/**
	 * Sends the seat count, the origin city code and coordinates, and the destination coordinates
	 * and city code; the loading message stays until onRequestFinished or onNetworkError.
	 */
	public void calculatePrice(PublishStrokeInfoBean infoBean) {
		view.showLoading(view.getString(R.string.calculating_price));
		subscriptions.add(RidesharingApi.getInstance().getStrokePrice(
				(int) SpUtils.get(view.getApplicationContext(), "uid", 0),
				(String) SpUtils.get(view.getApplicationContext(), "token", ""),
				infoBean.getSeatNum(),
				infoBean.getOriginCityCode(), infoBean.getOriginLon(), infoBean.getOriginLat(),
				infoBean.getDestinationLon(), infoBean.getDestinationLat(), infoBean.getDestinationCityCode())
				.compose(new ResponseDecryptor(view.getApplicationContext()))
				.subscribe(new rx.Subscriber<GetStrokePriceBean>() {
					@Override
					public void onNext(GetStrokePriceBean getStrokePriceBean) {
						if (getStrokePriceBean.getStatus() == 200) {
							view.showPrices(getStrokePriceBean.getData());
						}
					}

					@Override
					public void onError(Throwable throwable) {
						view.onNetworkError();
						throwable.printStackTrace();
					}

					@Override
					public void onCompleted() {
						view.onRequestFinished();
					}
				}));
	}

	public void publishStroke(PublishStrokeInfoBean infoBean) {

		// Equal origin and destination city codes give 0 and different ones give 1; a null origin
		// city code throws before any request is made.
		infoBean.setIsTransregional(infoBean.getOriginCityCode().equals(infoBean.getDestinationCityCode()) ? 0 : 1);

		LogUtil2.log(infoBean.toString());
		// No loading indicator is shown here, yet onCompleted still calls onRequestFinished.
		subscriptions.add(RidesharingApi.getInstance().publishStroke(
				(int) SpUtils.get(view.getApplicationContext(), "uid", 0),
				(String) SpUtils.get(view.getApplicationContext(), "token", ""), infoBean)
				.compose(new ResponseDecryptor(view.getApplicationContext()))
				.subscribe(new rx.Subscriber<PublishStrokeBean>() {
					@Override
					public void onNext(PublishStrokeBean publishStrokeBean) {
						if (publishStrokeBean.getStatus() == 200) {
							// Only the new stroke's id is passed on to goToWaitAccept.
							view.goToWaitAccept(publishStrokeBean.getData().getStroke_id());
						}
					}

					@Override
					public void onError(Throwable throwable) {
						view.onNetworkError();
						throwable.printStackTrace();
					}

					@Override
					public void onCompleted() {
						view.onRequestFinished();
					}
				}));
	}

}
