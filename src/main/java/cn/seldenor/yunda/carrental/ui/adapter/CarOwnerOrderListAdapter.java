/*
 * Fills each owner order row with car, renter, start date, price and a state label taken from the
 * order's numeric state.
 */
package cn.seldenor.yunda.carrental.ui.adapter;

import android.content.Context;

import cn.seldenor.yunda.carrental.R;
import cn.seldenor.yunda.carrental.model.bean.CarOwnerOrderListBean;

import java.util.List;

import vellanix.ezcx.net.apublic.base.recycler.RecyclerSingleAdapter;
import vellanix.ezcx.net.apublic.base.recycler.RecyclerViewHolder;

public final class CarOwnerOrderListAdapter
		extends RecyclerSingleAdapter<CarOwnerOrderListBean.DataBeanX.ResultBean.DataBean> {
	public CarOwnerOrderListAdapter(Context context, int layoutId,
	                                List<CarOwnerOrderListBean.DataBeanX.ResultBean.DataBean> datas) {
		super(context, layoutId, datas);
	}
	@Override
	protected void convert(RecyclerViewHolder holder,
	                        CarOwnerOrderListBean.DataBeanX.ResultBean.DataBean t, int position) {
		// Joins model and plate with " | ", for example a model M and plate P show as "M | P".
		holder.setText(R.id.tvPlateNumber, t.getCar_model() + " | " + t.getPlate_number());

		holder.setText(R.id.tvRentalTimeAndUser, t.getUse_time_str() + " | " + t.getUser_name());
		holder.setText(R.id.tvTime, t.getStart_date());
		// The amount is shown as the carrental_rmb string, a space, then the price.
		holder.setText(R.id.tvAmount, holder.getContext().getString(R.string.carrental_rmb) + " " + t.getCar_price());
		String orderState;
		// Maps -1, 0, 1 and 2 to the cancelled, appointment, running and finished strings.
		switch (t.getOrder_state()) {
			case -1:
				orderState = holder.getContext().getString(R.string.carrental_have_cancel);
				break;
			case 0:
				orderState = holder.getContext().getString(R.string.carrental_appointment);
				break;
			case 1:
				orderState = holder.getContext().getString(R.string.carrental_running);
				break;
			case 2:
				orderState = holder.getContext().getString(R.string.carrental_have_finish);
				break;
			default:
				// Other codes get empty text, so a recycled row never keeps a label from an
				// earlier order.
				orderState = "";
		}
		holder.setText(R.id.tvState, orderState);
	}
}
