/*
 * Handles taps on notification buttons. It reads the action string and cancels the matching
 * notification through the app notifier. For pinned notes it also clears the note's is_pinned
 * column, and for the quick-actions notification it also turns off its setting. An intent with no
 * action, or with an unknown action, is only logged.
 */
package com.jalbevio.dnotes.service;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import unnamed.AppComponent;
import unnamed.AppComponentProvider;
import unnamed.AppLog;
import unnamed.AppNotifier;
import unnamed.CoroutineLauncher;

public class ActionBroadcastReceiver extends BroadcastReceiver {
  @Override
  public final void onReceive(
      final Context context,
      final Intent intent
  ) {
    AppLog.debug();

    final AppComponent component = AppComponentProvider.get(context);

    final AppNotifier notifier = component.appNotifier();

    // Validate intent
    if (intent == null || intent.getAction() == null) {
      AppLog.debug();
      return;
    }

    // Handle actions
    intent.getAction();
    AppLog.debug();

    // The switch matches on the exact action string, and any other value falls through to the
    // default branch.
    switch (intent.getAction()) {

      // Close a pinned note notification
      case "action_notification_note_pinned_close":

        // The note id is also the notification id. If the extra is absent, the value is -1.
        final int pinnedNoteId = intent.getIntExtra("key_notification_note_id", -1);

        // An id of 0 returns before any notification or database change.
        if (pinnedNoteId == 0) {
          AppLog.debug();
          return;
        }

        // Cancel notification
        notifier.cancelNotification(pinnedNoteId);

        // Unpin note
        final ContentValues values = new ContentValues();
        values.put("is_pinned", 0);
        // The update targets only the row whose _id equals the note id and sets its is_pinned
        // column to 0.
        CoroutineLauncher.updateNotes(context, "_id = " + pinnedNoteId, values);

        break;

      // Close a note reminder notification
      case "action_notification_note_reminder_close":

        // Cancel notification
        notifier.cancelNotification(intent.getIntExtra("key_notification_note_id", -1));

        break;

      // The quick-actions notification always uses the fixed id 9999.
      case "action_notification_quick_actions_close":

        // Cancel notification
        notifier.cancelNotification(9999);

        // Update preference
        component.prefsEditor().editor.putBoolean("settings_quick_actions_notification", false).apply();

        break;

      default:
        intent.getAction();
        AppLog.debug();
        break;
    }
  }
}
