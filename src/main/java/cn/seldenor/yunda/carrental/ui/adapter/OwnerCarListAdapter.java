/*
 * Binds each owned car row with its first photo, a spanned model line, plate, address and a state
 * label. The label comes from certify_state and, once certified, from state. Clicks on the
 * navigation and state views go to the function listeners the owner sets, passing the row's car
 * and, for the state view, its position.
 */
package cn.seldenor.yunda.carrental.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import cn.seldenor.yunda.carrental.R;
import cn.seldenor.yunda.carrental.model.bean.OwnerCarListBean;

import java.util.List;

import vellanix.ezcx.net.apublic.base.recycler.RecyclerSingleAdapter;
import vellanix.ezcx.net.apublic.base.recycler.RecyclerViewHolder;
import vellanix.ezcx.net.apublic.utils.SpannableUtil;

public final class OwnerCarListAdapter extends RecyclerSingleAdapter<OwnerCarListBean.DataBeanX.DevicesBean.DataBean> {
	/**
	 * Set from outside through the setters; the click handlers read these fields at click time, so
	 * a listener set after binding still gets the click.
	 */
	private Function1<? super OwnerCarListBean.DataBeanX.DevicesBean.DataBean, Unit>                   mNavigatorListener;
	/**
	 * Takes the car and its adapter position, so the receiver can update that row.
	 */
	private Function2<? super OwnerCarListBean.DataBeanX.DevicesBean.DataBean, ? super Integer, Unit> mStateBtnListener;

	public final void setNavigatorListener(Function1<? super OwnerCarListBean.DataBeanX.DevicesBean.DataBean, Unit> listener) {
		this.mNavigatorListener = listener;
	}
	public final void setStateBtnListener(Function2<? super OwnerCarListBean.DataBeanX.DevicesBean.DataBean, ? super Integer, Unit> listener) {
		this.mStateBtnListener = listener;
	}
	public OwnerCarListAdapter(Context context, int layoutId, List<OwnerCarListBean.DataBeanX.DevicesBean.DataBean> datas) {
		super(context, layoutId, datas);
	}
	@Override
	protected void convert(RecyclerViewHolder holder, final OwnerCarListBean.DataBeanX.DevicesBean.DataBean t,
	                        final int position) {
		DrawableRequestBuilder request = Glide.with(mContext)
				.load((Object) (t.getCar_images().isEmpty() ? (Object) Integer.valueOf(R.mipmap.big_car) : t.getCar_images().get(0)));
		// Skips the memory cache, so each bind loads the image again.
		request.skipMemoryCache(true);
		request.into((ImageView) holder.getView(R.id.ivCarImg));
		// The text reads model, two spaces, then colour, seat count and the seat string in
		// brackets; the model name is passed as the part to span with R.color.black.
		holder.setText(R.id.tvCarInfo, SpannableUtil.applySpans(
				mContext, 1, R.color.black,
				t.getCar_model() + "  (" + t.getChe_liang_yan_se() + " " + t.getZuo_wei_shu() + mContext.getString(R.string.carrental_seat) + ")",
				new String[]{t.getCar_model()}));
		holder.setText(R.id.tvCarPlateNumber, t.getPlate_number());
		holder.setText(R.id.tvAddress, t.getAddress());
		// 0 shows auditing and 2 audit failure; 1 shows recycle when state is 1 and put-in
		// otherwise. Any other value leaves tvState unchanged.
		if(t.getCertify_state() == 0){
			holder.setText(R.id.tvState, holder.getContext().getString(R.string.carrental_auditing));
		}else if(t.getCertify_state() == 1){
			holder.setText(R.id.tvState, t.getState() == 1?holder.getContext().getString(R.string.carrental_recycle_car):holder.getContext().getString(R.string.carrental_put_in));
		}else if(t.getCertify_state() == 2){
			holder.setText(R.id.tvState, holder.getContext().getString(R.string.carrental_audit_failure));
		}
		// Each bind replaces the click listeners, so a recycled row reports the car it shows now.
		holder.setOnClickListener(R.id.tvNavigation, new View.OnClickListener() {
			@Override
			public final void onClick(View it) {
				OwnerCarListAdapter.this.mNavigatorListener.invoke(t);
			}
		});
		holder.setOnClickListener(R.id.tvState, new View.OnClickListener() {
			@Override
			public final void onClick(View it) {
				// position is the one captured at bind time and is boxed to match the Function2
				// type.
				OwnerCarListAdapter.this.mStateBtnListener.invoke(t, Integer.valueOf(position));
			}
		});
	}
}
