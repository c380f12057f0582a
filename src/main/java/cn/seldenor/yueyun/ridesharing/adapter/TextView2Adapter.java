/*
 * Shows district names in a recycler list and tints the row at the selected layout position;
 * selection is held as positions, not as a flag on each DistrictBean.
 */
package cn.seldenor.yueyun.ridesharing.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import cn.seldenor.yueyun.ridesharing.R;
import cn.seldenor.yueyun.ridesharing.bean.AreaBean;

import java.util.ArrayList;
import java.util.List;

import vellanix.ezcx.net.apublic.base.BaseRecyclerAdapter;
import vellanix.ezcx.net.apublic.base.recycler.RecyclerViewHolder;

public class TextView2Adapter extends BaseRecyclerAdapter<AreaBean.DataBean.DistrictBean> {

    private List<Integer> selectedPositions = new ArrayList<>();

    public TextView2Adapter(Context context, List<AreaBean.DataBean.DistrictBean> list, int layoutId) {
        super(context, list, layoutId);
        notifyDataSetChanged();
    }

    /**
     * Keeps at most one position. Neither this nor deselectPosition refreshes the list, so the
     * caller must notify it before colors change.
     */
    public void selectPosition(int position){
        selectedPositions.clear();
        selectedPositions.add(position);
    }

    /**
     * Takes an Integer so List.remove(Object) drops that value; passed an int, remove would take
     * it as an index instead.
     */
    public void deselectPosition(Integer position){
        if (selectedPositions.contains(position)){
            selectedPositions.remove(position);
        }
    }

    @Override
    public void bindItem(RecyclerViewHolder holder, AreaBean.DataBean.DistrictBean model) {
        TextView textView = (TextView) holder.getView(R.id.tv_textview);
        TextView tv_number = (TextView) holder.getView(R.id.tv_number);

        textView.setText(model.getName());
        ///TextView item 的 状态 更新
        if (selectedPositions .contains(holder.getLayoutPosition())){
            textView.setTextColor(Color.parseColor("#1f75fe"));
            tv_number.setTextColor(Color.parseColor("#1f75fe"));
        } else {
            textView.setTextColor(Color.parseColor("#656a73"));
            tv_number.setTextColor(Color.parseColor("#656a73"));
        }
    }

    public boolean isSelected(int position) {
        return selectedPositions.contains(position);
    }
}
