/*
 * Adapter for the city search results: one padded TextView per city showing its name. Rows come
 * straight from the list passed in, in its order and with its count.
 */
package lib.city.select.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import net.jalrenix.cityselectlibrary.entity.City;

import java.util.ArrayList;

/**
 * 城市搜索结果
 */
public class SearchResultAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<City> results;

    public SearchResultAdapter(Context context, ArrayList<City> results) {
        this.context = context;
        this.results = results;
    }

    @Override
    public int getCount() {
        return results.size();
    }

    @Override
    public City getItem(int position) {
        return results.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycles the old row only if it is a TextView.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // 12 dp turned into pixels, giving 36 px of padding at density 3.0.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setText(results.get(position).getName());
        return view;
    }
}
