/*
 * Backs the brand picker list. Position 0 is a header row holding a grid of hot brands, and every
 * later position shows one brand, with a letter header when its section differs from the row
 * above. The constructor walks the brand list once to record where each section begins, and
 * getSectionIndex() exposes that map. Section labels come from getSectionLetter() both there and
 * when binding rows, so headers and the index agree. Taps on a hot brand go straight to
 * SelectCartypeAty.selectBrand, so the context must be that activity.
 */
package cn.seldenor.yueyun.ridesharing.adapter;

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
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import cn.seldenor.yueyun.ridesharing.R;
import cn.seldenor.yueyun.ridesharing.ui.activity.SelectCartypeAty;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import vellanix.ezcx.net.apublic.network.CircleTransformation;
import vellanix.ezcx.net.apublic.model.entity.CartypeBean;

/**
 * 适配器
 */
public class CarTypeAdapter extends BaseAdapter {
    private Context context;

    private List<CartypeBean.DataBean.VehiclesBean> vehicles;

    private List<CartypeBean.DataBean.VehiclesBean> hotVehicles;

    private LayoutInflater inflater;

    /**
     * Maps each section label to the index of the first brand in it; if a label shows up again
     * after a different one, the later start overwrites the earlier.
     */
    private HashMap<String, Integer> sectionIndex;

    /**
     * Same length as the brand list; holds a label only at indices where a section starts and null
     * elsewhere.
     */
    private String[] sectionLetters;

    public CarTypeAdapter(Context context, List<CartypeBean.DataBean.VehiclesBean> carstype, List<CartypeBean.DataBean.VehiclesBean> hotVehicles) {
        this.context = context;
        this.vehicles = carstype;
        this.hotVehicles = hotVehicles;
        inflater = LayoutInflater.from(this.context);
        sectionIndex = new HashMap<>();
        sectionLetters = new String[carstype.size()];
        // Index 0 is compared with a single space, which getSectionLetter() never returns, so the
        // first brand always opens a section. Initials audi, Benz, bmw give A at 0 and B at 1, so
        // sectionLetters is [A, B, null].
        for (int i = 0; i < carstype.size(); i++) {
            String currentStr = getSectionLetter(carstype.get(i).getInitial());
            String previewStr = (i - 1) >= 0 ? getSectionLetter(carstype.get(i - 1).getInitial()) : " ";
            if (!previewStr.equals(currentStr)) {
                String name = getSectionLetter(carstype.get(i).getInitial());
                sectionIndex.put(name, i);
                sectionLetters[i] = name;
            }
        }
    }

    /**
     * Returns the upper-cased first letter of the trimmed value, "#" for null, blank or other
     * input, and 定位, 热门 or 全部 when the whole value is exactly "0", "1" or "2". Those three checks
     * use the untrimmed value, so " 1" gives "#".
     */
    private String getSectionLetter(String pinyin) {
        if (pinyin == null) return "#";
        if (pinyin.trim().length() == 0) return "#";
        char c = pinyin.trim().substring(0, 1).charAt(0);
        Pattern pattern = Pattern.compile("^[A-Za-z]+$");
        if (pattern.matcher(c + "").matches()) {
            return (c + "").toUpperCase();
        } else {
            if (pinyin.equals("0")) {
                return "定位";
            } else if (pinyin.equals("1")) {
                return "热门";
            } else if (pinyin.equals("2")) {
                return "全部";
            }
        }
        return "#";
    }

    public HashMap<String, Integer> getSectionIndex() {
        return sectionIndex;
    }

    @Override
    public int getCount() {
        return vehicles.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    CarTypeAdapter.ViewHolder holder;

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Only position 0 gets type 0, so the list recycles two kinds of row: the hot-brand header and
     * the plain brand row.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return position;
        } else {
            return 1;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Log.i("qjb", "getCount: " + vehicles.size());
        int type = getItemViewType(position);
        if (type == 0) {
            // The header row is inflated anew on every call and ignores convertView, so the hot
            // grid and its adapter are rebuilt whenever position 0 is bound.
            convertView = inflater.inflate(R.layout.item_carhottype, null);

            //设置标题的名字
            TextView allCarType2 = convertView.findViewById(R.id.recentHint);
            allCarType2.setText("热门品牌");
            //那到九宫格布局
            GridView gridView = convertView.findViewById(R.id.recent_city);
            //设置九宫格适配器
            gridView.setAdapter(new CarHotAdapter(context, hotVehicles));
            // The inner position is the grid cell, so it indexes hotVehicles, not vehicles. The
            // cast throws ClassCastException unless the adapter was built with a SelectCartypeAty.
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Log.i("qjb", "onItemClick: ff" + hotVehicles.get(position).getName());
                    //事件监听
                    ((SelectCartypeAty) context).selectBrand(hotVehicles.get(position).getName(),
                            hotVehicles.get(position).getId());
                }
            });
        } else {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_allcartype, null);
                holder = new ViewHolder();
                holder.alphaView = (TextView) convertView.findViewById(R.id.alpha);
                holder.nameView = (TextView) convertView.findViewById(R.id.cars_name);
                holder.logoView = (ImageView) convertView.findViewById(R.id.cars_logo);
                convertView.setTag(holder);
            } else {
                holder = (CarTypeAdapter.ViewHolder) convertView.getTag();
            }
            holder.nameView.setText(vehicles.get(position).getName());
            String currentStr = getSectionLetter(vehicles.get(position).getInitial());
            // Same comparison as in the constructor, so a header shows exactly where sectionIndex
            // records a section start. At position 1 the row above is the hot grid, yet
            // vehicles.get(0) is still what it is compared against.
            String previewStr = (position - 1) >= 0 ? getSectionLetter(vehicles.get(position - 1).getInitial()) : " ";
            if (!previewStr.equals(currentStr)) {
                holder.alphaView.setVisibility(View.VISIBLE);
                holder.alphaView.setText(currentStr);
            } else {
                holder.alphaView.setVisibility(View.GONE);

            }

            DrawableRequestBuilder request = Glide.with(context).load(vehicles.get(position).getImg());

            request.transform(new BitmapTransformation[]{new CircleTransformation(context)});
            request.skipMemoryCache(true);
            request
                    .into((holder.logoView));


            if (vehicles.get(position).isSelect()) {
                holder.nameView.setTextColor(Color.parseColor("#1f75fe"));
            } else {
                holder.nameView.setTextColor(Color.parseColor("#656a73"));
            }
        }

        return convertView;

    }

    class ViewHolder {
        TextView alphaView;
        TextView nameView;
        ImageView logoView;
    }

}
