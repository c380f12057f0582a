/*
 * Lists regions with a first-letter header, region name and a count, grouped by the pinyin field.
 * The adapter owns its list: replaceRegions copies the given items into it and refreshes the view,
 * and binding reads from that copy.
 */
package cn.seldenor.sanqincustomer.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.seldenor.sanqincustomer.R;

import vellanix.ezcx.net.apublic.model.entity.RegionBean;

public class RegionAdapter extends RecyclerView.Adapter<RegionAdapter.RegionViewHolder> {

    /**
     * Regions sharing a pinyin value must sit next to each other, since headers are decided by
     * comparing each row with the one before it.
     */
    List<RegionBean> regions = new ArrayList<>();

    @Override
    public void onBindViewHolder(RegionViewHolder holder, int position) {
        String name = regions.get(position).pinyin;
        holder.letterView.setText(name);
        // the letter header is shown only for the first region of each pinyin group
        holder.letterView.setVisibility((position == 0 || !regions.get(position - 1).pinyin.equals(name)) ? View.VISIBLE : View.GONE);
        holder.nameView.setText(regions.get(position).name);
        holder.numView.setText(regions.get(position).num);
    }

    public void replaceRegions(List<RegionBean> list) {
        // The list is cleared and refilled under the class lock, and the refresh runs afterwards,
        // outside the lock.
        synchronized (RegionAdapter.class) {
            regions.clear();
            regions.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return regions.size();
    }

    @Override
    public RegionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_region, parent, false);
        RegionViewHolder holder = new RegionViewHolder(v);
        // Child views are looked up once here and cached on the holder, so binding only sets text
        // and visibility.
        holder.letterView = (TextView) v.findViewById(R.id.tv_first_letter);
        holder.nameView = (TextView) v.findViewById(R.id.tv_region_name);
        holder.numView = (TextView) v.findViewById(R.id.tv_service_num);
        return holder;
    }

    class RegionViewHolder extends RecyclerView.ViewHolder {

        TextView letterView, nameView, numView;

        public RegionViewHolder(View itemView) {
            super(itemView);
        }
    }
}
