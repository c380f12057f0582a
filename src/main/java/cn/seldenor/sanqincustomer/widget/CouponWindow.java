/*
 * Shows a full-height dialog listing coupons in a vertical RecyclerView, with a count header and a
 * close button. A tap in RedenvelopeAdapter comes back here; the dialog remembers the tapped row
 * and forwards the coupon id to the outside listener. The caller can later call markSelectedUsed
 * to set that row's state and redraw only that row. setCoupons must run first, or markSelectedUsed
 * does nothing.
 */
package cn.seldenor.sanqincustomer.widget;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.seldenor.sanqincustomer.R;
import cn.seldenor.sanqincustomer.adapter.RedenvelopeAdapter;

import java.util.List;

import vellanix.ezcx.net.apublic.model.entity.AdvertBean;
import vellanix.ezcx.net.apublic.widget.BaseDialog;

public class CouponWindow extends BaseDialog implements RedenvelopeAdapter.OnCouponClickListener, View.OnClickListener {
    private RecyclerView recyclerView;
    private RedenvelopeAdapter adapter;
    private TextView countText;
    List<AdvertBean.DataBean.CouponDataBean> coupons;
    /**
     * Row index of the last tap that was forwarded to the listener. It stays 0 until such a tap
     * happens.
     */
    private int selectedIndex = 0;

    public CouponWindow(Activity activity) {
        super(activity);
        setContentLayout(R.layout.layout_coupon);
        setAnimStyle(R.style.AnimHorizontal);
        setPopupHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundAlpha(1.0f);
        build();
        initViews();
    }

    private void initViews() {
        View view = getContentView();
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_coupon);
        countText = (TextView) view.findViewById(R.id.count_text);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    public void onCouponClick(int id, int index) {
        // The index is recorded only when a listener exists, so taps made with no listener leave
        // selectedIndex unchanged.
        if (couponListener != null) {
            this.selectedIndex = index;
            couponListener.onCouponClick(id);
        }
    }

    /**
     * Replaces the adapter on each call and keeps a reference to the same list, so
     * markSelectedUsed edits exactly what the adapter shows. The header uses the list size: 3
     * coupons give 送您3张优惠券.
     */
    public void setCoupons(List<AdvertBean.DataBean.CouponDataBean> coupons) {
        this.coupons = coupons;
        adapter = new RedenvelopeAdapter(context, R.layout.layout_coupon_item, coupons);
        recyclerView.setAdapter(adapter);
        countText.setText("送您" + coupons.size() + "张优惠券");
        adapter.setOnCouponOnclickListener(this);
    }

    /**
     * Does nothing before setCoupons. After that, it sets state on the last selected entry (index
     * 0 if none was tapped) and refreshes only that row.
     */
    public void markSelectedUsed() {
        if (adapter != null) {
            coupons.get(selectedIndex).state = true;
            adapter.notifyItemChanged(selectedIndex);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_close)
            dismiss();
    }

    public interface OnCouponClickListener {
        void onCouponClick(int couponId);
    }

    CouponWindow.OnCouponClickListener couponListener;

    public void setOnCouponOnClickListener(CouponWindow.OnCouponClickListener listener) {
        this.couponListener = listener;
    }
}
