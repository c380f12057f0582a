/*
 * Lets the user pick a place by searching points of interest in a chosen city, then either returns
 * the pick to the caller or saves it as the home or company address. The mode extra picks the
 * flow. Modes 1 and 2 return the tapped item with result code 1001, and mode 2 first opens the
 * city picker. Modes 3 and 4 hand the item to the presenter as home or company. showSearchResults,
 * showHistoryItems and saveCommonAddress are the public methods that take results in; the first
 * two refill the shared searchItems list behind a single adapter. Home and company entries live in
 * the user object stored through SpUtils, which refreshCommonAddresses reads and saveCommonAddress
 * rewrites.
 */
package vellanix.ezcx.net.apublic.ui;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

import net.jalrenix.cityselectlibrary.activity.SelectCityActivity;

import vellanix.ezcx.net.apublic.R;
import vellanix.ezcx.net.apublic.adapter.SearchAddressAdapter;
import vellanix.ezcx.net.apublic.config.StatusCodes;
import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.common.decoration.DividerItemDecoration;
import vellanix.ezcx.net.apublic.common.listener.OnRecyclerItemClickListener;
import vellanix.ezcx.net.apublic.presenter.AddressPresenter;
import vellanix.ezcx.net.apublic.model.entity.CommonAddressBean;
import vellanix.ezcx.net.apublic.model.entity.CommonHistoryAdress;
import vellanix.ezcx.net.apublic.model.entity.UserEntry;
import vellanix.ezcx.net.apublic.utils.KeyboardUtils;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.utils.SpannableUtil;

public class SelectAddressActivity extends BaseActivity<SelectAddressActivity, AddressPresenter> implements View.OnClickListener{

    private TextView cityText;

    private EditText searchEdit;

    private TextView cancelText;

    private TextView homeText;
    
    private TextView companyText;

    private RecyclerView resultRecycler;

    private SearchAddressAdapter resultAdapter;

    private List<PoiItem> searchItems;

    private List<PoiItem> historyItems;

    private LinearLayout homeCompanyLayout;

    private int mode;

    private String city;

    private UserEntry.DataBean.UserBean user;
    private List<CommonAddressBean> commonAddresses;
    private String currentCity;

    private boolean hasHomeAddress;
    private boolean hasCompanyAddress;

    /**
     * The context must be an Activity; mode is 1 to 4, as handled in clearFirstResume and the item
     * click handler, and requestCode comes back with the result.
     */
    public static void start(Context context, int mode, String city, int requestCode) {
        Intent intent = new Intent(context, SelectAddressActivity.class);
        intent.putExtra("mode", mode);
        intent.putExtra("city", city);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * Same as start, but with an address that clearFirstResume searches for at once instead of
     * loading history.
     */
    public static void startWithAddress(Context context, int mode, String city, int requestCode, String address) {
        Intent intent = new Intent(context, SelectAddressActivity.class);
        intent.putExtra("mode", mode);
        intent.putExtra("city", city);
        intent.putExtra("address", address);
        ((Activity)context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_address;
    }

    /**
     * Reads the extras, chooses the flow from mode, shows the common addresses, fills the list and
     * wires the search box; it uses the views that initData looks up.
     */
    @Override
    protected void clearFirstResume() {
        super.clearFirstResume();
        // RESULT_OK with no data stays the result until a later setResult replaces it.
        setResult(RESULT_OK);
        searchItems = new ArrayList<>();
        historyItems = new ArrayList<>();
        city = getIntent().getExtras().getString("city");
        mode = getIntent().getExtras().getInt("mode");
        String address = getIntent().getStringExtra("address");
        // Stored current city, handed to the city picker; empty when nothing was stored.
        currentCity = (String) SpUtils.get(getApplicationContext(), "city", "");
        // 1、2 选择地址后直接返回；3、4 设置家、公司地址
        switch (mode) {
            // Case 1 falls through to case 2, so both set pickMode 1; only mode 2 also opens the
            // city picker, with request code 1.
            case 1:

            case 2:
                pickMode = 1;
                if (mode == 2) {
                    SelectCityActivity.start(this, currentCity, 1);
                }
                break;
            // Case 3 falls into case 4: the home and company shortcuts are hidden, and pickMode 2
            // makes saveCommonAddress finish after saving.
            case 3:

            case 4:
                homeCompanyLayout.setVisibility(View.GONE);
                pickMode = 2;
                break;
        }
        cityText.setText(city);
        refreshCommonAddresses();
        // A passed address takes priority; otherwise logged-in users see their history and others
        // get a search using the city name.
        if (!TextUtils.isEmpty(address)) {
            searchKeyword(address);
        } else {
            if (isLogin()) {
                presenter.loadHistoryAddresses();
            } else {
                searchAddress();
            }
        }
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // lastKeyword starts null, so the first change always searches, while a change
                // that leaves the same text is skipped.
                if (!s.toString().equals(lastKeyword)) {
                    lastKeyword = s.toString();
                    searchAddress();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected AddressPresenter createPresenter() {
        return new AddressPresenter();
    }

    @Override
    protected void initData() {
        cityText = findViewById(R.id.tv_city);
        searchEdit = findViewById(R.id.et_search);
        cancelText = findViewById(R.id.tv_cancel);
        homeText = findViewById(R.id.tv_home);
        companyText = findViewById(R.id.tv_company);
        resultRecycler = findViewById(R.id.rv_search);
        homeCompanyLayout = findViewById(R.id.ll_home_company_address);
        cityText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        homeText.setOnClickListener(this);
        companyText.setOnClickListener(this);
    }

    private void finishWithDefault() {
        setResult(RESULT_OK, new Intent());
        finish();
    }

    /**
     * A blank box falls back to using the city name itself as the keyword.
     */
    private void searchAddress() {
        String keyword = searchEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(keyword)) {
            presenter.searchPoi(city, keyword);
        } else {
            presenter.searchPoi(city, city);
        }
    }

    /**
     * Makes the shortcuts visible even when not logged in; for a logged-in user it loads the
     * stored user once and labels home and company from its common addresses.
     */
    private void refreshCommonAddresses() {
        homeCompanyLayout.setVisibility(View.VISIBLE);
        if (!isLogin()) {
            return;
        }
        if (user == null)
            user = (UserEntry.DataBean.UserBean) SpUtils.getObject(getApplicationContext(), "user");
        commonAddresses = user.getCommon_address();
        if (commonAddresses != null && commonAddresses.size() > 0) {
            for (int i = 0; i < commonAddresses.size(); i++) {
                CommonAddressBean address = commonAddresses.get(i);
                // address_code 0 marks home and any other value marks company; an adCode saved
                // under home_area or company_area replaces the entry's own.
                if (address.getAddress_code() == 0) {
                    String area = (String) SpUtils.get(this, "home_area", "");
                    if (!TextUtils.isEmpty(area)) {
                        address.setAdCode(area);
                    }
                    hasHomeAddress = true;
                    homeText.setText(SpannableUtil.applySpans(this, 3, R.color.black, 14, "家\n" + address.getAddress(), new String[]{"家"}));
                } else {
                    String area = (String) SpUtils.get(this, "company_area", "");
                    if (!TextUtils.isEmpty(area)) {
                        address.setAdCode(area);
                    }
                    hasCompanyAddress = true;
                    companyText.setText(SpannableUtil.applySpans(this, 3, R.color.black, 14, "公司\n" + address.getAddress(), new String[]{"公司"}));
                }
            }
        } else {
            // With no saved addresses, only restyles the existing label text, highlighting the
            // word 家 or 公司.
            homeText.setText(SpannableUtil.applySpans(this, 3, R.color.black, 14, homeText.getText().toString(), new String[]{"家"}));
            companyText.setText(SpannableUtil.applySpans(this, 3, R.color.black, 14, companyText.getText().toString(), new String[]{"公司"}));
        }
    }

    /**
     * Builds an entry from the POI, with lat and lon kept as strings, and replaces any entry that
     * has the same addressType. For example, with [home(0), company(1)] and addressType 0, index 0
     * is removed and the new home is appended, giving [company, home]. The user field must already
     * be loaded by refreshCommonAddresses.
     */
    public void saveCommonAddress(PoiItem poiItem, int addressType) {
        CommonAddressBean addressBean = new CommonAddressBean();
        addressBean.setAddress(poiItem.getTitle());
        addressBean.setAddress_code(addressType);
        addressBean.setCity(poiItem.getCityName());
        addressBean.setCity_code(poiItem.getCityCode());
        addressBean.setDistrict(poiItem.getAdName());
        addressBean.setLat(Double.toString(poiItem.getLatLonPoint().getLatitude()));
        addressBean.setLon(Double.toString(poiItem.getLatLonPoint().getLongitude()));
        addressBean.setAdCode(poiItem.getAdCode());
        int index = -1;
        if (commonAddresses == null)
            commonAddresses = new ArrayList<>();
        for (int i = 0; i < commonAddresses.size(); i++) {
            if (commonAddresses.get(i).getAddress_code() == addressType) {
                index = i;
                break;
            }
        }
        if (index != -1)
            commonAddresses.remove(index);
        commonAddresses.add(addressBean);
        user.setCommon_address(commonAddresses);
        SpUtils.putObject(this, "user", user);
        // pickMode 1 (opened in mode 1 or 2, then switched by a home or company button) refreshes
        // the labels and keeps the screen open; pickMode 2 returns 1001 without data and closes.
        if (pickMode == 1) {
            refreshCommonAddresses();
        } else if (pickMode == 2) {
            setResult(1001);
            finish();
        }
    }

    /**
     * Hides the keyboard, then returns result 1001 with the place fields as extras, lat and lng as
     * doubles.
     */
    private void returnSelectedAddress(String city, String cityCode, String district, String address, double lat, double lng, String adCode) {
        KeyboardUtils.hideSoftInput(this);
        Intent intent = new Intent();
        intent.putExtra("address", address);
        intent.putExtra("city", city);
        intent.putExtra("cityCode", cityCode);
        intent.putExtra("district", district);
        intent.putExtra("lat", lat);
        intent.putExtra("lng", lng);
        intent.putExtra("adCode", adCode);
        setResult(1001, intent);
        finish();
    }

    /**
     * index is matched against address_code (0 home, 1 company), and the stored lat and lon
     * strings are parsed back to doubles.
     */
    private void selectCommonAddress(int index) {
        if (!requireLogin(true))
            return;
        for (int i = 0, size = commonAddresses.size(); i < size; i++) {
            if (commonAddresses.get(i).getAddress_code() == index) {
                CommonAddressBean addressBean = commonAddresses.get(i);
                returnSelectedAddress(addressBean.getCity(), addressBean.getCity_code(), addressBean.getDistrict(), addressBean.getAddress()
                        , Double.parseDouble(addressBean.getLat()), Double.parseDouble(addressBean.getLon()), addressBean.getAdCode());
            }
        }
    }

    /**
     * Each history record is wrapped in a PoiItem whose id is its list position and whose snippet
     * is empty, so history rows use the same list and click handling as search results.
     */
    public void showHistoryItems(List<CommonHistoryAdress.DataBean.ListBean> data) {
        historyItems.clear();
        for (int i = 0; i < data.size(); i++) {
            LatLonPoint latLng = new LatLonPoint(Double.parseDouble(data.get(i).getLat()), Double.parseDouble(data.get(i).getLon()));
            PoiItem item = new PoiItem( String.valueOf(i), latLng, data.get(i).getDestination(), "");
            item.setAdCode(data.get(i).getDestination_ad_code());
            item.setCityCode(data.get(i).getDestination_city_code());
            historyItems.add(item);
        }
        showSearchResults(historyItems);
    }

    /**
     * searchItems is cleared and refilled rather than replaced because the adapter holds that same
     * list; the adapter, layout manager, divider and click listener are created only on the first
     * call, and later calls just notify.
     */
    public void showSearchResults(List<PoiItem> results) {
        searchItems.clear();
        searchItems.addAll(results);
        if(resultAdapter == null){
            resultAdapter = new SearchAddressAdapter(this, searchItems, R.layout.item_search_address);
            resultRecycler.setLayoutManager(new LinearLayoutManager(this));
            resultRecycler.addItemDecoration(new DividerItemDecoration(this, 1));
            resultRecycler.setAdapter(resultAdapter);
            resultRecycler.addOnItemTouchListener(new OnRecyclerItemClickListener(resultRecycler) {
                @Override
                public void onItemClick(RecyclerView.ViewHolder vh) {
                    // The layout position indexes searchItems, and mode is read at click time, so
                    // a home or company button that switched it to 3 or 4 turns the tap into a
                    // save.
                    PoiItem item = searchItems.get(vh.getLayoutPosition());
                    switch (mode) {
                        case 1:

                        case 2:
                            returnSelectedAddress(item.getCityName(), item.getCityCode(), item.getAdName(), item.getTitle(),
                                    item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude(), item.getAdCode());
                            break;
                        case 3:

                        case 4:
                            // Mode 3 maps to type 0 (home) and mode 4 maps to type 1 (company).
                            presenter.chooseAddress(item, mode != 4 ? 0 : 1);
                            break;
                    }
                }

                @Override
                public void onItemLongClick(RecyclerView.ViewHolder vh) {

                }
            });
        }else{
            resultAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 1 for the return-on-pick flows, 2 for the set-home or set-company flows; it decides what
     * saveCommonAddress does after saving.
     */
    private int pickMode;

    private String lastKeyword;

    private void searchKeyword(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            searchAddress();
        } else {
            presenter.searchPoi(city, keyword);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the city picker started from this screen; a 1001 result carries
        // selected_city, which becomes the search city before searching again.
        if (requestCode == 1 && resultCode == 1001) {
            city = data.getStringExtra("selected_city");
            cityText.setText(city);
            showDefaultLoading();
            searchAddress();
        } else if (requestCode == StatusCodes.loginCode && resultCode == StatusCodes.orderCode) {
            refreshCommonAddresses();
        }
    }

    @Override
    public void onBackPressed() {
        // Back acts like cancel, finishing with RESULT_OK and an empty intent.
        finishWithDefault();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_city) {
            SelectCityActivity.start(this, currentCity, 1);
        } else if (id == R.id.tv_home) {
            if (!requireLogin(true))
                return;
            // With a saved home, that address is returned at once; otherwise the shortcuts are
            // hidden and mode 3 makes the next list tap save the item as home.
            if (hasHomeAddress) {
                selectCommonAddress(0);
            } else {
                homeCompanyLayout.setVisibility(View.GONE);
                mode = 3;
            }
        } else if (id == R.id.tv_company) {
            if (!requireLogin(true))
                return;
            if (hasCompanyAddress) {
                selectCommonAddress(1);
            } else {
                homeCompanyLayout.setVisibility(View.GONE);
                mode = 4;
            }
        } else if (id == R.id.tv_cancel) {
            finishWithDefault();
        }
    }
}
