/*
 * Feeds a plain list of strings to a list-style view, one text row per entry. The context and list
 * must be supplied through setData before rows are drawn, because getView inflates with the stored
 * context and reads the stored list.
 */
package vellanix.ezcx.net.apublic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import vellanix.ezcx.net.apublic.R;

/**
 * 城镇车牌适配器
 */

public class LicenceChooseAdapter extends BaseAdapter {
    Context context;
    List<String> items;

    public void setData(Context context, List<String> items) {
        this.context = context;
        this.items = items;
        items = new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are shown before setData has been called.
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
        // Each call inflates a new row and ignores convertView, so row views are never reused.
        View view = View.inflate(context, R.layout.pop_mycar_licence_choose_item, null);
        TextView textView = (TextView) view.findViewById(R.id.image);
        textView.setText(items.get(position));
        return view;
    }
}
