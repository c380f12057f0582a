/*
 * Binds each passing-driver bean to one recycled row. It loads a round avatar and fills gender,
 * credit, car, start time, seats with route similarity, and both route ends with their distances.
 * Two clicks are wired: the invite click hands the bound position back to the hosting
 * WaitAcceptOrderActivity, and the avatar click opens the driver's homepage. Because of that cast,
 * the adapter must be built with that activity as its context.
 */
package cn.seldenor.yueyun.ridesharing.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import cn.seldenor.yueyun.ridesharing.R;
import cn.seldenor.yueyun.ridesharing.bean.PassingDriverlistBean;
import cn.seldenor.yueyun.ridesharing.ui.activity.MyHomepageAty;
import cn.seldenor.yueyun.ridesharing.ui.activity.WaitAcceptOrderActivity;

import java.util.List;

import vellanix.ezcx.net.apublic.base.recycler.RecyclerSingleAdapter;
import vellanix.ezcx.net.apublic.base.recycler.RecyclerViewHolder;
import vellanix.ezcx.net.apublic.network.CircleTransformation;
import vellanix.ezcx.net.apublic.utils.DistanceFormatter;
import vellanix.ezcx.net.apublic.utils.DateUtils2;

public class PassingDriverListAdapter extends RecyclerSingleAdapter<PassingDriverlistBean> {

    public PassingDriverListAdapter(Context context, int layoutId, List<PassingDriverlistBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, final PassingDriverlistBean mPassingDriverlistBean, final int position) {

        // The Glide calls configure this builder step by step, and into() starts the load.
        // skipMemoryCache(true) makes each bind bypass Glide's in-memory cache, and the image is
        // passed through CircleTransformation.
        DrawableRequestBuilder load = Glide.with(mContext).load(mPassingDriverlistBean.getAvatar());
        load.transform(new BitmapTransformation[]{new CircleTransformation(mContext)});
        load.skipMemoryCache(true);
        load.into((ImageView) holder.getView(R.id.iv_avatar));

        // Only gender 1 selects male_sex; 0, 2 or any other value shows girl_sex.
        holder.setImageResource(R.id.iv_gender, mPassingDriverlistBean.getGender() == 1 ? R.mipmap.male_sex : R.mipmap.girl_sex);
        holder.setText(R.id.tv_name, mPassingDriverlistBean.getNickname());
        holder.setText(R.id.tv_credit, mContext.getString(R.string.credit_value)+mPassingDriverlistBean.getCredit()+mContext.getString(R.string.score));
        holder.setText(R.id.tv_car, mPassingDriverlistBean.getCar_color()+"·"+mPassingDriverlistBean.getCar_version());
        // Both contact icons are hidden on every bind, whatever the row layout declares.
        holder.getView(R.id.iv_tel).setVisibility(View.GONE);
        holder.getView(R.id.iv_chat).setVisibility(View.GONE);
        holder.setText(R.id.tv_release_time, DateUtils2.formatTime(mPassingDriverlistBean.getStart_time()));
        holder.setText(R.id.tv_route_similar, mPassingDriverlistBean.getSeat_num()+mContext.getString(R.string.seat)+"  "+mContext.getString(R.string.the_way_similar)+mPassingDriverlistBean.getSimilarity());
        holder.setText(R.id.tv_start, mPassingDriverlistBean.getOrigin_city() +"·"+ mPassingDriverlistBean.getOrigin());
        // The raw distance goes to DistanceFormatter with 1000f and 1, and "km" is appended, so
        // the figure is labelled in kilometres. The destination line below is built the same way.
        holder.setText(R.id.tv_origin_district_and_distance, mPassingDriverlistBean.getOrigin_district() + "  " + DistanceFormatter.divide(mPassingDriverlistBean.getOrigin_distance(), 1000f, 1) + "km");
        holder.setText(R.id.tv_end, mPassingDriverlistBean.getDestination_city() + "·" + mPassingDriverlistBean.getDestination());
        holder.setText(R.id.tv_destination_district_and_distance, mPassingDriverlistBean.getDestination_district() + "  " + DistanceFormatter.divide(mPassingDriverlistBean.getDestination_distance(), 1000f, 1) +"km");

        //邀请顺路车主
        holder.setOnClickListener(R.id.tv_invite, new View.OnClickListener() {
            // The position is the one captured when this row was bound. The cast throws
            // ClassCastException if mContext is not a WaitAcceptOrderActivity.
            @Override
            public void onClick(View view) {
                ((WaitAcceptOrderActivity)mContext).onInviteDriver(position);
            }
        });

        holder.setOnClickListener(R.id.iv_avatar, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The third argument is 1 here, while the passenger list passes 2 for the same
                // screen.
                MyHomepageAty.start(mContext ,mPassingDriverlistBean.getUser_id(),1);
            }
        });

    }


}
