/*
 * Feeds a grid of hot car brands: each cell shows the brand name and a circular logo loaded with
 * Glide, and names whose isSelect() is true get the highlight color. CarTypeAdapter builds one of
 * these for its first row and handles clicks on the grid itself.
 */
package cn.seldenor.yueyun.ridesharing.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import cn.seldenor.yueyun.ridesharing.R;

import com.taobao.accs.ACCSManager;

import java.util.List;

import vellanix.ezcx.net.apublic.network.CircleTransformation;
import vellanix.ezcx.net.apublic.model.entity.CartypeBean;

//车型热门品牌适配器
public class CarHotAdapter extends BaseAdapter {

    private Context context;

    private List<CartypeBean.DataBean.VehiclesBean> vehicles;

    private LayoutInflater inflater;

    /**
     * The list is kept by reference, so later changes to it show after notifyDataSetChanged();
     * getCount() needs it to be non-null.
     */
    public CarHotAdapter(Context context, List<CartypeBean.DataBean.VehiclesBean> hothobby) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        vehicles = hothobby;
    }


    @Override
    public int getCount() {
        return vehicles.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated for every position and convertView is not reused, so no view
        // state carries over from one brand to the next.
        convertView = inflater.inflate(R.layout.item_allcartype2, null);
        final ImageView logoView = convertView.findViewById(R.id.carhot_logo);
        final TextView nameView = convertView.findViewById(R.id.carhot_name);
        nameView.setText(vehicles.get(position).getName());
        // The circle transform and skipMemoryCache are set on this request before into() starts
        // the load, so logos are neither taken from nor kept in Glide's memory cache.
        DrawableRequestBuilder request = Glide.with(context).load(vehicles.get(position).getImg());

        request.transform(new BitmapTransformation[]{new CircleTransformation(ACCSManager.mContext)});
        request.skipMemoryCache(true);

        request
                .into((logoView));

        if (vehicles.get(position).isSelect()) {
            nameView.setTextColor(Color.parseColor("#1f75fe"));
        } else {
            nameView.setTextColor(Color.parseColor("#656a73"));
        }

        return convertView;
    }
}
