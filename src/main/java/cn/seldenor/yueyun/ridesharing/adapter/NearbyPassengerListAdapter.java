/*
 * Renders one nearby passenger trip per row: profile, credit, age decade, price and tip, an
 * optional remark, a departure time window, a seat, pooling and similarity line, and the origin
 * and destination with their distances. The time window is formatted relative to the time given to
 * setCurrentTime, so that method should be called before rows are bound. Tapping the row opens
 * PassengerRouteDetailedAty with the whole stroke and "nearby" as its source, then finishes the
 * host NearbyPassengerAty. Tapping the avatar opens MyHomepageAty for that passenger.
 */
package cn.seldenor.yueyun.ridesharing.adapter;


import vellanix.ezcx.net.apublic.utils.DateUtils2;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import cn.seldenor.yueyun.ridesharing.R;
import cn.seldenor.yueyun.ridesharing.bean.FellowtravelerBean;
import cn.seldenor.yueyun.ridesharing.ui.activity.MyHomepageAty;
import cn.seldenor.yueyun.ridesharing.ui.activity.NearbyPassengerAty;
import cn.seldenor.yueyun.ridesharing.ui.activity.PassengerRouteDetailedAty;

import java.util.List;

import vellanix.ezcx.net.apublic.base.recycler.RecyclerSingleAdapter;
import vellanix.ezcx.net.apublic.base.recycler.RecyclerViewHolder;
import vellanix.ezcx.net.apublic.network.CircleTransformation;
import vellanix.ezcx.net.apublic.utils.CommonUtils;
import vellanix.ezcx.net.apublic.utils.DistanceFormatter;
import vellanix.ezcx.net.apublic.utils.SpannableUtil;

/**
 * 查看附近乘客
 */

public class NearbyPassengerListAdapter extends RecyclerSingleAdapter<FellowtravelerBean.DataBean.StrokeBean> {

    /**
     * Holds the pooling label of the row bound most recently, and is shared by all rows; it is set
     * only when is_pooling is 0 or 1.
     */
    String poolingText;
    /**
     * Kept in seconds, like the stroke times, and scaled to milliseconds when formatted; it stays
     * 0 until setCurrentTime is called.
     */
    long currentTime;

    public NearbyPassengerListAdapter(Context context, int layoutId, List<FellowtravelerBean.DataBean.StrokeBean> list) {
        super(context, layoutId, list);
    }

    public void setCurrentTime(long currentTime) {
        Log.e("---", currentTime + "");
        this.currentTime = currentTime;
    }

    @Override
    protected void convert(RecyclerViewHolder holder, final FellowtravelerBean.DataBean.StrokeBean stroke, int position) {
        DrawableRequestBuilder request = Glide.with(context).load(stroke.getAvatar());
        request.transform(new BitmapTransformation[]{new CircleTransformation(context)});
        request.skipMemoryCache(true);
        request.into((ImageView) holder.getView(R.id.iv_avatar));
        holder.setImageResource(R.id.iv_gender, stroke.getGender() == 1 ? R.mipmap.male_sex : R.mipmap.girl_sex);
        holder.setText(R.id.tv_name, stroke.getNickname());
        holder.setText(R.id.tv_credit, context.getString(R.string.credit_value) + stroke.getCredit() + context.getString(R.string.score));
        holder.setText(R.id.tv_age, stroke.getDecade() + context.getString(R.string.after));
        //路线价格
        holder.setText(R.id.tv_price, stroke.getPrice() + context.getString(R.string.rmb_yuan));
        holder.setText(R.id.tv_thank_fee, context.getString(R.string.tip) + "   " + stroke.getThank_fee() + context.getString(R.string.rmb_yuan));

        //备注
        if (stroke.getRemark() == null || stroke.getRemark().equals("") || CommonUtils.isBlank(stroke.getRemark())) {
            holder.setVisible(R.id.tv_remark, false);
        } else {
            holder.setVisible(R.id.tv_remark, true);
            holder.setText(R.id.tv_remark, stroke.getRemark());
        }

        //时间
        holder.setText(R.id.tv_release_time, DateUtils2.formatRelative(currentTime * 1000L, stroke.getStart_time() * 1000L) + "--" + DateUtils2.formatRelative(currentTime * 1000L, (stroke.getLatest_time() * 1000L)));

//拼座
        if (stroke.getIs_pooling() == 0) {
            poolingText = "不拼座";
        } else if (stroke.getIs_pooling() == 1) {
            poolingText = "愿拼座";
        }
        //人数、拼座及顺路相似度
        holder.setText(R.id.tv_route_similar, SpannableUtil.applySpans(context, 1, R.color.btn_blue_pressed, stroke.getSeat_num() + context.getString(R.string.person) + "  " + poolingText + "   " + context.getString(R.string.the_way_similar) + stroke.getSimilarity(), new String[]{context.getString(R.string.the_way_similar) + stroke.getSimilarity()}));
//出发地
        holder.setText(R.id.tv_start, stroke.getOrigin_city() + "·" + stroke.getOrigin());
        // The origin distance is divided by 1000 before "km" is appended, so a value of 1500
        // displays as 1.5km; the destination is formatted the same way below.
        holder.setText(R.id.tv_origin_district_and_distance, stroke.getOrigin_district() + "  " + DistanceFormatter.divide(stroke.getOrigin_distance(), 1000.0F, 1) + "km");
//目的地
        holder.setText(R.id.tv_end, stroke.getDestination_city() + "·" + stroke.getDestination());
        holder.setText(R.id.tv_destination_district_and_distance, stroke.getDestination_district() + "  " + DistanceFormatter.divide(stroke.getDestination_distance(), 1000.0F, 1) + "km");
        holder.setText(R.id.tv_invite, "立即同行");
        // The stroke itself goes in as an intent extra. The context is then cast to
        // NearbyPassengerAty and finished, so this adapter only works when hosted by that
        // activity.
        holder.setOnClickListener(R.id.jjjj, new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, PassengerRouteDetailedAty.class);
                intent.putExtra("stroke", stroke);
                intent.putExtra("from", "nearby");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                ((NearbyPassengerAty) context).finish();
            }
        });

        // Passes the user id as a plain "user_id" extra instead of going through
        // MyHomepageAty.start, so no homepage type is supplied from here.
        holder.setOnClickListener(R.id.iv_avatar, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MyHomepageAty.class);
                intent.putExtra("user_id", stroke.getUser_id());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

}
