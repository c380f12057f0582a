/*
 * Shows point-of-interest search results from the AMap services library as rows, with the title as
 * the main line and the snippet as the detail line.
 */
package vellanix.ezcx.net.apublic.adapter;

import android.content.Context;

import com.amap.api.services.core.PoiItem;

import java.util.List;

import vellanix.ezcx.net.apublic.R;
import vellanix.ezcx.net.apublic.base.BaseRecyclerAdapter;
import vellanix.ezcx.net.apublic.base.recycler.RecyclerViewHolder;

/**
 * 搜索地址
 */

public class SearchAddressAdapter extends BaseRecyclerAdapter<PoiItem> {
    public SearchAddressAdapter(Context context, List<PoiItem> data, int layoutRes) {
        super(context, data, layoutRes);
    }

    @Override
    public void bindItem(RecyclerViewHolder holder, PoiItem item) {
        // Only the title and snippet are read from each item; nothing else in the result is
        // displayed.
        holder.setText(R.id.tv_address_start,item.getTitle());
        holder.setText(R.id.tv_detail,item.getSnippet());
    }
}
