package cn.seldenor.yueyun.ridesharing.ui.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;

import cn.seldenor.yueyun.ridesharing.R;
import cn.seldenor.yueyun.ridesharing.bean.CommonrouteBean;
import cn.seldenor.yueyun.ridesharing.presenter.AddCommonRoutePresenter;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.animation.TranslateAnimation;

import java.util.Date;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.ui.SelectAddressActivity;
import vellanix.ezcx.net.apublic.utils.DateUtils2;
import vellanix.ezcx.net.apublic.utils.DensityUtil;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.utils.ToastUtil;
import vellanix.ezcx.net.apublic.widget.HeadLayout;

public class AddCommonRouteAty extends BaseActivity<AddCommonRouteAty, AddCommonRoutePresenter> implements View.OnClickListener {
  /**
   * Request codes passed to the address search screen; onActivityResult uses them to tell whether
   * the returned address is the start or the end.
   */
  private static int REQ_START_ADDRESS = 0x02;
  private static int REQ_END_ADDRESS = 0x03;

  HeadLayout headLayout;
  TextView startAddressView;
  TextView endAddressView;
  TextView timeView;
  EditText remarkView;
  ImageView reverseView;
  TextView commitView;

  private Marker marker;
  long startTime;
  private AMap aMap;
  /**
   * Starts true, so the first finished camera move is ignored. After that, every finished move
   * animates the marker and reverse-geocodes its position.
   */
  private boolean skipCameraChange = true;
  private EaseInOutInterpolator interpolator;
  private TimePickerView timePicker;
  CommonrouteBean.DataBean.RouteBean routeBean;
  int isDriver = 0; // 默认不是车主

  /**
   * Filled from routeBean when editing, and by onActivityResult when an address is picked. The
   * edit branch of onClick submits these values.
   */
  String destAdcode;
  double destLat;
  String destName;
  double destLng;
  String originName;
  double originLat;
  double originLng;
  String originAdcode;


  MapView mapView;
  /**
   * Filled by setStartInfo and setEndInfo, and submitted when adding a new route. startCity also
   * acts as the check in openAddressSearch that a start location is known.
   */
  String startAddress;
  String startCity;
  double startLat;
  double startLng;
  String endAddress;
  String endCity;
  double endLat;
  double endLng;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_add_common_route;
  }

  @Override
  protected AddCommonRoutePresenter createPresenter() {
    return new AddCommonRoutePresenter();
  }

  @Override
  protected void initData() {
    super.initData();

    headLayout = (HeadLayout) findViewById(R.id.hl_head);
    startAddressView = (TextView) findViewById(R.id.tv_start_address);
    endAddressView = (TextView) findViewById(R.id.tv_end_address);
    timeView = (TextView) findViewById(R.id.tv_time);
    remarkView = (EditText) findViewById(R.id.tv_remark);
    reverseView = (ImageView) findViewById(R.id.route_reversing);
    commitView = (TextView) findViewById(R.id.add_route_commit);

    startAddressView.setOnClickListener(this);
    endAddressView.setOnClickListener(this);
    timeView.setOnClickListener(this);
    reverseView.setOnClickListener(this);
    commitView.setOnClickListener(this);

    remarkView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View view, boolean b) {
        // When the remark box loses focus, it asks for focus again, so focus stays on the remark
        // field.
        if (!b) {
          remarkView.setFocusable(true);
          remarkView.setFocusableInTouchMode(true);
          remarkView.requestFocus();
        }
      }
    });
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // MapView has to get every lifecycle call with the saved state; the onResume, onPause and
    // onDestroy overrides below forward the rest.
    mapView = (MapView) findViewById(R.id.map);
    mapView.onCreate(savedInstanceState);
  }

  @Override
  protected void onResume() {
    super.onResume();
    mapView.onResume();
  }

  @Override
  protected void onPause() {
    super.onPause();
    mapView.onPause();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    mapView.onDestroy();
  }

  @Override
  protected void clearFirstResume() {
    super.clearFirstResume();

    // Stored flag read with a default of 0 and sent unchanged with the route on commit.
    isDriver = (int) SpUtils.get(this, "is_driver", 0);

    // A non-null extra switches the screen into edit mode below; null means a new route.
    routeBean = (CommonrouteBean.DataBean.RouteBean) getIntent().getSerializableExtra("routeBean");

    // 初始化地图
    if (null == aMap) {
      aMap = mapView.getMap();
    }
    aMap.getUiSettings().setLogoBottomMargin(-50);

    // 开始定位
    presenter.startLocation();
    // 初始化逆地理编码
    presenter.initGeocoder();

    aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
      @Override
      public void onCameraChange(CameraPosition cameraPosition) {

      }

      @Override
      public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Consumes the skip flag on the first finish, then returns without animating or searching.
        if (skipCameraChange) {
          skipCameraChange = false;
          return;
        }
        // The marker exists only after moveToLocation has run once, so camera moves before the
        // first location fix do nothing.
        if (null != marker) {
          animateMarkerToCenter();
        }
      }
    });

    if (routeBean != null) {
      headLayout.setTitle("修改常用路线");
      commitView.setText("确认修改");

      startAddressView.setText(routeBean.getOrigin());
      endAddressView.setText(routeBean.getDestination());
      timeView.setText(DateUtils2.formatTime(routeBean.getStart_time()));
      startTime = routeBean.getStart_time();
      remarkView.setText(routeBean.getLabel());
      originName = routeBean.getOrigin();
      // Double.parseDouble throws NullPointerException on a null string and NumberFormatException
      // on non-numeric text, so the route's coordinate strings must hold numbers.
      originLat = Double.parseDouble(routeBean.getOrigin_lat());
      originLng = Double.parseDouble(routeBean.getOrigin_lon());

      destName = routeBean.getDestination();
      destLat = Double.parseDouble(routeBean.getDestination_lat());
      destLng = Double.parseDouble(routeBean.getDestination_lon());

      // The adcodes are assigned only here, and both submit paths in onClick send them.
      originAdcode = routeBean.getOrigin_adcode();
      destAdcode = routeBean.getDestination_adcode();

    } else {
      headLayout.setTitle("添加常用路线");
    }

  }

  public void closePage() {
    finish();
  }

  /**
   * 标记上跳动画，并查询标记位置的地址
   */
  private void animateMarkerToCenter() {
    // The position is captured before the animation so that the reverse-geocode below uses the
    // marker's resting point, not the raised one.
    final LatLng latLng = marker.getPosition();
    Point point = aMap.getProjection().toScreenLocation(latLng);
    // Screen y grows downward, so subtracting 50dp targets a point above the marker. That point is
    // converted back to a LatLng because TranslateAnimation takes map coordinates.
    point.y -= DensityUtil.dpToPx(getApplicationContext(), 50.0F);
    LatLng endLatLng = aMap.getProjection().fromScreenLocation(point);
    TranslateAnimation animation = new TranslateAnimation(endLatLng);
    if (interpolator == null) {
      interpolator = new EaseInOutInterpolator();
    }
    animation.setInterpolator(interpolator);
    animation.setDuration(500);
    marker.setAnimation(animation);
    marker.startAnimation();
    presenter.searchAddress(latLng);
  }


  public void setStartLocation(double latitude, double longitude, String city, String cityCode, String district, String address) {
    moveToLocation(latitude, longitude);
    // With no address, the point is reverse-geocoded through the presenter. Otherwise the given
    // address is stored and shown directly.
    if (TextUtils.isEmpty(address)) {
      presenter.searchAddress(new LatLng(latitude, longitude));
    } else {
      setStartInfo(latitude, longitude, city, cityCode, district, address);
      setStartText(city, address);
    }
  }

  public void setEndLocation(double latitude, double longitude, String city, String cityCode, String district, String address) {
    setStartInfo(latitude, longitude, city, cityCode, district, address);
    setStartText(city, address);
  }

  private void moveToLocation(double latitude, double longitude) {
    LatLng latLng = new LatLng(latitude, longitude);
    // Zooms to two levels below the map's maximum zoom.
    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, aMap.getMaxZoomLevel() - 2));
    aMap.clear();
    // The marker is created only once. Later calls keep the existing instance and only call
    // showInfoWindow.
    if (null == marker) {
      MarkerOptions options = new MarkerOptions()
              .position(latLng)
              .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.starting_address)));
      marker = aMap.addMarker(options);

      // Places the marker at the screen pixel of the camera target, which is the map's centre
      // point.
      Point point = aMap.getProjection().toScreenLocation(aMap.getCameraPosition().target);
      marker.setPositionByPixels(point.x, point.y);
    }
    marker.showInfoWindow();
  }

  @Override
  public void onClick(View view) {
    if (view.getId() == R.id.tv_start_address) {
      openAddressSearch(REQ_START_ADDRESS);
    } else if (view.getId() == R.id.tv_end_address) {
      openAddressSearch(REQ_END_ADDRESS);
    } else if (view.getId() == R.id.tv_time) {
      showTimePicker();
    } else if (view.getId() == R.id.route_reversing) {

    } else if (view.getId() == R.id.add_route_commit) {
      // An empty remark blocks the commit with a toast before the loading indicator is shown.
      if (TextUtils.isEmpty(remarkView.getText().toString())) {
        ToastUtil.showShortToast(getBaseContext(), "请输入常用路线备注");
        return;
      }
      showDefaultLoading();
      if (routeBean != null) {
        presenter.addCommonRoute(originLat, originLng, originName, destLat, destLng, destName, startTime, remarkView.getText().toString(), isDriver, routeBean.getId(),originAdcode,destAdcode);
      } else {
        presenter.addCommonRoute(startLat, startLng, startAddress, endLat, endLng, endAddress, startTime, remarkView.getText().toString(), isDriver, -1,originAdcode,destAdcode);
      }
    }
  }

  private void showTimePicker() {
    if (timePicker == null) {
      timePicker = new TimePickerView(this, TimePickerView.Type.HOURS_MINS);
      //时间选择后回调
      timePicker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
        @Override
        public void onTimeSelect(Date date) {
          timeView.setText(DateUtils2.formatHourMinute(date));
          // Prefixes the chosen HH:mm with a fixed day, so startTime holds seconds for that time
          // of day on a constant date, not on today's date.
          String dd = "2017-01-01 " + timeView.getText().toString();
          startTime = DateUtils2.dateToSeconds(dd, "yyyy-MM-dd HH:mm");
          Log.i("starttime", "onTimeSelect:dd== " + dd);
          Log.i("starttime", "onTime Select:starttime== " + startTime);
        }
      });
    }
    timePicker.show();
  }


  /**
   * 选择地址返回
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == AddCommonRouteAty.REQ_START_ADDRESS || requestCode == AddCommonRouteAty.REQ_END_ADDRESS) {
      // Only result code 1001 counts as a picked address. Other codes leave the form unchanged.
      if (resultCode == 1001) {
        // A missing extra falls back to 0 for that coordinate.
        double latitude = data.getDoubleExtra("lat", 0);
        double longitude = data.getDoubleExtra("lng", 0);
        String cityName = data.getStringExtra("city");
        String address = data.getStringExtra("address");

        // The start branch moves the map and fills both start* and origin*. The end branch does
        // not move the map.
        if (requestCode == AddCommonRouteAty.REQ_START_ADDRESS) {
          moveToLocation(latitude, longitude);
          setStartText(cityName, address);
          setStartInfo(latitude, longitude, cityName, data.getStringExtra("cityCode"), data.getStringExtra("district"), address);
          originName = address;
          originLat = latitude;
          originLng = longitude;
        } else if (requestCode == AddCommonRouteAty.REQ_END_ADDRESS) {
          setEndText(cityName, address);
          setEndInfo(latitude, longitude, cityName, data.getStringExtra("cityCode"), data.getStringExtra("district"), address);
        }
      }
    }
  }

  private void setStartInfo(double latitude, double longitude, String city, String cityCode, String district, String address) {
    startAddress = address;
    startCity = city;
    startLat = latitude;
    startLng = longitude;
  }

  private void setEndInfo(double latitude, double longitude, String city, String cityCode, String district, String address) {
    endAddress = address;
    endCity = city;
    endLat = latitude;
    endLng = longitude;

    // Fills the dest* fields as well, so the picked end reaches both the edit and the add submit
    // paths.
    destName = address;
    endCity = city;
    destLat = latitude;
    destLng = longitude;
  }

  public void setEndText(String city, String address) {
    endAddressView.setText(city + " · " + address);
  }

  public void setStartText(String city, String address) {
    // The ternary binds as isEmpty(city) ? startCity : (city + " · " + address). For example, with
    // city "A" and address "B" the view shows "A · B", but with an empty city it shows only
    // startCity and drops the address.
    startAddressView.setText(TextUtils.isEmpty(city) ? startCity : city + " · " + address);
  }

  /**
   * 打开地址搜索
   */
  private void openAddressSearch(int requestCode) {
    // startCity is set only after a start location has been stored. Until then both searches show
    // a wait toast and return.
    if (TextUtils.isEmpty(startCity)) {
      ToastUtil.showShortToast(getApplicationContext(), "正在获取当前位置，请稍候...");
      return;
    }
    String cityName = "";
    if (requestCode == REQ_START_ADDRESS) {
      cityName = startCity;
    } else if (requestCode == REQ_END_ADDRESS) {
      // The end search uses the end city once one is known, and otherwise falls back to the start
      // city.
      cityName = TextUtils.isEmpty(endCity) ? startCity : endCity;
    } else {
      return;
    }
    SelectAddressActivity.start(this, 2, cityName, requestCode);
  }

  /**
   * Maps animation progress to a value that rises from 0 to 0.5 and falls back to 0. Halfway
   * through, the marker is halfway to the 50dp-higher target, and it ends back where it started,
   * which gives a hop.
   */
  private static class EaseInOutInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
      double d = 0;
      if (input <= 0.5) {
        // Quadratic ease-out to the peak. For example, input 0.25 gives 0.5 - 2·0.0625 = 0.375,
        // and input 0.5 gives 0.5.
        d = 0.5 - 2 * (0.5 - input) * (0.5 - input);
      } else {
        // Circular fall from the peak. At 0.75: √(0.25·0.75) ≈ 0.433, so d ≈ 0.067. At 1: 0.5 -
        // √(0.5·0.5) = 0.
        d = 0.5 - Math.sqrt((input - 0.5f) * (1.5f - input));
      }
      return (float) d;
    }
  }
}
