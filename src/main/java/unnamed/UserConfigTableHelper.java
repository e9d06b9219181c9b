package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteException;
import android.graphics.Rect;
import android.net.Uri;
import android.os.UserManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalbevio.bergnotes.R;
import com.jalbevio.dnotes.DNApplication;
import com.jalbevio.dnotes.contentprovider.NotesContentProvider;
import com.jalbevio.dnotes.sync.AutoSyncWorker;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.regex.PatternSyntaxException;

import np.NPFog;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public abstract class UserConfigTableHelper {
    private static final String LOCALE_RECORD_FILE =
            "androidx.appcompat.app.AppCompatDelegate.application_locales_record_file";
    private static final String LOCALES_XML_TAG = "locales";
    private static final String LOCALES_XML_AL_ATTR = "application_locales";
    private static final String LOCALES_TAG = "AppLocalesStorageHelper";
    private static final String TAG = "UserConfigTableHelper";

    public static UserManager userManager;
    public static volatile boolean isUserUnlocked;
    public static final Sentinel SENTINEL = new Sentinel((byte) 16);
    /**
     * getUserConfig reads these columns by name, not by position.
     */
    public static final String[] USER_CONFIG_COLUMNS = new String[] {
            "_id",
            "pincode",
            "is_pro",
            "notes_marked_for_deletion",
            "categories_marked_for_deletion",
            "attachments_marked_for_deletion",
            "marked_for_deletion_reset_date",
            "auto_sync_date",
            "pincode_last_modified_date"
    };

    /**
     * An empty value deletes the record file, so readAppLocales later returns "". Mode 0 is
     * private and replaces any earlier content.
     */
    public static void saveAppLocales(@NonNull Context context, @NonNull String appLocales) {
        if (appLocales.equals("")) {
            context.deleteFile(LOCALE_RECORD_FILE);
        } else {
            FileOutputStream fos = null;
            try {
                fos = context.openFileOutput(LOCALE_RECORD_FILE, 0);
            } catch (FileNotFoundException fnfe) {
                Log.w(LOCALES_TAG, "Storing App Locales : FileNotFoundException: Cannot open file "
                        + LOCALE_RECORD_FILE + " for writing ");
                return;
            }

            XmlSerializer serializer = Xml.newSerializer();
            try {
                serializer.setOutput(fos, null);
                // <locales application_locales="[langtags]"/>
                serializer.startDocument("UTF-8", true);
                serializer.startTag(null, LOCALES_XML_TAG);
                serializer.attribute(null, LOCALES_XML_AL_ATTR, appLocales);
                serializer.endTag(null, LOCALES_XML_TAG);
                serializer.endDocument();
                Log.d(LOCALES_TAG, "Storing App Locales : app-locales: "
                        + appLocales + " persisted successfully.");
            } catch (Exception e) {
                Log.w(LOCALES_TAG, "Storing App Locales : Failed to persist app-locales: "
                        + appLocales, e);
            } finally {
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException ignored) {
                    // Ignored
                }
            }
        }
    }

    /**
     * Returns recorded application-locales from application's internal storage if applicable.
     *
     * <p>Stored applicaiton-locales will be present in
     * [package-directory]/files/[LOCALE_RECORD_FILE]
     */
    @NonNull
    public static String readAppLocales(@NonNull Context context) {
        String appLocales = "";

        FileInputStream fis;
        try {
            fis = context.openFileInput(LOCALE_RECORD_FILE);
        } catch (FileNotFoundException e) {
            Log.w(LOCALES_TAG, "Reading app Locales : Locales record file not found: " + LOCALE_RECORD_FILE);
            return appLocales;
        }

        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(fis, "UTF-8");
            // At the document start the depth is 0, so the loop runs until END_DOCUMENT or the
            // top-level end tag.
            int outerDepth = parser.getDepth();
            int type;
            // Scan until the end of the document or of the outer tag; stop at the first locales tag
            while (((type = parser.next()) != XmlPullParser.END_DOCUMENT)
                    && (type != XmlPullParser.END_TAG || parser.getDepth() > outerDepth)) {
                if (type == XmlPullParser.END_TAG
                        || type == XmlPullParser.TEXT
                        || !parser.getName().equals(LOCALES_XML_TAG)) {
                    continue;
                }
                // Only the first locales tag counts. Later ones are never read.
                appLocales = parser.getAttributeValue(null, LOCALES_XML_AL_ATTR);
                break;
            }
        } catch (XmlPullParserException | IOException e) {
            Log.w(LOCALES_TAG, "Reading app Locales : Unable to parse through file :" + LOCALE_RECORD_FILE);
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException ignored) {
                // Ignore
            }
        }

        if (!appLocales.isEmpty()) {
            Log.d(LOCALES_TAG, "Reading app Locales : Locales read from file: " + LOCALE_RECORD_FILE
                    + " , " + "appLocales: " + appLocales);
        } else {
            context.deleteFile(LOCALE_RECORD_FILE);
        }

        return appLocales;
    }

    /**
     * Resumes the given continuation with the task's result, either directly or, when
     * requested, inside the continuation's thread context.
     */
    public static final void resumeWithResult(un $this$resumeWith, ContinuationResumer result, boolean onCancellation) {

        Object result$iv = $this$resumeWith.u();
        Throwable ex$iv = $this$resumeWith.e(result$iv);
        Object resumeResult;
        if (ex$iv != null) {
            resumeResult = new CancelledFailure(ex$iv);
        } else {
            resumeResult = $this$resumeWith.h(result$iv);
        }

        // This path resumes inside the dispatched continuation's thread context. The context must
        // be restored after resuming, including when resumeWith throws.
        if (onCancellation) {
            y70 dispatched = (y70) result;
            Continuation2 $this$resume$iv$iv$iv = dispatched.q;
            Object value$iv$iv$iv = dispatched.s;
            Combinator context$iv$iv$iv = $this$resume$iv$iv$iv.getContext();
            Object oldValue$iv$iv$iv = ge2.y(context$iv$iv$iv, value$iv$iv$iv);
            a22 undispatchedCoroutine$iv$iv$iv = oldValue$iv$iv$iv != ge2.e
                    ? ButtonStyler.updateUndispatchedCompletion($this$resume$iv$iv$iv, context$iv$iv$iv, oldValue$iv$iv$iv)
                    : null;

            try {
                $this$resume$iv$iv$iv.resumeWith(resumeResult);
            } catch (Throwable error) {
                // Restore is skipped while an undispatched completion exists and its b0() is
                // false. The normal path below uses the same rule, so both exits behave alike.
                if (undispatchedCoroutine$iv$iv$iv == null || undispatchedCoroutine$iv$iv$iv.b0()) {
                    ThemeContextRestore.restore(context$iv$iv$iv, oldValue$iv$iv$iv);
                }

                throw error;
            }

            if (undispatchedCoroutine$iv$iv$iv != null && !undispatchedCoroutine$iv$iv$iv.b0()) {
                return;
            }
            ThemeContextRestore.restore(context$iv$iv$iv, oldValue$iv$iv$iv);
        } else {
            result.resumeWith(resumeResult);
        }

    }

    public static boolean setAutoSyncDate(@NonNull Context context, long autoSyncDate) {
        ContentValues cv = new ContentValues();
        cv.put("auto_sync_date", autoSyncDate);
        return updateOrInsertUserConfig(context, cv);
    }

    public static boolean setMarkedForDeletionResetDate(
            @NonNull Context context, long markedForDeletionDate) {
        ContentValues cv = new ContentValues();
        cv.put("marked_for_deletion_reset_date", markedForDeletionDate);
        return updateOrInsertUserConfig(context, cv);
    }

    /**
     * The value is trimmed before it is stored.
     */
    public static boolean setUserConfigValue(
            @NonNull Context context, @NonNull String value, @NonNull String columnName) {
        ContentValues cv = new ContentValues();
        cv.put(columnName, value.trim());
        return updateOrInsertUserConfig(context, cv);
    }

    /**
     * Every pincode write also stamps its last-modified time in ms. The write result is ignored.
     */
    public static void setPincode(@NonNull Context context, @NonNull String pincode) {
        ContentValues cv = new ContentValues();
        cv.put("pincode", pincode);
        cv.put(
                "pincode_last_modified_date",
                System.currentTimeMillis());
        updateOrInsertUserConfig(context, cv);
    }

    /**
     * Throws the wrapped exception if the result is a failure.
     */
    public static final void throwOnFailure(Object result) {
        if (result instanceof CancelledFailure) {
            throw sneakyThrow(((CancelledFailure) result).exception);
        }
    }

    /**
     * uuids holds a comma-separated list. A uuid already in it is not added again, and a null or
     * empty list starts over with just this uuid.
     */
    public static void appendUuid(@NonNull UUID uuid, @Nullable String uuids,
                                  @NonNull AttachmentCallback attachmentCallback) {
        if (uuids == null || uuids.isEmpty()) {
            attachmentCallback.accept(uuid.toString());
        } else {
            try {
                if (!AppCompatDelegateUtils.contains(uuids.split(","), uuid)) {
                    attachmentCallback.accept(uuids + "," + uuid);
                } else {
                    Logger2.trace();
                }
            } catch (PatternSyntaxException e) {
                Logger2.error(TAG, "Could not parse the following string of uuids: " + uuids, e);
                Logger2.trace();
                attachmentCallback.accept(uuid.toString());
            }
        }
    }

    /**
     * Returns a capacity of at least {@code minCapacity}, growing {@code oldCapacity} by about half.
     */
    public static int expandedCapacity(int oldCapacity, int minCapacity) {
        // A negative minCapacity means the requested size already overflowed int, so it takes the
        // error path.
        if (minCapacity >= 0) {
            if (minCapacity <= oldCapacity) {
                return oldCapacity;
            }
            int newCapacity = oldCapacity + (oldCapacity >> 1) + 1;
            if (newCapacity < minCapacity) {
                int highestOneBit = Integer.highestOneBit(minCapacity - 1);
                newCapacity = highestOneBit + highestOneBit;
            }
            // Overflow falls back to the largest possible capacity
            return newCapacity < 0 ? Integer.MAX_VALUE : newCapacity;
        }
        p31.k("cannot store more than Integer.MAX_VALUE elements");
        return 0;
    }

    /**
     * Returns the number of bytes of the string encoded as UTF-8.
     */
    public static int utf8Length(String s) {
        int length = s.length();
        int extraBytes = 0;
        int index;
        // Skip the leading ASCII characters
        for (index = 0; index < length && s.charAt(index) < '\u0080'; index++) {
        }
        // Starts from one byte per char, then adds the extra bytes each non-ASCII char needs.
        int utf8Length = length;
        while (index < length) {
            char current = s.charAt(index);
            if (current < '\u0800') {
                // (127 - c) >>> 31 is 1 only when c > 127, because only then is the difference
                // negative. Example: 'é' (233) gives 127 - 233 = -106, whose sign bit is 1, so it
                // counts as 2 bytes.
                utf8Length += (127 - current) >>> 31;
                index++;
                continue;
            }
            try {
                int fullLength = s.length();
                for (; index < fullLength; index++) {
                    char next = s.charAt(index);
                    if (next < '\u0800') {
                        extraBytes += (127 - next) >>> 31;
                    } else {
                        // Chars from U+0800 up take 3 bytes, so they add 2. A high surrogate also
                        // adds 2, and its low half is skipped, so the pair's two chars plus 2 make
                        // 4.
                        extraBytes += 2;
                        if (next >= '\ud800' && next <= '\udfff') {
                            // A lone surrogate has a code point below 65536, because codePointAt
                            // could not pair it.
                            if (Character.codePointAt(s, index) < 65536) {
                                throw new SurrogateException(
                                        "Unpaired surrogate at index " + index + " of " + fullLength);
                            }
                            index++;
                        }
                    }
                }
            } catch (SurrogateException e) {
                // An unpaired surrogate has no single byte count here, so the platform encoder's
                // count is used instead.
                return s.getBytes(StandardCharsets.UTF_8).length;
            }
            utf8Length += extraBytes;
            break;
        }
        // The count can pass Integer.MAX_VALUE and wrap negative, which makes it smaller than the
        // char count. The message adds 2^32 to show the true size.
        if (utf8Length < length) {
            throw new IllegalArgumentException(
                    "UTF-8 length does not fit in int: " + (utf8Length + 4294967296L));
        }
        return utf8Length;
    }

    /**
     * Null exceptions add nothing. A null message is stored as "". Anonymous and local classes
     * have no canonical name, so the binary name is used instead.
     */
    public static final void putExceptionDetails(LinkedHashMap<String, String> map, Throwable exception) {
        if (exception != null) {
            String message = exception.getMessage();
            map.put("exception_message", message == null ? "" : message);
            Class<?> exceptionClass = exception.getClass();
            String canonicalName = exceptionClass.getCanonicalName();
            map.put("exception_class", canonicalName == null ? exceptionClass.getName() : canonicalName);
        }
    }

    public static final void attachSavedStateController(
            TaggedViewModel viewModel, SavedStateStore registry, LifecycleTracker lifecycle) {
        Object controller;
        // The tag map is read under its own lock, because other threads may touch it.
        synchronized (viewModel.tags) {
            controller = viewModel.tags.get("androidx.lifecycle.savedstate.vm.tag");
        }
        SavedStateController savedStateController = (SavedStateController) controller;
        // Only a controller that exists and is not yet attached is set up, so repeat calls do
        // nothing.
        if (savedStateController != null && !savedStateController.attached) {
            savedStateController.attachToLifecycle(registry, lifecycle);
            LifecycleState state = lifecycle.state;
            // Past INITIALIZED but before STARTED, the next step waits for an observer. In every
            // other state runOnNextRecreation runs at once.
            if (state != LifecycleState.INITIALIZED && state.compareTo(LifecycleState.STARTED) < 0) {
                // Wait until the lifecycle has started
                lifecycle.addObserver(new LifecycleCallback(lifecycle, registry, (byte) 1));
                return;
            }
            registry.runOnNextRecreation();
        }
    }

    /**
     * Returns true when dest should replace best as the focus target moving along axis from
     * source.
     */
    public static boolean isBestCandidate(
            int axis, @NonNull Rect source, @NonNull Rect dest, @NonNull Rect best) {
        boolean destInDirection = isInDirection(axis, source, dest);
        // The candidate can only win if it is in the direction of motion and the current best is not
        if (!isInDirection(axis, source, best) && destInDirection) {
            switch (axis) {
                case View.FOCUS_LEFT:
                    // If best is not entirely beyond source's leading edge, dest is preferred at
                    // once, without comparing distances.
                    if (source.left < best.right) {
                        return true;
                    }
                    break;
                case View.FOCUS_UP:
                    if (source.top < best.bottom) {
                        return true;
                    }
                    break;
                case View.FOCUS_RIGHT:
                    if (source.right > best.left) {
                        return true;
                    }
                    break;
                case View.FOCUS_DOWN:
                    if (source.bottom > best.top) {
                        return true;
                    }
                    break;
                default:
                    p31.k("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
                    return false;
            }

            // Only up and down weigh dest's gap against best's far edge, so the left and right
            // cases above never reach this check.
            if (axis != View.FOCUS_LEFT && axis != View.FOCUS_RIGHT) {
                int gapToDest = getGapDistance(axis, source, dest);
                int farEdgeDistance;
                switch (axis) {
                    case View.FOCUS_LEFT:
                        farEdgeDistance = source.left - best.left;
                        break;
                    case View.FOCUS_UP:
                        farEdgeDistance = source.top - best.top;
                        break;
                    case View.FOCUS_RIGHT:
                        farEdgeDistance = best.right - source.right;
                        break;
                    case View.FOCUS_DOWN:
                        farEdgeDistance = best.bottom - source.bottom;
                        break;
                    default:
                        p31.k("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
                        return false;
                }
                // Dest loses if its gap is at least the distance to best's far edge. The floor of
                // 1 lets a zero gap win. Example: up, gap 20, source.top - best.top = 50 gives 20
                // < 50, so dest wins.
                if (gapToDest >= Math.max(1, farEdgeDistance)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * True when r2 overlaps r1 on the cross axis: vertically for left and right, horizontally for
     * up and down. Edges are inclusive, so rects that only touch still count.
     */
    public static boolean isInDirection(int axis, @NonNull Rect r1, @NonNull Rect r2) {
        switch (axis) {
            case View.FOCUS_LEFT:
            case View.FOCUS_RIGHT:
                return (r2.bottom >= r1.top) && (r2.top <= r1.bottom);
            case View.FOCUS_UP:
            case View.FOCUS_DOWN:
                return (r2.right >= r1.left) && (r2.left <= r1.right);
        }
        p31.k("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");

        return false;
    }

    public static final CancelledFailure createFailure(Throwable exception) {
        return new CancelledFailure(exception);
    }

    public static void scheduleAutoSync(@NonNull final DNApplication dnApplication) {
        AppComponent appComponent = AppComponentProvider.get(dnApplication);

        SyncScheduler syncScheduler = appComponent.syncScheduler();
        AppSettings appSettings = appComponent.appSettings();

        final boolean autoSyncMeteredPrefEnabled =
                appSettings.preferences.getBoolean("settings_auto_sync_metered_connection", false);

        WorkRequestBuilder builder = new WorkRequestBuilder(AutoSyncWorker.class, (byte) 1);
        WorkDefinition workDefinition = builder.workDefinition;
        // Repeat every hour with a flex period of at least five minutes
        workDefinition.intervalDuration = 3600000L;
        workDefinition.flexDuration = RangeUtils.clamp(3600000L, 300000L, 3600000L);
        builder.tags.add("AutoSyncWorker-Periodic");
        LinkedHashSet<Object> contentUriTriggers = new LinkedHashSet<>();
        // The network type depends on whether metered connections are allowed
        int networkType = !autoSyncMeteredPrefEnabled ? 3 : 2;
        Set triggers = CollectionHelper.toSet(contentUriTriggers);
        WorkConstraints constraints = new WorkConstraints(
                networkType, false, false, false, false, -1L, -1L, triggers);
        builder.workDefinition.constraints = constraints;
        WorkRequestBuilder delayedBuilder = builder.self();
        // The first run waits one hour as well.
        delayedBuilder.workDefinition.initialDelay = 3600000L;
        // Adding the delay to the current time must not overflow a long.
        if (Long.MAX_VALUE - System.currentTimeMillis() > delayedBuilder.workDefinition.initialDelay) {
            PeriodicRequest request = (PeriodicRequest) delayedBuilder.build();
            WorkManagerService workManager = (WorkManagerService) syncScheduler.workManagerHolder.instance;
            WorkOperation operation = new WorkOperation((byte) 1);
            WorkEnqueuer enqueuer = new WorkEnqueuer(request, workManager, operation);
            ((BackgroundExecutor) workManager.taskExecutor.serialExecutor)
                    .execute(new EnqueueRunnable(workManager, operation, enqueuer, request, (byte) 2));
            return;
        }
        p31.k("The given initial delay is too large and will cause an overflow!");
    }

    /**
     * Null-safe equality: two nulls are equal, and a single null is never equal to anything.
     */
    public static boolean objectsEqual(Object first, Object second) {
        if (first != second) {
            return first != null && first.equals(second);
        }
        return true;
    }

    /**
     * Null when there is no row, no cursor or a database error.
     */
    @Nullable
    public static String getAttachmentsMarkedForDeletion(@NonNull Context context) {
        Cursor cursor = queryUserConfig(context, new String[] { "attachments_marked_for_deletion" });
        if (cursor != null && cursor.moveToFirst()) {
            try {
                return cursor.getString(cursor.getColumnIndex("attachments_marked_for_deletion"));
            } catch (SQLiteException e) {
                Logger2.error(TAG, "Could not process user config database table", e);
                return null;
            } finally {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 0 when there is no row, no cursor or a database error.
     */
    public static long getAutoSyncDate(@NonNull Context context) {
        Cursor cursor = queryUserConfig(context, new String[] { "auto_sync_date" });
        if (cursor != null && cursor.moveToFirst()) {
            try {
                return cursor.getLong(cursor.getColumnIndex("auto_sync_date"));
            } catch (SQLiteException e) {
                Logger2.error(TAG, "Could not process user config database table", e);
                return 0L;
            } finally {
                cursor.close();
            }
        }
        return 0L;
    }

    @Nullable
    public static String getCategoriesMarkedForDeletion(@NonNull Context context) {
        Cursor cursor = queryUserConfig(context, new String[] { "categories_marked_for_deletion" });
        if (cursor != null && cursor.moveToFirst()) {
            try {
                return cursor.getString(cursor.getColumnIndex("categories_marked_for_deletion"));
            } catch (SQLiteException e) {
                Logger2.error(TAG, "Could not process user config database table", e);
                return null;
            } finally {
                cursor.close();
            }
        }
        return null;
    }

    @Nullable
    public static Cursor queryUserConfig(@NonNull Context context, String[] projection) {
        return context.getContentResolver()
                .query(
                        NotesContentProvider.USER_CONFIGS_URI,
                        projection,
                        "_id = 1",
                        null,
                        null);
    }

    @Nullable
    public static String getNotesMarkedForDeletion(@NonNull Context context) {
        Cursor cursor = queryUserConfig(context, new String[] { "notes_marked_for_deletion" });
        if (cursor != null && cursor.moveToFirst()) {
            try {
                return cursor.getString(cursor.getColumnIndex("notes_marked_for_deletion"));
            } catch (SQLiteException e) {
                Logger2.error(TAG, "Could not process user config database table", e);
                return null;
            } finally {
                cursor.close();
            }
        }
        return null;
    }

    @Nullable
    public static String getPincode(@NonNull Context context) {
        Cursor cursor = queryUserConfig(context, new String[] { "pincode" });
        if (cursor != null && cursor.moveToFirst()) {
            try {
                return cursor.getString(cursor.getColumnIndex("pincode"));
            } catch (SQLiteException e) {
                Logger2.error(TAG, "Could not process user config database table", e);
                return null;
            } finally {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Never returns null. With no cursor or no row, a default UserConfig is returned. Null or
     * empty text columns become "", and the id is fixed at "1" because the query only matches _id
     * 1.
     */
    @NonNull
    public static UserConfig getUserConfig(@NonNull Context context) {
        Cursor cursor = queryUserConfig(context, USER_CONFIG_COLUMNS);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    String id = "1";
                    String pincode = cursor.getString(
                            cursor.getColumnIndex("pincode"));
                    String isPro = cursor.getString(
                            cursor.getColumnIndex("is_pro"));
                    String notesMarkedForDeletion = cursor.getString(
                            cursor.getColumnIndex("notes_marked_for_deletion"));
                    String categoriesMarkedForDeletion = cursor.getString(
                            cursor.getColumnIndex("categories_marked_for_deletion"));
                    String attachmentsMarkedForDeletion = cursor.getString(
                            cursor.getColumnIndex("attachments_marked_for_deletion"));
                    long markedForDeletionResetDate = cursor.getLong(
                            cursor.getColumnIndex("marked_for_deletion_reset_date"));
                    long autoSyncDate = cursor.getLong(
                            cursor.getColumnIndex("auto_sync_date"));
                    long pincodeLastModifiedDate = cursor.getLong(
                            cursor.getColumnIndex("pincode_last_modified_date"));

                    return new UserConfig(
                            id,
                            TextUtils.isEmpty(pincode) ? "" : pincode,
                            TextUtils.isEmpty(isPro) ? "" : isPro,
                            TextUtils.isEmpty(notesMarkedForDeletion) ? "" : notesMarkedForDeletion,
                            TextUtils.isEmpty(categoriesMarkedForDeletion) ? "" : categoriesMarkedForDeletion,
                            TextUtils.isEmpty(attachmentsMarkedForDeletion) ? "" : attachmentsMarkedForDeletion,
                            markedForDeletionResetDate,
                            autoSyncDate,
                            pincodeLastModifiedDate);
                }
            } finally {
                cursor.close();
            }
        }

        // Return default UserConfig, if cursor == null || cursor.moveToFirst() == false
        return new UserConfig();
    }

    /**
     * The table holds one row with _id 1. Returns true only when an update touched exactly that
     * row or an insert returned a usable id.
     */
    public static boolean updateOrInsertUserConfig(
            @NonNull Context context, @NonNull ContentValues cv) {
        try {
            // A null cursor from the query surfaces as a NullPointerException, which is caught
            // below together with SQL errors.
            if (userConfigExists(context)) {
                int rowsUpdated = context.getContentResolver()
                        .update(NotesContentProvider.USER_CONFIGS_URI,
                                cv,
                                "_id = 1",
                                null);
                if (rowsUpdated != 1) {
                    return false;
                }
            } else {
                Logger2.trace();
                Uri insertedRowUri = context.getContentResolver()
                        .insert(NotesContentProvider.USER_CONFIGS_URI, cv);
                if (insertedRowUri == null) {
                    return false;
                }

                // The new row's id is read from the returned URI. A missing segment raises
                // NullPointerException through requireNonNull and is reported like an SQL error.
                String lastPathSegment = insertedRowUri.getLastPathSegment();
                Objects.requireNonNull(lastPathSegment);
                int id = Integer.parseInt(lastPathSegment);
                if (id == -1) {
                    return false;
                }
            }
            return true;
        } catch (SQLException | NullPointerException e) {
            Logger2.error(
                    TAG, "Could not finish processing user config database table", e);
            String message = context.getString(NPFog.d(2142038650));
            Toast toast = ToastManager.create(
                    context,
                    message,
                    DrawableLoader.load(context, R.drawable.ic_clear_white_24dp),
                    context.getColor(NPFog.d(2142890615)),
                    context.getColor(NPFog.d(2142890648)),
                    1,
                    true,
                    true);
            String errorMessage = StringConcat.concat(
                    "Could not show error toast with message '", message, "'");
            try {
                toast.show();
            } catch (Exception showException) {
                Logger2.error("ToastManager", errorMessage, showException);
            }
        }

        return false;
    }

    /**
     * True only when dest lies strictly further along axis than source, judged on both edges.
     */
    public static boolean isCandidateBeyond(
            int axis, @NonNull Rect source, @NonNull Rect dest) {
        switch (axis) {
            case View.FOCUS_LEFT:
                return (source.right > dest.right || source.left >= dest.right)
                        && source.left > dest.left;
            case View.FOCUS_UP:
                return (source.bottom > dest.bottom || source.top >= dest.bottom)
                        && source.top > dest.top;
            case View.FOCUS_RIGHT:
                return (source.left < dest.left || source.right <= dest.left)
                        && source.right < dest.right;
            case View.FOCUS_DOWN:
                return (source.top < dest.top || source.bottom <= dest.top)
                        && source.bottom < dest.bottom;
            default:
                p31.k("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
                return false;
        }
    }

    public static boolean verifyProStatus(@NonNull DNApplication dnApplication) {
        Logger2.trace();

        String isPro = "";

        Cursor cursor = queryUserConfig(
                dnApplication,
                new String[] { "is_pro" });
        if (cursor != null && cursor.moveToFirst()) {
            try {
                isPro = cursor.getString(
                        cursor.getColumnIndex("is_pro"));
            } catch (SQLiteException e) {
                Logger2.error(TAG,
                        "Could not process user config database table", e);
            } finally {
                cursor.close();
            }
        }

        // The reference string is reversed before conversion, and the stored value must pass
        // Logger2.verify against it. An empty value never passes.
        if (!TextUtils.isEmpty(isPro) && Logger2.verify(AppCompatDelegateUtils.convert(
                new StringBuilder(
                        "baqadiWNuhM15f7TKzIGScxXH6QloD5YhP3NjTx7+sG74BDQnV7KvDPzu1IqDkgQol+qelKTVAeLYXixQAyo7K/LktL7NF1j4scGKQwlT3ku4LDkB3/5PhNaNGZW0jT50zcrUr5oFuOX+wtgY6kMmWDvm/4SPnmH2v+V+9A15x72cAh0HLA0pdTyAYSOPHtYAo91xpBAnsJmoVpjNgXYekkk7SCKawO+hhsrK7UZ4jBCD/GXvvU8g4N7K+4sHvYHMbkTiQbdrMb5UQf0zfrLk5xWEdPf/lE4N3Y+7mJ3H6e5SsF3nlrOUcTzqNpOKtaT6ekKVSvxFQFET0Lm4r37jV6E7PiKaeqackGcbiima8qacoaafeqab0W9gIKHQKGbnaJibiim"
                ).reverse().toString()),
                isPro)) {
            return true;
        } else {
            // Any value that fails is cleared to "", so it is not checked as pro again. A failed
            // write is only traced, and the result is still false.
            Logger2.trace();

            ContentValues cv = new ContentValues();
            cv.put("is_pro", "");

            if (!updateOrInsertUserConfig(dnApplication, cv)) {
                Logger2.trace();
            }

            return false;
        }
    }

    public static <E> List<E> singletonList(E o) {
        return Collections.<E>singletonList(o);
    }

    /**
     * The empty space between the rects along axis. Overlapping rects give 0, never a negative
     * value.
     */
    public static int getGapDistance(int axis, @NonNull Rect r1, @NonNull Rect r2) {
        switch (axis) {
            case View.FOCUS_LEFT:
                return Math.max(0, r1.left - r2.right);
            case View.FOCUS_RIGHT:
                return Math.max(0, r2.left - r1.right);
            case View.FOCUS_UP:
                return Math.max(0, r1.top - r2.bottom);
            case View.FOCUS_DOWN:
                return Math.max(0, r2.top - r1.bottom);
            default:
                p31.k("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
                return 0;
        }
    }

    /**
     * Distance between centers on the cross axis. Example: tops 0 and 100, heights 40 and 20 give
     * |20 - 110| = 90.
     */
    public static int getCenterDistance(int axis, @NonNull Rect sourceRect,
                                        @NonNull Rect otherRect) {
        switch (axis) {
            case View.FOCUS_LEFT:
            case View.FOCUS_RIGHT:
                return Math.abs(
                        (sourceRect.top + (sourceRect.height() / 2))
                                - (otherRect.top + (otherRect.height() / 2)));
            case View.FOCUS_UP:
            case View.FOCUS_DOWN:
                return Math.abs(
                        (sourceRect.left + (sourceRect.width() / 2))
                                - (otherRect.left + (otherRect.width() / 2)));
            default:
                p31.k("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
                return 0;
        }
    }

    /**
     * Checks if the user config table has a row.
     *
     * @return true if the query yielded at least 1 row, false otherwise.
     */
    public static boolean userConfigExists(@NonNull Context context) {
        Cursor cursor = queryUserConfig(context, new String[] { "_id" });
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    public void reset() {
    }

    /**
     * Called when a child view is captured.
     *
     * @param capturedChild The child view that was captured
     * @param activePointerId The ID of the pointer currently dragging the captured view
     */
    public void onViewCaptured(@NonNull View capturedChild, int activePointerId) {
    }

    /**
     * Called when the drag state changes.
     */
    public abstract void onStateChanged(int state);

    /**
     * Called when the captured view's position changes as the result of a drag or settle.
     *
     * @param changedView View whose position changed
     * @param newLeft New X coordinate of the left edge of the view
     * @param newTop New Y coordinate of the top edge of the view
     */
    public abstract void onPositionChanged(@NonNull View changedView, int newLeft, int newTop);

    /**
     * Called when the captured view is released.
     *
     * @param releasedChild The captured child view now being released
     * @param xvel The horizontal velocity of the view after release
     * @param yvel The vertical velocity of the view after release
     */
    public abstract void onViewReleased(@NonNull View releasedChild, float xvel, float yvel);

    /**
     * Called when a child view should be potentially captured into the helper for
     * the purpose of dragging.
     *
     * @param child Child the user is attempting to capture
     * @param activePointerId ID of the pointer attempting the capture
     * @return true if the helper should capture this view
     */
    public abstract boolean tryCaptureView(View child, int activePointerId);

    /**
     * Called when a child view is being dragged and may be clamped horizontally.
     *
     * @param child Child view being dragged
     * @param newLeft Calculated destination for the horizontal position change
     * @return The new horizontal position for the child view
     */
    public int clampHorizontal(View child, int newLeft) {
        return child.getLeft();
    }

    /**
     * Called when a child view is being dragged and may be clamped vertically.
     *
     * @param child Child view being dragged
     * @param newTop Calculated destination for the vertical position change
     * @return The new vertical position for the child view
     */
    public int clampVertical(View child, int newTop) {
        return child.getTop();
    }

    /**
     * Return the magnitude of a draggable child view's horizontal range of motion in pixels.
     * This method should return 0 for views that cannot move horizontally.
     *
     * @param child Child view to check
     * @return range of horizontal motion in pixels
     */
    public int getHorizontalRange(View child) {
        return 0;
    }

    /**
     * Return the magnitude of a draggable child view's vertical range of motion in pixels.
     * This method should return 0 for views that cannot move vertically.
     *
     * @return range of vertical motion in pixels
     */
    public int getVerticalRange() {
        return 0;
    }

    public void onEdgeTouched(int edgeFlags, int mActivePointerId) {
    }

    // Throws any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
