/*
 * Shows a list of string tags where at most one is marked selected. selectedPosition starts at -1,
 * which matches no row. The setter only stores the index, so rows already drawn keep their old
 * state until the caller refreshes the adapter.
 */
package cn.seldenor.yunda.carrental.adapter;

import android.content.Context;

import cn.seldenor.yunda.carrental.R;

import java.util.List;

import vellanix.ezcx.net.apublic.base.recycler.RecyclerSingleAdapter;
import vellanix.ezcx.net.apublic.base.recycler.RecyclerViewHolder;

public final class CarInfoSelectionAdapter extends RecyclerSingleAdapter<String>{
    private int selectedPosition=-1;
    public CarInfoSelectionAdapter(Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, String s, int position) {
        holder.setText(R.id.tvTag,s);
        // The selected state drives the tag's state-dependent drawables, so only the row whose
        // position equals selectedPosition shows as chosen.
        holder.getView(R.id.tvTag).setSelected(selectedPosition==position);
    }

    public final int getSelectedPosition() {
        return selectedPosition;
    }

    public final void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }



}
