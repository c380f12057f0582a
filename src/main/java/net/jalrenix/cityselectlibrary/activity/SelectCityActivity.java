/*
 * Full-screen city picker. onCreate binds the views, then initData builds a list of three header
 * rows followed by cities loaded by reflection and sorted by first pinyi character, and hands it
 * with a fixed hot-city list to CityListAdapter. Typing in the search box swaps the list and
 * letter index for a filtered result list or a no-result message. Touching the letter index jumps
 * the list to the adapter's position for that letter and flashes the letter in a separate overlay
 * window, which a delayed task hides again. Picking a city returns its name to the caller through
 * setResult and finishes.
 */
package net.jalrenix.cityselectlibrary.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import lib.city.select.adapter.CityListAdapter;
import lib.city.select.adapter.SearchResultAdapter;
import lib.city.select.init.SelectCityInitializer;

import ezcx.seldenor.thirdlibrary.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import net.jalrenix.cityselectlibrary.entity.City;
import net.jalrenix.cityselectlibrary.weiget.LetterView;

public class SelectCityActivity extends Activity implements View.OnClickListener {
    private ImageView backButton;
    private EditText searchInput;
    private TextView noResultView;
    private TextView overlayView;
    private LetterView letterView;
    private ListView cityListView;
    private ListView searchResultView;
    private SearchResultAdapter searchAdapter;
    private CityListAdapter cityAdapter;
    /**
     * Letters shown in the side index; a letter only moves the list if the adapter's
     * letterPositions has an entry for it.
     */
    private String[] letters = {"A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z"};
    /**
     * Filled from the adapter in initCityAdapter and null until then.
     */
    private HashMap<String,Integer> letterPositions;
    private Handler handler;
    private HideOverlayTask hideOverlayTask;
    private boolean letterTouched;
    /**
     * displayCities backs the main list, so its indexes are the list positions used by the click
     * listener; searchResults is shared with searchAdapter and is only ever changed in place.
     */
    private ArrayList<City> displayCities;
    private ArrayList<City> hotCities;
    private ArrayList<City> searchResults;
    private ArrayList<String> sectionNames;
    private ArrayList<City> allCities;

    /**
     * Launches the picker for a result. The context is cast, so it must be an Activity, and the
     * chosen name comes back under "selected_city" with result code 1001.
     */
    public static void start(Context context, String locationCity, int requestCode) {
        Intent intent = new Intent(context, SelectCityActivity.class);
        intent.putExtra("location_city", locationCity);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    public String getLocationCity() {
        return this.getIntent().getExtras().getString("location_city");
    }

    /**
     * Appends ten fixed hot cities, each with pinyi "1". It runs after the headers and before
     * initCityAdapter, so the adapter sees a filled list.
     */
    public void addHotCities() {
        City city = new City("上海", "1");
        this.hotCities.add(city);
        city = new City("北京", "1");
        this.hotCities.add(city);
        city = new City("广州", "1");
        this.hotCities.add(city);
        city = new City("深圳", "1");
        this.hotCities.add(city);
        city = new City("武汉", "1");
        this.hotCities.add(city);
        city = new City("天津", "1");
        this.hotCities.add(city);
        city = new City("西安", "1");
        this.hotCities.add(city);
        city = new City("南京", "1");
        this.hotCities.add(city);
        city = new City("杭州", "1");
        this.hotCities.add(city);
        city = new City("成都", "1");
        this.hotCities.add(city);
    }

    /**
     * Orders cities by the first character of pinyi only. Collections.sort is stable, so cities
     * sharing a first letter keep their incoming order, e.g. "bj","ba" stays "bj","ba". A null or
     * empty pinyi throws.
     */
    Comparator pinyinComparator = new Comparator<City>() {
        @Override
        public int compare(City lhs, City rhs) {
            return lhs.getPinyi().substring(0,1).compareTo(rhs.getPinyi().substring(0,1));
        }
    };

    /**
     * Builds the adapter from the filled lists and caches its letter-to-position map for the
     * letter index.
     */
    private void initCityAdapter(List<City> displayCities, List<City> hotCities, List<String> sectionNames) {
        this.cityAdapter = new CityListAdapter(this, displayCities, hotCities);
        this.letterPositions = this.cityAdapter.getLetterPositions();
        this.cityListView.setAdapter(this.cityAdapter);
    }

    /**
     * Appends every city in allCities whose name or pinyi contains newText as a case-sensitive
     * substring, then sorts the matches. The caller clears searchResults first, since otherwise
     * matches from earlier text would remain.
     */
    private void filterCities(String newText) {
        for (City city : this.allCities) {
            if(city.getName().contains(newText) || city.getPinyi().contains(newText)){
                searchResults.add(city);
            }
        }
        Collections.sort(searchResults, pinyinComparator);
    }

    /**
     * Puts the three header rows at positions 0 to 2, then the sorted cities, so city rows start
     * at position 3.
     */
    private void addHeaderItems() {
        City location = new City("定位","0");
        this.displayCities.add(location);
        City hotCity = new City("热门","1");
        this.displayCities.add(hotCity);
        City allCity = new City("全部","2");
        this.displayCities.add(allCity);
        ArrayList<City> cityList = this.loadCityList();
        this.displayCities.addAll(cityList);
    }

    /**
     * Loads cities by invoking getCityList on a fresh instance of a class found by name. Any
     * failure is printed and leaves allCities as the empty list, so the picker shows only headers
     * and search finds nothing. The same list stays in allCities for filterCities.
     */
    private ArrayList<City> loadCityList() {
        this.allCities = new ArrayList<>();
        // The city data lives in the host app and is looked up by reflection
        try {
            Class<?> cls = Class.forName("vellanix.ezcx.net.apublic.utils.CityUtils");
            Object obj = cls.newInstance();
            this.allCities = (ArrayList<City>) cls.getDeclaredMethod("getCityList").
                    invoke(obj);
        }catch (Exception e){
            e.printStackTrace();
        }
        Collections.sort(allCities, pinyinComparator);
        return this.allCities;
    }

    /**
     * Order matters here: the lists must exist before the adapters and listeners that hold them,
     * and the headers and hot cities must be added before initCityAdapter builds the adapter from
     * them.
     */
    private void initData() {
        this.displayCities = new ArrayList<>();
        this.hotCities = new ArrayList<>();
        this.searchResults = new ArrayList<>();
        this.sectionNames = new ArrayList<>();
        new SelectCityInitializer(this);
        this.handler = new Handler();
        this.hideOverlayTask = new HideOverlayTask();
        this.cityListView.setAdapter(this.cityAdapter);
        // The adapter keeps this same list object, which is why the watcher clears and refills
        // searchResults instead of assigning a new list.
        this.searchAdapter = new SearchResultAdapter(this,this.searchResults);
        this.searchResultView.setAdapter(this.searchAdapter);
        this.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text restores the index and full list; any other text rebuilds the results
                // from scratch on every change.
                if (s.toString() == null || TextUtils.isEmpty(s.toString())) {
                    letterView.setVisibility(View.VISIBLE);
                    cityListView.setVisibility(View.VISIBLE);
                    searchResultView.setVisibility(View.GONE);
                    noResultView.setVisibility(View.GONE);
                } else {
                    searchResults.clear();
                    letterView.setVisibility(View.GONE);
                    cityListView.setVisibility(View.GONE);
                    filterCities(s.toString());
                    // Only a non-empty result refreshes the adapter; an empty one shows the
                    // no-result view and hides the result list.
                    if (searchResults.size() > 0) {
                        noResultView.setVisibility(View.GONE);
                        searchResultView.setVisibility(View.VISIBLE);
                        searchAdapter.notifyDataSetChanged();
                    } else {
                        noResultView.setVisibility(View.VISIBLE);
                        searchResultView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        this.cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The first three rows are the location, hot and all headers
                switch (position) {
                    case 0:
                        break;
                    case 1:
                        break;
                    case 2:
                        break;
                    default:
                        // Position indexes displayCities directly because the adapter was built
                        // from it; header rows at 0 to 2 do nothing.
                        selectCity(displayCities.get(position).getName());
                        break;
                }
            }
        });
        this.searchResultView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Indexes searchResults, which holds exactly the rows currently shown.
                selectCity(searchResults.get(position).getName());
            }
        });
        this.createOverlay();
        this.addHeaderItems();
        this.addHotCities();
        this.initCityAdapter(this.displayCities, this.hotCities, this.sectionNames);
    }

    /**
     * Adds the letter bubble in its own window so it floats above the layout. The window is
     * neither touchable nor focusable, so touches still reach the views below. The bubble starts
     * invisible, and onDestroy must remove it because a view added through WindowManager is not
     * detached along with the activity.
     */
    private void createOverlay() {
        LayoutInflater inflat = LayoutInflater.from(this);
        this.overlayView = (TextView) inflat.inflate(R.layout.city_overlay, null);
        this.overlayView.setVisibility(View.INVISIBLE);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(this.overlayView, params);
    }

    /**
     * Looks up the views and wires their listeners. It must run before initData, which uses these
     * fields, and setLetters must come before the letter view draws or is touched.
     */
    private void bindViews() {
        this.backButton = (ImageView) this.findViewById(R.id.iv_back);
        this.searchInput = (EditText) this.findViewById(R.id.et_search_input);
        this.cityListView = (ListView) this.findViewById(R.id.lv_city);
        this.searchResultView = (ListView) this.findViewById(R.id.lv_search_result);
        this.noResultView = (TextView) this.findViewById(R.id.tv_noresult);
        this.letterView = (LetterView) this.findViewById(R.id.lv_letter);
        this.letterView.setLetters(this.letters);
        this.findViewById(R.id.tv_right).setOnClickListener(this);
        this.cityListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        this.backButton.setOnClickListener(this);
        this.letterView.setOnTouchingLetterChangedListener(new LetterTouchListener());
    }

    /**
     * Hides the letter overlay; posted after each letter change.
     */
    private class HideOverlayTask implements Runnable {
        @Override
        public void run() {
            overlayView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the name to the caller with result code 1001 and closes the picker.
     */
    public void selectCity(String name) {
        Intent intent = new Intent();
        intent.putExtra("selected_city", name);
        this.setResult(1001, intent);
        this.finish();
    }

    @Override
    public void onClick(View v) {
        // Back and the right-hand action both close without setResult, so the caller gets the
        // default cancelled result.
        if (v.getId() == R.id.iv_back || v.getId() == R.id.tv_right) {
            this.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.city_activity_select_city);
        this.bindViews();
        this.initData();
    }

    @Override
    protected void onDestroy() {
        // Drops any pending hide task first, because it would touch overlayView after the view is
        // removed and nulled below.
        if (this.handler != null) {
            this.handler.removeCallbacks(this.hideOverlayTask);
        }
        if (this.overlayView != null) {
            WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
            windowManager.removeView(this.overlayView);
            this.overlayView = null;
        }
        super.onDestroy();
    }

    private class LetterTouchListener implements LetterView.OnLetterChangedListener  {
        @Override
        public void onLetterChanged(String letter) {
            letterTouched = false;
            // Letters without an entry in letterPositions are ignored, so the list does not move
            // and no bubble appears.
            if (letterPositions.get(letter) != null) {
                int position = (Integer)letterPositions.get(letter);
                cityListView.setSelection(position);
                overlayView.setText(letter);
                overlayView.setVisibility(View.VISIBLE);
                // Removing the task before posting restarts the one-second timer, so the bubble
                // hides one second after the last letter change, not the first.
                handler.removeCallbacks(hideOverlayTask);
                handler.postDelayed(hideOverlayTask, 1000L);
            }
        }
    }
}
