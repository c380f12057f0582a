/*
 * Lists vehicle names in a recycler list, drawing a name in the highlight color when its
 * VehiclesBean reports isSelect(). Selection lives in the beans, so callers flip that flag and
 * refresh the list.
 */
package cn.seldenor.yueyun.ridesharing.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import cn.seldenor.yueyun.ridesharing.R;

import java.util.List;

import vellanix.ezcx.net.apublic.base.BaseRecyclerAdapter;
import vellanix.ezcx.net.apublic.base.recycler.RecyclerViewHolder;
import vellanix.ezcx.net.apublic.model.entity.CartypeBean;

public class TextView3Adapter extends BaseRecyclerAdapter<CartypeBean.DataBean.VehiclesBean> {

    public TextView3Adapter(Context context, List<CartypeBean.DataBean.VehiclesBean> list, int layoutId) {
        super(context, list, layoutId);
    }


    @Override
    public void bindItem(RecyclerViewHolder holder, CartypeBean.DataBean.VehiclesBean model) {
        TextView textView = (TextView) holder.getView(R.id.tv_textview);

        textView.setText(model.getName());
        ///TextView item 的 状态 更新
        if (model.isSelect()){
            textView.setTextColor(Color.parseColor("#1f75fe"));
        } else {
            textView.setTextColor(Color.parseColor("#656a73"));
        }
    }

}
