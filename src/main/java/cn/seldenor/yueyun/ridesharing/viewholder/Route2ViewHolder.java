/*
 * A RecyclerView view holder whose one protected constructor passes a null item view.
 */
package cn.seldenor.yueyun.ridesharing.viewholder;

import android.support.v7.widget.RecyclerView;

/**
 * route2的ViewHolder
 *
 */

public class Route2ViewHolder extends RecyclerView.ViewHolder {

    protected Route2ViewHolder() {
        super(null);
    }
}
