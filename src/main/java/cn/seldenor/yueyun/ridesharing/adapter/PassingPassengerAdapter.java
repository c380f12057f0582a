package cn.seldenor.yueyun.ridesharing.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import cn.seldenor.yueyun.ridesharing.R;
import cn.seldenor.yueyun.ridesharing.bean.StrokeBean;

import java.util.List;

import vellanix.ezcx.net.apublic.base.recycler.RecyclerSingleAdapter;
import vellanix.ezcx.net.apublic.base.recycler.RecyclerViewHolder;
import vellanix.ezcx.net.apublic.network.CircleTransformation;

/**
 * Shows only the circular avatar of each member of a stroke. No text or click handling is bound.
 */
public class PassingPassengerAdapter extends RecyclerSingleAdapter<StrokeBean.MemberInfoBean> {

    public PassingPassengerAdapter(Context context, int layoutId, List<StrokeBean.MemberInfoBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, StrokeBean.MemberInfoBean mMemberInfo,final int position) {
        DrawableRequestBuilder load = Glide.with(mContext).load(mMemberInfo.getAvatar());
        // Skipping the memory cache makes a recycled row load its avatar again rather than reuse a
        // bitmap held in memory.
        load.skipMemoryCache(true);
        load.transform(new BitmapTransformation[]{new CircleTransformation(mContext)});
        load.into((ImageView) holder.getView(R.id.iv_avatar));
    }
}
