/*
 * Lists plain strings and marks the one selected layout position with the highlight color, also
 * switching that row's enabled and clickable flags. Selection is a list of positions managed by
 * selectPosition and deselectPosition, and changes show only after the caller refreshes the list.
 */
package cn.seldenor.yueyun.ridesharing.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import cn.seldenor.yueyun.ridesharing.R;

import java.util.ArrayList;
import java.util.List;

import vellanix.ezcx.net.apublic.base.BaseRecyclerAdapter;
import vellanix.ezcx.net.apublic.base.recycler.RecyclerViewHolder;

public class TextViewAdapter extends BaseRecyclerAdapter<String> {

    private List<Integer> selectedPositions = new ArrayList<>();

    public TextViewAdapter(Context context, List<String> list, int layoutId) {
        super(context, list, layoutId);
        notifyDataSetChanged();
    }

    public void selectPosition(int position){
        selectedPositions.clear();
        selectedPositions.add(position);
    }

    /**
     * Takes an Integer so List.remove(Object) drops that value rather than treating it as an
     * index.
     */
    public void deselectPosition(Integer position){
        if (selectedPositions.contains(position)){
            selectedPositions.remove(position);
        }
    }

    @Override
    public void bindItem(RecyclerViewHolder holder, String model) {
        TextView textView = (TextView) holder.getView(R.id.tv_textview);
        View view = holder.getConvertView();

        textView.setText(model);
        ///TextView item 的 状态 更新
        if (selectedPositions .contains(holder.getLayoutPosition())){
            textView.setTextColor(Color.parseColor("#1f75fe"));
            view.setEnabled(false);
            view.setClickable(true);
        } else {
            textView.setTextColor(Color.parseColor("#656a73"));
            view.setEnabled(true);
            view.setClickable(false);
        }
    }

    public boolean isSelected(int position) {
        return selectedPositions.contains(position);
    }
}
