/*
 * Binds each passenger trip to one recycled row: avatar, profile, price and tip, an optional
 * remark, a time window, seats with pooling and similarity text, and both route ends with
 * distances. The constructor fixes driverStoreId and fromPage, and setCurrentTime supplies the
 * reference time used for the window. poolingText is shared across every bind. A click on the row
 * body either opens the trip detail screen or asks the hosting PassingPassengerAty to send an
 * invite, depending on fromPage; the avatar opens the passenger's homepage.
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
import cn.seldenor.yueyun.ridesharing.ui.activity.PassengerRouteDetailedAty;
import cn.seldenor.yueyun.ridesharing.ui.activity.PassingPassengerAty;

import java.util.List;

import vellanix.ezcx.net.apublic.base.recycler.RecyclerSingleAdapter;
import vellanix.ezcx.net.apublic.base.recycler.RecyclerViewHolder;
import vellanix.ezcx.net.apublic.network.CircleTransformation;
import vellanix.ezcx.net.apublic.utils.SpannableUtil;
import vellanix.ezcx.net.apublic.utils.DistanceFormatter;
import vellanix.ezcx.net.apublic.utils.CommonUtils;

public class PassingPassengerListAdapter extends RecyclerSingleAdapter<FellowtravelerBean.DataBean.StrokeBean> {
    /**
     * Passed on as the driver_store_id extra when the detail screen is opened.
     */
    int driverStoreId;
    /**
     * Chooses the click behaviour: "driverfragment" opens the detail screen, "addPassenger"
     * requests an invite, and any other value makes the click do nothing.
     */
    String fromPage;
    /**
     * Set during each bind. When is_pooling is neither 0 nor 1, it keeps the text of the last row
     * that set it, and it is null until some row does.
     */
    String poolingText;
    /**
     * Multiplied by 1000L exactly like the trip times, so it must be in the same unit as they are.
     * It stays 0 until setCurrentTime is called, so call it before rows are bound.
     */
    long currentTime;

    public PassingPassengerListAdapter(Context context, int layoutId, List<FellowtravelerBean.DataBean.StrokeBean> datas, int driverStoreId, String fromPage) {
        super(context, layoutId, datas);
        this.driverStoreId = driverStoreId;
        this.fromPage = fromPage;
    }


    public void setCurrentTime(long currentTime){
        this.currentTime = currentTime;
    }

    @Override
    protected void convert(RecyclerViewHolder holder, final FellowtravelerBean.DataBean.StrokeBean mStroke, int position) {
        DrawableRequestBuilder load = Glide.with(mContext).load(mStroke.getAvatar());
        load.transform(new BitmapTransformation[]{new CircleTransformation(mContext)});
        load.skipMemoryCache(true);
        load.into((ImageView) holder.getView(R.id.iv_avatar));

        holder.setImageResource(R.id.iv_gender, mStroke.getGender() == 1 ? R.mipmap.male_sex : R.mipmap.girl_sex);
        holder.setText(R.id.tv_name, mStroke.getNickname());
        holder.setText(R.id.tv_credit, mContext.getString(R.string.credit_value)+mStroke.getCredit()+mContext.getString(R.string.score));
        holder.setText(R.id.tv_age, mStroke.getDecade()+mContext.getString(R.string.after));
        holder.setText(R.id.tv_price, mStroke.getPrice()+mContext.getString(R.string.rmb_yuan));
        holder.setText(R.id.tv_thank_fee, mContext.getString(R.string.tip)+"   "+mStroke.getThank_fee() +mContext.getString(R.string.rmb_yuan));
        // Visibility is set in both branches because a recycled row may still carry the previous
        // trip's remark state.
        if(("").equals(mStroke.getRemark()) ||CommonUtils.isEmpty(mStroke.getRemark())){
            holder.setVisible(R.id.tv_remark,false);
        }else{
            holder.setVisible(R.id.tv_remark,true);
            holder.setText(R.id.tv_remark, mStroke.getRemark());
        }
        // Both ends of the window are formatted against the same reference. For example,
        // currentTime 40 and start_time 100 reach formatRelative as 40000 and 100000.
        holder.setText(R.id.tv_release_time, DateUtils2.formatRelative(currentTime*1000L,mStroke.getStart_time()*1000L) + "--"
                + DateUtils2.formatRelative(currentTime*1000L,mStroke.getLatest_time()*1000L));
        if (mStroke.getIs_pooling() == 0) {
            poolingText = "不拼座";
        } else if (mStroke.getIs_pooling() == 1) {
            poolingText = "愿拼座";
        }
        // similarityStroke is exactly the tail of routeSimilaStroke. It is the only substring
        // handed to SpannableUtil, together with btn_blue_pressed.
        String routeSimilaStroke = mStroke.getSeat_num()+mContext.getString(R.string.person)+" "+poolingText+" "+mContext.getString(R.string.the_way_similar)+mStroke.getSimilarity();
        String similarityStroke = mContext.getString(R.string.the_way_similar)+mStroke.getSimilarity();
        holder.setText(R.id.tv_route_similar, SpannableUtil.applySpans(mContext,1, R.color.btn_blue_pressed, routeSimilaStroke, new String[]{similarityStroke}));
        holder.setText(R.id.tv_start, mStroke.getOrigin_city() + "·" + mStroke.getOrigin());
        holder.setText(R.id.tv_origin_district_and_distance, mStroke.getOrigin_district() + "  " + DistanceFormatter.divide(mStroke.getOrigin_distance(), 1000f, 1) + "km");
        holder.setText(R.id.tv_end, mStroke.getDestination_city() + "·" + mStroke.getDestination());
        holder.setText(R.id.tv_destination_district_and_distance, mStroke.getDestination_district() + "  " + DistanceFormatter.divide(mStroke.getDestination_distance(), 1000f, 1) + "km");
        holder.setText(R.id.tv_invite,"立即同行");

        holder.setOnClickListener(R.id.jjjj, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The detail screen receives the whole bean, the store id and from="driverMain",
                // and the current activity is finished after the start. Both casts require
                // mContext to be a PassingPassengerAty.
                if ("driverfragment".equals(fromPage)) {//是主页跳过来的
                    Intent intent = new Intent(mContext, PassengerRouteDetailedAty.class);
                    intent.putExtra("stroke", mStroke);
                    Log.i("qqjjbb", "dianhua1 ==: " +mStroke.getMobile());
                    intent.putExtra("driver_store_id", driverStoreId);
                    intent.putExtra("from", "driverMain");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                    ((PassingPassengerAty)mContext).finish();
                } else if ("addPassenger".equals(fromPage)) {
                    ((PassingPassengerAty)mContext).requestInvite(mStroke.getId());
                }
            }
        });

        holder.setOnClickListener(R.id.iv_avatar, new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The third argument is 2 here, while the driver lists pass 1.
                MyHomepageAty.start(mContext ,mStroke.getUser_id(),2);
            }
        });

    }
}
