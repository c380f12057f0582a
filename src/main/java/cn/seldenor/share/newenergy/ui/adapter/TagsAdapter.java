/*
 * Renders a list of text tags and mirrors each TagItem's selected flag onto its row's TextView.
 * convert only reads the flag when a row is bound, so a changed flag shows once that row is
 * rebound.
 */
package cn.seldenor.share.newenergy.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.seldenor.share.newenergy.R;

import java.util.List;

import vellanix.ezcx.net.apublic.base.recycler.RecyclerSingleAdapter;
import vellanix.ezcx.net.apublic.base.recycler.RecyclerViewHolder;

public class TagsAdapter extends RecyclerSingleAdapter<TagsAdapter.TagItem> {
    public TagsAdapter(Context context, int layoutRes, List<TagItem> datas) {
        super(context, layoutRes, datas);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, TagItem item, int position) {
        TextView tvTag = (TextView) holder.getView(R.id.tv_tag);
        tvTag.setText(item.getText());
        // setSelected switches the view's selected state, which state-list backgrounds or text
        // colors in the row layout can react to.
        tvTag.setSelected(item.isSelected());
    }

    /**
     * Plain holder pairing a tag's label with whether it is currently selected.
     */
    public static class TagItem {
        private String text;
        private boolean selected;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public boolean isSelected() {
            return selected;
        }

    }

}
