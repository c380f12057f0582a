/*
 * Shows car type names, colouring the text app_color when the bean's isSelect flag is set and
 * dominant otherwise. The flag is only read here, so changing a selection means updating the bean
 * and refreshing the adapter.
 */
package cn.seldenor.yunda.carrental.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.seldenor.yunda.carrental.R;
import cn.seldenor.yunda.carrental.model.bean.CarTypeBean;

import java.util.List;

import vellanix.ezcx.net.apublic.base.BaseRecyclerAdapter;
import vellanix.ezcx.net.apublic.base.recycler.RecyclerViewHolder;

public class SelectCarTypeApdater extends BaseRecyclerAdapter<CarTypeBean> {

    public SelectCarTypeApdater(Context context, List<CarTypeBean> datas, int layoutId ) {
        super( context, datas, layoutId );
    }
    @Override
    public void bindItem(RecyclerViewHolder holder, CarTypeBean bean ) {
        holder.setText(R.id.tv_typename,bean.type);
        TextView textView=holder.getView(R.id.tv_typename);
        textView.setTextColor (bean.isSelect?this.mContext.getResources ().getColor (R.color.app_color):this.mContext.getResources ().getColor (R.color.dominant));
    }

}
