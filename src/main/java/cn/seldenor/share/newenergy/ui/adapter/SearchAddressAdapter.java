/*
 * Shows AMap PoiItem search results, one row per point of interest. Each row puts the item's title
 * in the address field and its snippet in the detail line.
 */
package cn.seldenor.share.newenergy.ui.adapter;

import android.content.Context;

import cn.seldenor.share.newenergy.R;

import com.amap.api.services.core.PoiItem;

import java.util.List;

import vellanix.ezcx.net.apublic.base.recycler.RecyclerSingleAdapter;
import vellanix.ezcx.net.apublic.base.recycler.RecyclerViewHolder;

public class SearchAddressAdapter extends RecyclerSingleAdapter<PoiItem> {
    public SearchAddressAdapter(Context context, int layoutRes, List<PoiItem> beans) {
        super(context, layoutRes, beans);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, PoiItem item, int position) {
        holder.setText(R.id.tv_address_start, item.getTitle());
        holder.setText(R.id.tv_detail, item.getSnippet());
    }
}
