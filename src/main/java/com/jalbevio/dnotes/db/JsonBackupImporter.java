/*
 * Reads and writes the notes database as JSON backups. exportJson packs every note, category,
 * attachment and the user config into a version 1 JsonBackup. detectJsonType sorts incoming text
 * into a full backup, a single note or plain text, and parseBackup turns backup text into a
 * JsonBackup. importBackup merges that backup into the stored data: it fills in missing uuids,
 * inserts rows it does not know, updates rows the backup has newer, adds unknown attachments and
 * merges the user config. importInTransaction runs the same merge inside one SQLite transaction.
 */
package com.jalbevio.dnotes.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.jalbevio.bergnotes.R;
import com.jalbevio.dnotes.contentprovider.NotesContentProvider;
import com.jalbevio.dnotes.model.DAttachment;
import com.jalbevio.dnotes.model.DCategory;
import com.jalbevio.dnotes.model.DNote;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppComponent;
import unnamed.AppComponentProvider;
import unnamed.AttachmentCallback;
import unnamed.AttachmentTableHelper;
import unnamed.BackupMeta;
import unnamed.CategoryUtils;
import unnamed.CollectionUtils;
import unnamed.CoroutineLauncher;
import unnamed.JsonBackup;
import unnamed.JsonImportType;
import unnamed.IterableStream;
import unnamed.Logger2;
import unnamed.NoteSyncHelper;
import unnamed.NoteTableHelper;
import unnamed.ObjectUtils;
import unnamed.StringUtils;
import unnamed.UnitSingleton;
import unnamed.UserConfig;
import unnamed.UserConfigTableHelper;

/**
 * One Gson instance is shared by export, parse and type detection, so attachments are written and
 * read through the same adapter.
 */
public class JsonBackupImporter {
    public static final int IMPORT_OK = 0;
    /**
     * Application context, used for content resolver queries and user config reads and writes.
     */
    public final Context context;
    /**
     * Used only by importInTransaction, to reach the writable database.
     */
    public final AppComponent dbHelper;
    public final Gson gson;

    public JsonBackupImporter() {
        JsonHelperImpl$AttachmentAdapter adapter = new JsonHelperImpl$AttachmentAdapter();
        // Only DAttachment gets a custom adapter.
        gson = new GsonBuilder().registerTypeAdapter(DAttachment.class, adapter).create();
        // The application context is fetched again here rather than reusing the field, so the two
        // constructor steps do not depend on each other's order.
        this.context = ObjectUtils.getAppContext();
        this.dbHelper = AppComponentProvider.get(ObjectUtils.getAppContext());
    }

    /**
     * Gives every category whose last modified date is 0 a timestamp, unless the caller needs a
     * real one, in which case such categories are logged and left at 0.
     */
    public static void setCategoryTimestamps(List categories, boolean lastModifiedDateRequired) {
        // Read once before the loop, so all categories filled in one call get the same value.
        long now = System.currentTimeMillis();

        Iterator it = categories.iterator();

        while(it.hasNext()) {
            DCategory category = (DCategory)it.next();
            if (category.getLastModifiedDate() == 0L) {
                // When a real timestamp is required, the category keeps 0 and is never given the
                // current time.
                if (lastModifiedDateRequired) {
                    category.toString();
                    Logger2.log();
                    continue;
                }
                category.toString();
                Logger2.log();
                category.setLastModifiedDate(now);
            }
        }
    }

    /**
     * Accepts only meta version 1; for example a backup whose meta holds version 2 throws
     * IllegalStateException naming both numbers.
     */
    public static void checkMetaVersion(JsonBackup importedBackup) {
        BackupMeta meta = (BackupMeta)importedBackup.getMeta().get();
        if (meta.getVersion() != 1) {
            throw new IllegalStateException(String.format("Json meta version (%d) must be equal to latest version (%d)", meta.getVersion(), 1));
        }
    }

    /**
     * Parses backup text, rejects any meta version other than 1, and gives categories without a
     * timestamp the current time.
     */
    public final JsonBackup parseBackup(String jsonNotes) {
        Logger2.log();
        JsonBackup importedBackup = (JsonBackup)this.gson.fromJson(jsonNotes, JsonBackup.class);
        checkMetaVersion(importedBackup);
        if (importedBackup.getCategories().isPresent()) {
            List categories = (List)importedBackup.getCategories().get();
            // With false, a category stored with 0 gets now, so at import it counts as newer than
            // a stored copy and overwrites it.
            setCategoryTimestamps(categories, false);
            importedBackup.setCategories(categories);
        }

        return importedBackup;
    }

    /**
     * The whole database as a version 1 JSON backup: every note, category and attachment (ids of
     * categories and attachments reset to 0) and the user config. It is what restore and the
     * auto-sync merge read back with parseBackup.
     */
    public final String exportJson() {
        ArrayList<DNote> notes = new ArrayList<>();
        // Reads every stored note with the column set that CoroutineLauncher.toNote expects.
        Cursor cursor = this.context.getContentResolver()
                .query(NotesContentProvider.notesUri, CoroutineLauncher.NOTE_COLUMNS, null, null, null);
        // A null cursor leaves the note list empty, and the backup is still written with
        // categories, attachments and config.
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    notes.add(CoroutineLauncher.toNote(cursor));
                }
            } finally {
                cursor.close();
            }
        }
        JsonBackup backup = new JsonBackup(notes, CategoryUtils.queryCategories(null, true),
                AttachmentTableHelper.queryAttachments(null, true), UserConfigTableHelper.getUserConfig(this.context),
                new BackupMeta(1));
        // The same Gson that parseBackup uses, so the text round-trips through the same attachment
        // adapter.
        return this.gson.toJson(backup);
    }

    /**
     * Sorts text into three kinds, falling back to plain text at each failed check. The root must
     * be a JSON object or array, then valid for Gson. A version 1 backup needs a root object with
     * "notes" and "categories" keys and meta version 1. A single note needs a root object with
     * "id", "title", "content", "createdDate", "color" and "fontSize" keys. For example "hello"
     * fails both org.json parsers and is plain text, and "[1,2]" passes the first check but is
     * plain text because its root is not an object.
     */
    public final JsonImportType detectJsonType(String content) {
        Gson gson = this.gson;
        try {
            // org.json gives the first gate: text that is neither an object nor an array ends as
            // plain text here.
            new JSONObject(content);
        } catch (JSONException notAnObject) {
            try {
                new JSONArray(content);
            } catch (JSONException notAnArray) {
                return JsonImportType.TYPE_JSON_PLAIN_TEXT_INSERT;
            }
        }

        try {
            // A second parse with Gson; a JsonSyntaxException here also means plain text.
            gson.fromJson(content, Object.class);
        } catch (JsonSyntaxException e) {
            return JsonImportType.TYPE_JSON_PLAIN_TEXT_INSERT;
        }

        // Leaving this labelled block with break skips the backup result and goes on to the single
        // note check, not to a plain-text return.
        backupCheck: {
            try {
                JsonElement json = (JsonElement)gson.fromJson(content, JsonElement.class);
                // Only a JsonObject root passes; null, arrays and primitives all leave the block.
                if (json instanceof JsonNull || json instanceof JsonArray || !(json instanceof JsonObject)) {
                    break backupCheck;
                }
                Map members = json.getAsJsonObject().asMap();
                // Parsed only so that a shape Gson cannot map to JsonBackup throws and leaves the
                // block.
                gson.fromJson(content, JsonBackup.class);
                if (!members.containsKey("notes")) {
                    break backupCheck;
                }
                if (!members.containsKey("categories")) {
                    break backupCheck;
                }
            } catch (JsonSyntaxException e) {
                break backupCheck;
            }

            // A backup with both keys but a meta version other than 1, such as 2, is logged and
            // then tested as a single note, which it fails without an "id" key.
            JsonBackup backup = (JsonBackup)gson.fromJson(content, JsonBackup.class);
            if (backup != null) {
                // A backup without meta counts as an invalid version
                Object meta = backup.getMeta().value;
                if (((BackupMeta)(meta == null ? new BackupMeta(-1) : meta)).getVersion() == 1) {
                    return JsonImportType.TYPE_JSON_VERSION_1;
                }
                Logger2.log();
            } else {
                Logger2.log();
            }
        }

        try {
            // A root that is not an object cannot be a note, so it is plain text.
            JsonElement variant = (JsonElement)gson.fromJson(content, JsonElement.class);
            if (variant instanceof JsonNull || variant instanceof JsonArray || !(variant instanceof JsonObject)) {
                return JsonImportType.TYPE_JSON_PLAIN_TEXT_INSERT;
            }
            // Run only so that a body Gson cannot map to DNote throws and gives plain text.
            gson.fromJson(content, DNote.class);
            Map members = variant.getAsJsonObject().asMap();
            if (!members.containsKey("id") || !members.containsKey("title") || !members.containsKey("content")
                    || !members.containsKey("createdDate") || !members.containsKey("color")) {
                return JsonImportType.TYPE_JSON_PLAIN_TEXT_INSERT;
            }
            if (!members.containsKey("fontSize")) {
                return JsonImportType.TYPE_JSON_PLAIN_TEXT_INSERT;
            }
        } catch (JsonSyntaxException e) {
            return JsonImportType.TYPE_JSON_PLAIN_TEXT_INSERT;
        }

        // Reached only when all six note keys are present.
        return JsonImportType.TYPE_JSON_SINGLE_NOTE;
    }

    /**
     * Merges a backup into the stored data in a fixed order: uuid filling, notes, categories,
     * attachments, then user config. Existing rows are never deleted here. Notes and categories
     * are updated only when the backup copy is strictly newer, and attachments are only added.
     */
    public final void importBackup(JsonBackup backupContent) {
        // Checked exceptions from date parsing are passed on unchecked
        try {
            Logger2.log();
            // Counts per section; an absent list counts 0, and the user config counts 1 only when
            // present and different from a default UserConfig.
            String.format("Notes: %d", backupContent.getNotes().isPresent() ? ((List)backupContent.getNotes().get()).size() : 0);
            Logger2.log();
            String.format("Categories: %d", backupContent.getCategories().isPresent() ? ((List)backupContent.getCategories().get()).size() : 0);
            Logger2.log();
            String.format("Attachments: %d", backupContent.getAttachments().isPresent() ? ((List)backupContent.getAttachments().get()).size() : 0);
            Logger2.log();
            String.format("User config: %d", backupContent.getUserConfig().isPresent() && !((UserConfig)backupContent.getUserConfig().get()).equals(new UserConfig()) ? 1 : 0);
            Logger2.log();

            UnitSingleton unit = UnitSingleton.INSTANCE;
            // Uuids must be filled before the merges below, because rows are matched by uuid and
            // ConcurrentHashMap.get throws on a null key.
            Object notes = backupContent.getNotes().value;
            if (notes != null) {
                Iterable noteIterable = (Iterable)(List)notes;
                ArrayList results = new ArrayList<>(CollectionUtils.sizeOrDefault(noteIterable));
                for (DNote note : (Iterable<DNote>)noteIterable) {
                    String uuid = note.getUuid();
                    // Notes get a new uuid only when it is null or empty, while categories and
                    // attachments below are also renewed when it is blank.
                    if (uuid == null || uuid.length() == 0) {
                        note.setUuid(UUID.randomUUID().toString());
                    }
                    results.add(unit);
                }
            }

            Object categories = backupContent.getCategories().value;
            if (categories != null) {
                Iterable categoryIterable = (Iterable)(List)categories;
                ArrayList results = new ArrayList<>(CollectionUtils.sizeOrDefault(categoryIterable));
                for (DCategory category : (Iterable<DCategory>)categoryIterable) {
                    String uuid = category.getUuid();
                    if (uuid == null || StringUtils.isBlank(uuid)) {
                        category.setUuid(UUID.randomUUID().toString());
                    }
                    results.add(unit);
                }
            }

            Object attachments = backupContent.getAttachments().value;
            if (attachments != null) {
                Iterable attachmentIterable = (Iterable)(List)attachments;
                ArrayList results = new ArrayList<>(CollectionUtils.sizeOrDefault(attachmentIterable));
                for (DAttachment attachment : (Iterable<DAttachment>)attachmentIterable) {
                    if (StringUtils.isBlank(attachment.getUuid())) {
                        String uuid = UUID.randomUUID().toString();
                        attachment.setUuid(uuid);
                    }
                    results.add(unit);
                }
            }

            if (backupContent.getNotes().isPresent()) {
                // Stored and imported last modified dates are strings in this layout, with two
                // spaces between date and time.
                DateFormat dateFormat = new SimpleDateFormat("yyyy MM dd  HH:mm:ss", Locale.getDefault());
                // Holds only uuid and last modified date of each stored note, keyed by uuid; a
                // null cursor leaves it empty, so every imported note is inserted.
                ConcurrentHashMap existingNotes = new ConcurrentHashMap<>();
                Cursor cursor = ObjectUtils.getAppContext().getContentResolver()
                        .query(NotesContentProvider.notesUri, new String[]{"uuid", "last_modified_date"}, null, null, null);
                if (cursor != null) {
                    try {
                        cursor.getCount();
                        Logger2.log();
                        while (cursor.moveToNext()) {
                            DNote existingNote = new DNote();
                            existingNote.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
                            existingNote.setLastModifiedDate(cursor.getString(cursor.getColumnIndex("last_modified_date")));
                            existingNotes.put(existingNote.getUuid(), existingNote);
                        }
                    } catch (SQLException e) {
                        Logger2.error("NoteTableHelper", "Could not query database for notes", e);
                        // After logging, the SQLException is thrown again, and the finally block
                        // still closes the cursor.
                        throw e;
                    } finally {
                        cursor.close();
                    }
                }

                for (DNote importedNote : (List<DNote>)backupContent.getNotes().get()) {
                    DNote existingNote = (DNote)existingNotes.get(importedNote.getUuid());
                    if (existingNote != null) {
                        // A date string that does not match the layout throws ParseException,
                        // which stops the whole import.
                        Date existingDate = dateFormat.parse(existingNote.getLastModifiedDate());
                        Date importedDate = dateFormat.parse(importedNote.getLastModifiedDate());
                        // Only a strictly newer backup copy is written: 10:00:01 against a stored
                        // 10:00:00 on the same day updates, equal times do not. A failed update is
                        // logged and the loop goes on.
                        if (importedDate != null && existingDate != null && importedDate.after(existingDate)
                                && !NoteTableHelper.updateNote(importedNote, "uuid = ".concat(importedNote.getQuotedUuid()))) {
                            Logger2.log();
                        }
                        continue;
                    }
                    // An unknown uuid is inserted; -1 from insertNote means failure and is only
                    // logged.
                    if (NoteTableHelper.insertNote(importedNote) == -1) {
                        Logger2.log();
                    }
                }
            } else {
                Logger2.log();
            }

            boolean hasCategories = backupContent.getCategories().isPresent();
            Object lockedNote = null;
            Context context = this.context;
            if (hasCategories) {
                // Stored categories keyed by uuid, for the same newer-wins merge as notes but with
                // timestamps compared as epoch milliseconds.
                ConcurrentHashMap existingCategories = new ConcurrentHashMap<>();
                Iterator existingIterator = (Iterator)IterableStream.of(CategoryUtils.queryCategories(null, false)).iterator;
                while (existingIterator.hasNext()) {
                    DCategory existingCategory = (DCategory)existingIterator.next();
                    existingCategory.setHidden(0);
                    existingCategories.put(existingCategory.getUuid(), existingCategory);
                }

                for (DCategory category : (List<DCategory>)backupContent.getCategories().get()) {
                    DCategory existingCategory = (DCategory)existingCategories.get(category.getUuid());
                    if (existingCategory != null) {
                        Date existingDate = new Date(existingCategory.getLastModifiedDate());
                        // Strictly newer wins: imported 2000 against stored 1000 updates the row
                        // via the content resolver, equal values leave it.
                        if (new Date(category.getLastModifiedDate()).after(existingDate)) {
                            String where = "uuid = ".concat(category.getQuotedUuid());
                            ContentValues values = CategoryUtils.toContentValues(category);
                            context.getContentResolver().update(NotesContentProvider.categoriesUri, values, where, null);
                        }
                        continue;
                    }
                    // A category with an unknown uuid is inserted, and -1 is logged.
                    if (CategoryUtils.insertCategory(category) == -1) {
                        Logger2.log();
                    }
                }
            } else {
                Logger2.log();
            }

            if (backupContent.getAttachments().isPresent()) {
                // Collects every uuid that must not be imported again: stored attachment uuids
                // plus those marked for deletion in the user config.
                HashSet usedUuids = new HashSet<>();
                Cursor cursor = ObjectUtils.getAppContext().getContentResolver()
                        .query(NotesContentProvider.attachmentsUri, new String[]{"uuid"}, null, null, null);
                if (cursor != null) {
                    try {
                        cursor.getCount();
                        Logger2.log();
                        while (cursor.moveToNext()) {
                            String uuidString = cursor.getString(cursor.getColumnIndex("uuid"));
                            UUID uuid;
                            try {
                                // Stored uuids go through UUID parsing, so the set gets their
                                // canonical lower-case text; a value that does not parse is logged
                                // and left out.
                                uuid = UUID.fromString(uuidString);
                            } catch (IllegalArgumentException e) {
                                String.format("Could not convert '%s' uuid", uuidString);
                                Logger2.log();
                                uuid = null;
                            }
                            if (uuid != null) {
                                usedUuids.add(uuid);
                            }
                        }
                    } catch (SQLException e) {
                        Logger2.error("AttachmentTableHelper", "Could not query database for attachments", e);
                        throw e;
                    } finally {
                        cursor.close();
                    }
                }

                Iterator transformed = (Iterator)IterableStream.of(usedUuids).map(Object::toString).iterator;
                Set usedUuidStrings = new HashSet<>();
                while (transformed.hasNext()) {
                    usedUuidStrings.add(transformed.next());
                }
                String markedForDeletionUuidsString = UserConfigTableHelper.getAttachmentsMarkedForDeletion(context);
                if (markedForDeletionUuidsString != null) {
                    // The marked-for-deletion setting is a comma-separated list, and its entries
                    // are added as they are.
                    usedUuidStrings.addAll((List)Arrays.stream(markedForDeletionUuidsString.split(",")).collect(Collectors.toList()));
                }

                // An attachment is saved only when its uuid is in neither set, so stored
                // attachments are never overwritten and deleted ones are not brought back.
                for (DAttachment importedAttachment : (List<DAttachment>)backupContent.getAttachments().get()) {
                    if (!usedUuidStrings.contains(importedAttachment.getUuid())) {
                        AttachmentTableHelper.saveAttachment(importedAttachment);
                    }
                }
            } else {
                Logger2.log();
            }

            if (backupContent.getUserConfig().isPresent()) {
                UserConfig userConfigCurrent = UserConfigTableHelper.getUserConfig(context);
                UserConfig userConfigImported = (UserConfig)backupContent.getUserConfig().get();
                // A backup config equal to the current one changes nothing and is only logged.
                if (!userConfigImported.equals(userConfigCurrent)) {
                    // NoteSyncHelper supplies the two reset dates compared below and the merged
                    // finalConfig.
                    NoteSyncHelper helper = new NoteSyncHelper(backupContent, userConfigCurrent);
                    Date resetMarkedForDeletionDateCurrent = (Date)helper.resetMarkedForDeletionDateCurrent;
                    Date resetMarkedForDeletionDateImported = (Date)helper.resetMarkedForDeletionDateImported;
                    UserConfig finalConfig = (UserConfig)helper.finalConfig;
                    String importedPincode = userConfigImported.getPincode();
                    Cursor cursor = context.getContentResolver()
                            .query(NotesContentProvider.notesUri, new String[]{"_id"}, "is_locked = 1", null, null);
                    // Stored notes count as locked when the database cannot be queried
                    boolean hasLockedNotes = true;
                    if (cursor != null) {
                        // try-with-resources closes the cursor; only the row count is needed.
                        try (Cursor lockedCursor = cursor) {
                            hasLockedNotes = lockedCursor.getCount() > 0;
                        } catch (SQLException e) {
                            Logger2.error("NoteTableHelper", "Could not query database to check if any locked notes are stored", e);
                            hasLockedNotes = true;
                        }
                    }

                    boolean canSetPincode;
                    // The pincode may change only when the merged pincode differs from the current
                    // one; otherwise canSetPincode stays false.
                    if (!ObjectUtils.areEqual(finalConfig.getPincode(), userConfigCurrent.getPincode())) {
                        if (finalConfig.getPincode().length() > 0) {
                            // A timestamped new pincode is accepted when the current reset date is
                            // after the imported one.
                            if (finalConfig.getPincodeLastModifiedDate() != 0L) {
                                canSetPincode = resetMarkedForDeletionDateCurrent.after(resetMarkedForDeletionDateImported);
                            } else if (userConfigCurrent.getPincode().length() != 0) {
                                canSetPincode = false;
                            } else {
                                canSetPincode = true;
                            }
                        } else {
                            // Clearing the pincode: finds the first locked note in the backup, if
                            // any.
                            Object importedNotesValue = ((JsonBackup)helper.backup).getNotes().value;
                            List importedNotes = (List)(importedNotesValue == null ? Collections.EMPTY_LIST : importedNotesValue);
                            if (importedNotes != null) {
                                for (Object candidate : importedNotes) {
                                    if (((DNote)candidate).getLocked() == 1) {
                                        lockedNote = candidate;
                                        break;
                                    }
                                }
                            }
                            boolean hasLockedImportedNote = lockedNote != null;
                            if (hasLockedNotes || hasLockedImportedNote) {
                                Logger2.log();
                            }
                            // Clearing is refused while any locked note exists, stored or
                            // imported; with a timestamp it also needs the current reset date to
                            // be after the imported one.
                            if (finalConfig.getPincodeLastModifiedDate() == 0L
                                    ? hasLockedNotes || hasLockedImportedNote
                                    : !resetMarkedForDeletionDateCurrent.after(resetMarkedForDeletionDateImported) || hasLockedNotes || hasLockedImportedNote) {
                                canSetPincode = false;
                            } else {
                                canSetPincode = true;
                            }
                        }
                    } else {
                        canSetPincode = false;
                    }

                    if (canSetPincode) {
                        // The value written comes from the imported config, not from finalConfig;
                        // an empty one clears the stored pincode.
                        if (TextUtils.isEmpty(importedPincode)) {
                            UserConfigTableHelper.setPincode(context, "");
                        } else {
                            // Pincodes no longer than the maximum length are encrypted before storing
                            int maxLength = context.getResources().getInteger(R.integer.default_pincode_max_length);
                            String pincode;
                            // Values longer than the maximum length are stored unchanged.
                            if (importedPincode.length() > maxLength) {
                                pincode = importedPincode;
                            } else {
                                pincode = Logger2.encode(importedPincode);
                            }

                            UserConfigTableHelper.setPincode(context, pincode);
                        }
                    }

                    // The imported note deletion list is merged only when the merged list is
                    // non-empty and differs from the current one.
                    if (!ObjectUtils.areEqual(finalConfig.getNotesMarkedForDeletion(), userConfigCurrent.getNotesMarkedForDeletion()) && finalConfig.getNotesMarkedForDeletion().length() > 0) {
                        ArrayList markedForDeletionUuids = AppComponentProvider.parseUuids(userConfigImported.getNotesMarkedForDeletion());
                        Iterator uuidIterator = markedForDeletionUuids.iterator();

                        while(uuidIterator.hasNext()) {
                            UUID uuid = (UUID)uuidIterator.next();
                            // The current list is read again for each uuid, and each of the three
                            // lists passes its own tag to AttachmentCallback.
                            UserConfigTableHelper.appendUuid(uuid, UserConfigTableHelper.getNotesMarkedForDeletion(context), new AttachmentCallback(context, (byte) 2));
                        }
                    }

                    if (!ObjectUtils.areEqual(finalConfig.getCategoriesMarkedForDeletion(), userConfigCurrent.getCategoriesMarkedForDeletion()) && finalConfig.getCategoriesMarkedForDeletion().length() > 0) {
                        ArrayList markedForDeletionUuids = AppComponentProvider.parseUuids(userConfigImported.getCategoriesMarkedForDeletion());
                        Iterator uuidIterator = markedForDeletionUuids.iterator();

                        while(uuidIterator.hasNext()) {
                            UUID uuid = (UUID)uuidIterator.next();
                            UserConfigTableHelper.appendUuid(uuid, UserConfigTableHelper.getCategoriesMarkedForDeletion(context), new AttachmentCallback(context, (byte) 1));
                        }
                    }

                    if (!ObjectUtils.areEqual(finalConfig.getAttachmentsMarkedForDeletion(), userConfigCurrent.getAttachmentsMarkedForDeletion()) && finalConfig.getAttachmentsMarkedForDeletion().length() > 0) {
                        ArrayList markedForDeletionUuids = AppComponentProvider.parseUuids(userConfigImported.getAttachmentsMarkedForDeletion());
                        Iterator uuidIterator = markedForDeletionUuids.iterator();

                        while(uuidIterator.hasNext()) {
                            UUID uuid = (UUID)uuidIterator.next();
                            UserConfigTableHelper.appendUuid(uuid, UserConfigTableHelper.getAttachmentsMarkedForDeletion(context), new AttachmentCallback(context, (byte) 0));
                        }
                    }

                    Date newMarkedForDeletionDate = new Date(finalConfig.getMarkedForDeletionResetDate());
                    Date markedForDeletionDate = new Date(userConfigCurrent.getMarkedForDeletionResetDate());
                    long newMarkedForDeletionTime = newMarkedForDeletionDate.getTime();
                    // The reset date only moves forward: current 1000 and merged 2000 write the
                    // imported value, while a merged 0 or an earlier value is ignored.
                    if (newMarkedForDeletionTime != markedForDeletionDate.getTime() && newMarkedForDeletionTime != 0L && newMarkedForDeletionDate.after(markedForDeletionDate)) {
                        UserConfigTableHelper.setMarkedForDeletionResetDate(context, userConfigImported.getMarkedForDeletionResetDate());
                    }

                    long autoSyncDate = finalConfig.getAutoSyncDate();
                    // Unlike the reset date, the auto-sync date is written whenever the merged
                    // value is non-zero and different, even if older.
                    if (autoSyncDate != userConfigCurrent.getAutoSyncDate() && autoSyncDate != 0L) {
                        UserConfigTableHelper.setAutoSyncDate(context, userConfigImported.getAutoSyncDate());
                    }

                    // The imported pincode timestamp is stored only when the current reset date is
                    // after the imported one.
                    if (resetMarkedForDeletionDateCurrent.after(resetMarkedForDeletionDateImported)) {
                        long pincodeLastModifiedMS = userConfigImported.getPincodeLastModifiedDate();
                        ContentValues values = new ContentValues();
                        values.put("pincode_last_modified_date", Long.valueOf(pincodeLastModifiedMS));
                        UserConfigTableHelper.updateOrInsertUserConfig(context, values);
                    }
                } else {
                    Logger2.log();
                }
            }

            Logger2.log();
            Logger2.log();
            Logger2.log();
            Logger2.log();
            Logger2.log();
        } catch (Throwable thrown) {
            // sneakyThrow always throws, so the original Throwable, including a checked
            // ParseException, leaves unchanged; the throw keyword only marks the catch block as
            // ending here.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Runs importBackup inside a transaction on the writable database.
     */
    public final void importInTransaction(JsonBackup backupContent) {
        SQLiteDatabase db = this.dbHelper.databaseHelper().getWritableDatabase();
        db.beginTransaction();

        try {
            this.importBackup(backupContent);
            // Reached only when importBackup returns normally; after an exception the transaction
            // is ended unmarked and rolled back.
            db.setTransactionSuccessful();
        } finally {
            // In finally so the transaction is always closed, whether it commits or rolls back.
            db.endTransaction();
        }

    }

    /**
     * T is inferred as RuntimeException at the call site and the cast is unchecked, so any
     * Throwable is rethrown without wrapping.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
