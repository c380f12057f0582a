/*
 * Lists vehicle names, colouring each one by the bean's isSelect flag. Selection is only read
 * here, so whoever changes the flag must refresh the adapter.
 */
package cn.seldenor.yunda.carrental.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import cn.seldenor.yunda.carrental.R;

import java.util.List;

import vellanix.ezcx.net.apublic.base.BaseRecyclerAdapter;
import vellanix.ezcx.net.apublic.base.recycler.RecyclerViewHolder;
import vellanix.ezcx.net.apublic.model.entity.CartypeBean;

public class TextView3Adapter extends BaseRecyclerAdapter<CartypeBean.DataBean.VehiclesBean> {

    public TextView3Adapter(Context context, List<CartypeBean.DataBean.VehiclesBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void bindItem(RecyclerViewHolder holder, CartypeBean.DataBean.VehiclesBean vehiclesBean) {
        TextView textView=holder.getView(R.id.tv_textview);
        textView.setText(vehiclesBean.getName());
        // Both arguments are fixed, well-formed hex strings, so parseColor always gets a valid
        // colour.
        textView.setTextColor(Color.parseColor(vehiclesBean.isSelect()?"#1f75fe":"#656a73"));
    }
}
