/*
 * A bottom-anchored list dialog for picking a vehicle type from the caller's CarTypeBean list; a
 * tapped row becomes the only selected bean, and the listener receives its position.
 */
package cn.seldenor.yunda.carrental.widget;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import cn.seldenor.yunda.carrental.R;
import cn.seldenor.yunda.carrental.adapter.SelectCarTypeApdater;
import cn.seldenor.yunda.carrental.model.bean.CarTypeBean;

import java.util.List;

import vellanix.ezcx.net.apublic.base.BaseRecyclerAdapter;
import vellanix.ezcx.net.apublic.base.recycler.RecyclerViewHolder;
import vellanix.ezcx.net.apublic.widget.BaseDialog;

public class SelectCarTypePopup extends BaseDialog {

    /**
     * The caller's own list, shared with the adapter; selection is recorded by changing isSelect
     * on these beans in place, so the caller sees the change.
     */
    List<CarTypeBean> carTypes;
    private SelectCarTypeApdater adapter;

    public SelectCarTypePopup(Activity context, View backView , List<CarTypeBean> carTypes) {
        super(context);
        this.carTypes = carTypes;
        super.setContentLayout(R.layout.carrental_pop_selectcarlist_window);
        super.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        super.setFullScreen(false);
        // Positioned against backView at the bottom centre, with its height following its content.
        super.setAnchorView(backView);
        super.setPopupHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        super.build();
        initView();
    }

    private void initView() {
        View view = super.getContentView();
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_select);
        recyclerView.setLayoutManager(new LinearLayoutManager(super.activity));
        adapter = new SelectCarTypeApdater(super.activity, carTypes, R.layout.item_selectcartype_name);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, RecyclerViewHolder holder, int position) {
                // Without a listener, a tap changes no selection at all.
                if (itemListener != null) {
                    // Single selection: the tapped position is set and every other bean is
                    // cleared, so exactly one row is flagged.
                    for (int i = 0; i < carTypes.size(); i++) {
                        CarTypeBean bean = carTypes.get(i);
                        if (position == i) {
                            bean.isSelect = true;
                        } else {
                            bean.isSelect = false;
                        }
                    }
                    // A full refresh redraws every row so the previous selection's highlight is
                    // cleared.
                    adapter.notifyDataSetChanged();
                    itemListener.onItemSelected(position);
                }
            }
        });
    }

    /**
     * Set through setOnItemOnClickListener, and it must be present for selection to happen.
     */
    CarTypeSelectListener itemListener;

    public void setOnItemOnClickListener(CarTypeSelectListener mItemOnClickListener) {
        this.itemListener = mItemOnClickListener;
    }

    /**
     * Receives the adapter position of the tapped row, which is also its index in carTypes.
     */
    public interface CarTypeSelectListener {
        void onItemSelected(int position);
    }
}
