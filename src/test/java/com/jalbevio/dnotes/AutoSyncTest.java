/*
 * Covers the backup screen's auto-sync switch, AutoSyncWorker, DriveUploader and SyncTask's
 * counting of failed uploads, with the app's Drive client pointed at LocalDriveServer. setUp
 * installs a WorkManager whose executors run work on the calling thread and clears sticky EventBus
 * events, so each test reads only its own SyncEvent. It also starts the server, which tearDown
 * stops. The pro check and sign-in cannot be passed here, so the later steps are reached directly:
 * connectedUploader gives GoogleDriveHelper a client it built itself, and resumeAfterUpload
 * re-enters the sync coroutine after its upload step.
 */
package com.jalbevio.dnotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;

import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.jalbevio.dnotes.contentprovider.NotesContentProvider;
import com.jalbevio.dnotes.sync.AutoSyncWorker;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import drivestub.LocalDriveServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.AppComponent;
import unnamed.AppComponentProvider;
import unnamed.AppUtils;
import unnamed.BackupCheckedChangeListener;
import unnamed.CancelledFailure;
import unnamed.DriveUploader;
import unnamed.GoogleDriveHelper;
import unnamed.Outcome;
import unnamed.PrefsEditor;
import unnamed.Retry;
import unnamed.SyncCompleted;
import unnamed.SyncEvent;
import unnamed.SyncFailure;
import unnamed.SyncSuccess;
import unnamed.SyncTask;
import unnamed.TaskCoroutine;
import unnamed.UserConfigTableHelper;

/**
 * Google Drive sign-in and auto-sync. Sign-in answers "not signed in" here and the user is
 * not pro, so the upload is driven past the pro check directly, against the local Drive replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoSyncTest extends AfterStartUp {
    /**
     * Preference counting consecutive failed uploads; the tests below show it stopping at 25.
     */
    private static final String FAILED_ATTEMPTS = "backup_google_drive_auto_failed_attempts";
    private final DNApplication app = (DNApplication) RuntimeEnvironment.getApplication();
    /**
     * Preferences, settings and the Drive helper provider all come from this one component, so the
     * test and the code under test share the same instances.
     */
    private final AppComponent component = AppComponentProvider.get(app);
    private LocalDriveServer drive;

    @Before
    public void setUp() throws IOException {
        // Running both executors inline means enqueue and cancel take effect before their calls
        // return, so work states can be read at once. setDelegate makes WorkManager.getInstance
        // return this instance.
        Configuration config = new Configuration.Builder().setExecutor(Runnable::run).setTaskExecutor(Runnable::run).build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, config, new WorkManagerTaskExecutor(config.getTaskExecutor()), true));
        EventBus.getDefault().removeAllStickyEvents();
        drive = LocalDriveServer.start(0).useForApp();
    }

    @After
    public void tearDown() {
        drive.stop();
    }

    @Test
    public void switchingAutoSyncOnEnqueuesWorksThatBothCancelPathsReach() throws Exception {
        ActivityController<BackupActivity> controller = Robolectric.buildActivity(BackupActivity.class);
        // BackupActivity.onCreate is expected to throw, but the activity object stays usable for
        // the listener and result calls below.
        assertThrows(NullPointerException.class, controller::setup);
        BackupActivity activity = controller.get();

        // Not signed in silently: GoogleDriveHelper.signIn opens Google's sign-in screen, request 0.
        new BackupCheckedChangeListener(activity, (byte) 0).onCheckedChanged(null, true);
        assertEquals(0, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        // A default account in the result's extra lets onActivityResult treat request 0 as a
        // successful sign-in, which is what enqueues both works.
        Intent signedIn = new Intent().putExtra("googleSignInAccount", GoogleSignInAccount.createDefault());
        activity.onActivityResult(0, Activity.RESULT_OK, signedIn);

        // After sign-in, each unique name holds exactly one work, and both are waiting in
        // ENQUEUED.
        assertTrue(activity.autoSyncInProgress);
        WorkInfo once = single("AutoSyncWorker-OneTime");
        WorkInfo periodic = single("AutoSyncWorker-Periodic");
        assertEquals(WorkInfo.State.ENQUEUED, once.getState());
        assertEquals(WorkInfo.State.ENQUEUED, periodic.getState());
        // The settings screen cancels by tag, the backup screen by unique name: each work has both.
        assertTrue(once.getTags().contains("AutoSyncWorker-OneTime"));
        assertTrue(periodic.getTags().contains("AutoSyncWorker-Periodic"));
        // The periodic request repeats hourly and, while the metered-connection setting is off,
        // needs an unmetered network. Turning the setting on relaxes this to any connected
        // network.
        PeriodicWorkRequest hourly = AppUtils.periodicAutoSyncRequest(component.appSettings());
        assertEquals(TimeUnit.HOURS.toMillis(1), hourly.getWorkSpec().intervalDuration);
        assertEquals(NetworkType.UNMETERED, hourly.getWorkSpec().constraints.getRequiredNetworkType());
        component.prefsEditor().editor.putBoolean("settings_auto_sync_metered_connection", true).apply();
        assertEquals(NetworkType.CONNECTED, AppUtils.periodicAutoSyncRequest(component.appSettings()).getWorkSpec().constraints.getRequiredNetworkType());

        // A refused sign-in turns auto-sync off: cancelAutoSync first unchecks the switch, which was
        // looked up by a hidden id (NPFog.d(2142627858)), and stops there.
        NullPointerException stop = assertThrows(NullPointerException.class,
                () -> activity.onActivityResult(0, Activity.RESULT_CANCELED, new Intent()));
        // The top frame is cancelAutoSync itself, so the throw happens inside it and the
        // cancellations are then made by hand.
        assertEquals("cancelAutoSync", stop.getStackTrace()[0].getMethodName());
        // Past that point: cancel by unique name (this screen) and by tag (the settings screen).
        WorkManager.getInstance(activity).cancelUniqueWork("AutoSyncWorker-OneTime");
        WorkManager.getInstance(app).cancelAllWorkByTag("AutoSyncWorker-Periodic");
        // Both works end in CANCELLED, one found by its unique name and the other by its tag.
        assertEquals(WorkInfo.State.CANCELLED, single("AutoSyncWorker-OneTime").getState());
        assertEquals(WorkInfo.State.CANCELLED, single("AutoSyncWorker-Periodic").getState());
    }

    @Test
    public void workerFailsAtTheProCheckWithoutUploading() throws Exception {
        // A non-zero date is stored first so the test can see the failed run reset it to 0.
        UserConfigTableHelper.setAutoSyncDate(app, System.currentTimeMillis());

        // startWork runs on the calling thread through the inline executors; the timeout only
        // guards against a hang.
        ListenableWorker.Result result = newWorker().startWork().get(30, TimeUnit.SECONDS);

        assertEquals(ListenableWorker.Result.failure(), result);
        // The failure arrives as a sticky SyncEvent carrying the pro-check error and is not marked
        // skipped. The server receives no request.
        SyncEvent event = EventBus.getDefault().getStickyEvent(SyncEvent.class);
        assertEquals("User is not pro", event.error.getMessage());
        assertFalse(event.skipped);
        assertEquals(0L, UserConfigTableHelper.getAutoSyncDate(app));
        assertEquals(0, drive.requestCount());
    }

    @Test
    public void uploadPastTheProCheckMergesTheDriveCopyAndWritesAutoSyncTxt() throws Exception {
        // The merge is tested with three notes: note 1 is on both sides with the Drive copy newer,
        // note 2 is only local, and note 3 is only on Drive.
        insertNote("aaaaaaaa-0000-4000-8000-000000000001", "local older", "2024 01 02  10:00:00");
        insertNote("aaaaaaaa-0000-4000-8000-000000000002", "local only", "2024 01 02  10:00:00");
        drive.put("auto_sync.txt", "text/plain", "{\"notes\":["
                + "{\"uuid\":\"aaaaaaaa-0000-4000-8000-000000000001\",\"title\":\"drive newer\",\"lastModifiedDate\":\"2024 01 03  10:00:00\"},"
                + "{\"uuid\":\"aaaaaaaa-0000-4000-8000-000000000003\",\"title\":\"drive only\",\"lastModifiedDate\":\"2024 01 01  10:00:00\"}"
                + "],\"categories\":[],\"meta\":{\"version\":1}}");
        DriveUploader uploader = connectedUploader();

        Object uploaded = uploader.upload(null);

        assertTrue(uploaded instanceof SyncSuccess);
        // The newer Drive title wins and the Drive-only note is imported, while the written file
        // keeps the local-only note too.
        assertEquals("drive newer", title("aaaaaaaa-0000-4000-8000-000000000001"));
        assertEquals("drive only", title("aaaaaaaa-0000-4000-8000-000000000003"));
        // One file on the server shows that the upload rewrote auto_sync.txt in the app data
        // folder instead of adding a second copy.
        assertEquals(1, drive.files().size());
        String text = drive.file("auto_sync.txt").text();
        assertTrue(text.contains("drive newer") && text.contains("local only") && text.contains("drive only"));
        assertEquals("appDataFolder", drive.file("auto_sync.txt").parents.get(0));

        drive.stop();
        // Once the server is stopped, the network failure comes back as a CancelledFailure value,
        // not a thrown exception.
        assertTrue(uploader.upload(null) instanceof CancelledFailure);
    }

    @Test
    public void failedUploadsCountTowardTwentyFiveAttempts() throws Exception {
        PrefsEditor prefs = component.prefsEditor();
        // The same PrefsEditor is passed twice, so both preference roles read and write one store.
        SyncTask task = new SyncTask(app, (GoogleDriveHelper) component.googleDriveManagerProvider.get(), connectedUploader(), prefs, prefs);
        long start = System.currentTimeMillis();
        // This one failed outcome is fed in repeatedly to drive the counter.
        Outcome failed = new Outcome(new CancelledFailure(new IOException("upload failed")));

        // First failure: the counter goes from 0 to 1, the result is Retry, and the next auto-sync
        // date is set to now or later.
        assertTrue(resumeAfterUpload(task, failed) instanceof Retry);
        assertEquals(1, prefs.prefs.getInt(FAILED_ATTEMPTS, 0));
        assertTrue(UserConfigTableHelper.getAutoSyncDate(app) >= start);
        // From 24, one more failure makes 25 and ends in SyncFailure. At 25 it stays 25, and the
        // auto-sync date is cleared to 0.
        prefs.editor.putInt(FAILED_ATTEMPTS, 24).apply();
        assertTrue(resumeAfterUpload(task, failed) instanceof SyncFailure);
        assertEquals(25, prefs.prefs.getInt(FAILED_ATTEMPTS, 0));
        assertTrue(resumeAfterUpload(task, failed) instanceof SyncFailure);
        assertEquals(25, prefs.prefs.getInt(FAILED_ATTEMPTS, 0));
        assertEquals(0L, UserConfigTableHelper.getAutoSyncDate(app));
        // An account the user must re-authorise is not retried.
        prefs.editor.putInt(FAILED_ATTEMPTS, 0).apply();
        // With the counter back at 0, a cause the user must resolve by re-authorising still ends
        // in SyncFailure straight away.
        UserRecoverableAuthIOException auth = new UserRecoverableAuthIOException(new UserRecoverableAuthException("consent", new Intent()));
        assertTrue(resumeAfterUpload(task, new Outcome(new CancelledFailure(auth))) instanceof SyncFailure);

        // Success resets the counter, records the backup time and moves the next auto-sync date at
        // least one hour past the test's start.
        assertTrue(resumeAfterUpload(task, new Outcome(new SyncSuccess(0))) instanceof SyncCompleted);
        assertEquals(0, prefs.prefs.getInt(FAILED_ATTEMPTS, 0));
        assertTrue(prefs.prefs.getLong("last_backup_date_auto_sync_drive", 0L) >= start);
        assertTrue(UserConfigTableHelper.getAutoSyncDate(app) >= start + TimeUnit.HOURS.toMillis(1));
    }

    /** The auto-sync coroutine resumed after its upload step (label 1), past the pro and account checks. */
    private static Object resumeAfterUpload(SyncTask task, Outcome upload) {
        // Label 1 is the state after the upload call, so resume treats its argument as that call's
        // result and runs only the steps after it.
        TaskCoroutine coroutine = new TaskCoroutine(task, null, (byte) 3);
        coroutine.label = 1;
        return coroutine.resume(upload);
    }

    private AutoSyncWorker newWorker() {
        // Hand-built parameters: a random id, no input or tags, run attempt 0 and generation 0, a
        // direct executor, the installed WorkManager's task executor, and the last three
        // collaborators null.
        WorkerParameters parameters = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, 0, Runnable::run,
                WorkManagerImpl.getInstance(app).getWorkTaskExecutor(), null, null, null);
        return new AutoSyncWorker(app, parameters);
    }

    /**
     * The worker's uploader with a Drive client on the local replacement: GoogleDriveHelper builds
     * its own only after a sign-in, and stops there at the hidden application name
     * (NPFog.d(2142038723)), so the client is built here the same way and handed in.
     */
    private DriveUploader connectedUploader() {
        GoogleDriveHelper helper = (GoogleDriveHelper) component.googleDriveManagerProvider.get();
        // The request initializer does nothing, so no credentials are attached. driveRootUrl
        // supplies the root URL the helper's own client would use.
        helper.connect(new Drive.Builder(new NetHttpTransport(), GsonFactory.getDefaultInstance(), request -> { })
                .setRootUrl(GoogleDriveHelper.driveRootUrl()).setApplicationName("D Notes").build());
        // The uploader reuses a fresh worker's backup importer, so merges go through the same
        // importer the worker uses.
        return new DriveUploader(helper, newWorker().syncRepository.dataSource.backupImporter);
    }

    private WorkInfo single(String uniqueName) throws Exception {
        // The test fails unless the unique name holds exactly one work.
        List<WorkInfo> infos = WorkManager.getInstance(app).getWorkInfosForUniqueWork(uniqueName).get();
        assertEquals(1, infos.size());
        return infos.get(0);
    }

    private void insertNote(String uuid, String title, String modified) {
        ContentValues values = new ContentValues();
        values.put("uuid", uuid);
        values.put("title", title);
        // last_modified_date is stored as text in the same format as lastModifiedDate in the Drive
        // file's JSON.
        values.put("last_modified_date", modified);
        assertNotNull(app.getContentResolver().insert(NotesContentProvider.notesUri, values));
    }

    private String title(String uuid) {
        try (Cursor cursor = app.getContentResolver().query(NotesContentProvider.notesUri, new String[] {"title"}, "uuid = ?", new String[] {uuid}, null)) {
            // moveToFirst fails the test when no row has the uuid.
            assertTrue(cursor.moveToFirst());
            return cursor.getString(0);
        }
    }
}
