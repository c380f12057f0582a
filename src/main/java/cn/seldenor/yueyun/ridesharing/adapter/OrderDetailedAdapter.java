/*
 * Shows a driver the passenger orders on one route. Each row carries the passenger's profile,
 * fare, tip, start time, pooling and similarity, and both endpoints with distances. The order's
 * stroke_status sets the label, background and enabled state of the main action button, and the
 * look and enabled state of the cancel and navigation buttons. Every action calls back into the
 * host DriverOrderDeailedAty, so the context must be that activity: updateStrokeStatus,
 * navigateTo, checkCancelOrder and callPhone. Chat opens through the router only when
 * ServiceConfig.timEnabled is set; complaints open ComplainAty with type 1.
 */
package cn.seldenor.yueyun.ridesharing.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import cn.seldenor.yueyun.ridesharing.R;
import cn.seldenor.yueyun.ridesharing.bean.DriverRouteDetailedBean;
import cn.seldenor.yueyun.ridesharing.ui.activity.DriverOrderDeailedAty;
import cn.seldenor.yueyun.ridesharing.ui.activity.MyHomepageAty;

import com.tencent.imsdk.TIMConversationType;

import java.util.List;

import vellanix.ezcx.net.apublic.base.recycler.RecyclerSingleAdapter;
import vellanix.ezcx.net.apublic.base.recycler.RecyclerViewHolder;
import vellanix.ezcx.net.apublic.config.ServiceConfig;
import vellanix.ezcx.net.apublic.network.CircleTransformation;
import vellanix.ezcx.net.apublic.ui.ComplainAty;
import vellanix.ezcx.net.apublic.utils.DateUtils2;
import vellanix.ezcx.net.apublic.utils.DistanceFormatter;
import vellanix.ezcx.net.apublic.utils.SpannableUtil;
import ezcx.seldenor.thirdlibrary.router.Router;

public class OrderDetailedAdapter extends RecyclerSingleAdapter<DriverRouteDetailedBean.DataBean.OrdersBean> {


    /**
     * Shared by all rows and overwritten on each bind; it is set only when is_pooling is 0 or 1.
     */
    String poolingText;
    /**
     * Both drawables are reloaded from resources in every status branch and only keep the icons
     * set by the most recent bind.
     */
    Drawable cancelIcon;
    Drawable navigationIcon;

    public OrderDetailedAdapter(Context context, int layoutId, List<DriverRouteDetailedBean.DataBean.OrdersBean> list) {
        super(context, layoutId, list);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, final DriverRouteDetailedBean.DataBean.OrdersBean orders, int position) {
        DrawableRequestBuilder request = Glide.with(context).load(orders.getAvatar());
        request.transform(new BitmapTransformation[]{new CircleTransformation(context)});
        request.skipMemoryCache(true);
        request.into((ImageView) holder.getView(R.id.iv_avatar));
        holder.setImageResource(R.id.iv_gender, orders.getGender() == 1 ? R.mipmap.male_sex : R.mipmap.girl_sex);
        holder.setText(R.id.tv_name, orders.getNickname());
        holder.setText(R.id.tv_credit, context.getString(R.string.credit_value) + orders.getCredit() + context.getString(R.string.score));
        holder.setVisible(R.id.tv_age, true);
        holder.setText(R.id.tv_age, orders.getDecade() + context.getString(R.string.after));
        holder.setText(R.id.tv_price, orders.getPrice() + context.getString(R.string.rmb_yuan));
        holder.setText(R.id.tv_thank_fee, context.getString(R.string.tip) + "  " + orders.getThank_fee() + context.getString(R.string.rmb_yuan));


        // Appending the string "000" to the start time in seconds and parsing it gives
        // milliseconds, so 1500 becomes "1500000" and then 1,500,000 ms. This holds for any
        // non-negative whole number of seconds.
        holder.setText(R.id.tv_release_time, DateUtils2.formatTime(Long.parseLong(orders.getStart_time() + "000")));
//拼座
        if (orders.getIs_pooling() == 0) {
            poolingText = "不拼座";
        } else if (orders.getIs_pooling() == 1) {
            poolingText = "愿拼座";
        }
        //人数、拼座及顺路相似度
        holder.setText(R.id.tv_route_similar, SpannableUtil.applySpans(context, 1, R.color.btn_blue_pressed, orders.getSeat_num() + context.getString(R.string.person) + "  " + poolingText + "   " + context.getString(R.string.the_way_similar) + orders.getSimilarity(), new String[]{context.getString(R.string.the_way_similar) + orders.getSimilarity()}));
//出发地
        holder.setText(R.id.tv_start, orders.getOrigin_city() + "·" + orders.getOrigin());
        // The distance is divided by 1000.0 before "km" is appended, so 2500 displays as 2.5km;
        // the destination line below is formatted the same way.
        holder.setText(R.id.tv_origin_district_and_distance, orders.getOrigin_district() + "  " + DistanceFormatter.divide(orders.getOrigin_distance(), 1000.0, 1) + "km");
//目的地
        holder.setText(R.id.tv_end, orders.getDestination_city() + "·" + orders.getDestination());
        holder.setText(R.id.tv_destination_district_and_distance, orders.getDestination_district() + "  " + DistanceFormatter.divide(orders.getDestination_distance(), 1000.0, 1) + "km");

        //备注
        holder.setVisible(R.id.route_remark, false);

        holder.setVisible(R.id.stroke_function, true);
        TextView cancel = (TextView) holder.getView(R.id.tv_cancel);
        TextView navigation = (TextView) holder.getView(R.id.tv_navigation);

        //按行程状态设置主按钮、取消和导航按钮
        if (orders.getStroke_status() <= 90) {
            holder.setText(R.id.tv_invite, "到达乘客起点");
            holder.setBackgroundRes(R.id.tv_invite, R.drawable.bg_rectangle_a4);
            holder.setEnabled(R.id.tv_invite, true);

            cancelIcon = context.getResources().getDrawable(R.mipmap.icon_xc_cancel_ysuj);
            cancel.setTextColor(context.getResources().getColor(R.color.gray_666));
            cancel.setCompoundDrawablesWithIntrinsicBounds(null, cancelIcon, null, null);
            holder.setEnabled(R.id.tv_cancel, true);

            holder.setText(R.id.tv_navigation, "导航去接TA");
            navigationIcon = context.getResources().getDrawable(R.mipmap.icon_avigation);
            navigation.setTextColor(context.getResources().getColor(R.color.gray_666));
            navigation.setCompoundDrawablesWithIntrinsicBounds(null, navigationIcon, null, null);
            navigation.setEnabled(true);
        } else if (orders.getStroke_status() == 100) {
            holder.setText(R.id.tv_invite, "乘客已上车并付费");
            holder.setBackgroundRes(R.id.tv_invite, R.drawable.bg_rectangle_gray2);
            holder.setEnabled(R.id.tv_invite, false);

            cancelIcon = context.getResources().getDrawable(R.mipmap.icon_xc_cancel_ysuj);
            cancel.setTextColor(context.getResources().getColor(R.color.gray_666));
            cancel.setCompoundDrawablesWithIntrinsicBounds(null, cancelIcon, null, null);
            holder.setEnabled(R.id.tv_cancel, true);

            holder.setText(R.id.tv_navigation, "导航去接TA");

            navigationIcon = context.getResources().getDrawable(R.mipmap.icon_avigation);
            navigation.setTextColor(context.getResources().getColor(R.color.gray_666));
            navigation.setCompoundDrawablesWithIntrinsicBounds(null, navigationIcon, null, null);
            navigation.setEnabled(true);
        } else if (orders.getStroke_status() == 105) {
            holder.setText(R.id.tv_invite, "乘客已上车并付费");
            holder.setBackgroundRes(R.id.tv_invite, R.drawable.bg_rectangle_a4);
            holder.setEnabled(R.id.tv_invite, true);

            cancelIcon = context.getResources().getDrawable(R.mipmap.icon_xc_cancel);
            cancel.setTextColor(context.getResources().getColor(R.color.gray_999));
            cancel.setCompoundDrawablesWithIntrinsicBounds(null, cancelIcon, null, null);
            holder.setEnabled(R.id.tv_cancel, false);

            holder.setText(R.id.tv_navigation, "导航去送TA");

            navigationIcon = context.getResources().getDrawable(R.mipmap.icon_avigation);
            navigation.setTextColor(context.getResources().getColor(R.color.gray_666));
            navigation.setCompoundDrawablesWithIntrinsicBounds(null, navigationIcon, null, null);
            navigation.setEnabled(true);
        } else if (orders.getStroke_status() == 110) {
            holder.setText(R.id.tv_invite, "到达乘客目的地");
            holder.setBackgroundRes(R.id.tv_invite, R.drawable.bg_rectangle_a4);
            holder.setEnabled(R.id.tv_invite, true);
            cancelIcon = context.getResources().getDrawable(R.mipmap.icon_xc_cancel);
            cancel.setTextColor(context.getResources().getColor(R.color.gray_999));
            cancel.setCompoundDrawablesWithIntrinsicBounds(null, cancelIcon, null, null);
            holder.setEnabled(R.id.tv_cancel, false);

            holder.setText(R.id.tv_navigation, "导航去送TA");

            navigationIcon = context.getResources().getDrawable(R.mipmap.icon_avigation);
            navigation.setTextColor(context.getResources().getColor(R.color.gray_666));
            navigation.setCompoundDrawablesWithIntrinsicBounds(null, navigationIcon, null, null);
            navigation.setEnabled(true);
        } else if (orders.getStroke_status() >= 110) {
            holder.setText(R.id.tv_invite, "已下车");
            holder.setBackgroundRes(R.id.tv_invite, R.drawable.bg_rectangle_gray2);
            holder.setEnabled(R.id.tv_invite, false);

            cancelIcon = context.getResources().getDrawable(R.mipmap.icon_xc_cancel);
            cancel.setTextColor(context.getResources().getColor(R.color.gray_999));
            cancel.setCompoundDrawablesWithIntrinsicBounds(null, cancelIcon, null, null);
            holder.setEnabled(R.id.tv_cancel, false);


            holder.setText(R.id.tv_navigation, "导航");

            navigationIcon = context.getResources().getDrawable(R.mipmap.icon_avigation);
            navigation.setTextColor(context.getResources().getColor(R.color.gray_999));
            navigation.setCompoundDrawablesWithIntrinsicBounds(null, navigationIcon, null, null);
            navigation.setEnabled(false);

        }
        // The next status is chosen from the label on the button at tap time, not from
        // stroke_status. The start-point label sends 3, the boarded label 4 and the destination
        // label 5. For example, status 105 shows the boarded label, so a tap calls
        // updateStrokeStatus(orderId, 4). Any other label sends nothing.
        holder.setOnClickListener(R.id.tv_invite, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView tv_invite = (TextView) holder.getView(R.id.tv_invite);
                if ("到达乘客起点".equals(tv_invite.getText().toString())) {
                    ((DriverOrderDeailedAty) context).updateStrokeStatus(orders.getOrder_id(), 3);
                } else if ("乘客已上车并付费".equals(tv_invite.getText().toString())) {
                    ((DriverOrderDeailedAty) context).updateStrokeStatus(orders.getOrder_id(), 4);
                } else if ("到达乘客目的地".equals(tv_invite.getText().toString())) {
                    ((DriverOrderDeailedAty) context).updateStrokeStatus(orders.getOrder_id(), 5);
                }

            }
        });

        // The ggg view is hidden in every row.
        holder.setVisible(R.id.ggg, false);
        // The navigation label goes to the host along with both coordinate pairs, so the host can
        // tell a pickup route from a drop-off route by that text.
        holder.setOnClickListener(R.id.tv_navigation, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView tv_navigation = (TextView) holder.getView(R.id.tv_navigation);

                ((DriverOrderDeailedAty) context).navigateTo(tv_navigation.getText().toString(), orders.getOrigin_lat(), orders.getOrigin_lon(), orders.getDestination_lat(), orders.getDestination_lon());

            }
        });

        // The complaint screen gets the passenger's user id and the order id, with type fixed at
        // 1.
        holder.setOnClickListener(R.id.tv_complain, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ComplainAty.class);
                intent.putExtra("user_id", orders.getUser_id());
                intent.putExtra("order_id", orders.getOrder_id());
                intent.putExtra("type", 1);
                context.startActivity(intent);
            }
        });

        // Cancelling is only requested here; the host receives the order id and start time and
        // decides what follows.
        holder.setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DriverOrderDeailedAty) context).checkCancelOrder(orders.getOrder_id(), orders.getStart_time());

            }
        });


        holder.setOnClickListener(R.id.iv_avatar, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyHomepageAty.start(context, orders.getUser_id(), 2);
            }
        });

        // The phone button dials the passenger's mobile number through callPassenger.
        holder.setOnClickListener(R.id.iv_tel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPassenger(orders.getMobile());
            }
        });

        // With TIM disabled the chat icon is hidden and no listener is set; otherwise it opens a
        // one-to-one conversation.
        if (!ServiceConfig.timEnabled) {
            holder.setVisible(R.id.iv_chat, false);
        } else {
            holder.setVisible(R.id.iv_chat, true);
            holder.setOnClickListener(R.id.iv_chat, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The router returns an untyped object that is cast to Intent. The passenger's
                    // mobile number serves as the conversation identity, with a C2C conversation
                    // type.
                    Intent intent = (Intent) Router.navigate(context, "activity://app.ChatActivity");
                    intent.putExtra("identify", orders.getMobile());
                    intent.putExtra("nickName", orders.getNickname());
                    intent.putExtra("type", TIMConversationType.C2C);
                    context.startActivity(intent);
                }
            });
        }

    }

    /**
     * Delegates to the host activity's callPhone, so the context must be a DriverOrderDeailedAty;
     * being protected, it can be overridden by a subclass.
     */
    protected void callPassenger(String phone) {
        ((DriverOrderDeailedAty) context).callPhone(phone);
    }
}
