/*
 * Reads and writes the single user configuration row, the one with _id 1, through the notes
 * content provider, and also holds a few small unrelated static helpers. Each setter builds
 * ContentValues and hands them to updateOrInsertUserConfig, which updates the row when
 * userConfigExists finds it and inserts it otherwise, showing an error toast if the database step
 * throws. Each getter runs queryUserConfig with a one-column projection and returns null or 0 when
 * there is no cursor, no row or an SQLiteException. verifyProStatus and scheduleAutoSync build on
 * the same row and settings, and the notify methods wake observers of the provider URIs.
 */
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
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.WorkManager;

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

/**
 * Abstract with only static members, so it serves as a namespace and is never instantiated here.
 */
public abstract class UserConfigTableHelper {
    private static final String TAG = "UserConfigTableHelper";

    /**
     * Projection for getUserConfig, which reads every one of these columns back by name, so a
     * rename here must be matched there.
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
     * Goes through updateOrInsertUserConfig, so the first write creates the row. Returns false on
     * any failed update or insert.
     */
    public static boolean setAutoSyncDate(@NonNull Context context, long autoSyncDate) {
        ContentValues cv = new ContentValues();
        cv.put("auto_sync_date", autoSyncDate);
        return updateOrInsertUserConfig(context, cv);
    }

    /**
     * throwOnFailure under the name TaskCoroutine2 uses.
     */
    public static void throwIfFailed(Object result) {
        // Same behaviour as throwOnFailure: it returns normally unless the result is a
        // CancelledFailure.
        throwOnFailure(result);
    }

    /**
     * Tells the observers of the user config (the backup screen) that the auto-sync date changed.
     */
    public static void notifyBackupScheduled(@NonNull Context context) {
        // Only signals observers of userConfigsUri and does not write anything, so call it after
        // the date has been stored.
        context.getContentResolver().notifyChange(NotesContentProvider.userConfigsUri, null);
    }

    public static boolean setMarkedForDeletionResetDate(
            @NonNull Context context, long markedForDeletionDate) {
        ContentValues cv = new ContentValues();
        cv.put("marked_for_deletion_reset_date", markedForDeletionDate);
        return updateOrInsertUserConfig(context, cv);
    }

    /**
     * columnName is used as the column key exactly as given, and the value is trimmed first, so "
     * 1234 " is stored as "1234".
     */
    public static boolean setUserConfigValue(
            @NonNull Context context, @NonNull String value, @NonNull String columnName) {
        ContentValues cv = new ContentValues();
        cv.put(columnName, value.trim());
        return updateOrInsertUserConfig(context, cv);
    }

    public static void setPincode(@NonNull Context context, @NonNull String pincode) {
        ContentValues cv = new ContentValues();
        cv.put("pincode", pincode);
        // The pincode and its modification time go in the same ContentValues, so one update or
        // insert changes both together. The boolean result of the write is discarded.
        cv.put(
                "pincode_last_modified_date",
                System.currentTimeMillis());
        updateOrInsertUserConfig(context, cv);
    }

    /**
     * Throws the wrapped exception if the result is a failure.
     */
    public static final void throwOnFailure(Object result) {
        // Any other result, including null, falls through and returns normally.
        if (result instanceof CancelledFailure) {
            // sneakyThrow never returns. The throw keyword only tells the compiler that this path
            // ends.
            throw sneakyThrow(((CancelledFailure) result).exception);
        }
    }

    public static void appendUuid(@NonNull UUID uuid, @Nullable String uuids,
                                  @NonNull AttachmentCallback attachmentCallback) {
        // With no list yet, the list becomes just this UUID. For example, null and uuid u give
        // "u".
        if (uuids == null || uuids.isEmpty()) {
            attachmentCallback.accept(uuid.toString());
        } else {
            try {
                // Appends only when AppCompatDelegateUtils.contains reports the UUID absent from
                // the comma-split parts. For example, "a,b" plus c gives "a,b,c". When it is
                // already present, the callback is not called at all.
                if (!AppCompatDelegateUtils.contains(uuids.split(","), uuid)) {
                    attachmentCallback.accept(uuids + "," + uuid);
                } else {
                    Logger2.trace();
                }
            } catch (PatternSyntaxException e) {
                Logger2.error(TAG, "Could not parse the following string of uuids: " + uuids, e);
                Logger2.trace();
                // If splitting fails, the existing list is dropped and replaced by this single
                // UUID.
                attachmentCallback.accept(uuid.toString());
            }
        }
    }

    public static void scheduleAutoSync(@NonNull final DNApplication dnApplication) {
        AppComponent appComponent = AppComponentProvider.get(dnApplication);

        AppSettings appSettings = appComponent.appSettings();

        // Repeat every hour, the first run an hour from now, on an unmetered network unless
        // metered connections are allowed; unique work and tag "AutoSyncWorker-Periodic".
        WorkManager.getInstance(dnApplication).enqueueUniquePeriodicWork("AutoSyncWorker-Periodic",
                ExistingPeriodicWorkPolicy.UPDATE, AppUtils.periodicAutoSyncRequest(appSettings));
    }

    public static boolean objectsEqual(Object first, Object second) {
        // Identical references, including both null, give true. Otherwise a null first argument
        // gives false, and a non-null one defers to its equals method.
        if (first != second) {
            return first != null && first.equals(second);
        }
        return true;
    }

    @Nullable
    public static String getAttachmentsMarkedForDeletion(@NonNull Context context) {
        Cursor cursor = queryUserConfig(context, new String[] { "attachments_marked_for_deletion" });
        if (cursor != null) {
            try {
                // The query only selects _id = 1, so the first row is the only one. An absent row
                // and a null column value both give null.
                return cursor.moveToFirst()
                        ? cursor.getString(cursor.getColumnIndex("attachments_marked_for_deletion"))
                        : null;
            } catch (SQLiteException e) {
                Logger2.error(TAG, "Could not process user config database table", e);
                return null;
            } finally {
                cursor.close();
            }
        }
        return null;
    }

    public static long getAutoSyncDate(@NonNull Context context) {
        Cursor cursor = queryUserConfig(context, new String[] { "auto_sync_date" });
        if (cursor != null) {
            try {
                // Returns 0 when there is no row or the query fails, so callers cannot tell "never
                // synced" apart from an error. A null column value also reads as 0 through
                // getLong.
                return cursor.moveToFirst()
                        ? cursor.getLong(cursor.getColumnIndex("auto_sync_date"))
                        : 0L;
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
        if (cursor != null) {
            try {
                return cursor.moveToFirst()
                        ? cursor.getString(cursor.getColumnIndex("categories_marked_for_deletion"))
                        : null;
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
        // The selection pins every read to the single row with _id 1. Sort order and selection
        // arguments are not needed for that one row.
        return context.getContentResolver()
                .query(
                        NotesContentProvider.userConfigsUri,
                        projection,
                        "_id = 1",
                        null,
                        null);
    }

    @Nullable
    public static String getNotesMarkedForDeletion(@NonNull Context context) {
        Cursor cursor = queryUserConfig(context, new String[] { "notes_marked_for_deletion" });
        if (cursor != null) {
            try {
                return cursor.moveToFirst()
                        ? cursor.getString(cursor.getColumnIndex("notes_marked_for_deletion"))
                        : null;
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
        if (cursor != null) {
            try {
                return cursor.moveToFirst()
                        ? cursor.getString(cursor.getColumnIndex("pincode"))
                        : null;
            } catch (SQLiteException e) {
                Logger2.error(TAG, "Could not process user config database table", e);
                return null;
            } finally {
                cursor.close();
            }
        }
        return null;
    }

    @NonNull
    public static UserConfig getUserConfig(@NonNull Context context) {
        Cursor cursor = queryUserConfig(context, USER_CONFIG_COLUMNS);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    // Fixed to "1" because the query can only match that row.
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

                    // Null or empty text columns become "", so UserConfig never gets null strings
                    // from here.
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
                // There is no catch block, so an SQLiteException here reaches the caller, unlike
                // the single-column getters. The cursor is still closed.
                cursor.close();
            }
        }

        // Return default UserConfig, if cursor == null || cursor.moveToFirst() == false
        return new UserConfig();
    }

    public static boolean updateOrInsertUserConfig(
            @NonNull Context context, @NonNull ContentValues cv) {
        try {
            // Decides between update and insert, so a missing row is created on the first write of
            // any column.
            if (userConfigExists(context)) {
                int rowsUpdated = context.getContentResolver()
                        .update(NotesContentProvider.userConfigsUri,
                                cv,
                                "_id = 1",
                                null);
                // Exactly one row must change. Both zero and more than one count as failure.
                if (rowsUpdated != 1) {
                    return false;
                }
            } else {
                Logger2.trace();
                Uri insertedRowUri = context.getContentResolver()
                        .insert(NotesContentProvider.userConfigsUri, cv);
                if (insertedRowUri == null) {
                    return false;
                }

                // The provider's insert URI ends in the new row id. A missing segment throws a
                // NullPointerException, which the catch below handles like a database error.
                String lastPathSegment = insertedRowUri.getLastPathSegment();
                Objects.requireNonNull(lastPathSegment);
                int id = Integer.parseInt(lastPathSegment);
                // An id of -1 from the provider is treated as a failed insert.
                if (id == -1) {
                    return false;
                }
            }
            return true;
        } catch (SQLException | NullPointerException e) {
            Logger2.error(
                    TAG, "Could not finish processing user config database table", e);
            // Message and colours come from resources resolved through NPFog.d.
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
            String errorMessage = Strings.concat(
                    "Could not show error toast with message '", message, "'");
            // The toast is best effort. A failure to show it is only logged, and the method still
            // returns false.
            try {
                toast.show();
            } catch (Exception showException) {
                Logger2.error("ToastManager", errorMessage, showException);
            }
        }

        return false;
    }

    public static boolean verifyProStatus(@NonNull DNApplication dnApplication) {
        Logger2.trace();

        String isPro = "";

        Cursor cursor = queryUserConfig(
                dnApplication,
                new String[] { "is_pro" });
        // Without a row or cursor, isPro stays "" and the check below fails.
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

        // The stored is_pro value is passed to Logger2.verify together with a fixed string,
        // reversed and then converted by AppCompatDelegateUtils.convert. An empty value skips the
        // call and goes straight to the else branch.
        if (!TextUtils.isEmpty(isPro) && Logger2.verify(AppCompatDelegateUtils.convert(
                new StringBuilder(
                        "baqadiWNuhM15f7TKzIGScxXH6QloD5YhP3NjTx7+sG74BDQnV7KvDPzu1IqDkgQol+qelKTVAeLYXixQAyo7K/LktL7NF1j4scGKQwlT3ku4LDkB3/5PhNaNGZW0jT50zcrUr5oFuOX+wtgY6kMmWDvm/4SPnmH2v+V+9A15x72cAh0HLA0pdTyAYSOPHtYAo91xpBAnsJmoVpjNgXYekkk7SCKawO+hhsrK7UZ4jBCD/GXvvU8g4N7K+4sHvYHMbkTiQbdrMb5UQf0zfrLk5xWEdPf/lE4N3Y+7mJ3H6e5SsF3nlrOUcTzqNpOKtaT6ekKVSvxFQFET0Lm4r37jV6E7PiKaeqackGcbiima8qacoaafeqab0W9gIKHQKGbnaJibiim"
                ).reverse().toString()),
                isPro)) {
            return true;
        } else {
            Logger2.trace();

            // On any rejected or empty value the stored is_pro is overwritten with "", so later
            // checks also fail until a new value is written.
            ContentValues cv = new ContentValues();
            cv.put("is_pro", "");

            // A failed reset is only traced. The method still returns false.
            if (!updateOrInsertUserConfig(dnApplication, cv)) {
                Logger2.trace();
            }

            return false;
        }
    }

    public static <E> List<E> singletonList(E o) {
        // The list is fixed at one element, and add, remove or set throw
        // UnsupportedOperationException.
        return Collections.<E>singletonList(o);
    }

    /**
     * Checks if the user config table has a row.
     *
     * @return true if the query yielded at least 1 row, false otherwise.
     */
    public static boolean userConfigExists(@NonNull Context context) {
        Cursor cursor = queryUserConfig(context, new String[] { "_id" });
        try {
            // True when the _id 1 row is present. updateOrInsertUserConfig relies on this to
            // choose between update and insert.
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }





    // Throws any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site, so a checked exception can be
        // thrown without a throws clause. The cast is erased, so the original throwable is thrown
        // unchanged.
        throw (T) thrown;
    }

    /**
     * Tells the notes' observers (lists, loaders) that notes changed, e.g. after every note was
     * unlocked.
     */
    public static void notifyNotesChanged(Context context) {
        // Signals observers registered on notesUri without changing any data, so call it after the
        // notes have been written.
        context.getContentResolver().notifyChange(NotesContentProvider.notesUri, null);
    }
}
