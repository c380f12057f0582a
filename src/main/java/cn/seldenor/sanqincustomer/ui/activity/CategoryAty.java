/*
 * Shows a fixed list of thirteen category titles and returns the one the user taps to the calling
 * screen. clearFirstResume builds the entries from string resources, attaches the adapter and a
 * row-tap listener, then marks the entry that equals the "oldtitle" extra as selected. A tap
 * leaves at most one entry selected, and when one is selected the screen finishes with RESULT_OK
 * and that title in the "title" extra. The onclick flag on each EvaluateBean holds the selection,
 * and notifyDataSetChanged asks the adapter to redraw after it changes.
 */
package cn.seldenor.sanqincustomer.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.seldenor.sanqincustomer.R;
import cn.seldenor.sanqincustomer.adapter.CategoryAdapter;
import cn.seldenor.yueyun.ridesharing.bean.EvaluateBean;

import java.util.ArrayList;
import java.util.List;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.common.decoration.DividerItemDecoration;
import vellanix.ezcx.net.apublic.common.listener.OnRecyclerItemClickListener;

public class CategoryAty extends BaseActivity {
    @Bind(R.id.rv_order)
    RecyclerView rvOrder;
    /**
     * Handed to the adapter and changed only in place, so its flags are what the adapter redraws
     * from.
     */
    List<EvaluateBean> evaluateList = new ArrayList<>();
    private CategoryAdapter categoryAdapter;
    String oldTitle = "";
    /**
     * Only ever assigned a selected entry's title, and any such assignment leads straight to
     * finish, so it is empty whenever the tap handler starts.
     */
    String selectedTitle = "";

    @Override
    protected int getLayoutId() {
        return R.layout.aty_category;
    }

    @Override
    protected void clearFirstResume() {
        super.clearFirstResume();
        // Title to preselect, compared against each entry at the end of this method.
        oldTitle = getIntent().getStringExtra("oldtitle");
        Log.i("dbg", "initData:oldtitle== " + oldTitle);
        EvaluateBean bean = new EvaluateBean();
        bean.setTitle(getString(R.string.category_title1));
        bean.setOnclick(false);
        evaluateList.add(bean);

        EvaluateBean bean2 = new EvaluateBean();
        bean2.setTitle(getString(R.string.category_title2));
        bean2.setOnclick(false);
        evaluateList.add(bean2);

        EvaluateBean bean3 = new EvaluateBean();
        bean3.setTitle(getString(R.string.category_title3));
        bean3.setOnclick(false);
        evaluateList.add(bean3);

        EvaluateBean bean4 = new EvaluateBean();
        bean4.setTitle(getString(R.string.category_title4));
        bean4.setOnclick(false);
        evaluateList.add(bean4);

        EvaluateBean bean5 = new EvaluateBean();
        bean5.setTitle(getString(R.string.category_title5));
        bean5.setOnclick(false);
        evaluateList.add(bean5);

        EvaluateBean bean6 = new EvaluateBean();
        bean6.setTitle(getString(R.string.category_title6));
        bean6.setOnclick(false);
        evaluateList.add(bean6);

        EvaluateBean bean7 = new EvaluateBean();
        bean7.setTitle(getString(R.string.category_title7));
        bean7.setOnclick(false);
        evaluateList.add(bean7);

        EvaluateBean bean8 = new EvaluateBean();
        bean8.setTitle(getString(R.string.category_title8));
        bean8.setOnclick(false);
        evaluateList.add(bean8);

        EvaluateBean bean9 = new EvaluateBean();
        bean9.setTitle(getString(R.string.category_title9));
        bean.setOnclick(false);
        evaluateList.add(bean9);

        EvaluateBean bean10 = new EvaluateBean();
        bean10.setTitle(getString(R.string.category_title10));
        bean10.setOnclick(false);
        evaluateList.add(bean10);

        EvaluateBean bean11 = new EvaluateBean();
        bean11.setTitle(getString(R.string.category_title11));
        bean11.setOnclick(false);
        evaluateList.add(bean11);

        EvaluateBean bean12 = new EvaluateBean();
        bean12.setTitle(getString(R.string.category_title12));
        bean12.setOnclick(false);
        evaluateList.add(bean12);

        EvaluateBean bean13 = new EvaluateBean();
        bean13.setTitle(getString(R.string.category_title13));
        bean13.setOnclick(false);
        evaluateList.add(bean13);

        // The list must be complete before the adapter is built from it, so this setup comes after
        // all the adds.
        rvOrder.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        rvOrder.addItemDecoration(new DividerItemDecoration(getBaseContext(), 1));
        categoryAdapter = new CategoryAdapter(getBaseContext(), evaluateList, R.layout.item_category);
        rvOrder.setAdapter(categoryAdapter);
        rvOrder.addOnItemTouchListener(new OnRecyclerItemClickListener(rvOrder) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder) {
                // Tapping an unselected row clears every flag and then selects that row, while
                // tapping the selected row clears every flag. For example, with row 2 preselected,
                // a tap on row 5 leaves only row 5 selected, and a tap on row 2 leaves none.
                if (!evaluateList.get(viewHolder.getLayoutPosition()).isOnclick()) {
                    for (int i = 0; i < evaluateList.size(); i++) {
                        evaluateList.get(i).setOnclick(false);
                    }
                    evaluateList.get(viewHolder.getLayoutPosition()).setOnclick(true);
                } else {
                    for (int i = 0; i < evaluateList.size(); i++) {
                        evaluateList.get(i).setOnclick(false);
                    }
                }

                categoryAdapter.notifyDataSetChanged();
                // Finds the title of the entry that is still selected after the tap, if any.
                for (int i = 0; i < evaluateList.size(); i++) {
                    if (evaluateList.get(i).isOnclick()) {
                        selectedTitle = evaluateList.get(i).getTitle();
                    }
                }

                // When the tap cleared the only selection, no entry matches and selectedTitle
                // stays empty, so the screen stays open showing no selection.
                if (!TextUtils.isEmpty(selectedTitle)) {
                    Intent intent = new Intent();
                    intent.putExtra("title", selectedTitle);
                    // The caller receives the chosen title under the "title" key along with
                    // RESULT_OK.
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder viewHolder) {

            }
        });

        // Marks the entry whose title equals oldTitle. equals is called on oldTitle itself, so the
        // "oldtitle" extra must be supplied.
        if (evaluateList.size() > 0) {
            for (int i = 0; i < evaluateList.size(); i++) {
                String title = evaluateList.get(i).getTitle();
                if (oldTitle.equals(title)) {
                    evaluateList.get(i).setOnclick(true);
                    categoryAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // rvOrder is bound here and has to be bound before clearFirstResume uses it.
        ButterKnife.bind(this);
    }
}
