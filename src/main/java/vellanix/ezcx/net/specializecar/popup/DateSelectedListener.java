/*
 * Handles a chosen date. It reads the flight number typed into the shared input, formats the time
 * as a date, asks the presenter to query that flight and then closes the picker.
 */
package vellanix.ezcx.net.specializecar.popup;

import android.widget.EditText;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import vellanix.ezcx.net.apublic.utils.DateUtils2;
import vellanix.ezcx.net.apublic.utils.SelectTimeUtil;
import vellanix.ezcx.net.specializecar.presenter.FlightInfoPresenter;

final class DateSelectedListener implements SelectTimeUtil.OnTimeSelectedListener {
  final Ref.ObjectRef timePopupRef;
  final DatePickerClickListener picker;

  @Override
  public final void onTimeSelected(long time, String text) {
     FlightInfoPresenter presenter = (FlightInfoPresenter)this.picker.presenterRef.element;
     EditText input = (EditText)this.picker.inputRef.element;
     // Throws IllegalStateException if the input holder is empty, before any query is sent.
     Intrinsics.checkExpressionValueIsNotNull(input, "ed_flight");
     String flightNo = input.getText().toString();
     // The time is divided by 1000 before formatting, e.g. 86400000 becomes 86400. A null
     // formatted result also throws on the next line.
     String date = DateUtils2.formatDate(time / 1000L);
     Intrinsics.checkExpressionValueIsNotNull(date, "DateTimeUtil.formatDateWithoutTime(time / 1000)");
     presenter.queryFlight(flightNo, date);
     ((SelectTimePopup)this.timePopupRef.element).dismiss();
  }

  DateSelectedListener(DatePickerClickListener picker, Ref.ObjectRef timePopupRef) {
    this.picker = picker;
    this.timePopupRef = timePopupRef;
  }
}
