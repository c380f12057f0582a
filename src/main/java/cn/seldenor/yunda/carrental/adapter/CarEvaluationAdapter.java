/*
 * Shows one reply per row: avatar, nickname, time, star rating and a horizontal strip of tags. The
 * tag strip is a nested RecyclerView driven by EvalutionItemAdapter over the reply's flag list.
 * Later pages of replies are appended with addReplys.
 */
package cn.seldenor.yunda.carrental.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import cn.seldenor.yunda.carrental.R;
import cn.seldenor.yunda.carrental.model.bean.CarDetailBean;

import com.example.xlhratingbar_lib.XLHRatingBar;

import java.util.List;

import vellanix.ezcx.net.apublic.base.BaseRecyclerAdapter;
import vellanix.ezcx.net.apublic.base.recycler.RecyclerViewHolder;
import vellanix.ezcx.net.apublic.network.CircleTransformation;

public final class CarEvaluationAdapter extends BaseRecyclerAdapter<CarDetailBean.DataBeanX.ReplysBean.DataBean>{
    public CarEvaluationAdapter(Context context, List<? extends CarDetailBean.DataBeanX.ReplysBean.DataBean> datas, int layoutId) {
        // The wildcard list is cast unchecked, so the base class stores it under its own element
        // type.
        super(context, (List<CarDetailBean.DataBeanX.ReplysBean.DataBean>) datas, layoutId);
    }

    /**
     * Locks on this instance. Appending at index datas.size() is a plain append, and
     * notifyDataSetChanged then rebinds every row.
     */
    public final synchronized void addReplys(List<? extends CarDetailBean.DataBeanX.ReplysBean.DataBean> replysList) {
        datas.addAll(datas.size(),replysList);
        notifyDataSetChanged();
    }

    @Override
    public void bindItem(RecyclerViewHolder holder, CarDetailBean.DataBeanX.ReplysBean.DataBean dataBean) {
        RecyclerView rl_item = (RecyclerView) holder.getView(R.id.rl_item);
        // A fresh layout manager and nested adapter are set on each bind. Rows are recycled, so
        // this replaces the tags of whichever reply the view showed before.
        rl_item.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false));
        rl_item.setAdapter(new EvalutionItemAdapter(mContext, dataBean.flag, R.layout.item_evalution_item));
        DrawableTypeRequest<String> imageRequest = Glide.with(mContext).load (dataBean.avatar);
        // The placeholder stays visible until the avatar finishes loading.
        imageRequest.placeholder(R.mipmap.driver_img);
        imageRequest.transform(new CircleTransformation(mContext));
        imageRequest.into((ImageView) holder.getView(R.id.iv_icon));
        holder.setText (R.id.tv_name, dataBean.nickname);
        holder.setText(R.id.tv_time,dataBean.created_at);
        XLHRatingBar rating = (XLHRatingBar) holder.getView(R.id.rating);
        // The reply's scope value becomes the number of highlighted stars.
        rating.setCountSelected (dataBean.scope);
    }
}
