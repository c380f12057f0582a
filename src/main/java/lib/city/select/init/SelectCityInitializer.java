/*
 * The constructor alone sets up the page's starting views: the full city list is shown, while the
 * search results list and its no-result text are hidden.
 */
package lib.city.select.init;

import android.view.View;

import net.jalrenix.cityselectlibrary.activity.SelectCityActivity;

import ezcx.seldenor.thirdlibrary.R;

/**
 * 城市选择页初始状态：显示城市列表，隐藏搜索结果和无结果提示
 */
public class SelectCityInitializer {

    public SelectCityInitializer(SelectCityActivity activity) {
        activity.findViewById(R.id.lv_city).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.lv_search_result).setVisibility(View.GONE);
        activity.findViewById(R.id.tv_noresult).setVisibility(View.GONE);
    }
}
