/*
 * Handles broadcast actions fired from the app's notifications and scheduled jobs, dispatching on
 * the intent's action string. Closing a pinned note cancels its notification and clears its pinned
 * flag in the database. Closing the quick-actions notification also turns that setting off. The
 * sync and backup actions are handed to their services.
 */
package com.jalbevio.dnotes.services;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import com.jalbevio.dnotes.db.NoteDatabase;
import com.jalbevio.dnotes.sync.AutoSyncService;
import com.jalbevio.dnotes.utils.Logger;
import com.jalbevio.dnotes.utils.NotificationHelper;
import com.jalbevio.dnotes.utils.PreferenceStore;

public class ActionBroadcastReceiver extends BroadcastReceiver {
    private static final String logTag = ActionBroadcastReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.d(logTag, "onReceive()");
        // An intent without an action cannot be dispatched, so it is only logged.
        if (intent != null && intent.getAction() != null) {
            Logger.i(logTag, "Action: " + intent.getAction());
            switch (intent.getAction()) {
                case "action_notification_close_pinned_note":
                    // The note id also serves as the notification id, so one value both cancels
                    // the notification and selects the database row. If the extra is missing, 1 is
                    // used.
                    int noteId = intent.getIntExtra("key_persistent_notification_id", 1);
                    Logger.i(logTag, "Note id: " + noteId);
                    new NotificationHelper(context).cancelNotification(noteId);
                    ContentValues updates = new ContentValues();
                    updates.put("is_pinned", 0);
                    int affectedRows = NoteDatabase.update(context, "_id = " + noteId, updates);
                    Logger.i(logTag, "Notes updated: " + affectedRows);
                    break;
                case "action_notification_close_quick_actions":
                    new NotificationHelper(context).cancelNotification(9999);
                    // Stores the setting as false so the preference matches the notification that
                    // was just removed.
                    PreferenceStore.getInstance(context).putBoolean("settings_quick_actions_notification", false);
                    break;
                case "action_auto_sync_service":
                    AutoSyncService.syncHandler.start(context, intent);
                    break;
                case "action_auto_backup_service":
                    AutoBackupService.startBackup(context, intent);
                    break;
                default:
                    Logger.w(logTag, "Unhandled intent action: " + intent.getAction());
            }
        } else
            Logger.w(logTag, "Intent (and action) required");
    }
}
