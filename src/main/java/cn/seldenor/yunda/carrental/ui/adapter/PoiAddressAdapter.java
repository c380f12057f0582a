/*
 * Lists map search results with title and snippet, marking one row as selected with an accent
 * title and a visible pin.
 */
package cn.seldenor.yunda.carrental.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seldenor.yunda.carrental.R;

import com.amap.api.services.core.PoiItem;

import java.util.List;

import vellanix.ezcx.net.apublic.base.recycler.RecyclerSingleAdapter;
import vellanix.ezcx.net.apublic.base.recycler.RecyclerViewHolder;

public final class PoiAddressAdapter extends RecyclerSingleAdapter<PoiItem> {
	/**
	 * Defaults to 0, so the first row shows as selected until the owner sets another.
	 */
	private int selectedPosition;

	public PoiAddressAdapter(Context context, int layoutId, List<PoiItem> datas) {
		super(context, layoutId, datas);
	}
	@Override
	protected void convert(RecyclerViewHolder holder, PoiItem t, int position) {
		holder.setText(R.id.tv_address_start, t.getTitle());
		holder.setText(R.id.tv_detail, t.getSnippet());
		int colorRes;
		Resources resources;
		Context context;
		TextView titleView = (TextView)holder.getView(R.id.tv_address_start);
		// The selected row gets colorAccent and every other row black, set on each bind so
		// recycled rows never keep an old colour.
		if (position == this.selectedPosition) {
			context = this.mContext;
			resources = context.getResources();
			colorRes = R.color.colorAccent;
		} else {
			context = this.mContext;
			resources = context.getResources();
			colorRes = R.color.black;
		}
		titleView.setTextColor(resources.getColor(colorRes));
		// 0 and 4 are View.VISIBLE and View.INVISIBLE; INVISIBLE keeps the pin's space so titles
		// stay aligned.
		View positionView = holder.getView(R.id.iv_position);
		((ImageView)positionView).setVisibility(position == this.selectedPosition ? 0 : 4);
	}
	public final int getSelectedPosition() {
		return this.selectedPosition;
	}

	/**
	 * Stores the index only; rows change colour when they are next bound, so the caller must
	 * trigger a refresh.
	 */
	public final void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}
}
