/*
 * Binds the fellow passengers of a shared ride to list rows. Each row shows a nickname and an
 * avatar that Glide loads and crops with CircleTransformation. The adapter reads the list given to
 * its constructor directly, so the caller must notify the adapter after changing that list.
 */
package cn.seldenor.yueyun.expressbus.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import cn.seldenor.yueyun.expressbus.R;
import vellanix.ezcx.net.apublic.model.entity.DriverInfoBeans;
import vellanix.ezcx.net.apublic.network.CircleTransformation;

/**
 * 拼车时同车乘客的头像和昵称
 */
public class ImageAdpter extends RecyclerView.Adapter<ImageAdpter.Holder> {
    private final List<DriverInfoBeans.DataBean.CkInfoBean> passengers;

    public ImageAdpter(List<DriverInfoBeans.DataBean.CkInfoBean> passengers) {
        this.passengers = passengers;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_expressbus_passenger, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        DriverInfoBeans.DataBean.CkInfoBean passenger = passengers.get(position);
        holder.nameText.setText(passenger.nickname);
        // Glide is tied to the row's context, and a new circle transform is created on each bind.
        Glide.with(holder.itemView.getContext()).load(passenger.avatar)
                .transform(new CircleTransformation(holder.itemView.getContext())).into(holder.avatarImage);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return passengers == null ? 0 : passengers.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        ImageView avatarImage;
        TextView nameText;

        Holder(View itemView) {
            super(itemView);
            // The views are looked up once per holder, so binding does not repeat findViewById.
            avatarImage = (ImageView) itemView.findViewById(R.id.iv_avatar);
            nameText = (TextView) itemView.findViewById(R.id.tx_nickname);
        }
    }
}
