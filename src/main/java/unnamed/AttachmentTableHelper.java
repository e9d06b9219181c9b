/*
 * Manages the attachment rows of the notes content provider and the files those rows point to. New
 * attachments come from a content uri: createAttachmentFromUri resolves a MIME type and display
 * name, copyUriToFile copies the bytes into the app's files directory, and saveAttachment fills
 * any missing name, type or date before inserting the row. Reads go through queryAttachments and
 * cursorToAttachment using PROJECTION. Deletes run from deleteAttachmentsWhere to deleteAttachment
 * to removeAttachmentRecord, which drops the row, then its file, then optionally queues the UUID
 * for later deletion. fixMimeTypes repairs rows saved with no type.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.activity.result.ActivityResult;

import com.bumptech.glide.load.ImageHeaderParser;
import com.jalbevio.dnotes.DNApplication;
import com.jalbevio.dnotes.contentprovider.NotesContentProvider;
import com.jalbevio.dnotes.model.DAttachment;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;

public abstract class AttachmentTableHelper
{

    /**
     * Columns read by queryAttachments; cursorToAttachment looks each one up by name, so their
     * order does not matter, but every one must be present.
     */
    public static final String[] PROJECTION = new String[]{
            "_id", "uri", "mime_type", "uuid", "created_date", "note_uuid",
            "name", "size", "length"
    };
    public static final int ZERO = 0;



    /**
     * Returns every line of the stream with a '\n' after each, so non-empty text always ends in a
     * newline; for example "a\r\nb" comes back as "a\nb\n".
     */
    public static final String readStream(InputStream inputStream) {
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        try {
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            StringBuilder stringBuilder = new StringBuilder();
            while (true) {
                String line;
                if ((line = bufferedReader.readLine()) != null) {
                    stringBuilder.append(line);
                    stringBuilder.append('\n');
                    continue;
                }
                return stringBuilder.toString();
            }
        } catch (IOException e) {
            // Any read error throws away the text read so far and yields an empty string.
            return "";
        }
    }

    /**
     * Sets the type column of each attachment row whose type is null or empty, using getMimeType
     * on the stored uri; any exception ends the whole pass and is logged.
     */
    public static final void fixMimeTypes(DNApplication application) {
        try {
            ContentResolver contentResolver = application.getContentResolver();
            String[] arrayOfString = {"_id", "uri"};
            String str = "mime_type IS NULL OR mime_type = ?";

            // The single selection argument is the empty string, so rows that hold an empty type
            // are matched along with null ones.
            Cursor cursor = contentResolver.query(NotesContentProvider.attachmentsUri, arrayOfString, str, new String[]{""}, null);
            if (cursor != null){
                try {
                cursor.getCount();
                Logger2.debug();
                // A single ContentValues is reused for every row; each put replaces the earlier
                // type, so no stale value leaks into the next update.
                ContentValues contentValues = new ContentValues();
                while (cursor.moveToNext()) {
                    Object uri;
                    String str2 = cursor.getString(cursor.getColumnIndex("uri"));
                    try {
                        uri = Uri.parse(str2);
                    } catch (Throwable throwable) {
                        uri = new CancelledFailure(throwable);
                    }
                    // A uri that fails to parse becomes null, and that row is skipped rather than
                    // stopping the loop.
                    if (uri instanceof CancelledFailure)
                        uri = null;
                    Uri uri2 = (Uri)uri;
                    if (uri2 == null) {
                        Logger2.debug();
                    } else {
                        String mimeTypeStr = getMimeType(uri2);
                        // A type that cannot be resolved is stored as empty, so the row still
                        // matches the next run's query.
                        if (mimeTypeStr == null)
                            mimeTypeStr = "";
                        contentValues.put("mime_type", mimeTypeStr);
                        int i = cursor.getInt(cursor.getColumnIndex("_id"));
                        // The update targets one row by _id; a count other than 1 is only logged.
                        if (application.getContentResolver().update(NotesContentProvider.attachmentsUri, contentValues, "_id = " + i, null) != 1)
                            Logger2.debug();
                    }
                }
                } finally {
                    cursor.close();
                }
            }
            return;
        } catch (Exception exception) {
            Logger2.error("AttachmentTableHelper", "Could not set mime types of attachments", exception);
            return;
        }
    }

    /**
     * Replaces the file's contents, since FileWriter does not append, and returns false instead of
     * throwing on an I/O error.
     */
    public static final boolean writeStringToFile(File file, String str) {
        try (BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(file))) {
            bufferedWriter.write(str);
            return true;
        } catch (IOException iOException) {
            Logger2.error("g20", "Could not write contents to file", iOException);
            return false;
        }
    }

    public static final String buildFileName(String extension, String str2) {
        // Builds "<date>_" + str2 + extension; with a four-digit year the "yyy" pattern prints the
        // full year, giving an eight-digit date such as "<yyyyMMdd>_<uuid>.pdf".
        return (new SimpleDateFormat("yyyMMdd_").format(Long.valueOf(System.currentTimeMillis())) + str2).concat(extension);
    }

    public static final DAttachment createAttachmentFromUri(Uri uri) {
        String mimeTypeStr = getMimeType(uri);
        if (mimeTypeStr != null && mimeTypeStr.contains("/*")) {
            String fileExtensionStr1 = getFileExtension(uri);
            String[] pairs = new String[]{
                    ".json", ".xml", ".html", ".txt"
            };
            boolean stringContains = false;
            if (!TextUtils.isEmpty(fileExtensionStr1)) {
                int length = pairs.length, index = 0;
                while (index < length) {
                    String postfix = pairs[index];
                    index++;
                    // The comparison is case-insensitive and includes the dot, because
                    // getFileExtension returns extensions with a leading dot.
                    if (fileExtensionStr1.equalsIgnoreCase(postfix)) {
                        stringContains = true;
                        break;
                    }
                }
            }
            if (stringContains) {
                String updatedMimeType = "text/plain";
                mimeTypeStr = updatedMimeType;
            }
        }
        String str = mimeTypeStr;
        if (mimeTypeStr == null)
            str = "";
        NoteQueryBuilder noteQueryBuilder = AppComponentProvider.get(ObjectUtils.getAppContext()).noteQueryBuilder();
        // Despite the variable's name, this holds the provider's display name, which later becomes
        // the attachment's name.
        String uuid = noteQueryBuilder.queryDisplayName(uri);
        String fileType = "";
        if (uuid != null) {
            // Takes everything from the last dot and lowercases it; for example "Report.Final.PDF"
            // gives ".pdf", while "README" gives "".
            int lastIndexOf = uuid.lastIndexOf(".", uuid.length() - 1);
            if (lastIndexOf != -1) {
                fileType = uuid.substring(lastIndexOf);
            }
            fileType = fileType.toLowerCase(Locale.ROOT);
        }

        // Audio files whose name has no extension are given ".mp3" both in the stored name and in
        // the copied file's name.
        if (fileType.isEmpty() && str.equals("audio/mpeg")) {
            uuid = uuid + ".mp3";
            fileType = ".mp3";
        }

        // One random UUID serves both as part of the copied file's name and as the attachment's
        // uuid, linking the row to its file.
        String bool = UUID.randomUUID().toString();
        File file = copyUriToFile(uri, buildFileName(fileType, bool));

        if (file != null) {
            // The attachment points at the local copy rather than the source uri, and its size is
            // the copied file's length.
            DAttachment attachment = new DAttachment(Uri.fromFile(file), str, bool, System.currentTimeMillis());
            if (uuid != null)
                attachment.setName(uuid);
            attachment.setSize(file.length());
            return attachment;
        } else {
            return null;
        }
    }

    /**
     * Copies the uri's content to a file named str in getAttachmentsDir and returns it, or returns
     * null after deleting any partial file.
     */
    public static final File copyUriToFile(Uri uri, String str) {
        Logger2.debug();
        Context context = DNApplication.appContext;
        AppComponent appComponent = AppComponentProvider.get(ObjectUtils.getAppContext());
        NoteQueryBuilder noteQueryBuilder = appComponent.noteQueryBuilder();
        ContentResolver contentResolver = appComponent.context.getContentResolver();
        File file = new File(getAttachmentsDir(), str);
        try (InputStream inputStream = contentResolver.openInputStream(uri)) {
            // A provider that returns no stream triggers an exception here, which the catch turns
            // into cleanup and a null result.
            Objects.requireNonNull(inputStream);
            if (!noteQueryBuilder.writeStreamToFile(file, inputStream))
                throw new IOException("Cannot copy attachment input stream");
            return file;
        } catch (Exception exception) {
            ((AttachmentStorage) noteQueryBuilder.primary).deleteFile(file);
            Logger2.error("g20", "Unable to create new attachment file from uri", exception);
            return null;
        }
    }

    /**
     * The base directory of the attachments (getAttachmentsDir).
     */
    public static final File getBaseDirectory() {
        return getAttachmentsDir();
    }

    /**
     * Attachments live directly in the application's private files directory.
     */
    public static final File getAttachmentsDir() {
        File result = ObjectUtils.getAppContext().getFilesDir();
        return result;
    }

    /**
     * The UUID is queued for later deletion only when the record removal succeeded and bool is
     * true.
     */
    public static final void deleteAttachment(DAttachment objectVar, boolean bool) {
        Logger2.debug();
        if (removeAttachmentRecord(ObjectUtils.getAppContext(), objectVar) && bool) {
            String uuidString = objectVar.getUuid();
            UUID uuidAttachment;
            try {
                // A uuid that is not a valid UUID string is logged and skipped, so nothing is
                // queued for it.
                uuidAttachment = UUID.fromString(uuidString);
            } catch (IllegalArgumentException e) {
                String.format("Could not convert '%s' uuid", Arrays.copyOf(new Object[]{uuidString}, 1));
                Logger2.debug();
                uuidAttachment = null;
            }

            if (uuidAttachment != null) {
                Context appContext = ObjectUtils.getAppContext();
                UserConfigTableHelper.appendUuid(uuidAttachment, UserConfigTableHelper.getAttachmentsMarkedForDeletion(appContext), new AttachmentCallback(appContext, (byte) 0));
            }
        }
    }

    /**
     * Deletes every row with this uuid, and the file at the uri's path if any row was removed;
     * returns true even when no row matched, and false only when an exception is thrown.
     */
    public static final boolean removeAttachmentRecord(Context context, DAttachment objectAttachment) {
        try {
            Logger2.debug();
            GeneralUtils.logAttachment(objectAttachment, "AttachmentTableHelper", false);
            ContentResolver contentResolver = context.getContentResolver();
            Uri uri = NotesContentProvider.attachmentsUri;
            String uuidObjectSelection = "uuid = ?";
            String[] uuidObjectSelectionArgs = new String[]{String.valueOf(objectAttachment.getUuid())};
            int uuidObjectRemove = contentResolver.delete(uri, uuidObjectSelection, uuidObjectSelectionArgs);

            if (uuidObjectRemove > 0) {
                Logger2.debug();
                AppComponent appComponent = AppComponentProvider.get(context);
                NoteQueryBuilder queryBuilder = appComponent.noteQueryBuilder();
                Uri filePath = objectAttachment.getUri();
                String filePathString = filePath.getPath();
                // A uri with no path throws here after the row is already deleted, so the method
                // returns false with the file left in place.
                Objects.requireNonNull(filePathString);
                if (((AttachmentStorage) queryBuilder.primary).deletePath(filePathString)) {
                    Logger2.debug();
                }
            } else {
                Logger2.debug();
            }

            Logger2.debug();
            return true;
        } catch (Exception exception) {
            Logger2.error("AttachmentTableHelper", "Could not delete attachment from database and/or storage", exception);
            return false;
        }
    }

    /**
     * str is a raw SQL selection passed straight to the provider; each matching row becomes a
     * DAttachment holding only its uri, id and uuid, enough for deleteAttachment.
     */
    public static final void deleteAttachmentsWhere(String str, boolean bool) {
        Logger2.debug();
        Cursor attachmentCursor = ObjectUtils.getAppContext().getContentResolver()
                .query(NotesContentProvider.attachmentsUri, new String[]{"_id", "uri", "uuid"}, str, null, null);

        if (attachmentCursor != null) {
            attachmentCursor.getCount();
            Logger2.debug();

            try {
                while (attachmentCursor.moveToNext()) {
                    DAttachment attachmentDObject = new DAttachment();
                    String val2 = attachmentCursor.getString(attachmentCursor.getColumnIndex("uri"));

                    Object parsedUri;
                    try {
                        parsedUri = Uri.parse(val2);
                    } catch (Throwable throwable) {
                        parsedUri = new CancelledFailure(throwable);
                    }
                    if (parsedUri instanceof CancelledFailure)
                        parsedUri = null;
                    Uri uri = (Uri) parsedUri;
                    if (uri == null) {
                        Logger2.debug();
                    } else {
                        attachmentDObject.setUri(uri);
                        int id = attachmentCursor.getInt(attachmentCursor.getColumnIndex("_id"));
                        attachmentDObject.setId(id);
                        String uuid = attachmentCursor.getString(attachmentCursor.getColumnIndex("uuid"));
                        attachmentDObject.setUuid(uuid);
                        deleteAttachment(attachmentDObject, bool);

                        Logger2.debug();
                    }
                }
            } catch (Exception exception) {
                Logger2.error("AttachmentTableHelper", "Could not complete operation of deleting multiple attachments", exception);
            } finally {
                attachmentCursor.close();
            }

        }
    }

    /**
     * Maps the current cursor row onto a DAttachment; the cursor must include every PROJECTION
     * column. Returns null when UriResolver.parseUri yields no uri, so callers must skip such
     * rows.
     */
    public static final DAttachment cursorToAttachment(Cursor cursor) {
        DAttachment attach = new DAttachment();
        attach.setId(cursor.getInt(cursor.getColumnIndex("_id")));
        String uriVal = cursor.getString(cursor.getColumnIndex("uri"));
        Uri uri = UriResolver.parseUri(uriVal);
        if (uri == null)
            return null;
        attach.setUri(uri);
        attach.setMimeType(cursor.getString(cursor.getColumnIndex("mime_type")));
        attach.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
        attach.setCreatedDate(cursor.getLong(cursor.getColumnIndex("created_date")));
        attach.setNoteUuid(cursor.getString(cursor.getColumnIndex("note_uuid")));
        attach.setName(cursor.getString(cursor.getColumnIndex("name")));
        attach.setSize(cursor.getLong(cursor.getColumnIndex("size")));
        attach.setLength(cursor.getLong(cursor.getColumnIndex("length")));
        return attach;
    }

    public static final String getFileExtension(Uri uri) {
        String extensionStr = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        if (TextUtils.isEmpty(extensionStr)) {
            String noteQueryBuilderName = AppComponentProvider.get(ObjectUtils.getAppContext()).noteQueryBuilder()
                    .queryDisplayName(uri);

            if (noteQueryBuilderName != null) {
                int lastIndexOf = noteQueryBuilderName.lastIndexOf(".", noteQueryBuilderName.length() - 1);
                if (lastIndexOf != -1) {
                    return noteQueryBuilderName.substring(lastIndexOf);
                }
                return "";
            }
            return extensionStr;
        }
        // MimeTypeMap returns extensions without a dot, so one is added to match the display-name
        // branch.
        if (!extensionStr.contains(".")) {
            String dot = ".";
            return dot.concat(extensionStr);
        }
        return extensionStr;
    }

    /**
     * Loads all attachment rows matching whereClause, skipping rows whose uri cannot be parsed;
     * when appDir is true every returned id is reset to 0.
     */
    public static final ArrayList<DAttachment> queryAttachments(String whereClause, boolean appDir) {
        Logger2.debug();

        ArrayList<DAttachment> attachments = new ArrayList<>();

        ContentResolver contentResolver = ObjectUtils.getAppContext().getContentResolver();
        Uri uri = NotesContentProvider.attachmentsUri;
        Cursor cursor = contentResolver.query(uri, PROJECTION, whereClause, null, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    DAttachment attachment = cursorToAttachment(cursor);
                    if (attachment == null)
                        continue;
                    if (appDir)
                        attachment.setId(0);
                    attachments.add(attachment);
                }
            } catch (SQLException e) {
                Logger2.error("AttachmentTableHelper", "Could not query database for all attachments", e);

            } finally {
                cursor.close();
            }
        }
        return attachments;
    }

    /**
     * Asks the content resolver first and falls back to the MIME map keyed by the url's extension,
     * so the result can be null when neither source knows the type.
     */
    public static final String getMimeType(Uri uri) {
        String mimeType = ObjectUtils.getAppContext()
                .getContentResolver().getType(uri);

        if (mimeType == null) {
            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            if (fileExtension != null) {
                MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();

                mimeType = mimeTypeMap.getMimeTypeFromExtension(fileExtension);
                return mimeType;
            } else {
                return null;
            }
        } else {
            return mimeType;
        }
    }

    /**
     * Builds <parent of files dir>/shared_prefs/<package>_preferences.xml, the file name Android
     * uses for the default shared preferences.
     */
    public static final File getSharedPrefsFile() {
        String data = String.valueOf(getAttachmentsDir().getParentFile());
        String separator = System.getProperty("file.separator");
        String gPath = System.getProperty("file.separator");

        String name = ObjectUtils.getAppContext().getApplicationContext()
                .getPackageName() + "_preferences.xml";
        String filePath = data + separator + "shared_prefs" + gPath + name;

        return new File(filePath);
    }

    /**
     * Inserts the attachment as a new row after filling any missing name, type and created date on
     * the passed object itself; returns true only when the provider returns a row uri.
     */
    public static final boolean saveAttachment(DAttachment attachSave) {
        Logger2.debug();
        Logger2.debug();
        String attachName = attachSave.getName();

        // An empty name is replaced by the provider's display name; if that is null, the name
        // stays empty.
        if (attachName == null || attachName.equals("") == true) {
            AppComponent provider = AppComponentProvider.get(ObjectUtils.getAppContext());
            NoteQueryBuilder queryBuilder = provider.noteQueryBuilder();
            Uri uriFilePath = attachSave.getUri();

            attachName = queryBuilder.queryDisplayName(uriFilePath);
            if (attachName != null) {
                attachSave.setName(attachName);
            }
        }

        String name = attachSave.getName();

        // Matches a lowercase 8-4-4-4-12 hex UUID anywhere in the name, for example
        // "IMG_<uuid>.jpg"; uppercase hex does not match.
        String uuidPattern = ".*[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}.*";
        Pattern nameOfAttach = Pattern.compile(uuidPattern);
        Matcher nameMatcher = nameOfAttach.matcher(name == null ? "" : name);
        boolean nameHasUuid = nameMatcher.matches();
        // Names that embed a UUID are replaced with the creation date and extension.
        if (nameHasUuid) {
            String inputFileName = new SimpleDateFormat("yyyMMdd", Locale.getDefault())
                    .format(Long.valueOf(attachSave.getCreatedDate()));
            try {
                // If the extension lookup throws, the new name is just the date; an unknown
                // extension adds nothing.
                inputFileName = inputFileName + getFileExtension(attachSave.getUri());
            } catch (Exception e) {
                Logger2.error("AttachmentTableHelper", "Could not get file extension from uri for attachment name", e);
            }
            attachSave.setName(inputFileName);
        }

        String storedMimeType = attachSave.getMimeType();
        if (TextUtils.isEmpty(storedMimeType)) {
            String mimeType = getMimeType(attachSave.getUri());
            if (mimeType == null) {
                mimeType = "";
            }
            attachSave.setMimeType(mimeType);
        }
        // A created date of 0 is treated as unset and replaced with the current time.
        if (attachSave.getCreatedDate() == 0L) {
            attachSave.setCreatedDate(System.currentTimeMillis());
        }

        Logger2.debug();
        ContentResolver resolverOfContent = ObjectUtils.getAppContext().getContentResolver();
        Uri uriOfAttach = NotesContentProvider.attachmentsUri;

        ContentValues contentVal = new ContentValues();
        contentVal.put("uri", attachSave.getUri().toString());
        contentVal.put("mime_type", attachSave.getMimeType());
        contentVal.put("uuid", attachSave.getUuid());
        contentVal.put("created_date", Long.valueOf(attachSave.getCreatedDate()));
        contentVal.put("note_uuid", attachSave.getNoteUuid());
        contentVal.put("name", attachSave.getName());
        contentVal.put("size", Long.valueOf(attachSave.getSize()));
        contentVal.put("length", Long.valueOf(attachSave.getLength()));

        Uri attachUri = resolverOfContent.insert(uriOfAttach, contentVal);
        int idAttachOfSave = -1;

        if (attachUri != null) {
            String rowId = attachUri.getLastPathSegment();
            Objects.requireNonNull(rowId);
            // The new row id is the numeric last segment of the returned uri; a non-numeric
            // segment throws NumberFormatException out of this method.
            idAttachOfSave = Integer.parseInt(rowId);
            Logger2.debug();
        }
        if (idAttachOfSave != -1) {
            GeneralUtils.logAttachment(attachSave, "AttachmentTableHelper", true);
        } else {
            Logger2.debug();
        }

        return idAttachOfSave != -1;
    }

}
