package cn.seldenor.yueyun.ridesharing.adapter.message;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import cn.seldenor.yueyun.ridesharing.R;
import cn.seldenor.yueyun.ridesharing.bean.DriverRouteDetailedBean;
import cn.seldenor.yueyun.ridesharing.ui.activity.DriverRouteDatailedAty;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import vellanix.ezcx.net.apublic.base.recycler.ItemViewDelegate;
import vellanix.ezcx.net.apublic.base.recycler.RecyclerViewHolder;
import vellanix.ezcx.net.apublic.network.CircleTransformation;

/**
 * Renders passenger avatars for orders with a non-zero order_id and highlights the single selected
 * one.
 */
public class PassengerListDelegate implements ItemViewDelegate<DriverRouteDetailedBean.DataBean.OrdersBean> {

    /**
     * Always holds exactly one entry, because the constructor seeds it and selectPosition clears
     * before adding. This keeps get(0) from throwing.
     */
    private List<Integer> selectedPositions = new ArrayList<>();

    /**
     * The position argument is ignored; the first passenger starts out selected.
     */
    public PassengerListDelegate(int position) {
        selectedPositions.add(0);
    }

    /** 正在显示的乘客（所选头像）的位置 */
    public int getCount() {
        return selectedPositions.get(0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_passenger_list;
    }

    /**
     * Replaces the selection rather than adding to it, keeping at most one selected position.
     */
    public void selectPosition(int position) {
        selectedPositions.clear();
        selectedPositions.add(position);
    }

    @Override
    public void convert(final RecyclerViewHolder holder, final DriverRouteDetailedBean.DataBean.OrdersBean passenger, int position) {
        CircleImageView avatar = holder.getView(R.id.passenger_avator);
        com.bumptech.glide.DrawableRequestBuilder imageRequest = Glide.with(holder.getContext()).load(passenger.getAvatar());
        imageRequest.transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CircleTransformation(holder.getContext())});
        // Bypasses the memory cache, so each bind loads the avatar again from disk or network.
        imageRequest.skipMemoryCache(true);
        imageRequest.into(avatar);
        holder.setImageResource(R.id.passenger_sex, passenger.getGender() == 1 ? R.mipmap.male_sex : R.mipmap.girl_sex);
        holder.setText(R.id.passenger_name, passenger.getNickname());
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the selection state changes here. Colours are applied in convert, so rows
                // show the new highlight when they are next bound.
                if (!isSelected(holder.getLayoutPosition())) {
                    selectPosition(holder.getLayoutPosition());
                }

                ((DriverRouteDatailedAty) holder.getContext()).showOrderDetail(passenger, 1);
            }
        });
        // Compares the holder's layout position, not the position argument. Selected rows get a
        // yellow name and border; others get a translucent black name and a white border.
        if (selectedPositions.contains(holder.getLayoutPosition())) {
            ((TextView) holder.getView(R.id.passenger_name)).setTextColor(Color.parseColor("#ffFFEB3B"));
            avatar.setBorderColor(Color.parseColor("#ffFFEB3B"));
        } else {
            ((TextView) holder.getView(R.id.passenger_name)).setTextColor(Color.parseColor("#a8000000"));
            avatar.setBorderColor(Color.parseColor("#FFFFFFFF"));
        }

    }

    @Override
    public boolean isForViewType(DriverRouteDetailedBean.DataBean.OrdersBean passenger, int position) {
        return passenger.getOrder_id() != 0;
    }

    public int getSelectedPosition() {
        return selectedPositions.get(0);
    }

    public boolean isSelected(int position) {
        return selectedPositions.contains(position);
    }
}
