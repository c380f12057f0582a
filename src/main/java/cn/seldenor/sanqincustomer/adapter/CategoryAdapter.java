/*
 * Shows EvaluateBean items, each as its title plus a selection marker whose visibility follows the
 * bean's isOnclick flag.
 */
package cn.seldenor.sanqincustomer.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.seldenor.sanqincustomer.R;
import cn.seldenor.yueyun.ridesharing.bean.EvaluateBean;

import java.util.List;

import vellanix.ezcx.net.apublic.base.BaseRecyclerAdapter;
import vellanix.ezcx.net.apublic.base.recycler.RecyclerViewHolder;

public class CategoryAdapter extends BaseRecyclerAdapter<EvaluateBean> {

    public CategoryAdapter(Context c, List<EvaluateBean> d, int layoutId) {
        super(c, d, layoutId);
    }

    @Override
    public void bindItem(RecyclerViewHolder holder, EvaluateBean o) {
        ((TextView)holder.getView(R.id.evaluate)).setText(o.getTitle());
        // Visibility comes only from the bean, so a selection change needs the bean updated and
        // the row rebound.
        holder.setVisible(R.id.select_view, o.isOnclick());
    }
}
