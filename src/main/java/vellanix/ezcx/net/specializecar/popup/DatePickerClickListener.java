/*
 * Opens a time picker when the flight commit button is clicked. Each click builds a new
 * SelectTimePopup on the dialog's host activity and wires it to a DateSelectedListener.
 */
package vellanix.ezcx.net.specializecar.popup;

import android.view.View;

import kotlin.jvm.internal.Ref;

final class DatePickerClickListener implements View.OnClickListener {
  final FlightSelectPopup popup;
  final Ref.ObjectRef presenterRef;
  final Ref.ObjectRef inputRef;

  @Override
  public final void onClick(View view) {
    // The picker is kept in a holder so that the selection listener, created before show, can
    // later dismiss this same popup.
    Ref.ObjectRef timePopupRef = new Ref.ObjectRef();
    SelectTimePopup timePopup = new SelectTimePopup(FlightSelectPopup.getHostActivity(this.popup));
    timePopupRef.element = timePopup;
    ((SelectTimePopup)timePopupRef.element).setOnTimeSelectedListener(new DateSelectedListener(this, timePopupRef));
    ((SelectTimePopup)timePopupRef.element).show();
  }

  DatePickerClickListener(FlightSelectPopup popup, Ref.ObjectRef presenterRef, Ref.ObjectRef inputRef) {
    this.popup = popup;
    this.presenterRef = presenterRef;
    this.inputRef = inputRef;
  }
}
