/*
 * Lists rental cars in a self-contained RecyclerView adapter with its own holder class. The list
 * starts empty and grows only through addDatas, which appends and redraws. Each row shows the car
 * image, colour and seat count, model, plate, daily price and days already rented. Clicking a row
 * passes that car's device_id to a Kotlin Function1 listener that the host screen supplies.
 */
package cn.seldenor.yunda.carrental.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import cn.seldenor.yunda.carrental.R;
import cn.seldenor.yunda.carrental.model.bean.CarListBean;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CarListAdapter extends RecyclerView.Adapter<CarListAdapter.CarListHolder> {

    private Context context;
    private List<CarListBean.DataBeanX.ResultBean.DataBean> datas;
    /**
     * Public and also exposed through the setter. Either way, the value set here is what row
     * clicks invoke.
     */
    public Function1<? super String, Unit> listener;


    /**
     * The unchecked cast narrows the wildcard type so callers can invoke it with a String.
     */
    public final Function1<String, Unit> getListener() {
        Function1<? super String, Unit> listener = this.listener;
        return (Function1<String, Unit>) listener;
    }

    public final void setListener( Function1<? super String, Unit>  listener) {
        this.listener = listener;
    }

    public CarListAdapter(Context context) {
        this.context = context;
        this.datas = new ArrayList<>();
    }


    @Override
    public void onBindViewHolder(CarListHolder holder, final int position) {
        Glide.with(context).load(this.datas.get(position).car_images).into(holder.getCarImage());
        TextView textView = holder.getCarInfo();
        // Colour and seat count are joined with a space. For example, colour "white" and 5 seats
        // give "(white 5座)".
        textView.setText((CharSequence) ("(" + ((CarListBean.DataBeanX.ResultBean.DataBean) this.datas.get(position)).che_liang_yan_se + ' ' + ((CarListBean.DataBeanX.ResultBean.DataBean) this.datas.get(position)).zuo_wei_shu + "座)"));
        textView = holder.getCarName();
        textView.setText((CharSequence) ((CarListBean.DataBeanX.ResultBean.DataBean) this.datas.get(position)).car_model);
        textView = holder.getCarNum();
        textView.setText((CharSequence) ((CarListBean.DataBeanX.ResultBean.DataBean) this.datas.get(position)).plate_number);
        textView = holder.getCarPrice();
        // day_price is wrapped between "￥" and "/天", so 200 becomes "￥200/天".
        textView.setText((CharSequence) ("￥" + ((CarListBean.DataBeanX.ResultBean.DataBean) this.datas.get(position)).day_price + "/天"));
        textView = holder.getUseCount();
        textView.setText((CharSequence) ("已租" + ((CarListBean.DataBeanX.ResultBean.DataBean) this.datas.get(position)).use_count + "天"));
        // A new listener is set on every bind, which replaces the one left by the view's previous
        // row. The final position is the one captured at bind time; addDatas only appends and
        // rebinds everything, so existing indexes stay valid.
        holder.getItemLayout().setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            public final void onClick(View it) {
                // device_id is read from the list when the click happens, not when the row is
                // bound.
                CarListAdapter.this.getListener().invoke(((CarListBean.DataBeanX.ResultBean.DataBean) CarListAdapter.this.getDatas().get(position)).device_id);
            }
        }));
    }

    public final void addDatas(List<CarListBean.DataBeanX.ResultBean.DataBean> datas) {
        // The lock is the class object, so it is shared by all CarListAdapter instances, not just
        // this one.
        synchronized (CarListAdapter.class){

            this.datas.addAll(this.datas.size(), datas);
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return this.datas.size();
    }

    @Override
    public CarListAdapter.CarListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false keeps the item's layout params
        // while leaving the attaching to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car_list, parent, false);
        return new CarListHolder(view);
    }


    /**
     * Returns the backing list itself. Changes made through it bypass addDatas and trigger no
     * redraw.
     */
    public final List<CarListBean.DataBeanX.ResultBean.DataBean> getDatas() {
        return datas;
    }

    /**
     * Looks up each row view once, in the constructor, so binding does not search the view tree
     * again.
     */
    public final class CarListHolder extends RecyclerView.ViewHolder {
        private ImageView carImage;

        private TextView carName;
        private TextView carPrice;
        private TextView useCount;
        private TextView carInfo;
        private TextView carNum;

        private LinearLayout itemLayout;

        public final TextView getCarInfo() {
            return this.carInfo;
        }


        public final TextView getCarNum() {
            return this.carNum;
        }

        public final TextView getCarPrice() {
            return this.carPrice;
        }

        public final ImageView getCarImage() {
            return this.carImage;
        }

        public final LinearLayout getItemLayout() {
            return this.itemLayout;
        }

        public final TextView getCarName() {
            return this.carName;
        }

        public final TextView getUseCount() {
            return this.useCount;
        }

        /**
         * The ids come from item_car_list. Each cast assumes the layout uses that widget type
         * there.
         */
        public CarListHolder(View view) {
            super(view);
            this.carImage = (ImageView) view.findViewById(R.id.iv_car);
            this.carName = (TextView) view.findViewById(R.id.tv_carname);
            this.carPrice = (TextView) view.findViewById(R.id.car_price);
            this.useCount = (TextView) view.findViewById(R.id.tv_usecount);
            this.carInfo = (TextView) view.findViewById(R.id.car_info);
            this.carNum = (TextView) view.findViewById(R.id.car_num);
            this.itemLayout = (LinearLayout) view.findViewById(R.id.ll_item);
        }
    }


}
