/*
 * Binds one passenger trip per row in the common-route search results: avatar, gender, credit,
 * price, tip, remark, time window, seats and route similarity, plus origin and destination with
 * their distances. Two taps are wired per row: the invite button copies the trip into the bean
 * type the passenger route detail page reads and opens that page, and the avatar opens the
 * passenger's homepage. The driverStoreId given to the constructor is passed along with each
 * invite.
 */
package cn.seldenor.yueyun.ridesharing.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import cn.seldenor.yueyun.ridesharing.R;
import cn.seldenor.yueyun.ridesharing.bean.CommonroutepstrokeBean;
import cn.seldenor.yueyun.ridesharing.bean.FellowtravelerBean;
import cn.seldenor.yueyun.ridesharing.ui.activity.MyHomepageAty;
import cn.seldenor.yueyun.ridesharing.ui.activity.PassengerRouteDetailedAty;
import cn.seldenor.yueyun.ridesharing.ui.activity.SearchCommonRouteAty;

import java.util.List;

import vellanix.ezcx.net.apublic.base.recycler.RecyclerSingleAdapter;
import vellanix.ezcx.net.apublic.base.recycler.RecyclerViewHolder;
import vellanix.ezcx.net.apublic.network.CircleTransformation;
import vellanix.ezcx.net.apublic.utils.CommonUtils;
import vellanix.ezcx.net.apublic.utils.DateUtils2;
import vellanix.ezcx.net.apublic.utils.DistanceFormatter;
import vellanix.ezcx.net.apublic.utils.SpannableUtil;

public class SearchCommonPassengerListAdapter extends RecyclerSingleAdapter<CommonroutepstrokeBean.DataBean.StrokeBean> {
    /**
     * Set during each bind from is_pooling and then read into the seat line of the same row.
     */
    String poolingText;
    int driverStoreId;


    public SearchCommonPassengerListAdapter(Context context, int layoutId, List<CommonroutepstrokeBean.DataBean.StrokeBean> list, int driverStoreId) {
        super(context, layoutId, list);
        this.driverStoreId = driverStoreId;
    }

    @Override
    protected void convert(RecyclerViewHolder holder, final CommonroutepstrokeBean.DataBean.StrokeBean stroke, int position) {
        ImageView imageview = (ImageView) holder.getView(R.id.iv_avatar);
        // The circle transform and skipMemoryCache are applied to this request before into()
        // starts loading, so avatars are not held in Glide's memory cache.
        DrawableRequestBuilder request = Glide.with(context).load(stroke.getAvatar());

        request.transform(new BitmapTransformation[]{new CircleTransformation(context)});
        request.skipMemoryCache(true);
        request .into((imageview));

        // A gender of 1 gets the male icon; any other value gets the other icon.
        holder.setImageResource(R.id.iv_gender, (stroke.getGender() == 1) ? R.mipmap.male_sex : R.mipmap.girl_sex);
        holder.setText(R.id.tv_name, stroke.getNickname());
        holder.setText(R.id.tv_credit, context.getString(R.string.credit_value) + stroke.getCredit() + context.getString(R.string.score));
        holder.setText(R.id.tv_age, stroke.getDecade() + context.getString(R.string.after));
        holder.setText(R.id.tv_price, stroke.getPrice() + context.getString(R.string.rmb_yuan));
        //小费
        holder.setText(R.id.tv_thank_fee, context.getString(R.string.tip) + "   " + stroke.getThank_fee() + context.getString(R.string.rmb_yuan));
        //备注
        if (stroke.getRemark() == null || stroke.getRemark().equals("") || CommonUtils.isEmpty(stroke.getRemark())) {
            holder.setVisible(R.id.tv_remark, false);
        } else {
            holder.setVisible(R.id.tv_remark, true);
            holder.setText(R.id.tv_remark, stroke.getRemark());
        }
        // Shows the window between start_time and latest_time, each passed through
        // DateUtils2.formatTime and joined by two dashes.
        holder.setText(R.id.tv_release_time, DateUtils2.formatTime(stroke.getStart_time()) + "--" + DateUtils2.formatTime(stroke.getLatest_time()));

        if (stroke.getIs_pooling() == 0) {
            poolingText = "不拼座";
        } else if (stroke.getIs_pooling() == 1) {
            poolingText = "愿拼座";
        }
        // The whole line is built first; distanceSpanText repeats its tail, the similar-route
        // label plus similarity, and is handed to SpannableUtil.applySpans with bold and the
        // btn_blue_pressed color as the part to style. With 2 seats, pooling 1 and similarity 80,
        // the line reads 2, the person label, 愿拼座, then the label and 80.
        String distanceStr = stroke.getSeat_num()
                + context.getString(R.string.person) + "  "
                + poolingText + "   "
                + context.getString(R.string.the_way_similar)
                + stroke.getSimilarity();
        String distanceSpanText = context.getString(R.string.the_way_similar) + stroke.getSimilarity();
        holder.setText(R.id.tv_route_similar, SpannableUtil.applySpans(context, Typeface.BOLD, R.color.btn_blue_pressed, distanceStr, new String[]{distanceSpanText}));
        holder.setText(R.id.tv_start, stroke.getOrigin_city() + "·" + stroke.getOrigin());
        // Distances are divided by 1000 to one decimal with a km suffix, so an origin_distance of
        // 2300 shows as 2.3km.
        holder.setText(R.id.tv_origin_district_and_distance, stroke.getOrigin_district() + "  " + DistanceFormatter.divide(stroke.getOrigin_distance(), 1000.0F, 1) + "km");
        holder.setText(R.id.tv_end, stroke.getDestination_city() + "·" + stroke.getDestination());
        holder.setText(R.id.tv_destination_district_and_distance, stroke.getDestination_district() + "  " + DistanceFormatter.divide(stroke.getDestination_distance(), 1000.0F, 1) + "km");
        //邀请
        holder.setText(R.id.tv_invite, "立即同行");
        // Opens the detail page with the copied trip, the driver store id and from=search, then
        // finishes the search screen, which needs the context to be a SearchCommonRouteAty.
        holder.setOnClickListener(R.id.tv_invite, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PassengerRouteDetailedAty.class);
                intent.putExtra("stroke", copyStroke(stroke));
                intent.putExtra("driver_store_id", driverStoreId);
                intent.putExtra("from", "search");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                ((SearchCommonRouteAty)context).finish();

            }
        });
        //个人信息
        holder.setOnClickListener(R.id.iv_avatar, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the trip owner's homepage keyed by user_id.
                Intent intent = new Intent(context, MyHomepageAty.class);
                intent.putExtra("user_id", stroke.getUser_id());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

    }

    // Copies this stroke into a FellowtravelerBean stroke for the route detail page
    private FellowtravelerBean.DataBean.StrokeBean copyStroke(CommonroutepstrokeBean.DataBean.StrokeBean strokeBean) {
        // Field by field copy; any field not set here keeps the default of a new
        // FellowtravelerBean stroke.
        FellowtravelerBean.DataBean.StrokeBean stroke = new FellowtravelerBean.DataBean.StrokeBean();
        stroke.setOrigin(strokeBean.getOrigin());
        stroke.setOrigin_city(strokeBean.getOrigin_city());
        stroke.setOrigin_distance(strokeBean.getOrigin_distance());
        stroke.setOrigin_district(strokeBean.getOrigin_district());
        stroke.setOrigin_lat(strokeBean.getOrigin_lat());
        stroke.setOrigin_lon(strokeBean.getOrigin_lon());
        stroke.setDestination(strokeBean.getDestination());
        stroke.setDestination_city(strokeBean.getDestination_city());
        stroke.setDestination_distance(strokeBean.getDestination_distance());
        stroke.setDestination_district(strokeBean.getDestination_district());
        stroke.setDestination_lat(strokeBean.getDestination_lat());
        stroke.setDestination_lon(strokeBean.getDestination_lon());
        stroke.setAvatar(strokeBean.getAvatar());
        stroke.setNickname(strokeBean.getNickname());
        stroke.setGender(strokeBean.getGender());
        stroke.setCredit(strokeBean.getCredit());
        stroke.setDecade(strokeBean.getDecade());
        stroke.setPrice(strokeBean.getPrice());
        stroke.setThank_fee(strokeBean.getThank_fee());
        stroke.setStart_time(strokeBean.getStart_time());
        stroke.setIs_pooling(strokeBean.getIs_pooling());
        stroke.setSeat_num(strokeBean.getSeat_num());
        stroke.setSimilarity(strokeBean.getSimilarity());
        stroke.setRemark(strokeBean.getRemark());
        stroke.setId(strokeBean.getId());
        stroke.setUser_id(strokeBean.getUser_id());
        return stroke;
    }


}
