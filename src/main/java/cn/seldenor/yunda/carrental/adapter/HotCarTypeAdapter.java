package cn.seldenor.yunda.carrental.adapter;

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

import cn.seldenor.yunda.carrental.R;

import com.taobao.accs.ACCSManager;

import java.util.List;

import vellanix.ezcx.net.apublic.network.CircleTransformation;
import vellanix.ezcx.net.apublic.model.entity.CartypeBean;

/**
 * Adapter for the hot-brand grid that CarTypeAdapter puts in its row 0.
 */
public class HotCarTypeAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<CartypeBean.DataBean.VehiclesBean> cars;

    public HotCarTypeAdapter(Context context, List<CartypeBean.DataBean.VehiclesBean> cars) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.cars = cars;
    }


    @Override
    public int getCount() {
        return cars.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflates a new view on every call and never reuses convertView. getItem and getItemId only
     * echo the position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        convertView = inflater.inflate(R.layout.carrental_item_allcartype2, null);
        ImageView logoView = (ImageView) convertView.findViewById(R.id.carhot_logo);
        TextView nameView = (TextView) convertView.findViewById(R.id.carhot_name);
        nameView.setText(cars.get(position).getName());
        DrawableRequestBuilder imageRequest = Glide.with(context).load(cars.get(position).getImg());
        // The circle transformation is built from ACCSManager.mContext rather than this adapter's
        // context.
        imageRequest.transform(new CircleTransformation(ACCSManager.mContext));
        imageRequest.skipMemoryCache(true);
        imageRequest.into(logoView);
       // Selected brands are blue and the others grey, the same colors CarTypeAdapter uses.
       if (cars.get(position).isSelect()){
           nameView.setTextColor(Color.parseColor("#1f75fe"));
       }else {
           nameView.setTextColor(Color.parseColor("#656a73"));
       }

        return convertView;
    }
}
