/*
 * Shows a colour option as a named swatch. The swatch fill comes from the bean's value when it
 * passes a hex-pattern check, and is otherwise transparent. The name text switches between two
 * fixed colours by the isColorClick flag.
 */
package cn.seldenor.yunda.carrental.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.TextView;

import cn.seldenor.yunda.carrental.R;

import vellanix.ezcx.net.apublic.base.BaseRecyclerAdapter;
import vellanix.ezcx.net.apublic.base.recycler.RecyclerViewHolder;
import vellanix.ezcx.net.apublic.model.entity.ColorBean;

public class TextView4Adapter extends BaseRecyclerAdapter<ColorBean.DataBean> {
    @Override
    public void bindItem(RecyclerViewHolder holder, ColorBean.DataBean dataBean) {
        TextView view = (TextView) holder.getView(R.id.color_color);
        TextView view1 = (TextView) holder.getView(R.id.color_name);
        view1.setText(dataBean.getName());
        // Transparent is kept when the value is empty or fails the pattern, so parseColor is never
        // called on those strings.
        int swatchColor = Color.TRANSPARENT;
        if (!TextUtils.isEmpty(dataBean.getValue())) {
            if (dataBean.getValue().matches("^#[0-9,a-f,A-F]{6}$")) {
                swatchColor = Color.parseColor(dataBean.getValue());
            }
        }
        ((GradientDrawable) view.getBackground().mutate()).setColor(swatchColor);
        view1.setTextColor(Color.parseColor(dataBean.isColorClick() ? "#1f75fe" : "#656a73"));
    }

    /**
     * Protected, so instances come only from subclasses or this package. It passes a null context,
     * a null list and layout 0 to the base class.
     */
    protected TextView4Adapter() {
        super(null, null, 0);
    }
}
