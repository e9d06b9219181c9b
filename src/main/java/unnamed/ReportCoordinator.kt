/*
 * Runs app maintenance: a periodic refresh and a startup settings check that touch preferences,
 * the notes database, reminder alarms, pinned shortcuts and attachment files. Dependencies sit in
 * untyped fields and are cast where used: primary as the application, reportSource for reading
 * preferences, secondary for writing them, fileStore as the database helper, sink as the notifier,
 * and delegate as another coordinator. That other coordinator's own delegate supplies the
 * coroutine context in which a ContextBlock is run. runSettingsCheck goes through
 * setupDatabaseTables, which builds and backfills tables and then calls rescheduleAlarms, while
 * runPeriodicRefresh calls rescheduleAlarms directly.
 */
package unnamed

import android.content.ContentValues
import android.content.Context
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.content.res.ColorStateList
import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.text.TextUtils
import android.util.Log

import com.jalbevio.bergnotes.R
import com.jalbevio.dnotes.DNApplication
import com.jalbevio.dnotes.contentprovider.NotesContentProvider
import com.jalbevio.dnotes.model.DNote
import com.jalbevio.dnotes.service.NoteAlarmReceiver
import com.jalbevio.materialchecklist.MaterialChecklist

import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.text.Format
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.Locale
import java.util.Stack
import java.util.UUID
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicMarkableReference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

/**
 * Every field is typed Any? and cast at its point of use, so each must hold the matching type
 * before a method runs, or that cast throws.
 */
class ReportCoordinator(
    @JvmField var primary: Any?,
    @JvmField var secondary: Any?,
    @JvmField var reportSource: Any?,
    @JvmField var fileStore: Any?,
    @JvmField var sink: Any?,
    @JvmField var delegate: Any?
) {

    /**
     * Leaves all six fields null, so the caller must assign them before calling any method here.
     */
    constructor() : this(null, null, null, null, null, null)

    /**
     * The steps run in a fixed order: stamp the refresh time, reschedule alarms, disable excluded
     * shortcuts, show the optional notification, run the follow-up block, then clean up
     * attachments at most every two days.
     */
    suspend fun runPeriodicRefresh() {
        val settings = reportSource as PrefsEditor
        val settingsWriter = secondary as PrefsEditor
        val millis = System.currentTimeMillis()
        // Writes go through secondary's editor, while reads below come from reportSource's prefs.
        settingsWriter.editor.putLong("last_periodic_app_refresh_date", millis).apply()
        /* Reschedule alarms */
        rescheduleAlarms()

        /* Disable pinned shortcuts */
        val shortcutHelper = ComponentHolder(primary as DNApplication)
        // The shortcut component is built on demand when the holder has none yet, and stored back
        // on the holder.
        var shortcutService = shortcutHelper.component
        if (shortcutService == null) {
            shortcutService = shortcutHelper.createComponent()
            shortcutHelper.component = shortcutService
        }
        val pinnedShortcuts: List<ShortcutInfo> = (shortcutService.second as ShortcutManager).pinnedShortcuts
        if (pinnedShortcuts.isNotEmpty()) {
            // A set is built from the excluded note uuids, so each membership check in the filter
            // is a hash lookup; a pinned shortcut is disabled only when its id equals one of those
            // uuids.
            val set = HashSet(CoroutineLauncher.getExcludedNoteUuids())
            val listToDisable = pinnedShortcuts
                .filter { it.id in set }
                .map { it.id }.toList()
            if (listToDisable.isNotEmpty()) {
                String.format("Disabling %d pinned shortcut notes", listToDisable.size)
                Utils.trace()
                shortcutHelper.disableShortcuts(listToDisable)
            } else {
                Utils.trace()
            }
        } else {
            Utils.trace()
        }

        // Shows the create-note notification only when the quick-actions preference is on, and
        // defaults to off.
        if (settings.prefs.getBoolean("settings_quick_actions_notification", false)) {
            (sink as NoteNotifier).showCreateNotification()
        }

        // The follow-up block runs before the attachment cleanup, and this call suspends until it
        // finishes.
        val other = delegate as ReportCoordinator
        // Runs the follow-up block on the context held by the other coordinator
        withContext(other.delegate as CoroutineContext) {
            ContextBlock(other, null, 0.toByte()).invoke(this)
        }

        /* Remove unused attachment files (every two days) */
        val nowMillis = System.currentTimeMillis()
        // A stored value of 0 means cleanup has never run.
        val timeout = settings.prefs.getLong("last_cleanup_date", 0L)
        // On the first run the date is only recorded and no files are deleted. Afterwards files
        // are deleted once 1000*60*60*24*2 = 172,800,000 ms have passed: with a last cleanup at
        // 1,000,000 ms, nowMillis must exceed 173,800,000. The date is updated before deletion, so
        // a failed pass is not retried until the next window.
        if (timeout == 0L) {
            settingsWriter.editor.putLong("last_cleanup_date", nowMillis).apply()
        } else if (nowMillis > timeout + (1000 * 60 * 60 * 24 * 2)) {
            settingsWriter.editor.putLong("last_cleanup_date", nowMillis).apply()
            Utils.trace()
            val appContext: Context = DNApplication.appContext
            // Collects the path of every attachment URI still in the table; any file whose
            // absolute path is absent from this set is a deletion candidate.
            val iterator = AttachmentTableHelper.queryAttachments(null, false)
                .map { it.uri.path }.iterator()
            val usedFiles: MutableSet<Any?> = HashSet()
            while (iterator.hasNext()) {
                usedFiles.add(iterator.next())
            }
            try {
                // listFiles returns null when the directory is missing or unreadable, and the
                // empty array then yields nothing to delete. Only names that match
                // ATTACHMENT_FILE_NAME are removed, so other files in the folder are left alone.
                val listToDelete = (AttachmentTableHelper.getAttachmentsDir().listFiles() ?: arrayOf())
                    .filter { it.absolutePath !in usedFiles }
                    .filter { ATTACHMENT_FILE_NAME.matches(it.name) }.toList()
                listToDelete.size
                Utils.trace()
                for (item in listToDelete) {
                    val file = item as File
                    file.name
                    Utils.trace()
                    // The boolean result of delete is not checked, so a file that cannot be
                    // removed stays and is tried again on a later cleanup.
                    file.delete()
                }
            } catch (e: Exception) {
                // Any exception stops the rest of the loop; files deleted before it stay deleted.
                Utils.error("g20", "Could not delete all unused attachment files", e)
            }
        }
    }

    /**
     * Because setupDatabaseTables already reschedules alarms and runs the follow-up block, the
     * notification check here comes after both.
     */
    suspend fun runSettingsCheck() {
        setupDatabaseTables()
        val settings = reportSource as PrefsEditor
        if (settings.prefs.getBoolean("settings_quick_actions_notification", false)) {
            (sink as NoteNotifier).showCreateNotification()
        }
    }

    /**
     * Creates missing tables, reschedules alarms, then backfills old rows in turn. Each step has
     * its own error handling, so one failure does not stop the steps after it.
     */
    suspend fun setupDatabaseTables() {
        val dnApplication: Context = primary as DNApplication
        val databaseHelper = fileStore as NotesDatabaseHelper
        Utils.trace()

        try {
            val database: SQLiteDatabase = databaseHelper.writableDatabase
            // IF NOT EXISTS lets these statements run on every start without touching tables that
            // already exist.
            database.execSQL(
                    "CREATE TABLE IF NOT EXISTS category (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                            "title TEXT, " +
                            "color INTEGER, " +
                            "is_hidden INTEGER DEFAULT 0, " +
                            "uuid TEXT, " +
                            "last_modified_date INTEGER )"
            )

            database.execSQL(
                    "CREATE TABLE IF NOT EXISTS user_config (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                            "pincode TEXT, " +
                            "is_pro TEXT, " +
                            "notes_marked_for_deletion TEXT, " +
                            "categories_marked_for_deletion TEXT, " +
                            "attachments_marked_for_deletion TEXT, " +
                            "marked_for_deletion_reset_date INTEGER, " +
                            "auto_sync_date INTEGER, " +
                            "pincode_last_modified_date INTEGER)"
            )

            database.execSQL(
                    "CREATE TABLE IF NOT EXISTS attachment (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                            "uri TEXT, " +
                            "mime_type TEXT, " +
                            "uuid TEXT, " +
                            "created_date INTEGER, " +
                            "note_uuid TEXT, " +
                            "name TEXT, " +
                            "size INTEGER, " +
                            "length INTEGER)"
            )
        } catch (e: SQLiteException) {
            // Only SQLiteException is caught here; the backfill steps below still run even if
            // table creation failed.
            Utils.error("q30", "Could not create database tables", e)
        }

        rescheduleAlarms()

        try {
            // Notes whose category_uuid equals 0 get an empty string instead.
            val values = ContentValues()
            values.put("category_uuid", "")
            CoroutineLauncher.updateNotes(dnApplication, "category_uuid" + " = 0", values)
            Utils.trace()
        } catch (e: Exception) {
            Utils.error("NoteTableHelper", "Could not reset category uuid fields of notes", e)
        }

        // Gives every note with a null or empty uuid a fresh random UUID, one update per row keyed
        // by _id.
        try {
            val cursor: Cursor? = dnApplication.contentResolver.query(NotesContentProvider.notesUri, arrayOf("_id"), "uuid IS NULL OR uuid = ?", arrayOf(""), null)
            cursor?.use { currentCursor ->
                currentCursor.count
                Utils.trace()
                val contentValues = ContentValues()
                while (currentCursor.moveToNext()) {
                    contentValues.put("uuid", UUID.randomUUID().toString())
                    // The same ContentValues is reused: put replaces the uuid on each pass, so
                    // each row gets its own value. A row count other than 1 is only traced and
                    // does not stop the loop.
                    if (CoroutineLauncher.updateNotes(dnApplication, "_id = ${currentCursor.getInt(currentCursor.getColumnIndex("_id"))}", contentValues) != 1) {
                        Utils.trace()
                    }
                }
            }
        } catch (e: SQLiteException) {
            Utils.error("NoteTableHelper", "Could not add uuid to notes", e)
        }

        // Categories whose last_modified_date is still 0 get the current time, so every category
        // ends up with a non-zero modification date.
        try {
            val values = ContentValues().apply {
                put("last_modified_date", System.currentTimeMillis())
            }
            dnApplication.contentResolver.update(NotesContentProvider.categoriesUri, values, "last_modified_date = 0", null)
            Utils.trace()
        } catch (e: Exception) {
            Utils.error("CategoryTableHelper", "Could not update last modified date of old categories", e)
        }

        // Set last modified date for pincode preference
        if (!TextUtils.isEmpty(UserConfigTableHelper.getPincode(dnApplication))) {
            // lastModifiedDate stays 0 if the query returns no row or the read fails, and both
            // cases lead to the timestamp being written below.
            var cursor: Cursor? = UserConfigTableHelper.queryUserConfig(dnApplication, arrayOf("pincode_last_modified_date"))
            var lastModifiedDate = 0L
            if (cursor != null && cursor.moveToFirst()) {
                try {
                    lastModifiedDate = cursor.getLong(cursor.getColumnIndex("pincode_last_modified_date"))
                } catch (e: SQLiteException) {
                    Utils.error("UserConfigTableHelper", "Could not process user config database table", e)
                } finally {
                    cursor.close()
                }
            }
            // Only a missing or zero date is replaced, so an existing pincode timestamp is kept.
            if (lastModifiedDate == 0L) {
                Utils.trace()
                val values = ContentValues().apply {
                    put("pincode_last_modified_date", System.currentTimeMillis())
                }
                UserConfigTableHelper.updateOrInsertUserConfig(dnApplication, values)
            }
        }

        val other = delegate as ReportCoordinator
        // Runs the follow-up block on the context held by the other coordinator
        withContext(other.delegate as CoroutineContext) {
            ContextBlock(other, null, 0.toByte()).invoke(this)
        }
    }

    /**
     * Reschedules the alarms of all notes with a pending reminder
     */
    fun rescheduleAlarms() {
        // Reads every note with a pending alarm (alarm > 0 and is_reminder_fired = 0) and
        // registers that alarm again through NoteAlarmReceiver. It then refreshes pinned notes and
        // checks the auto-sync schedule.
        val application = primary as DNApplication
        Utils.trace()
        val formatter: Format = SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault())
        val dnote = DNote()
        try {
            // A single DNote is reused for every row; each pass overwrites its id, alarm,
            // recurrence rule and fired flag before the alarm is set.
            val cursor: Cursor? = application.contentResolver.query(NotesContentProvider.notesUri, CoroutineLauncher.NOTE_COLUMNS, "alarm > 0 AND is_reminder_fired = 0", null, null)
            cursor?.let {
                cursor.count
                Utils.trace()

                while (cursor.moveToNext()) {
                    dnote.setId(cursor.getInt(cursor.getColumnIndex("_id")))
                    dnote.setAlarm(cursor.getLong(cursor.getColumnIndex("alarm")))
                    dnote.setRecurrenceRule(cursor.getInt(cursor.getColumnIndex("recurrence_rule")))
                    dnote.setReminderFired(cursor.getInt(cursor.getColumnIndex("is_reminder_fired")))
                    Utils.trace()
                    dnote.toDebugString()
                    Utils.trace()

                    if (dnote.recurrenceRule == 0) {
                        formatter.format(dnote.alarm)
                        Utils.trace()
                    } else {
                        Utils.trace()
                    }

                    // The alarm is set at the stored time whether or not the note recurs; the
                    // recurrence branch above changes only tracing.
                    NoteAlarmReceiver.setAlarm(application, dnote.alarm, dnote.id)
                }

                cursor.close()
            }

        } catch (e: SQLException) {
            Utils.error("NoteTableHelper", "Could not query database for notes with alarms set", e)
        }

        // Runs even when the alarm query failed, since the SQLException is caught above.
        CoroutineLauncher.refreshPinnedNotes(application)

        // A non-zero auto-sync date means auto-sync is on. It is rescheduled only while pro status
        // still verifies; otherwise the date is reset to 0, which turns it off.
        if (UserConfigTableHelper.getAutoSyncDate(application) != 0L) {
            if (UserConfigTableHelper.verifyProStatus(application)) {
                UserConfigTableHelper.scheduleAutoSync(application)
            } else {
                UserConfigTableHelper.setAutoSyncDate(application, 0L)
            }
        }
    }

    /**
     * The file-name pattern needs exactly 8 digits, an underscore and 36 hex or dash characters,
     * and allows any suffix. A name such as 12345678_ followed by a 36-character uuid and .jpg
     * matches.
     */
    companion object {
        /**
         * Names of attachment files: "yyyMMdd_" then the attachment's uuid, then its extension.
         */
        private val ATTACHMENT_FILE_NAME = Regex("\\d{8}_[0-9a-fA-F-]{36}.*")
    }
}
