/*
 * Covers the backup screen's export and restore, the JSON merge and the local auto-backup, all
 * against Robolectric's content provider and file system. Each test seeds notes, categories or
 * attachments through the ContentResolver and calls BackupActivity's backupManager,
 * backupCoordinator or JsonBackupImporter directly. It then reads the tables back with the title
 * and count helpers. restore runs the import callback as a coroutine on the activity's scope and
 * idles the main looper, so a refused archive comes back as the job's exception rather than being
 * thrown. The WorkManager delegate set before each test must exist before any BackupActivity is
 * built.
 */
package com.jalbevio.dnotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.jalbevio.bergnotes.R;
import com.jalbevio.dnotes.async.AsyncTaskRunner;
import com.jalbevio.dnotes.contentprovider.NotesContentProvider;
import com.jalbevio.dnotes.db.JsonBackupImporter;
import com.jalbevio.dnotes.service.AutoBackupService;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.BackupActivityResultCallback;
import unnamed.JsonImportType;

/**
 * Backup, export and restore; local auto-backup. BackupActivity stops in onCreate at its
 * first button, looked up by a hidden id; the export (SearchHost) and the restore
 * (BackupActivityResultCallback.restore) that onCreate wires before that point are driven directly.
 */
@RunWith(RobolectricTestRunner.class)
public class BackupTest extends AfterStartUp {
    /**
     * These uuids serve as both a note and a category uuid, so each table's merge is checked on
     * its own rows.
     */
    private static final String NOTE = "6a3c7f0e-1b2d-4c5e-8f90-a1b2c3d4e5f6";
    private static final String OTHER = "0f1e2d3c-4b5a-4968-8776-655443322110";
    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = app.getContentResolver();

    /**
     * Both executors run each Runnable inline on the calling thread, so work the backup screen
     * observes completes synchronously within the test.
     */
    @Before
    public void initWorkManager() {
        // App Startup's provider does not run under Robolectric; the backup screen observes its works.
        Configuration config = new Configuration.Builder().setExecutor(Runnable::run).setTaskExecutor(Runnable::run).build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, config, new WorkManagerTaskExecutor(config.getTaskExecutor()), true));
    }

    @Test
    public void backupIsWrittenToTheChosenDocumentAndRestoredIntoAnEmptiedApp() throws Exception {
        // The screen is started before seeding, so its backup objects exist when export is called.
        BackupActivity activity = startBackupScreen();
        insertNote(NOTE, "kept", "2024 01 02  10:00:00");
        insertCategory(OTHER, "work", 1000L);
        // The attachment row points at this file by file uri; the export is expected to copy it
        // into the archive as files/ plus its name.
        File photo = new File(app.getFilesDir(), "20240102_" + OTHER + ".png");
        Files.write(photo.toPath(), "photo".getBytes(StandardCharsets.UTF_8));
        ContentValues attachment = new ContentValues();
        attachment.put("uri", Uri.fromFile(photo).toString());
        attachment.put("mime_type", "image/png");
        attachment.put("uuid", "aaaaaaaa-1b2d-4c5e-8f90-a1b2c3d4e5f6");
        attachment.put("note_uuid", NOTE);
        attachment.put("name", "photo.png");
        resolver.insert(NotesContentProvider.attachmentsUri, attachment);

        // Export to the document the user chose (ActivityContract 0 hands its uri to startBackup).
        File zip = new File(app.getCacheDir(), "chosen.zip");
        Uri document = Uri.parse("content://com.android.externalstorage.documents/document/backup.zip");
        // The shadow resolver hands this stream to whoever opens the document uri for writing, so
        // the export lands in chosen.zip on disk where ZipFile can read it back.
        shadowOf(resolver).registerOutputStream(document, new FileOutputStream(zip));
        activity.backupManager.exportBackup(resolver, document);
        try (ZipFile written = new ZipFile(zip)) {
            assertNotNull(written.getEntry("manual_backup.txt"));
            assertNotNull(written.getEntry("files/" + photo.getName()));
            // The folder used while building the archive must not be an entry of it.
            assertNull(written.getEntry("files/temp_backup/"));
        }

        // Emptying all three tables and deleting the photo leaves the restore as the only way the
        // checks below can pass.
        resolver.delete(NotesContentProvider.notesUri, null, null);
        resolver.delete(NotesContentProvider.categoriesUri, null, null);
        resolver.delete(NotesContentProvider.attachmentsUri, null, null);
        assertTrue(photo.delete());

        // A new input stream is registered for the same uri; the earlier registration served only
        // output.
        shadowOf(resolver).registerInputStream(document, new FileInputStream(zip));
        // null means the restore coroutine finished without an exception.
        assertNull(restore(activity, document));
        assertEquals("kept", title(NotesContentProvider.notesUri, NOTE));
        assertEquals("work", title(NotesContentProvider.categoriesUri, OTHER));
        // The selection is built by concatenation with no arguments; it works because NOTE holds
        // only hex digits and hyphens.
        assertEquals(1, count(NotesContentProvider.attachmentsUri, "note_uuid = '" + NOTE + "'"));
        assertEquals("photo", new String(Files.readAllBytes(photo.toPath()), StandardCharsets.UTF_8));
    }

    /**
     * Notes carry last_modified_date as text, categories as a long. For NOTE the stored note is
     * later than the backup's, so its title stays, while for OTHER the backup is later and
     * replaces it. The backup-only uuid is added, giving 3 notes. Categories: 5000 stored beats
     * 4000, and 2000 in the backup beats 1000 stored, with no backup-only category, so the count
     * stays 2.
     */
    @Test
    public void restoreMergesByUuidKeepingTheNewer() {
        insertNote(NOTE, "stored newer", "2024 01 05  10:00:00");
        insertNote(OTHER, "stored older", "2024 01 02  10:00:00");
        insertCategory(NOTE, "stored newer", 5000L);
        insertCategory(OTHER, "stored older", 1000L);
        JsonBackupImporter importer = new JsonBackupImporter();
        String backup = "{\"notes\":["
                + note(NOTE, "backup older", "2024 01 04  10:00:00") + ","
                + note(OTHER, "backup newer", "2024 01 03  10:00:00") + ","
                + note("11111111-2222-4333-8444-555555555555", "backup only", "2024 01 01  10:00:00") + "],"
                + "\"categories\":[{\"uuid\":\"" + NOTE + "\",\"title\":\"backup older\",\"lastModifiedDate\":4000},"
                + "{\"uuid\":\"" + OTHER + "\",\"title\":\"backup newer\",\"lastModifiedDate\":2000}],"
                + "\"meta\":{\"version\":1}}";
        // The type comes from meta.version; version 1 is accepted here, while the next test shows
        // version 2 refused.
        assertEquals(JsonImportType.TYPE_JSON_VERSION_1, importer.detectJsonType(backup));

        // Parsing and the transactional import are called directly, with no archive or screen
        // involved.
        importer.importInTransaction(importer.parseBackup(backup));

        assertEquals("stored newer", title(NotesContentProvider.notesUri, NOTE));
        assertEquals("backup newer", title(NotesContentProvider.notesUri, OTHER));
        assertEquals(3, count(NotesContentProvider.notesUri, null));
        assertEquals("stored newer", title(NotesContentProvider.categoriesUri, NOTE));
        assertEquals("backup newer", title(NotesContentProvider.categoriesUri, OTHER));
        assertEquals(2, count(NotesContentProvider.categoriesUri, null));
    }

    @Test
    public void damagedOrForeignZipIsRefusedAndChangesNothing() throws Exception {
        BackupActivity activity = startBackupScreen();
        insertNote(NOTE, "stored", "2024 01 02  10:00:00");
        String version2 = "{\"notes\":[" + note(OTHER, "v2", "2024 01 09  10:00:00") + "],\"categories\":[],\"meta\":{\"version\":2}}";
        String version1 = "{\"notes\":[" + note(OTHER, "v1", "2024 01 09  10:00:00") + "],\"categories\":[],\"meta\":{\"version\":1}}";

        // Bytes that are not a zip fail while the archive is opened.
        assertTrue(restoreBytes(activity, "not a zip".getBytes(StandardCharsets.UTF_8)) instanceof ZipException);
        // A valid zip without manual_backup.txt is refused by message.
        Throwable foreign = restoreBytes(activity, zip("readme.txt", "hello"));
        assertEquals("No database text file found", foreign.getMessage());
        Throwable otherVersion = restoreBytes(activity, zip("manual_backup.txt", version2));
        assertEquals("Unsupported backup database", otherVersion.getMessage());
        // An entry outside the restore folder refuses the whole archive before anything is written.
        Throwable escaping = restoreBytes(activity, zip("manual_backup.txt", version1, "../../escaped.txt", "x"));
        assertTrue(escaping instanceof IllegalArgumentException);
        // The check looks for the escaped file beside the restore folder.
        assertFalse(new File(activity.backupCoordinator.tempDirectory.getParentFile(), "escaped.txt").exists());

        // Four refused archives, one carrying a valid version 1 note for OTHER, leave only the
        // stored note.
        assertEquals(1, count(NotesContentProvider.notesUri, null));
        assertEquals("stored", title(NotesContentProvider.notesUri, NOTE));
    }

    /**
     * Nothing in the program starts AutoBackupService (the older services/ActionBroadcastReceiver
     * that did is out of the build); its work is run directly, then the import screen lists it.
     */
    @Test
    public void localAutoBackupWritesTheAutoFolderThatTheImportScreenOffers() throws Exception {
        insertNote(NOTE, "kept", "2024 01 02  10:00:00");
        // onHandleWork is not public, so it is reached by reflection on a service created through
        // Robolectric.
        AutoBackupService service = Robolectric.buildService(AutoBackupService.class).create().get();
        Method onHandleWork = AutoBackupService.class.getDeclaredMethod("onHandleWork", Intent.class);
        onHandleWork.setAccessible(true);
        File folder = new File(Environment.getExternalStorageDirectory(), "D Notes/Backups/Auto");
        long start = System.currentTimeMillis();

        // First run without WRITE_EXTERNAL_STORAGE: nothing is written, the permission flag is set
        // and the next auto backup is pushed at least 6 hours past start.
        onHandleWork.invoke(service, new Intent());
        assertFalse(folder.exists());
        assertTrue(prefs().getBoolean("is_write_external_storage_permission_required_for_auto_backup_operation", false));
        assertTrue(prefs().getLong("auto_backup_date", 0L) >= start + TimeUnit.HOURS.toMillis(6));

        // Once the permission is granted, the second run writes auto_backup.txt and a files
        // folder.
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        onHandleWork.invoke(service, new Intent());
        File text = new File(folder, "auto_backup.txt");
        String json = new String(Files.readAllBytes(text.toPath()), StandardCharsets.UTF_8);
        assertEquals(JsonImportType.TYPE_JSON_VERSION_1, new JsonBackupImporter().detectJsonType(json));
        assertTrue(json.contains(NOTE));
        assertTrue(new File(folder, "files").isDirectory());
        // The last auto-backup time is recorded no earlier than the test's start.
        assertTrue(prefs().getLong("last_backup_date_auto_backup", 0L) >= start);

        // Two decoys at the storage root: a second .txt file the scan lists and a .db file it
        // skips.
        new File(Environment.getExternalStorageDirectory(), "notes.txt").createNewFile();
        new File(Environment.getExternalStorageDirectory(), "other.db").createNewFile();
        ActivityController<ImportDataFromFileActivity> controller = Robolectric.buildActivity(ImportDataFromFileActivity.class).setup();
        ImportDataFromFileActivity screen = controller.get();
        awaitScan(screen);
        // Measuring and laying out makes the RecyclerView create its child views; without it
        // getChildAt(0) would be null.
        RecyclerView list = screen.findViewById(R.id.import_recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        // other.db is skipped; the backup text comes first.
        assertEquals(2, list.getAdapter().getItemCount());
        // Selecting the first row, the auto backup text, and pressing import returns RESULT_OK
        // with that file's absolute path as the extra.
        list.getChildAt(0).performClick();
        screen.findViewById(R.id.import_button).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(text.getAbsolutePath(), shadowOf(screen).getResultIntent().getStringExtra("key_backup_full_file_path"));
    }

    /**
     * setup throws from inside onCreate; the stack checks make sure the stop is the expected one
     * in BackupActivity.onCreate and not another failure. controller.get() still returns the
     * partly created activity, whose fields assigned before the stop are usable.
     */
    private BackupActivity startBackupScreen() {
        ActivityController<BackupActivity> controller = Robolectric.buildActivity(BackupActivity.class);
        NullPointerException stop = assertThrows(NullPointerException.class, controller::setup);
        // The first button is looked up with NPFog.d(2142628761); the backup objects are wired before.
        assertEquals("com.jalbevio.dnotes.BackupActivity", stop.getStackTrace()[0].getClassName());
        assertEquals("onCreate", stop.getStackTrace()[0].getMethodName());
        BackupActivity activity = controller.get();
        assertNotNull(activity.backupManager);
        assertNotNull(activity.backupCoordinator.exporter);
        return activity;
    }

    /** The restore that the import launcher's callback runs, on the main looper so it can finish here. */
    private static Throwable restore(BackupActivity activity, Uri uri) {
        BackupActivityResultCallback callback = new BackupActivityResultCallback(activity, (byte) 1);
        // The coroutine is queued on activity.scope. Idling the main looper runs it until it
        // finishes, so isCompleted must hold afterwards. getCompletionExceptionOrNull then gives
        // null on success or the exception the restore ended with.
        Deferred<Object> job = BuildersKt.async(activity.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> callback.restore(activity.backupCoordinator, uri, scope, continuation));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(job.isCompleted());
        return job.getCompletionExceptionOrNull();
    }

    private Throwable restoreBytes(BackupActivity activity, byte[] bytes) {
        // Each call registers fresh bytes under the same document uri and expects the restore to
        // fail.
        Uri document = Uri.parse("content://com.android.externalstorage.documents/document/chosen.zip");
        shadowOf(resolver).registerInputStream(document, new ByteArrayInputStream(bytes));
        Throwable error = restore(activity, document);
        assertNotNull(error);
        return error;
    }

    /**
     * Arguments alternate entry name and text, so zip("manual_backup.txt", json) gives one entry;
     * an odd count throws ArrayIndexOutOfBoundsException at i + 1.
     */
    private static byte[] zip(String... namesAndTexts) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            for (int i = 0; i < namesAndTexts.length; i += 2) {
                out.putNextEntry(new ZipEntry(namesAndTexts[i]));
                out.write(namesAndTexts[i + 1].getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    /** Waits for the import screen's storage scan: the runner's single thread finishes it before this task. */
    private static void awaitScan(Activity screen) throws InterruptedException {
        CountDownLatch scanned = new CountDownLatch(1);
        AsyncTaskRunner.execute(screen, new AsyncTaskRunner.CallbackAdapter<Object>() {
            @Override
            public Object run() {
                scanned.countDown();
                return null;
            }

            @Override
            public void onResult(Object result) {
            }
        });
        // The wait is bounded at 10 seconds; the main looper is then idled so the scan's result
        // callback updates the list before it is read.
        assertTrue(scanned.await(10, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * uuid, title and timestamp are inserted without escaping, so they must not contain quotes or
     * backslashes.
     */
    private static String note(String uuid, String title, String modified) {
        return "{\"uuid\":\"" + uuid + "\",\"title\":\"" + title + "\",\"lastModifiedDate\":\"" + modified + "\"}";
    }

    private void insertNote(String uuid, String title, String modified) {
        ContentValues values = new ContentValues();
        values.put("uuid", uuid);
        values.put("title", title);
        values.put("last_modified_date", modified);
        resolver.insert(NotesContentProvider.notesUri, values);
    }

    private void insertCategory(String uuid, String title, long modified) {
        ContentValues values = new ContentValues();
        values.put("uuid", uuid);
        values.put("title", title);
        values.put("last_modified_date", modified);
        resolver.insert(NotesContentProvider.categoriesUri, values);
    }

    private String title(Uri table, String uuid) {
        // Exactly one row per uuid is required, so a merge that duplicated a uuid fails here.
        try (Cursor cursor = resolver.query(table, new String[] {"title"}, "uuid = ?", new String[] {uuid}, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }

    private int count(Uri table, String where) {
        // A null selection counts every row in the table.
        try (Cursor cursor = resolver.query(table, null, where, null, null)) {
            return cursor.getCount();
        }
    }

    private android.content.SharedPreferences prefs() {
        // The auto-backup flags and dates are read from the default shared preferences.
        return androidx.preference.PreferenceManager.getDefaultSharedPreferences(app);
    }
}
