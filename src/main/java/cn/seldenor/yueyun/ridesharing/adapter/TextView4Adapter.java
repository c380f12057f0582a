/*
 * Lists car colors, each with a swatch filled from the bean's value string and a name in the
 * highlight color when isColorClick() is true.
 */
package cn.seldenor.yueyun.ridesharing.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.TextView;

import cn.seldenor.yueyun.ridesharing.R;

import java.util.List;

import vellanix.ezcx.net.apublic.base.BaseRecyclerAdapter;
import vellanix.ezcx.net.apublic.base.recycler.RecyclerViewHolder;
import vellanix.ezcx.net.apublic.model.entity.ColorBean;

public class TextView4Adapter extends BaseRecyclerAdapter<ColorBean.DataBean> {

    public TextView4Adapter(Context context, List<ColorBean.DataBean> list, int layoutId) {
        super(context, list, layoutId);
    }


    @Override
    public void bindItem(RecyclerViewHolder holder, ColorBean.DataBean model) {
        TextView color_color = (TextView) holder.getView(R.id.color_color);
        TextView color_name = (TextView) holder.getView(R.id.color_name);

        color_name.setText(model.getName());

        ///TextView item 的 状态 更新
        //为GradientDrawable设置颜色
        GradientDrawable myGrad = (GradientDrawable) color_color.getBackground().mutate();
        int swatchColor = Color.TRANSPARENT;
        if (!TextUtils.isEmpty(model.getValue())) {

            // Only a # followed by six hex digits is parsed, e.g. #FFAA00; a short form like #FA0,
            // an eight-digit value or an empty value leaves the swatch transparent.
            String regex = "^#[0-9,a-f,A-F]{6}$";
            if (model.getValue().matches(regex)) {
                swatchColor = Color.parseColor(model.getValue());
            }
        }
        myGrad.setColor(swatchColor);

            color_name.setTextColor(Color.parseColor(model.isColorClick() ? "#1f75fe" : "#656a73"));

    }

}
