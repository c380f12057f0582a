/*
 * Builds and shows a three-column province, city and district picker. showPicker first makes sure
 * the region lists are loaded, then hands them to OptionsPickerView and maps the selected indexes
 * back to names for the listener. loadRegions parses the raw JSON once and flattens it into three
 * index-aligned lists held by the single shared instance, so later pickers reuse them.
 */
package cn.seldenor.sanqincustomer.utils;

import android.content.Context;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import cn.seldenor.sanqincustomer.R;
import cn.seldenor.sanqincustomer.presenter.callback.InvoiceSubmitListener;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import vellanix.ezcx.net.apublic.model.entity.JsonBean;

/**
 * 省市区三级联动选择：数据取自 res/raw/provinces.json（JsonBean：省 → 市 → 区），选中后回调 (省, 市, 区)
 */
public class CityPicker {

    private static CityPicker instance;

    private ArrayList<String> provinces;
    private ArrayList<ArrayList<String>> cities;
    private ArrayList<ArrayList<ArrayList<String>>> areas;

    /**
     * Double-checked locking creates the single instance lazily on the first call.
     */
    public static CityPicker getInstance() {
        if (instance == null) {
            synchronized (CityPicker.class) {
                if (instance == null) {
                    instance = new CityPicker();
                }
            }
        }
        return instance;
    }

    /**
     * Same as showPicker; both entry points load the regions and then show a new picker.
     */
    public void show(Context context, InvoiceSubmitListener listener) {
        showPicker(context, listener);
    }

    public void showPicker(Context context, final InvoiceSubmitListener listener) {
        loadRegions(context);
        OptionsPickerView<String> picker = new OptionsPickerView<>(context);
        // The three lists are index-aligned: cities.get(i) holds the cities of provinces.get(i),
        // and areas.get(i).get(j) holds the districts of that city. The linked columns rely on
        // this alignment.
        picker.setPicker(provinces, cities, areas, true);
        picker.setTitle(context.getString(R.string.city_picker_title));
        picker.setCyclic(false, false, false);
        // Each picker opens on the first province, its first city and that city's first district.
        picker.setSelectOptions(0, 0, 0);
        picker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // The indexes are read back through the same nesting. For example, options (2, 0,
                // 1) give provinces[2], cities[2][0] and areas[2][0][1].
                listener.onInvoiceSubmitted(provinces.get(options1), cities.get(options1).get(option2),
                        areas.get(options1).get(option2).get(options3));
            }
        });
        picker.show();
    }

    private void loadRegions(Context context) {
        // Regions are parsed only once; after the first load, every call returns here.
        if (provinces != null) {
            return;
        }
        List<JsonBean> regions;
        // try-with-resources closes the raw stream even when parsing throws.
        try (InputStream in = context.getResources().openRawResource(R.raw.provinces)) {
            regions = new Gson().fromJson(new InputStreamReader(in, "UTF-8"), new TypeToken<List<JsonBean>>() {
            }.getType());
        } catch (Exception e) {
            // Any read or parse failure becomes an unchecked IllegalStateException, so the calling
            // showPicker fails as well.
            throw new IllegalStateException("res/raw/provinces.json unreadable", e);
        }
        provinces = new ArrayList<>();
        cities = new ArrayList<>();
        areas = new ArrayList<>();
        for (JsonBean province : regions) {
            provinces.add(province.getPickerViewText());
            ArrayList<String> cityNames = new ArrayList<>();
            ArrayList<ArrayList<String>> cityAreas = new ArrayList<>();
            // province.city and city.area are used without null checks, so every province in the
            // JSON needs a city list and every city needs an area list.
            for (JsonBean.CityBean city : province.city) {
                cityNames.add(city.name);
                // The area list is copied into a new ArrayList to fit the picker's ArrayList-typed
                // nesting.
                cityAreas.add(new ArrayList<>(city.area));
            }
            cities.add(cityNames);
            areas.add(cityAreas);
        }
    }
}
