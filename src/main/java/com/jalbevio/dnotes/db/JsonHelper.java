/*
 * Converts between the local notes database and JSON text for backup, sharing and import. Exports
 * gather notes, categories, optional attachments and settings into one BackupData object, which a
 * Gson instance with a custom attachment adapter serializes; a single note can also be exported
 * with its id, position and category cleared. Imports start at createDatabaseFromJson, which asks
 * detectJsonType to choose among plain text, a single note, two versionless formats and version 1,
 * then passes the string to the matching insert or merge routine. For the new versionless format,
 * the note pass must run before the category pass, because it fills categoryNoteIds, which the
 * category pass reads to relink notes.
 */
package com.jalbevio.dnotes.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.net.Uri;
import android.text.TextUtils;

import com.jalbevio.dnotes.DNApplication;
import com.jalbevio.dnotes.contentprovider.NotesContentProvider;
import com.jalbevio.dnotes.model.Attachment;
import com.jalbevio.dnotes.model.BackupData;
import com.jalbevio.dnotes.model.BackupVersion;
import com.jalbevio.dnotes.model.Category;
import com.jalbevio.dnotes.model.LegacyNote;
import com.jalbevio.dnotes.model.Note;
import com.jalbevio.dnotes.utils.Logger;
import com.jalbevio.dnotes.utils.NoteDates;
import com.jalbevio.dnotes.utils.security.PinHasher;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.t;

import java.io.StringReader;
import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonHelper {

  /**
   * Import formats that detectJsonType can report; plain text insert is the fallback when no JSON
   * shape matches.
   */
  public enum JsonType {
    TYPE_JSON_PLAIN_TEXT_INSERT,
    TYPE_JSON_SINGLE_NOTE,
    TYPE_JSON_OLD_VERSIONLESS,
    TYPE_JSON_NEW_VERSIONLESS,
    TYPE_JSON_NEW_VERSION_1
  }

  private static final String TAG = JsonHelper.class.getSimpleName();
  private final Gson gson;
  private final Context context = DNApplication.getAppContext();
  /**
   * Maps an imported note's category reference, kept as a string, to the database ids of the notes
   * inserted with it. insertNoteNewVersionLess fills it and insertCategoryNewVersionLess reads it.
   * Nothing here clears it, so entries stay for later imports on the same instance.
   */
  private final Map<String, List<Integer>> categoryNoteIds = new HashMap<>();
  /**
   * When false, createJsonFromDatabase leaves attachments out of the backup.
   */
  private boolean includeAttachments = true;

  /**
   * Writes and reads an attachment as a flat JSON object with fixed keys (id, uriString, mimeType,
   * uuid, createdDate, noteUuid, name, size, length). The constructor registers it on the Gson
   * instance, so attachment lists inside BackupData go through it too.
   */
  class AttachmentAdapter implements JsonSerializer<Attachment>, JsonDeserializer<Attachment> {

    @Override
    public Attachment deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
      JsonObject jObject = json.k();
      Attachment attachment = new Attachment();
      // A failure while reading any field is logged and swallowed, so the returned attachment may
      // be only partly filled; fields after the failing one keep their defaults, and a null object
      // yields an empty attachment.
      try {
        if (jObject != null) {
          attachment.setId(jObject.a("id").e());
          attachment.setUri(Uri.parse(jObject.a("uriString").b()));
          attachment.setMimeType(jObject.a("mimeType").b());
          attachment.setUuid(jObject.a("uuid").b());
          attachment.setCreatedDate(jObject.a("createdDate").d());
          attachment.setNoteUuid(jObject.a("noteUuid").b());
          attachment.setName(jObject.a("name").b());
          attachment.setSize(jObject.a("size").d());
          attachment.setLength(jObject.a("length").d());
        }
      } catch (Exception e) {
        Logger.error(TAG, "Could not deserialize DAttachment", e);
      }
      return attachment;
    }

    @Override
    public JsonElement serialize(Attachment src, Type typeOfSrc, JsonSerializationContext context) {
      JsonObject jsonObject = new JsonObject();
      jsonObject.addProperty("id", src.getId());
      // A null URI is written as an empty string, so the key is present on every write.
      jsonObject.addProperty("uriString", src.getUri() == null ? "" : src.getUri().toString());
      jsonObject.addProperty("mimeType", src.getMimeType());
      jsonObject.addProperty("uuid", src.getUuid());
      jsonObject.addProperty("createdDate", src.getCreatedDate());
      jsonObject.addProperty("noteUuid", src.getNoteUuid());
      jsonObject.addProperty("name", src.getName());
      jsonObject.addProperty("size", src.getSize());
      jsonObject.addProperty("length", src.getLength());
      return jsonObject;
    }
  }

  public JsonHelper() {
    // Registering the adapter here makes every serialize and deserialize call through this helper
    // use it.
    gson = new GsonBuilder()
      .registerTypeAdapter(Attachment.class, new AttachmentAdapter())
      .a()
      .b();
  }

  /**
   * Returns this for chaining, as in new
   * JsonHelper().setIncludeAttachments(false).createJsonFromDatabase().
   */
  public JsonHelper setIncludeAttachments(boolean includeAttachments) {
    this.includeAttachments = includeAttachments;
    return this;
  }

  /**
   * Creates a json string using Gson.
   * The string object will be formatted for both notes and categories table.
   *
   * @return A string containing the json.
   */
  public String createJsonFromDatabase() {
    Logger.verbose(TAG, "createJsonFromDatabase()");
    BackupData backupData = new BackupData();
    backupData.setNotes(NoteDatabase.getAll(true));
    backupData.setCategories(CategoryDatabase.getAll(null, true));
    if (includeAttachments) {
      backupData.setAttachments(AttachmentDatabase.getAll((String) null, true));
    }
    backupData.setSettings(SettingsStore.getSettings(context));
    // Version 1 is what detectJsonType maps to TYPE_JSON_NEW_VERSION_1 on import, so exports
    // round-trip through the merge path.
    backupData.setVersion(new BackupVersion(1));
    return gson.toJson(backupData);
  }

  /**
   * Creates a json string using Gson.
   * The string object will only contain the default values, and not the ids and such.
   *
   * @return A string containing the json.
   */
  public String createJsonFromNote(int noteId) {
    Note note = NoteDatabase.getById(context, noteId);
    // The id, position and category link are reset on the loaded note before it is serialized, but
    // the uuid is kept, so an import through insertSingleNote matches it against stored notes by
    // uuid.
    note.setId(0);
    note.setPosition(0);
    note.setCategoryUuid("");
    return gson.toJson(note);
  }

  /**
   * Inserts note(s) present in jsonString into the local sqlite database.
   * Can be single note or array.
   *
   * @param jsonString Json string to deserialize into the database.
   */
  public void createDatabaseFromJson(String jsonString) throws ParseException {
    Logger.verbose(TAG, "createDatabaseFromJson()");
    // Detection does not reject input: anything that is not a recognised JSON shape is stored
    // verbatim as the content of one new note.
    JsonType jsonType = detectJsonType(jsonString);
    Logger.debug(TAG, "Json type: " + jsonType);
    switch (jsonType) {
      case TYPE_JSON_PLAIN_TEXT_INSERT:
        Note newNote = new Note.NoteBuilder()
          .withDefaults()
          .withContent(jsonString)
          .build();
        // An insert returns -1 on failure.
        if (NoteDatabase.insert(newNote) == -1) {
          throw new IllegalStateException("Could not insert new note");
        }
        break;
      case TYPE_JSON_NEW_VERSION_1:
        updateDatabaseNewVersion1(jsonString);
        break;
      case TYPE_JSON_SINGLE_NOTE:
        insertSingleNote(jsonString);
        break;
      case TYPE_JSON_NEW_VERSIONLESS:
        BackupData backupData = gson.fromJson(jsonString, BackupData.class);
        // Every note gets a fresh random uuid, so this format always adds notes and never merges
        // with existing ones.
        for (Note note : backupData.getNotes()) {
          note.setUuid(UUID.randomUUID().toString());
          insertNoteNewVersionLess(note);
        }
        // Categories go in after all notes, so each can find, through its old id, the notes that
        // referenced it.
        for (Category category : backupData.getCategories()) {
          insertCategoryNewVersionLess(category);
        }
        // An imported passcode applies only when none is set locally. Values of 8 characters or
        // fewer are hashed with PinHasher and longer ones are stored as given: "1234" is hashed,
        // while a 64-character value passes through unchanged.
        if (!SettingsStore.hasPasscode(context) && backupData.getSettings() != null && !TextUtils.isEmpty(backupData.getSettings().getPasscode())) {
          String pass = backupData.getSettings().getPasscode();
          SettingsStore.setPasscode(context, pass.length() <= 8 ? PinHasher.hash(pass) : pass);
        }
        break;
      case TYPE_JSON_OLD_VERSIONLESS:
        // As the last case it needs no break.
        createNotesFromJsonOld(jsonString);
    }
  }

  /**
   * Inserts the category under a new uuid, then writes that uuid into category_uuid on every note
   * listed under the category's old id in categoryNoteIds. It returns early when the insert gives
   * -1 or no note referenced the old id, and SQL errors are logged rather than thrown.
   */
  private void insertCategoryNewVersionLess(Category category) {
    Logger.verbose(TAG, "insertCategoryNewVersionLess()");
    try {
      int oldId = category.getId();
      category.setUuid(UUID.randomUUID().toString());
      int insertId = CategoryDatabase.insert(category);
      category.setId(insertId);
      if (category.getId() == -1) {
        return;
      }
      List<Integer> noteIds = categoryNoteIds.get(String.valueOf(oldId));
      if (noteIds == null) {
        return;
      }
      ContentValues cv = new ContentValues();
      cv.put("category_uuid", category.getUuid());
      int updated = 0;
      for (Integer id : noteIds) {
        // Each note id adds at most one to the count, whatever the row count returned by update.
        updated += context.getContentResolver().update(NotesContentProvider.notesUri, cv, "_id = " + id, null) > 0 ? 1 : 0;
      }
      Logger.debug(TAG, "Number of notes updated with new category UUID '" + category.getUuid() + "' replacing old id '" + oldId + "': " + updated);
    } catch (SQLException e) {
      Logger.error(TAG, "SQLException inserting category into database", e);
    }
  }

  /**
   * Inserts the note and, if it carries a category reference, records its new database id under
   * that reference for insertCategoryNewVersionLess to relink later. For example, a note
   * referencing "3" that is inserted as id 17 adds 17 to the list under "3", creating the list on
   * the first such note.
   */
  private void insertNoteNewVersionLess(Note note) {
    Logger.verbose(TAG, "insertNoteNewVersionLess()");
    try {
      int insertId = NoteDatabase.insert(note);
      note.setId(insertId);
      if (note.getId() == -1) {
        Logger.warn(TAG, "Could not insert note into database with UUID: " + note.getUuid());
        return;
      }
      // Both an empty value and "0" mean the note has no category, so nothing is recorded.
      if (TextUtils.isEmpty(note.getCategoryUuid()) || note.getCategoryUuid() == null || note.getCategoryUuid().equals("0")) {
        return;
      }
      Logger.debug(TAG, "Adding new note ID to Map using key(category ID): " + note.getCategoryUuid());
      if (categoryNoteIds.get(note.getCategoryUuid()) != null) {
        Logger.debug(TAG, "EXISTING - Adding note ID to Map");
        categoryNoteIds.get(note.getCategoryUuid()).add(note.getId());
      } else {
        Logger.debug(TAG, "NON-EXISTING - Creating new array with this note ID as the first element");
        List<Integer> newIds = new ArrayList<>();
        newIds.add(note.getId());
        categoryNoteIds.put(note.getCategoryUuid(), newIds);
      }
    } catch (SQLException e) {
      Logger.error(TAG, "SQLException inserting new note into database", e);
    }
  }

  /**
   * Merges one note by uuid and assigns a random uuid when it has none. If a stored note has that
   * uuid, it is overwritten only when NoteDates.isNewer reports the incoming modified date as
   * newer; otherwise nothing changes. A note with an unknown uuid is inserted. A null parse result
   * or a failed write throws IllegalStateException.
   */
  private void insertSingleNote(String jsonString) {
    Logger.verbose(TAG, "insertSingleNote()");
    Note singleNote = gson.fromJson(jsonString, Note.class);
    if (singleNote == null) {
      throw new IllegalStateException("Note is required for database insertion");
    }
    if (TextUtils.isEmpty(singleNote.getUuid())) {
      singleNote.setUuid(UUID.randomUUID().toString());
    }
    // The lookup result is judged by whether its uuid is empty, not by null.
    Note existingNote = NoteDatabase.getByUuid(singleNote.getQuotedUuid());
    // If the UUID does not exist in the database yet, insert as new note
    if (!TextUtils.isEmpty(existingNote.getUuid())) {
      boolean updateNote = NoteDates.isNewer(singleNote.getModifiedDate(), existingNote.getModifiedDate());
      if (updateNote) {
        Logger.debug(TAG, "Updating existing note with UUID: " + existingNote.getUuid());
        boolean isUpdated = NoteDatabase.update(singleNote, "uuid = " + singleNote.getQuotedUuid());
        if (!isUpdated) {
          throw new IllegalStateException("Could not update deserialized note");
        }
      }
    } else {
      Logger.debug(TAG, "Inserting new note");
      if (NoteDatabase.insert(singleNote) == -1) {
        throw new IllegalStateException("Could not insert deserialized note");
      }
    }
  }


  /**
   * Insert note(s).
   *
   * @param jsonString Json string to deserialize into the notes database.
   * @throws ParseException
   */
  private void updateDatabaseNewVersion1(String jsonString) throws ParseException {
    Logger.verbose(TAG, "updateDatabaseNewVersion1()");
    BackupData backupData = gson.fromJson(jsonString, BackupData.class);
    Logger.debug(TAG, "\nJson Summary\n-------------");
    Logger.debug(TAG, "Notes: " + backupData.getNotes().size());
    Logger.debug(TAG, "Categories: " + backupData.getCategories().size());
    Logger.debug(TAG, "Attachments: " + backupData.getAttachments().size());
    int notesCount = 0;
    int categoriesCount = 0;
    int attachmentsCount = 0;
    // Modified dates must follow this pattern, with two spaces between date and time. A date that
    // doesn't parse throws ParseException, which stops the restore partway, and earlier writes are
    // kept.
    DateFormat formatter = new SimpleDateFormat("yyyy MM dd  HH:mm:ss", Locale.getDefault());
    // Loaded once before the loop so each note is matched with a map lookup instead of a query.
    ConcurrentHashMap<String, Note> noteMap = NoteDatabase.getAllByUuid();
    for (Note note : backupData.getNotes()) {
      boolean result;
      Note restoredNote = noteMap.get(note.getUuid());
      if (restoredNote != null) {
        Date d1 = formatter.parse(restoredNote.getModifiedDate());
        Date d2 = formatter.parse(note.getModifiedDate());
        // A backup copy with the same or an older date is skipped and not counted.
        if (d2.after(d1)) {
          result = NoteDatabase.update(note, "uuid = " + note.getQuotedUuid());
          if (!result) {
            Logger.warn(TAG, "Could not update note in database with UUID: " + note.getUuid());
            continue;
          }
        } else {
          continue;
        }
      } else {
        int insertId = NoteDatabase.insert(note);
        // Here result is true when the insert failed.
        result = insertId == -1;
        if (result) {
          Logger.warn(TAG, "Could not insert note into database with UUID: " + note.getUuid());
          continue;
        }
      }
      notesCount++;
    }
    ConcurrentHashMap<String, Category> categoryMap = CategoryDatabase.getAllByUuid();
    for (Category category : backupData.getCategories()) {
      boolean result;
      Category restoredCategory = categoryMap.get(category.getUuid());
      if (restoredCategory != null) {
        // The stored row is rewritten through the content provider only when the backup copy
        // differs from it per Category.equals.
        if (!category.equals(restoredCategory) || !category.getUuid().equals(restoredCategory.getUuid())) {
          ContentValues values = CategoryDatabase.toContentValues(category);
          context.getContentResolver().update(NotesContentProvider.categoriesUri, values, "uuid = " + category.getQuotedUuid(), null);
        } else {
          continue;
        }
      } else {
        result = CategoryDatabase.insert(category) == -1;
        if (result) {
          Logger.warn(TAG, "Could not insert category into database with UUID: " + category.getUuid());
          continue;
        }
      }
      categoriesCount++;
    }
    // Attachments whose uuid is already stored are left untouched. The count covers attempted
    // inserts, since the insert result is not checked.
    Set<String> attachmentMap = AttachmentDatabase.getAllUuids();
    for (Attachment attachment : backupData.getAttachments()) {
      if (!attachmentMap.contains(attachment.getUuid())) {
        attachmentsCount++;
        AttachmentDatabase.insert(attachment);
      }
    }
    if (backupData.getSettings() != null) {
      String pass = backupData.getSettings().getPasscode();
      // Same rule as the versionless path: only when no local passcode exists, hashing values of 8
      // characters or fewer.
      if (!TextUtils.isEmpty(pass) && !SettingsStore.hasPasscode(context)) {
        SettingsStore.setPasscode(context, pass.length() <= 8 ? PinHasher.hash(pass) : pass);
      }
      long autolockResult = backupData.getSettings().getAutoLockTime();
      // Zero is treated as unset, so a backup without an auto-lock time keeps the local setting.
      if (autolockResult != 0) {
        SettingsStore.setAutoLockTime(context, autolockResult);
      }
    }
    Logger.debug(TAG, "\nRestore Summary\n-------------");
    Logger.debug(TAG, "Notes: " + notesCount);
    Logger.debug(TAG, "Categories: " + categoriesCount);
    Logger.debug(TAG, "Attachments: " + attachmentsCount);
  }

  /**
   * Method to restore notes from old less feature rich json data to new database.
   *
   * @param jsonString Json string to restore from.
   */
  @Deprecated
  private void createNotesFromJsonOld(String jsonString) {
    Logger.verbose(TAG, "createNotesFromJsonOld()");
    Type listType = new TypeToken<List<LegacyNote>>() {
    }.b();
    JsonReader reader = new JsonReader(new StringReader(jsonString));
    // Lenient mode accepts input that strict JSON parsing would reject.
    reader.setLenient(true);
    List<LegacyNote> notes = gson.fromJson(reader, listType);
    for (LegacyNote notesFromJson : notes) {
      try {
        notesFromJson.setUuid(UUID.randomUUID().toString());
        int insertId = NoteDatabase.insert(notesFromJson);
        notesFromJson.setId(insertId);
        if (notesFromJson.getId() != -1) {
          // Remove any category ID from the restored note
          ContentValues values = new ContentValues();
          values.put("category_uuid", "");
          DNApplication.getAppContext().getContentResolver().update(NotesContentProvider.notesUri, values, "_id = " + notesFromJson.getId(), null);
        } else {
          Logger.warn(TAG, "Could not insert note into database with UUID: " + notesFromJson.getUuid());
        }
      } catch (Exception e) {
        Logger.error(TAG, "Exception occurred while trying to insert restored notes from JSON string", e);
      }
    }
  }

  @Deprecated
  private boolean isOldVersionlessJson(String jsonString) {
    // A heuristic: more than 7 characters, "[" at index 0, "{" at index 3, and the quoted keys
    // "b", "c" and "k" anywhere. So "[", a newline, one space, then "{" qualifies, while compact
    // "[{" does not.
    int length = jsonString.length();
    return length > 7 && jsonString.substring(0, 1).equals("[") && jsonString.substring(3, 4).equals("{") &&
           jsonString.contains("\"b\"") &&
           jsonString.contains("\"c\"") &&
           jsonString.contains("\"k\"");
  }

  /**
   * Needs the keys "notes" and "categories" plus the note fields, and then a successful parse into
   * BackupData. An exception of type t is logged and gives false.
   */
  private boolean isNewVersionJson(String jsonString) {
    try {
      if (jsonString.contains("\"notes\"") &&
          jsonString.contains("\"categories\"") &&
          (containsNoteFields(jsonString))) {
        gson.fromJson(jsonString, BackupData.class);
        return true;
      }
    } catch (t e) {
      Logger.error(TAG, "Could not deserialize provided json: ", e);
    }
    return false;
  }

  /**
   * Only checks that the quoted key strings appear somewhere in the text, not where they are
   * nested.
   */
  private boolean containsNoteFields(String jsonString) {
    return jsonString.contains("\"createdDate\"") &&
           jsonString.contains("\"isChecklist\"") &&
           jsonString.contains("\"isLocked\"");
  }

  /**
   * The parse only confirms that Gson accepts the text as a Note; the answer then comes from
   * containsNoteFields.
   */
  private boolean isSingleNoteJson(String jsonString) {
    try {
      gson.fromJson(jsonString, Note.class);
      return containsNoteFields(jsonString);
    } catch (t e) {
      return false;
    }
  }

  /**
   * The order of checks matters: old versionless first, then the backup formats, then single note,
   * because a backup also contains the note fields that isSingleNoteJson looks for. A backup whose
   * version is neither -1 nor 1 falls through to the single note check, and invalid JSON becomes
   * plain text.
   */
  public JsonType detectJsonType(String jsonString) {
    if (isValidJson(jsonString)) {
      if (isOldVersionlessJson(jsonString)) {
        return JsonType.TYPE_JSON_OLD_VERSIONLESS;
      }
      if (isNewVersionJson(jsonString)) {
        try {
          BackupData backupData = gson.fromJson(jsonString, BackupData.class);
          if (backupData != null) {
            int version = backupData.getVersion().getNumber();
            if (version == -1) {
              return JsonType.TYPE_JSON_NEW_VERSIONLESS;
            }
            if (version == 1) {
              return JsonType.TYPE_JSON_NEW_VERSION_1;
            }
          } else {
            Logger.warn(TAG, "Json object from input is null");
          }
        } catch (t e) {
          Logger.error(TAG, String.format("Couldn't map json input string to class '%s'", BackupData.class.getSimpleName()), e);
        }
      }
      if (isSingleNoteJson(jsonString)) {
        return JsonType.TYPE_JSON_SINGLE_NOTE;
      }
    }
    return JsonType.TYPE_JSON_PLAIN_TEXT_INSERT;
  }

  public Gson getGson() {
    return gson;
  }

  /**
   * Valid means the text parses with org.json as an object or an array and also parses with Gson.
   * A bare number such as "5" fails both org.json attempts, so it counts as invalid.
   */
  public boolean isValidJson(String json) {
    try {
      new JSONObject(json);
    } catch (JSONException ex) {
      try {
        new JSONArray(json);
      } catch (JSONException ex1) {
        return false;
      }
    }
    try {
      gson.fromJson(json, Object.class);
      return true;
    } catch (t e) {
      return false;
    }
  }
}
