/*
 * Binds each service name string to a row, showing the name and an icon chosen by comparing the
 * string with localized service names. The icon resource id is picked in convert and then loaded
 * through Glide into the row's image view.
 */
package cn.seldenor.sanqincustomer.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import cn.seldenor.sanqincustomer.R;

import java.util.List;

import vellanix.ezcx.net.apublic.base.recycler.RecyclerSingleAdapter;
import vellanix.ezcx.net.apublic.base.recycler.RecyclerViewHolder;

public class AllServiceTypeAdapter extends RecyclerSingleAdapter<String> {

    /**
     * Icons indexed by the name checks in convert. Each of the seven entries is used by at least
     * one check, and index 0 is used by four different names.
     */
    private final int[] serviceIconIds = new int[]{R.mipmap.ic_store_charging, R.mipmap.ic_store_scooter, R.mipmap.ic_store_nannies, R.mipmap.ic_store_crowdfunding,
            R.mipmap.ic_store_screen, R.mipmap.ic_store_token, R.mipmap.ic_store_reserve};

    /**
     * 构造方法
     *
     * @param context      上下文
     * @param layoutResID  布局文件id
     * @param mStringDatas 字符串数据
     */
    public AllServiceTypeAdapter(Context context, int layoutResID, List<String> mStringDatas) {
        super(context, layoutResID, mStringDatas);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, String str, int position) {
        // 为了让每个item的icon不一样，按服务名称选择图标，后面匹配的覆盖前面的
        int iconId = 0;
        // Names are fetched through mContext.getString on every bind, so matching follows the
        // strings of the current locale.
        if (str.equals(mContext.getString(R.string.f_shared))){
            iconId = serviceIconIds[0];
        }
        if (str.equals(mContext.getString(R.string.take_taxi))){
            iconId = serviceIconIds[1];
        }
        if (str.equals(mContext.getString(R.string.secretary))){
            iconId = serviceIconIds[2];
        }

        if (str.equals(mContext.getString(R.string.city_share))){
            iconId = serviceIconIds[4];
        }

        if (str.equals(mContext.getString(R.string.peichenghuche))){
            iconId = serviceIconIds[6];
        }


        if (str.equals(mContext.getString(R.string.f_customer_car))){
            iconId = serviceIconIds[0];
        }

        if (str.equals(mContext.getString(R.string.f_title_bus))){
            iconId = serviceIconIds[3];
        }

        if (str.equals(mContext.getString(R.string.daili_take))){
            iconId = serviceIconIds[0];
        }

        if (str.equals(mContext.getString(R.string.train_carpool))){
            iconId = serviceIconIds[5];
        }

        if (str.equals(mContext.getString(R.string.ride_sharing))){
            iconId = serviceIconIds[0];
        }
        holder.setText(R.id.service_name, str);
        Glide.with(mContext).load(iconId).into((ImageView) holder.getView(R.id.iv_service_icon));
    }

}
