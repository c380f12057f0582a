/*
 * Binds a driver item to a row: a name with a gender icon, a remark line made of time, matching
 * rate and car remark, and the start and end addresses. The context field must be set before any
 * bind, because bindItem uses it for resources and span styling.
 */
package cn.seldenor.yueyun.ridesharing.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import cn.seldenor.yueyun.ridesharing.R;
import cn.seldenor.yueyun.ridesharing.bean.CommentRouteBean;

import vellanix.ezcx.net.apublic.base.BaseRecyclerAdapter;
import vellanix.ezcx.net.apublic.base.recycler.RecyclerViewHolder;
import vellanix.ezcx.net.apublic.utils.SpannableUtil;

public class RouteDriverAdapter extends BaseRecyclerAdapter<CommentRouteBean.KuaichesBean> {
    /**
     * bindItem dereferences this directly, so it has to be assigned before the first row is bound.
     */
    protected Context context;

    /**
     * The protected constructor passes a null context, a null list and layout 0 to the base, so
     * only subclasses or same-package code can build this adapter.
     */
    protected RouteDriverAdapter() {
        super(null, null, 0);
    }

    @Override
    public void bindItem(RecyclerViewHolder holder, CommentRouteBean.KuaichesBean data) {
        TextView tvDriverName = (TextView) holder.getView(R.id.route_driver_name);
        // setBounds is required because setCompoundDrawables draws with the drawable's current
        // bounds. Only sex 1 picks the male icon; any other value picks girl_sex.
        Drawable gender = context.getResources().getDrawable(
                data.getSex() == 1 ? R.mipmap.male_sex : R.mipmap.girl_sex);
        gender.setBounds(0, 0, gender.getMinimumWidth(), gender.getMinimumHeight());
        tvDriverName.setCompoundDrawables(null, null, gender, null);
        tvDriverName.setText(data.getDriverName());
        String dricerRemark = data.getDriverTime() + " " + data.getMatchingRate() + " " + data.getCarRemark();
        // This prefix of the remark is the only substring handed to SpannableUtil with
        // btn_blue_pressed.
        String driverRouteSimila = data.getDriverTime() + " " + data.getMatchingRate();
        holder.setText(R.id.route_dricer_remark, SpannableUtil.applySpans(context,1, R.color.btn_blue_pressed, dricerRemark, new String[]{driverRouteSimila}));
        holder.setText(R.id.route_dricer_startaddress, data.getDriverstartAddress());
        holder.setText(R.id.route_dricer_endaddress, data.getDriverendAddress());
    }
}
