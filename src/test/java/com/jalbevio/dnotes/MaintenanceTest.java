/*
 * Tests the maintenance run at start: preference migration by stored version code, re-arming
 * pending reminders, the periodic refresh and the deletion of unused attachment files. Each test
 * seeds shared preferences, rows or files, calls runMaintenance, then checks the preferences, the
 * scheduled alarms or the files directory. Maintenance steps run only when due by the stored
 * timestamps, so tests move those timestamps and run maintenance again.
 */
package com.jalbevio.dnotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.ContentValues;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.jalbevio.dnotes.contentprovider.NotesContentProvider;

import java.io.File;
import java.util.UUID;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Job;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * The maintenance that DNApplication runs at start (MaintenanceTasks, BillingContinuation
 * kind 4, ReportCoordinator.runPeriodicRefresh).
 */
@RunWith(RobolectricTestRunner.class)
public class MaintenanceTest extends AfterStartUp {
    /**
     * One hour in milliseconds, used to place stored timestamps relative to now.
     */
    private static final long HOUR = 3600000L;
    private final DNApplication app = (DNApplication) RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    /** Runs the start's maintenance off the main thread while the main looper serves its main-thread part. */
    private void runMaintenance() {
        // The Kotlin suspend function is called from Java with the coroutine's continuation as its
        // last argument.
        Job job = BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getDefault(), CoroutineStart.DEFAULT,
                (scope, continuation) -> app.appComponent.maintenanceTasks().run(continuation));
        // The test goes on only once the job has completed, so the checks that follow see every
        // maintenance step.
        await("maintenance did not finish", job::isCompleted);
    }

    private int insertNoteWithReminder(long alarm) {
        ContentValues values = new ContentValues();
        values.put("title", "call the dentist");
        values.put("uuid", UUID.randomUUID().toString());
        values.put("alarm", alarm);
        // The provider returns the new note's item URI, whose last segment is the row id.
        return (int) Long.parseLong(app.getContentResolver().insert(NotesContentProvider.notesUri, values).getLastPathSegment());
    }

    @Test
    public void oldPreferencesAreMigratedAndPendingRemindersRearmed() throws Exception {
        // Version 26 still uses the old refresh key; 1234 marks its value so the move can be seen.
        prefs.edit().putInt("last_version_code", 26).putLong("last_note_refresh_time", 1234L)
                .putString("settings_checked_items_behavior", "2").commit();
        int noteId = insertNoteWithReminder(System.currentTimeMillis() + 24 * HOUR);

        runMaintenance();

        // After maintenance the stored version code is 66.
        assertEquals(66, prefs.getInt("last_version_code", 0));
        assertFalse(prefs.contains("last_note_refresh_time"));
        // The old refresh time moved to the new key; the refresh itself then ran (more than 6 h ago)
        // and stamped the key with the current time.
        assertTrue(prefs.getLong("last_periodic_app_refresh_date", 0L) > 1234L);
        boolean armed = false;
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // A reminder's alarm uses the note id plus 4000 as its request code, e.g. note 1 gives
            // 4001.
            armed |= shadowOf(alarm.operation).getRequestCode() == noteId + 4000;
        }
        assertTrue("the pending reminder is re-armed", armed);

        // Version 40 stored the checked-items behaviour as a number; 2 becomes the label of 1.
        prefs.edit().putInt("last_version_code", 40).putString("settings_checked_items_behavior", "2").commit();
        // Starting from version 40, this run migrates only the checked-items behaviour.
        runMaintenance();
        assertEquals("move_to_top_of_checked_items", prefs.getString("settings_checked_items_behavior", null));
    }

    @Test
    public void unusedAttachmentFilesAreDeletedOnlyOnceTheCleanupIsDue() throws Exception {
        // The file sits in the files directory but no attachment row names it.
        File unused = new File(app.getFilesDir(), "20260101_" + UUID.randomUUID() + ".jpg");
        assertTrue(unused.createNewFile());
        long now = System.currentTimeMillis();
        // The refresh is due (7 hours ago, more than 6), but a cleanup 24 hours ago is not yet
        // due, so the file stays.
        prefs.edit().putInt("last_version_code", 66)
                .putLong("last_periodic_app_refresh_date", now - 7 * HOUR)
                .putLong("last_cleanup_date", now - 24 * HOUR).commit();

        runMaintenance();
        assertTrue("one day after the last cleanup the file stays", unused.exists());

        // Refreshed just now: the next refresh waits six hours, whatever the cleanup date.
        prefs.edit().putLong("last_cleanup_date", now - 72 * HOUR).commit();
        runMaintenance();
        assertTrue(unused.exists());

        prefs.edit().putLong("last_periodic_app_refresh_date", now - 7 * HOUR).commit();
        // The refresh is due again and the last cleanup was 72 hours ago, so this run deletes the
        // file.
        runMaintenance();
        assertFalse("after two days the unused file is deleted", unused.exists());
    }
}
