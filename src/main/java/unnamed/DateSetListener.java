/*
 * Handles a picked date by writing it into a shared Calendar, then opens a time picker that
 * updates that same Calendar, so the two dialogs together build one reminder date and time. The
 * time picker starts at the calendar's stored hour and minute. Its theme follows the app's light,
 * dark or third theme, and its 24-hour mode follows the date-format setting. Show and cancel
 * listeners tie the dialog to the reminder manager and the activity.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import com.jalbevio.bergnotes.R;
import com.jalbevio.dnotes.ActionReceiverActivity;

import java.util.Calendar;

public final class DateSetListener implements DatePickerDialog.OnDateSetListener {
   public final Calendar calendar;
   public final ReminderManager host;
   public final ActionReceiverActivity activity;
   public final int pickerId;

   public DateSetListener(Calendar calendar, ReminderManager host, ActionReceiverActivity activity, int pickerId) {
      this.calendar = calendar;
      this.host = host;
      this.activity = activity;
      this.pickerId = pickerId;
   }

   @Override
   public final void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
      Calendar calendar = this.calendar;
      // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH; the month arrives zero-based
      // from the date picker and is stored as is.
      calendar.set(1, year);
      calendar.set(2, month);
      calendar.set(5, dayOfMonth);
      // Fields 11 and 12 are HOUR_OF_DAY and MINUTE, so the time dialog opens at the time the
      // calendar already holds.
      int hour = calendar.get(11);
      int minute = calendar.get(12);
      ActionReceiverActivity activity = this.activity;
      int pickerId = this.pickerId;
      ReminderTimeSetListener timeListener = new ReminderTimeSetListener(calendar, activity, pickerId);
      ReminderManager host = this.host;
      Context hostContext = host.context;
      Context context = ObjectUtils.getAppContext();
      int theme;
      if (ThemeUtils.isLightTheme(context)) {
         theme = R.style.DateAndTimePicker_LightTheme;
      } else if (ThemeUtils.isDarkTheme(context)) {
         theme = R.style.DateAndTimePicker_DarkTheme;
      } else {
         theme = R.style.DateAndTimePicker_AmoledTheme;
      }

      boolean is24Hour;
      // Even format indexes select 24-hour mode: index 2 gives 2 % 2 == 0, so 24-hour, while index
      // 3 gives 12-hour.
      if (AppComponentProvider.get(ObjectUtils.getAppContext()).appSettings().getDateFormatIndex() % 2 == 0) {
         is24Hour = true;
      } else {
         is24Hour = false;
      }

      // The dialog is built on the manager's context, while the theme and setting checks use the
      // application context.
      TimePickerDialog dialog = new TimePickerDialog(hostContext, theme, timeListener, hour, minute, is24Hour);
      dialog.setOnShowListener(new DialogShowListener(host, dialog, (byte)1));
      dialog.setOnCancelListener(new ReminderCancelListener(activity, (byte)1));
      dialog.show();
   }
}
