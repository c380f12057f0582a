/*
 * Lets the user search for a place in a city and returns the chosen place to the caller. The
 * search runs through the presenter. Results come back through showPoiResults, which copies them
 * into the activity's own poiItems list; the adapter is bound to that same list. Tapping a result
 * finishes the screen with result code 1001 and the place's fields as extras. Tapping the city
 * label opens a city chooser, and the chosen city replaces cityName and runs the search again.
 */
package cn.seldenor.share.newenergy.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.seldenor.share.newenergy.R;
import cn.seldenor.share.newenergy.presenter.SelectAddressPresenter;
import cn.seldenor.share.newenergy.ui.adapter.SearchAddressAdapter;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

import net.jalrenix.cityselectlibrary.activity.SelectCityActivity;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.common.decoration.DividerItemDecoration;
import vellanix.ezcx.net.apublic.common.listener.OnRecyclerItemClickListener;
import vellanix.ezcx.net.apublic.utils.KeyboardUtils;
import vellanix.ezcx.net.apublic.utils.SpUtils;

public class SelectAddressActivity extends BaseActivity<SelectAddressActivity, SelectAddressPresenter> implements View.OnClickListener {
    private EditText searchEdit;
    private RecyclerView resultList;
    private TextView cancelText;
    private TextView cityText;
    /**
     * The city saved in shared preferences (empty string by default). It is passed to the city
     * chooser, while cityName drives the searches.
     */
    private String cachedCity;
    private String cityName;
    private SearchAddressAdapter searchAdapter;
    private List<PoiItem> poiItems;
    /**
     * The last text searched, used so that a text change repeating the same string does not search
     * again.
     */
    private String lastKeyword;

    public static void start(Context context, String cityName, int request) {
        Intent intent = new Intent(context, SelectAddressActivity.class);
        intent.putExtra("city", cityName);
        ((Activity) context).startActivityForResult(intent, request);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ne_select_address;
    }

    @Override
    protected void clearFirstResume() {
        super.clearFirstResume();
        // Sets RESULT_OK as the default, so leaving without picking a place returns OK with no
        // data. Only finishWithAddress returns 1001.
        setResult(Activity.RESULT_OK);
        poiItems = new ArrayList<>();
        // Throws if the screen was started without extras, so start() should be used to launch it.
        cityName = getIntent().getExtras().getString("city");
        cachedCity = (String) SpUtils.get(getApplicationContext(), "city", "");
        cityText.setText(cityName);
        showDefaultLoading();
        // Runs a first search straight away. Because the box is empty, this searches for the city
        // name itself.
        searchPoi();
        searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // onTextChanged fires on every edit. Comparing with lastKeyword skips a search
                // when the text is the same as last time.
                if (!s.toString().equals(lastKeyword)) {
                    lastKeyword = s.toString();
                    searchPoi();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void searchPoi() {
        String searchText = searchEdit.getText().toString().trim();
        // If the trimmed text is empty, the city name is used as the keyword. For example, an
        // empty box in city X searches for X.
        if (!TextUtils.isEmpty(searchText)) {
            presenter.searchPoi(cityName, searchText);
        } else {
            presenter.searchPoi(cityName, cityName);
        }
    }

    @Override
    protected SelectAddressPresenter createPresenter() {
        return new SelectAddressPresenter();
    }

    @Override
    protected void initData() {
        cityText = findViewById(R.id.tv_city);
        searchEdit = findViewById(R.id.et_search);
        cancelText = findViewById(R.id.tv_cancel);
        resultList = findViewById(R.id.rv_search);
        cityText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
    }

    public void showPoiResults(List<PoiItem> poiItems) {
        // Clears and refills the same list instead of replacing it, because the adapter holds this
        // list. A null result leaves the list empty.
        this.poiItems.clear();
        if (poiItems != null) {
            this.poiItems.addAll(poiItems);
        }
        // On the first result the adapter, layout manager, divider and click listener are set up
        // once. Later results only notify the adapter.
        if (searchAdapter == null) {
            searchAdapter = new SearchAddressAdapter(this, R.layout.item_ne_search_address, this.poiItems);
            resultList.setLayoutManager(new LinearLayoutManager(this));
            resultList.addItemDecoration(new DividerItemDecoration(this, 1));
            resultList.setAdapter(searchAdapter);
            resultList.addOnItemTouchListener(new OnRecyclerItemClickListener(resultList) {
                @Override
                public void onItemClick(RecyclerView.ViewHolder viewHolder) {
                    // The layout position indexes poiItems directly, which holds because the
                    // adapter shows that list in order.
                    PoiItem poiItem = SelectAddressActivity.this.poiItems.get(viewHolder.getLayoutPosition());
                    finishWithAddress(poiItem.getCityName(), poiItem.getCityCode(), poiItem.getAdName(), poiItem.getTitle(), poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude());
                }

                @Override
                public void onItemLongClick(RecyclerView.ViewHolder viewHolder) {

                }
            });
        } else {
            searchAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1 is the city chooser started from onClick. Only result code 1001 carries
        // "selected_city"; other results are ignored.
        if (requestCode == 1 && resultCode == 1001) {
            cityName = data.getStringExtra("selected_city");
            cityText.setText(cityName);
            showDefaultLoading();
            searchPoi();
        }
    }

    /**
     * Hides the keyboard, then returns address, city, city code, district and coordinates with
     * result code 1001.
     */
    private void finishWithAddress(String city, String cityCode, String district, String address, double lat, double lng) {
        KeyboardUtils.hideSoftInput(this);
        Intent intent = new Intent();
        intent.putExtra("address", address);
        intent.putExtra("city", city);
        intent.putExtra("cityCode", cityCode);
        intent.putExtra("district", district);
        intent.putExtra("lat", lat);
        intent.putExtra("lng", lng);
        setResult(1001, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.tv_city) {
            SelectCityActivity.start(this, cachedCity, 1);
        } else if (vId == R.id.tv_cancel) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
