/*
 * Clears the flight search history. On click it reads the presenter from the shared holder and
 * calls deleteHistory on it.
 */
package vellanix.ezcx.net.specializecar.popup;

import android.view.View;

import kotlin.jvm.internal.Ref;

import vellanix.ezcx.net.specializecar.presenter.FlightInfoPresenter;

final class ClearClickListener implements View.OnClickListener {
  /**
   * Reading the holder at click time means the presenter stored there when the click happens is
   * the one used.
   */
  final Ref.ObjectRef presenterRef;

  @Override
  public final void onClick(View view) {
     ((FlightInfoPresenter)this.presenterRef.element).deleteHistory();
  }

  ClearClickListener(Ref.ObjectRef presenterRef) {
    this.presenterRef = presenterRef;
  }
}
