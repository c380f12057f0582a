/*
 * Shared item click listener that ignores every click. FlightSelectPopup attaches its single
 * INSTANCE to the history list, so tapping a row does nothing.
 */
package vellanix.ezcx.net.specializecar.popup;

import android.view.View;

import vellanix.ezcx.net.apublic.base.BaseRecyclerAdapter;
import vellanix.ezcx.net.apublic.base.recycler.RecyclerViewHolder;

final class NoOpItemClickListener implements BaseRecyclerAdapter.OnItemClickListener {
  public static final NoOpItemClickListener INSTANCE = new NoOpItemClickListener();

  @Override
  public final void onItemClick(View view, RecyclerViewHolder holder, int position) {
  }
}
