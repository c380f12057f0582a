/*
 * Runs a keyword POI search limited to one city and shows the places it finds. searchPoi stores
 * the query and starts an asynchronous search with this presenter as listener, and onPoiSearched
 * shows the results only if they belong to the latest query.
 */
package cn.seldenor.share.newenergy.presenter;

import cn.seldenor.share.newenergy.ui.activity.SelectAddressActivity;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.ArrayList;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.utils.ToastUtil;

public class SelectAddressPresenter extends BasePresenter<SelectAddressActivity>
        implements PoiSearch.OnPoiSearchListener {
    /**
     * The most recent query; a callback for any older query fails the equals check and is ignored.
     */
    private PoiSearch.Query query;

    public void searchPoi(String city, String search) {
        // The empty second argument leaves the POI category open, so only the keyword and the city
        // narrow the search.
        query = new PoiSearch.Query(search, "", city);
        query.setCityLimit(true);
        // Asks for the first page of up to 30 results, and later pages are never requested.
        query.setPageSize(30);
        query.setPageNum(0);

        PoiSearch poiSearch = new PoiSearch(view, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // Loading is hidden on every callback, whatever the code or result.
        view.hideLoading();
        // 1000 is the search SDK's success code; any other code ends silently after loading is
        // hidden.
        if (i == 1000) {
            if (poiResult != null && poiResult.getQuery() != null) {
                if (poiResult.getQuery().equals(query)) {
                    ArrayList<PoiItem> poiItems = poiResult.getPois();
                    ((SelectAddressActivity) view).showPoiResults(poiItems);
                }
            } else {
                ToastUtil.showShortToast(view, "未搜索到结果");
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }
}
