/*
 * Car model picker. The presenter loads brands into showBrands, which fills the full list and a
 * hot-brand subset for the adapter. Tapping a brand records its name and asks the presenter for
 * that brand's models. showClassifies returns the first model, with the brand name, as the
 * activity result.
 */
package cn.seldenor.yueyun.ridesharing.ui.activity;

import android.content.Intent;
import android.widget.ListView;

import cn.seldenor.yueyun.ridesharing.R;
import cn.seldenor.yueyun.ridesharing.adapter.CarTypeAdapter;
import cn.seldenor.yueyun.ridesharing.presenter.SelectCartypePresenter;

import java.util.ArrayList;
import java.util.List;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.model.entity.CartypeBean;
import vellanix.ezcx.net.apublic.model.entity.ClassifyBean;

/**
 * 选择车型：先选品牌，再选车型，返回所选车型
 */
public class SelectCartypeAty extends BaseActivity<SelectCartypeAty, SelectCartypePresenter> {
    /**
     * Index 0 holds an empty placeholder standing for the hot-brand row, so list positions map
     * directly onto this list.
     */
    private final List<CartypeBean.DataBean.VehiclesBean> brands = new ArrayList<>();
    /**
     * Holds at most the first 8 brands from the response.
     */
    private final List<CartypeBean.DataBean.VehiclesBean> hotBrands = new ArrayList<>();
    private CarTypeAdapter adapter;
    private String brandName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_cartype;
    }

    @Override
    protected SelectCartypePresenter createPresenter() {
        return new SelectCartypePresenter();
    }

    @Override
    protected void initData() {
        setTitleBarRes(R.string.select_car_type, "", false, 0, null);
        adapter = new CarTypeAdapter(this, brands, hotBrands);
        ((ListView) findViewById(R.id.lv_cartype)).setAdapter(adapter);
        // row 0 is the hot brands' grid; the rows below are all brands
        ((ListView) findViewById(R.id.lv_cartype)).setOnItemClickListener((parent, view, position, id) -> {
            // Position 0 is the hot-brand grid, which is handled elsewhere. For example, position
            // 3 reads brands.get(3), the third real brand.
            if (position > 0) {
                selectBrand(brands.get(position).getName(), brands.get(position).getId());
            }
        });
        presenter.loadDefaultCartypes();
    }

    public void showBrands(List<CartypeBean.DataBean.VehiclesBean> vehicles) {
        brands.clear();
        // Keeps the placeholder at index 0 so list positions line up with brands.
        brands.add(new CartypeBean.DataBean.VehiclesBean());
        brands.addAll(vehicles);
        hotBrands.clear();
        // With 20 brands, brands holds 21 entries and hotBrands the first 8. With 5 brands,
        // hotBrands holds all 5.
        hotBrands.addAll(vehicles.subList(0, Math.min(8, vehicles.size())));
        adapter.notifyDataSetChanged();
    }

    public void selectBrand(String name, int id) {
        // Stored for showClassifies, which runs after the models load.
        brandName = name;
        presenter.loadCartypes(id);
    }

    public void showClassifies(List<CartypeBean.DataBean.VehiclesBean> vehicles) {
        // An empty or null response leaves the screen open with no result.
        if (vehicles == null || vehicles.isEmpty()) {
            return;
        }
        ClassifyBean bean = new ClassifyBean();
        bean.setBrandName(brandName);
        // Only the first model is returned, and the colour is always empty.
        bean.setModelName(vehicles.get(0).getName());
        bean.setColorName("");
        Intent data = new Intent();
        data.putExtra("bean", bean);
        setResult(RESULT_OK, data);
        finish();
    }
}
