/*
 * Feeds a brand list where row 0 is a header holding a grid of hot brands and each later row shows
 * one brand from carTypes with its name, round logo and a letter heading. The constructor and
 * getView both group rows with getInitialLetter and compare each row with the one before it, so
 * the list must be sorted by initial for each letter to head one block. Tapping a hot brand calls
 * selectBrand on SelectCartypeAty, so the context passed in must be that activity.
 */
package cn.seldenor.yunda.carrental.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

import cn.seldenor.yunda.carrental.R;
import cn.seldenor.yunda.carrental.ui.activity.SelectCartypeAty;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import vellanix.ezcx.net.apublic.network.CircleTransformation;
import vellanix.ezcx.net.apublic.model.entity.CartypeBean;

public class CarTypeAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private List<CartypeBean.DataBean.VehiclesBean> carTypes;
    private List<CartypeBean.DataBean.VehiclesBean> hotCarTypes;

    /**
     * Maps each section label to the index of the row where it starts; a label that reappears
     * after a different one is overwritten with its later start.
     */
    private HashMap<String, Integer> letterPositions;
    /**
     * Same length as carTypes; holds a label only at indexes where a new section starts and null
     * everywhere else.
     */
    private String[] sections;

    ViewHolder holder;

    class ViewHolder {
        TextView nameView;
        TextView letterView;
        ImageView logoView;

    }

    public CarTypeAdapter(Context context, List<CartypeBean.DataBean.VehiclesBean> carTypes,List<CartypeBean.DataBean.VehiclesBean> hotCarTypes) {
        this.context = context;
        this.carTypes = carTypes;
        this.hotCarTypes = hotCarTypes;
        inflater = LayoutInflater.from(this.context);
        letterPositions = new HashMap<String, Integer>();
        sections = new String[carTypes.size()];

        // Index 0 is compared with a single space, which getInitialLetter never returns, so it
        // always starts a section. Example: initials A, A, B give letterPositions {A=0, B=2}.
        for (int i = 0; i < carTypes.size(); i++) {

            String currentStr = getInitialLetter(carTypes.get(i).getInitial());
            String previewStr = (i - 1) >= 0 ? getInitialLetter(carTypes.get(i - 1)
                    .getInitial()) : " ";
            if (!previewStr.equals(currentStr)) {
                String name = getInitialLetter(carTypes.get(i).getInitial());
                letterPositions.put(name, i);
                sections[i] = name;
            }

        }
    }

    /**
     * get首字母
     */
    private String getInitialLetter(String str) {

        // Null, blank or unmatched input gives "#", a leading letter gives that letter
        // upper-cased, and the exact strings "0", "1" and "2" give fixed labels. Example: " bmw"
        // trims to 'b' and returns "B", but " 0" is not equal to "0" and returns "#".
        if (str == null) {
            return "#";
        }

        if (str.trim().length() == 0) {
            return "#";
        }

        char c = str.trim().substring(0, 1).charAt(0);
        Pattern pattern = Pattern.compile("^[A-Za-z]+$");
        if (pattern.matcher(c + "").matches()) {
            return (c + "").toUpperCase();
        } else if (str.equals("0")) {
            return "定位";
        } else if (str.equals("1")) {
            return "热门";
        } else if (str.equals("2")) {
            return "全部";
        } else {
            return "#";
        }
    }

    /**
     * Returns the map field itself, built once in the constructor.
     */
    public HashMap<String, Integer> getLetterPositions() {
        return letterPositions;
    }

    public int getCount() {

        return carTypes.size();
    }

    public Object getItem(int position) {

        return position;
    }

    public long getItemId(int position) {

        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is type 0, the hot-brand header; every other position is type 1, which keeps
        // the header layout out of the recycled row pool.
        return (position == 0) ? position : 1;
    }

    @Override
    public int getViewTypeCount() {

        return 2;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        Log.i("cartype", "getCount: " + carTypes.size());
        if (getItemViewType(position) == 0) {

            // The header is inflated afresh each time and convertView is ignored, so its grid and
            // HotCarTypeAdapter are rebuilt whenever row 0 is bound.
            convertView = inflater.inflate(R.layout.carrental_item_carhottype, null);
            TextView hint = (TextView) convertView.findViewById(R.id.recentHint);
            hint.setText("热门品牌");

            GridView gridView = (GridView) convertView.findViewById(R.id.recent_city);
            gridView.setAdapter(new HotCarTypeAdapter(context, hotCarTypes));
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // This position is the grid cell index into hotCarTypes, not the list row.
                    Log.i("cartype", "onItemClick: ff"+hotCarTypes.get(position).getName());
                    ((SelectCartypeAty)context).selectBrand(hotCarTypes.get(position).getName(),hotCarTypes.get(position).getId());
                }
            });
        } else {

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.carrental_item_allcartype, null);
                holder = new ViewHolder();
                holder.letterView = (TextView) convertView.findViewById(R.id.alpha);
                holder.nameView = (TextView) convertView.findViewById(R.id.cars_name);
                holder.logoView = (ImageView) convertView.findViewById(R.id.cars_logo);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.nameView.setText(carTypes.get(position).getName());

            // The heading shows only when this row's label differs from the previous row's,
            // matching the section starts found in the constructor.
            String currentStr = getInitialLetter(carTypes.get(position).getInitial());
            String previewStr = (position - 1) >= 0 ? getInitialLetter(carTypes.get(
                    position - 1).getInitial()) : " ";
            if (!previewStr.equals(currentStr)) {

                holder.letterView.setVisibility(View.VISIBLE);
                holder.letterView.setText(currentStr);
            } else {
                holder.letterView.setVisibility(View.GONE);
            }


            // Loads the logo through Glide, cropped to a circle and bypassing the memory cache.
            DrawableRequestBuilder imageRequest = Glide.with(context).load(carTypes.get(position).getImg());
            imageRequest.transform(new CircleTransformation(context));
            imageRequest.skipMemoryCache(true);
            imageRequest.into(holder.logoView);

            // Both colours are set on every bind because a recycled row keeps whatever colour it
            // last had.
            if (carTypes.get(position).isSelect()) {
                holder.nameView.setTextColor(Color.parseColor("#1f75fe"));
            } else {
                holder.nameView.setTextColor(Color.parseColor("#656a73"));
            }

        }


        return convertView;
    }

}
