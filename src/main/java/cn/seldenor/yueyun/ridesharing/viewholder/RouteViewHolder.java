/*
 * A RecyclerView view holder whose protected constructor hands the base class a null view.
 */
package cn.seldenor.yueyun.ridesharing.viewholder;

import android.support.v7.widget.RecyclerView;

public class RouteViewHolder extends RecyclerView.ViewHolder {

	protected RouteViewHolder() {
		super(null);
	}
}
