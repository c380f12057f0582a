/*
 * Lists licence plate strings as single text rows for a chooser; nothing is shown until setData()
 * supplies a context and the list.
 */
package cn.seldenor.yueyun.ridesharing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.seldenor.yueyun.ridesharing.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 车牌号 选择
 */

public class LicenceChooseAdapter extends BaseAdapter{

    List<String> items;
    Context context;



    /**
     * Stores both references and refreshes the list; the context set here is the one getView()
     * inflates with.
     */
    public void setData(Context context, List<String> items) {
        this.context = context;
        this.items = items;
        List<Integer> selectedPositions = new ArrayList<>();

        notifyDataSetChanged();

    }


    @Override
    public int getCount() {
        // With no data yet the count is 0, so getView() is never asked for a row while context is
        // still null.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = View.inflate(context, R.layout.pop_ride_mycar_licence_choose_item, null);
        TextView selectImage = (TextView) view.findViewById(R.id.image);
        selectImage.setText(items.get(position));

        return view;
    }

}
