/*
 * Lists passengers for a driver, either nearby (type 1) or cross-city searched by keyword (type
 * 2). initData requests the area list and the first passenger page together. The presenter answers
 * through setDistricts and showPassengers, which refill lists that the two adapters share by
 * reference. The search button reloads passengers with the current keyword.
 */
package cn.seldenor.yueyun.ridesharing.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import cn.seldenor.yueyun.ridesharing.R;
import cn.seldenor.yueyun.ridesharing.adapter.NearbyPassengerListAdapter;
import cn.seldenor.yueyun.ridesharing.adapter.TextView2Adapter;
import cn.seldenor.yueyun.ridesharing.bean.AreaBean;
import cn.seldenor.yueyun.ridesharing.bean.FellowtravelerBean;
import cn.seldenor.yueyun.ridesharing.presenter.NearbyPassengerPresenter;

import java.util.ArrayList;
import java.util.List;

import vellanix.ezcx.net.apublic.base.BaseActivity;

/**
 * 车主：附近乘客（type 1）/ 跨城乘客（type 2，按目的地搜索）
 */
public class NearbyPassengerAty extends BaseActivity<NearbyPassengerAty, NearbyPassengerPresenter> {
    /**
     * Read from the intent with a default of 1; it picks the title and is passed to every
     * presenter call.
     */
    private int type;
    /**
     * Stays 1 in this class, so every showPassengers result replaces the list rather than
     * appending to it.
     */
    private int pageIndex = 1;
    private EditText keywordEdit;
    private RecyclerView areaRecycler;
    private RecyclerView passengerRecycler;
    /**
     * Shared with the area adapter by reference, so it is refilled in place rather than replaced.
     */
    private final List<AreaBean.DataBean.DistrictBean> districts = new ArrayList<>();
    private final List<FellowtravelerBean.DataBean.StrokeBean> passengers = new ArrayList<>();
    private NearbyPassengerListAdapter passengerAdapter;
    private TextView2Adapter areaAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nearby_passenger;
    }

    @Override
    protected NearbyPassengerPresenter createPresenter() {
        return new NearbyPassengerPresenter();
    }

    @Override
    protected void initData() {
        type = getIntent().getIntExtra("type", 1);
        setTitleBarRes(type == 1 ? R.string.nearby_passenger : R.string.trans_regional_passenger, "", false, 0, null);
        keywordEdit = (EditText) findViewById(R.id.et_search);
        areaRecycler = (RecyclerView) findViewById(R.id.rv_area);
        passengerRecycler = (RecyclerView) findViewById(R.id.rv_passenger);
        areaRecycler.setLayoutManager(new LinearLayoutManager(this));
        passengerRecycler.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.tv_search).setOnClickListener(v -> {
            // A new search starts again from the first page with the current keyword text.
            pageIndex = 1;
            presenter.loadFellowTravelers(type, keywordEdit.getText().toString(), 0, pageIndex);
        });
        presenter.loadNearbyArea(type);
        presenter.loadFellowTravelers(type, keywordEdit.getText().toString(), 0, pageIndex);
    }

    /**
     * Replaces the district list; a null list leaves it empty instead of failing.
     */
    public void setDistricts(List<AreaBean.DataBean.DistrictBean> list) {
        districts.clear();
        // Null is treated as no districts.
        if (list != null) {
            districts.addAll(list);
        }
        if (areaAdapter == null) {
            areaAdapter = new TextView2Adapter(this, districts, R.layout.item_textview);
            areaRecycler.setAdapter(areaAdapter);
        } else {
            areaAdapter.notifyDataSetChanged();
        }
    }

    public void showPassengers(FellowtravelerBean.DataBean data) {
        if (pageIndex == 1) {
            passengers.clear();
        }
        if (data != null && data.getStroke() != null) {
            passengers.addAll(data.getStroke());
        }
        // The adapter is created on the first response, and later responses only notify it.
        if (passengerAdapter == null) {
            passengerAdapter = new NearbyPassengerListAdapter(this, R.layout.item_passing_passenger, passengers);
            passengerRecycler.setAdapter(passengerAdapter);
        } else {
            passengerAdapter.notifyDataSetChanged();
        }
    }
}
