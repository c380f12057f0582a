/*
 * Shows each tag string in tv_tag and marks the view selected when that tag is in the set given
 * through setSelectedTags.
 */
package cn.seldenor.yueyun.ridesharing.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.seldenor.yueyun.ridesharing.R;

import java.util.HashSet;
import java.util.List;

import vellanix.ezcx.net.apublic.base.recycler.RecyclerSingleAdapter;
import vellanix.ezcx.net.apublic.base.recycler.RecyclerViewHolder;

/**
 * 评价标签：选中的标签高亮
 */
public class EvaluateDriverTagAdapter extends RecyclerSingleAdapter<String> {
    /**
     * The set is stored by reference, not copied. Changes the caller later makes to it appear on
     * the next bind, but rows already on screen change only after the adapter is notified.
     */
    private HashSet<String> selectedTags;

    public EvaluateDriverTagAdapter(Context context, int layoutId, List<String> tags) {
        super(context, layoutId, tags);
    }

    public void setSelectedTags(HashSet<String> selectedTags) {
        this.selectedTags = selectedTags;
    }

    @Override
    protected void convert(RecyclerViewHolder holder, String tag, int position) {
        holder.setText(R.id.tv_tag, tag);
        TextView tagView = holder.getView(R.id.tv_tag);
        // Until a set is supplied, the null check leaves every tag unselected.
        tagView.setSelected(selectedTags != null && selectedTags.contains(tag));
    }
}
