/*
 * Drives the address picker screen. It saves a chosen POI as a common address on the server, loads
 * the user's saved history, and runs an AMap POI keyword search whose results come back through
 * onPoiSearched. Server calls read uid and token from SpUtils, decrypt the reply with
 * ResponseDecryptor, and report to the view only when the status is 200. The query field is shared
 * between the search and its callback so that only the latest search is shown.
 */
package vellanix.ezcx.net.apublic.presenter;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.ArrayList;

import vellanix.ezcx.net.apublic.api.ApiManager;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.model.entity.CommonHistoryAdress;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.ui.SelectAddressActivity;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.utils.ToastUtil;

import rx.Subscriber;

public class AddressPresenter extends BasePresenter<SelectAddressActivity> implements PoiSearch.OnPoiSearchListener{
    /**
     * Holds the latest search query; onPoiSearched compares each reply against it to drop replies
     * to earlier searches.
     */
    private PoiSearch.Query query;

    /**
     * Sends the POI's title, longitude, latitude, city name, city code, district name and ad code
     * with the given type. On status 200 the view gets the same item and type back; any other
     * status only reaches onCompleted.
     */
    public void chooseAddress(PoiItem item,int type){
        view.showDefaultLoading();
        subscriptions.add(ApiManager.getInstance().
                saveCommonAddress((Integer) SpUtils.get(view.getApplicationContext(), "uid", 0), (String) SpUtils.get(view.getApplicationContext(), "token", ""),
                item.getTitle(),item.getLatLonPoint().getLongitude(),item.getLatLonPoint().getLatitude(),
                item.getCityName(),item.getCityCode(),item.getAdName(),type,item.getAdCode()
                        )
                .compose(new ResponseDecryptor(view.getApplicationContext()))
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        view.onRequestFinished();
                    }

                    // In RxJava, onError ends the stream without calling onCompleted, so
                    // onRequestFinished is not called on failure.
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.onNetworkError();
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        if(baseBean.getStatus()==200){
                            view.saveCommonAddress(item,type);
                        }
                    }
                })
        );
    }
    /**
     * Asks for the first page of at most 30 results; setCityLimit(false) lets results outside the
     * given city appear. The reply arrives asynchronously in onPoiSearched.
     */
    public void searchPoi(String city,String searchText){
        query=new PoiSearch.Query(searchText,"",city);
        query.setCityLimit(false);
        query.setPageSize(30);
        query.setPageNum(0);
        PoiSearch poiSearch=new PoiSearch(view,query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();

    }


    public void loadHistoryAddresses(){
        view.showDefaultLoading();
        subscriptions.add(ApiManager.getInstance().getCommonHistory(
                (Integer) SpUtils.get(view.getApplicationContext(), "uid", 0),
                (String) SpUtils.get(view.getApplicationContext(), "token", " "))
                .compose(new ResponseDecryptor(view.getApplicationContext()))
                .subscribe(new Subscriber<CommonHistoryAdress>() {
                    @Override
                    public void onCompleted() {
                        view.onRequestFinished();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.onNetworkError();
                    }

                    @Override
                    public void onNext(CommonHistoryAdress adress) {
                        if(adress.getStatus()==200){
                            view.showHistoryItems(adress.getData().getList());
                        }
                    }
                })
        );
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        view.hideLoading();
        // Only code 1000 is handled; for any other code the loading indicator is hidden and
        // nothing else happens. Under code 1000, a null result or null query shows the no-results
        // toast.
        if(i==1000){
            if (poiResult != null && poiResult.getQuery() != null) {// 搜索poi的结果
                // Example: the user searches A and then B, and a late reply for A fails equals
                // against query B, so it is dropped.
                if (poiResult.getQuery().equals(query)) {// 是否是同一条
                    ArrayList<PoiItem> poiItems = poiResult.getPois();

                    view.showSearchResults(poiItems);
                }
            }else{
                ToastUtil.showShortToast(view,"未搜索到结果");
            }
        }
    }
}
