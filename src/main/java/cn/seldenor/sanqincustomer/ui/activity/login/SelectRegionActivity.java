/*
 * Shows a searchable list of regions to pick from. loadRegions parses the countries string array
 * into RegionBean entries and sorts them by the first pinyin letter of each name, and initData
 * hands that list to RegionAdapter. Typing in the search box filters the list in afterTextChanged.
 * Touching the side LetterView scrolls to the first region with that letter and briefly shows the
 * letter in a floating window added through WindowManager, which onDestroy removes. No presenter
 * is used.
 */
package cn.seldenor.sanqincustomer.ui.activity.login;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.seldenor.sanqincustomer.R;
import cn.seldenor.sanqincustomer.adapter.RegionAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.jalrenix.cityselectlibrary.weiget.LetterView;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.RegionBean;
import vellanix.ezcx.net.apublic.utils.PinyinUtil;

public class SelectRegionActivity extends BaseActivity implements TextWatcher {
    /**
     * Given to LetterView as its index. A letter only scrolls the list when some region's pinyin
     * equals it.
     */
    private String[] letters = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private RegionAdapter adapter;
    private EditText searchInput;
    private TextView letterHint;
    /**
     * The full sorted list, left unchanged after loading; searches fill filteredRegions instead.
     */
    private List<RegionBean> regions;
    /**
     * Compares the pinyin field, which holds a single upper-case letter, so regions are grouped by
     * initial. Collections.sort is stable, so regions with the same initial keep their resource
     * order.
     */
    Comparator pinyinComparator = new Comparator<RegionBean>() {
        public int compare(RegionBean o1, RegionBean o2) {
            return o1.pinyin.compareTo(o2.pinyin);
        }
    };
    /**
     * Cleared and refilled on every non-empty search, then passed to the adapter.
     */
    List<RegionBean> filteredRegions = new ArrayList<>();

    // Floating overlay that shows the currently touched letter
    private void initLetterHint() {
        // Inflated with a null parent because it goes straight into its own window rather than
        // into the activity layout.
        letterHint = (TextView) LayoutInflater.from(this).inflate(R.layout.letter_hint, null);
        letterHint.setVisibility(View.INVISIBLE);
        // NOT_FOCUSABLE and NOT_TOUCHABLE let key input and touches pass through to the activity
        // underneath.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).addView(letterHint, lp);
    }

    private void loadRegions() {
        List<String> regionStrings = Arrays.asList(getResources().getStringArray(R.array.countries));
        regions = new ArrayList<>();
        for (String item : regionStrings) {
            // Each entry has the form "name*number"
            String[] parse = item.replaceAll("\\s*", "").split("\\*");
            RegionBean regionBean = new RegionBean();
            regionBean.name = parse[0];
            regionBean.num = parse[1];
            // Keeps only the first pinyin letter, upper-cased, so a pinyin starting with "zh"
            // gives "Z". That letter drives sorting, the letter index and search.
            regionBean.pinyin = PinyinUtil.getInstance().getPinyin(regionBean.name).substring(0, 1).toUpperCase();
            regions.add(regionBean);
            Collections.sort(regions, pinyinComparator);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_region;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter, so BaseActivity receives null.
        return null;
    }

    @Override
    protected void initData() {
        super.initData();
        // Regions must be loaded before the adapter is filled below.
        loadRegions();
        initLetterHint();
        searchInput = (EditText) findViewById(R.id.et_search);
        searchInput.addTextChangedListener(this);

        LetterView letterView = (LetterView) findViewById(R.id.lv_letters);
        letterView.setLetters(letters);

        // recyclerView is a field declared further down, and LetterTouchListener also reads it.
        recyclerView = (RecyclerView) findViewById(R.id.rv_select_region);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RegionAdapter();
        adapter.replaceRegions(regions);
        recyclerView.setAdapter(adapter);
        letterView.setOnTouchingLetterChangedListener(new LetterTouchListener());

    }

    /**
     * Scans in order for the first region with the touched letter. Because the list is sorted,
     * that is the top of its group, and it is scrolled to the top of the view. A letter with no
     * region does nothing.
     */
    private class LetterTouchListener implements LetterView.OnLetterChangedListener {
        @Override
        public void onLetterChanged(String letter) {
            for (int i = 0; i < regions.size(); i++) {
                if (regions.get(i).pinyin.equals(letter)) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    layoutManager.scrollToPositionWithOffset(i, 0);
                    letterHint.setText(letter);
                    letterHint.setVisibility(View.VISIBLE);
                    // Hides the hint after 1000 ms. Each touch posts its own hide, so quick letter
                    // changes each queue one.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            letterHint.setVisibility(View.GONE);
                        }
                    }, 1000);
                    break;
                }
            }
        }
    }

    RecyclerView recyclerView;

    @Override
    public void afterTextChanged(Editable s) {
        String search = searchInput.getText().toString();

        // An empty search restores the full list. Matching is case-sensitive: the name is searched
        // for the typed text, and pinyin only matches when the text is exactly that upper-case
        // letter, so "B" matches but "b" does not.
        if (search.equals("")) {
            adapter.replaceRegions(regions);
        } else {
            filteredRegions.clear();
            for (RegionBean region : regions) {
                if (region.name.contains(search) || region.pinyin.contains(search)) {
                    filteredRegions.add(region);
                }
            }
            adapter.replaceRegions(filteredRegions);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    protected void onDestroy() {
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).removeView(letterHint);
        super.onDestroy();
    }
}
