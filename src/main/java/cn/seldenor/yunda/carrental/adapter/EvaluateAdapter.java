/*
 * Shows toggleable tags whose look follows each bean's state flag: a blue stroke and pressed-blue
 * text when on, a plain stroke and gray text when off. Tapping a tag flips the flag on the bean
 * itself and redraws the list. replaceDatas swaps in a whole new list.
 */
package cn.seldenor.yunda.carrental.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.seldenor.yunda.carrental.R;
import cn.seldenor.yunda.carrental.model.bean.EvaluationDataBean;

import java.util.List;

import vellanix.ezcx.net.apublic.base.BaseRecyclerAdapter;
import vellanix.ezcx.net.apublic.base.recycler.RecyclerViewHolder;

public final class EvaluateAdapter extends BaseRecyclerAdapter<EvaluationDataBean>{
    public EvaluateAdapter(Context context, List<EvaluationDataBean> datas, int layoutId) {
        super(context,datas ,layoutId);
    }

    public final void replaceDatas(List<EvaluationDataBean> datas){
        synchronized (EvaluateAdapter.class){
            // The reference is replaced rather than the contents, so the caller's list becomes the
            // adapter's backing list.
            this.datas = datas;
            this.notifyDataSetChanged();
        }
    }

    @Override
    public void bindItem(RecyclerViewHolder holder, final EvaluationDataBean bean) {
        final TextView view1 = (TextView) holder.getView(R.id.tv_tag);
        view1.setText (bean.data);
        view1.setBackgroundResource(bean.state ? R.drawable.shape_rect_stroke_blue:R.drawable.shape_rect_stroke_bg);
        view1.setTextColor (bean.state?this.mContext.getResources ().getColor (R.color.btn_blue_pressed):this.mContext.getResources ().getColor (R.color.gray_999));
        view1.setOnClickListener (new View.OnClickListener () {
            @Override
            public final void onClick(View view) {
                // The bean is changed in place, so whoever holds the list sees the new state.
                // Every row is then redrawn.
                bean.state = !bean.state;
                notifyDataSetChanged();

            }
        });
    }
}
