/*
 * Fills each row of a list of followed or following users: a circle-cropped avatar, a gender icon,
 * the nickname, and a line of decade plus profession. The mode set at construction picks the
 * centre button's icon and the type that button passes back to the host screen. A centre tap goes
 * to FollowerAty.loadConcerns when the context is a FollowerAty, and to
 * ConvernedAty.fetchFollowers otherwise. An avatar tap opens MyHomepageAty for that user with type
 * 2.
 */
package cn.seldenor.yueyun.ridesharing.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import cn.seldenor.yueyun.ridesharing.R;
import cn.seldenor.yueyun.ridesharing.bean.FollowerBean;
import cn.seldenor.yueyun.ridesharing.ui.activity.ConvernedAty;
import cn.seldenor.yueyun.ridesharing.ui.activity.FollowerAty;
import cn.seldenor.yueyun.ridesharing.ui.activity.MyHomepageAty;

import java.util.List;

import vellanix.ezcx.net.apublic.base.BaseRecyclerAdapter;
import vellanix.ezcx.net.apublic.base.recycler.RecyclerViewHolder;
import vellanix.ezcx.net.apublic.network.CircleTransformation;

/**
 * 我关注的专用adapter
 */
public class FollowerAdapter extends BaseRecyclerAdapter<FollowerBean.DataBean.ConcernsBean> {

    //决定关注按钮的图标及点击时传递的类型(1、2、3)
    int mode;

    /**
     * Only modes 1, 2 and 3 are handled; with any other value bindItem sets neither the centre
     * icon nor its click listener.
     */
    public FollowerAdapter(Context context, List<FollowerBean.DataBean.ConcernsBean> list, int layoutId, int mode) {
        super(context, list, layoutId);
        this.mode = mode;
    }

    @Override
    public void bindItem(RecyclerViewHolder holder, FollowerBean.DataBean.ConcernsBean bean) {
        // skipMemoryCache(true) keeps Glide from serving the avatar out of its memory cache, so
        // every bind loads it through the request again.
        DrawableRequestBuilder request = Glide.with(context).load(bean.getAvatar());
        request.transform(new BitmapTransformation[]{new CircleTransformation(context)});
        request.skipMemoryCache(true);
        request.into((ImageView) holder.getView(R.id.iv_avatar));
        // A gender of 1 shows the male icon; every other value, 0 included, shows the female icon.
        holder.setImageResource(R.id.iv_gender, bean.getGender() == 1 ? R.mipmap.male_sex : R.mipmap.girl_sex);
        holder.setText(R.id.tv_name, bean.getNickname());
        holder.setText(R.id.tv_credit, bean.getDecade() + context.getString(R.string.after) + " · " + bean.getProfession());
        if (mode == 1) {
            holder.setImageResource(R.id.iv_centern, R.mipmap.fellow_traveler_wgzd);
        } else if (mode == 2) {
            holder.setImageResource(R.id.iv_centern, R.mipmap.icon_fellow_traveler_guanzwd);
        } else if (mode == 3) {
            holder.setImageResource(R.id.iv_centern, R.mipmap.fellow_traveler_each_other);
        }

        // The type sent on a centre tap does not equal the mode: modes 1 and 3 send 2, and mode 2
        // sends 1.
        if (mode == 1) {
            bindCentreClick(holder, bean.getUser_id(), 2);
        } else if (mode == 2) {
            bindCentreClick(holder, bean.getUser_id(), 1);
        } else if (mode == 3) {
            bindCentreClick(holder, bean.getUser_id(), 2);
        }
        holder.setOnClickListener(R.id.iv_avatar, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyHomepageAty.start(context, bean.getUser_id(), 2);
            }
        });

        RecyclerView view = (RecyclerView) holder.getView(R.id.rv_follower_common_route);
    }

    /**
     * The context must be a FollowerAty or a ConvernedAty, because any other context fails the
     * cast in the else branch when the button is tapped.
     */
    private void bindCentreClick(RecyclerViewHolder holder, final int userId, final int type) {
        holder.setOnClickListener(R.id.iv_centern, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof FollowerAty) {
                    ((FollowerAty) context).loadConcerns(userId, type);
                } else {
                    ((ConvernedAty) context).fetchFollowers(userId, type);
                }
            }
        });
    }
}
