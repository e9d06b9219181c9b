/*
 * Imports and exports the notes database as JSON. updateDatabaseNewVersion classifies a payload
 * with detectType and then takes one of three paths: it stores the payload as a plain-text note,
 * merges one note, or parses a version-1 container and passes it to importContainer.
 * importContainer merges notes, categories, attachments and user settings in that order, inserting
 * records not yet stored and updating stored notes and categories only when the incoming copy is
 * newer. exportDatabaseJson builds a version-1 container from the current database and settings.
 * One Gson instance, built with an AttachmentAdapter for DAttachment, serves every parse, probe
 * and write, and includeAttachments decides whether exports carry attachments.
 */
package com.jalbevio.dnotes.db;

import android.content.Context;
import android.text.TextUtils;

import com.jalbevio.dnotes.DNApplication;
import com.jalbevio.dnotes.model.DAttachment;
import com.jalbevio.dnotes.model.DCategory;
import com.jalbevio.dnotes.model.DNote;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import jsonmodel.JsonContainer;
import jsonmodel.JsonContainerValidator;
import jsonmodel.JsonMeta;
import jsonmodel.UserConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import persistence.AppDatabase;
import persistence.AppDatabaseProvider;

import resources.IntegerResources;

import security.LockCodeEncoder;

import shared.NoteDao;

import util.DateUtils;
import util.Logger;
import util.UriHelper;
import util.UuidListConverter;

public class JsonHelperImpl implements JsonHelper {

    /**
     * The tag comes from the JsonHelper interface, so log lines appear under that name rather than
     * this class's.
     */
    private static final String TAG = JsonHelper.class.getSimpleName();

    private final Context context;
    private final AppDatabase database;
    private final NoteDao noteDao;
    /**
     * Every fromJson here, including the detection probes, uses this instance, so attachments are
     * always read and written through AttachmentAdapter.
     */
    private final Gson gson = new GsonBuilder()
            .c(DAttachment.class, new AttachmentAdapter())
            .d()
            .b();
    /**
     * Defaults to true; only exportDatabaseJson reads it.
     */
    private boolean includeAttachments = true;

    /**
     * The context, database and DAO all come from the application-wide context at construction;
     * noteDao is only handed to the builder for plain-text notes.
     */
    public JsonHelperImpl() {
        this.context = DNApplication.Companion.getContext();
        this.database = AppDatabaseProvider.get(DNApplication.Companion.getContext());
        this.noteDao = database.noteDao();
    }

    @Override
    public void updateDatabaseNewVersion(String jsonContainerPayload) throws ParseException {
        // One-element array that fills the single %s in the log format with the detected type.
        Object[] params = new Object[1];

        JsonType type = detectType(jsonContainerPayload);
        params[0] = type;
        Logger.info(TAG, String.format("Creating database with json payload for type '%s'", params));

        switch (type) {
            // This is the fallback path: the whole payload becomes the content of one new note, so
            // "hello" or "[1,2]" both land here. An insert result of -1 counts as failure and
            // throws.
            case TYPE_JSON_PLAIN_TEXT_INSERT:
                DNote noteModelInsert = (new DNote.Builder())
                        .setNoteDao(this.noteDao)
                        .setContent(jsonContainerPayload)
                        .build();

                if (NotesDbHelper.insert(noteModelInsert) == -1) {
                    throw new IllegalStateException("Could not insert new note");
                }
                break;
            case TYPE_JSON_SINGLE_NOTE: {
                insertSingleNote(jsonContainerPayload);
                break;
            }
            // importContainer's date parsing can raise ParseException on this path.
            case TYPE_JSON_VERSION_1:
                importVersion1(jsonContainerPayload);
                break;
            // Any other JsonType value is ignored and nothing is written.
            default:
                break;
        }
    }

    /**
     * A last-modified date of 0 is treated as unset. With logOnly false, every such category gets
     * the same current time, captured once before the loop. With logOnly true, they are only
     * logged and stay 0. The list is changed in place and returned as is.
     */
    private List<DCategory> ensureCategoryTimestamps(List<DCategory> categories, boolean logOnly) {
        long currentTimeMillis = System.currentTimeMillis();
        for (DCategory category : categories) {
            if (category.getLastModifiedDate() == 0L) {
                if (logOnly) {
                    Logger.error(TAG, "Category may not have default `last modified date`: " + category);
                    continue;
                }
                Logger.debug(TAG, "Updating `last modified date` of category: " + category);
                category.setLastModifiedDate(currentTimeMillis);
            }
        }
        return categories;
    }

    private UserConfig fillUserConfigTimestamp(UserConfig userConfig) {
        // A 0 timestamp becomes the current time and any other value is kept. Every other field is
        // copied across unchanged, in the argument order copy expects.
        long lastModifiedDate = userConfig.getLastModifiedDate() == 0L
                ? System.currentTimeMillis()
                : userConfig.getLastModifiedDate();
        return userConfig.copy(userConfig.getId(), userConfig.getLockCode(), userConfig.getLockType(),
                userConfig.getLockedNoteUuids(), userConfig.getHiddenNoteUuids(), userConfig.getPinnedNoteUuids(),
                userConfig.getNoteSortOrder(), userConfig.getCategorySortOrder(), lastModifiedDate);
    }

    private void insertSingleNote(String jsonContainerPayload) {
        Logger.debug(TAG, "Inserting single note into database");

        // Gson gives null for an empty or JSON-null payload, which is rejected just below.
        DNote importedNote = gson.fromJson(jsonContainerPayload, DNote.class);

        if (importedNote == null) {
            throw new IllegalStateException("Note is required for database insertion");
        }

        // A note without a UUID gets a fresh random one before the database lookup.
        if (TextUtils.isEmpty(importedNote.getUuid())) {
            importedNote.setUuid(UUID.randomUUID().toString());
        }

        // Get the note from database if present
        DNote existingNote = NotesDbHelper.getNote(importedNote.getQuotedUuid());

        // An empty UUID on the fetched note means no stored note matched. A newer imported copy
        // overwrites the stored one, and an older or equally dated one is skipped without a log.
        // Failures on this path throw, unlike importContainer, which logs and moves on.
        if (!TextUtils.isEmpty(existingNote.getUuid())) {

            // Note with same uuid exists
            boolean newerThan = DateUtils.isNewer(importedNote.getModifiedDate(), existingNote.getModifiedDate());
            if (newerThan) {
                Logger.info(TAG, "Updating existing note with UUID: " + existingNote.getUuid());
                if (!NotesDbHelper.update(importedNote, "uuid = " + importedNote.getQuotedUuid())) {
                    throw new IllegalStateException("Could not update deserialized note");
                }
            }
        } else {
            // Note does not exist
            Logger.info(TAG, "Inserting new note");
            if (NotesDbHelper.insert(importedNote) == -1) {
                throw new IllegalStateException("Could not insert deserialized note");
            }
        }
    }

    /**
     * parseContainer checks the version and fills zero category timestamps before anything is
     * written.
     */
    private void importVersion1(String jsonContainerPayload) throws ParseException {
        Logger.debug(TAG, "updateDatabaseNewVersion1()");

        JsonContainer jsonContainer = parseContainer(jsonContainerPayload);
        importContainer(jsonContainer);
    }

    @Override
    public void importContainer(JsonContainer jsonObject) throws ParseException {
        Logger.info(TAG, "\nJson summary of total objects in container payload before updating database\n-------------");
        // This first summary describes the container before validation and before any write; a
        // section whose f() check fails counts as 0.
        Logger.info(TAG, String.format("Notes: %d", jsonObject.getNotes().f() ? jsonObject.getNotes().b().size() : 0));
        Logger.info(TAG, String.format("Categories: %d", jsonObject.getCategories().f() ? jsonObject.getCategories().b().size() : 0));
        Logger.info(TAG, String.format("Attachments: %d", jsonObject.getAttachments().f() ? jsonObject.getAttachments().b().size() : 0));
        // User config counts as 1 only when it differs from a freshly constructed default
        // UserConfig.
        Logger.info(TAG, String.format("User config: %d", jsonObject.getUserConfig().f() && !jsonObject.getUserConfig().b().equals(new UserConfig()) ? 1 : 0));
        JsonContainerValidator.validate(jsonObject);

        // Notes and categories count both inserts and updates, skipped records are not counted,
        // and userConfigUpdated is a 0/1 flag rather than a count.
        int notesAdded = 0;
        int categoriesAdded = 0;
        int attachmentsAdded = 0;
        int userConfigUpdated = 0;

        if (jsonObject.getNotes().f()) {
            // Database's existing notes by Uuid
            ConcurrentHashMap<String, DNote> databaseNotes = NotesDbHelper.getNotesByUuid();
            // Stored and incoming modified dates must both match this pattern, which has two
            // spaces between date and time. A string that does not fit makes parse throw
            // ParseException, which leaves importContainer and stops every later section.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy MM dd  HH:mm:ss", Locale.getDefault());
            Date sePopped;
            Date jsonPopped;
            for (DNote dNote : jsonObject.getNotes().b()) {
                boolean contains = databaseNotes.containsKey(dNote.getUuid());
                // update if there's a newer one
                if (contains) {
                    DNote existingNote = databaseNotes.get(dNote.getUuid());
                    sePopped = formatter.parse(existingNote.getModifiedDate());
                    jsonPopped = formatter.parse(dNote.getModifiedDate());
                    // Only a strictly later imported date wins, so two identical date strings give
                    // after() false and the note is skipped.
                    if (jsonPopped == null || sePopped == null || !jsonPopped.after(sePopped)) {
                        continue;
                    }
                    if (!NotesDbHelper.update(dNote, "uuid = " + dNote.getQuotedUuid())) {
                        Logger.error(TAG, "Could not update note in database with UUID: " + dNote.getUuid());
                        continue;
                    }
                } else {
                    // A UUID not in the database means insert. A result of -1 is logged and the
                    // note is not counted.
                    if (NotesDbHelper.insert(dNote) == -1) {
                        Logger.error(TAG, "Could not insert note into database with UUID: " + dNote.getUuid());
                        continue;
                    }
                }
                notesAdded++;
            }
        } else {
            Logger.debug(TAG, "No notes present in json container");
        }

        if (jsonObject.getCategories().f()) {
            ConcurrentHashMap<String, DCategory> cats = CategoriesDbHelper.getCategoriesByUuid();
            for (DCategory cat : jsonObject.getCategories().b()) {
                boolean containsCategory = cats.containsKey(cat.getUuid());
                // update if there's a newer one
                if (containsCategory) {
                    DCategory existingCategory = cats.get(cat.getUuid());
                    // Timestamps compare as epoch milliseconds: stored 1000 against imported 1000
                    // skips the category, while imported 1001 updates it. The update is counted
                    // whenever it is attempted, since its outcome is not read.
                    Date existingPop = new Date(existingCategory.getLastModifiedDate());
                    Date gotPop = new Date(cat.getLastModifiedDate());
                    if (gotPop.after(existingPop)) {
                        CategoriesDbHelper.update(context, "uuid = " + cat.getQuotedUuid(), CategoriesDbHelper.toValues(cat));
                    } else {
                        continue;
                    }
                } else {
                    if (CategoriesDbHelper.insert(cat) == -1) {
                        Logger.error(TAG, "Could not insert category into database with UUID: " + cat.getUuid());
                        continue;
                    }
                }
                categoriesAdded++;
            }
        } else {
            Logger.debug(TAG, "No categories present in json container");
        }

        if (jsonObject.getAttachments().f()) {
            // Get all database attachments
            Set<String> uuids = (Set<String>) a2.e_2.w(AttachmentsDbHelper.getAllAttachments())
                    .s(DAttachment::getUuid)
                    .d(a2.b_2.b());
            if (uuids != null) {
                String dirUuidsString = SettingsHelper.getAttachmentDirUuids(context);
                if (dirUuidsString != null) {
                    List<String> dirUuids = Arrays.stream(dirUuidsString.split(","))
                            .collect(Collectors.toList());
                    uuids.addAll(dirUuids);
                }

                List<DAttachment> attachments = jsonObject.getAttachments().b();
                for (DAttachment attachment : attachments) {
                    // Attachments are only ever inserted, never updated. Null entries, which
                    // AttachmentAdapter.deserialize returns on bad input, and any UUID already in
                    // the set are skipped.
                    if (attachment != null && !uuids.contains(attachment.getUuid())) {
                        AttachmentsDbHelper.insert(attachment);
                        attachmentsAdded++;
                    }
                }
            }
        } else {
            Logger.debug(TAG, "No attachments present in json container");
        }

        if (jsonObject.getUserConfig().f()) {
            // The configs are compared as a whole first. UserConfigChanges, built from the
            // container and the stored config, then decides field by field what to write.
            UserConfig databaseUserConfig = SettingsHelper.getUserConfig(context);

            UserConfig jsonUserConfig = jsonObject.getUserConfig().b();
            if (!jsonUserConfig.equals(databaseUserConfig)) {

                UserConfigChanges changelog = new UserConfigChanges(jsonObject, databaseUserConfig);
                String authorizeNoteUuidString = jsonUserConfig.getLockCode();

                // lockCodeChanged is also passed NotesDbHelper.hasLockedNotes, so the stored lock
                // state takes part in the decision.
                if (changelog.lockCodeChanged(NotesDbHelper.hasLockedNotes(context))) {
                    if (!TextUtils.isEmpty(authorizeNoteUuidString)) {
                        // A code no longer than the maxLockCodeLength resource is encoded before
                        // saving, and a longer one is saved as given. A null or empty code is
                        // saved as "".
                        if (authorizeNoteUuidString.length() <= context.getResources().getInteger(IntegerResources.maxLockCodeLength)) {
                            authorizeNoteUuidString = LockCodeEncoder.encode(authorizeNoteUuidString);
                        }
                        SettingsHelper.setLockCode(context, authorizeNoteUuidString);
                    } else {
                        SettingsHelper.setLockCode(context, "");
                    }
                    userConfigUpdated = 1;
                }

                if (changelog.lockedNoteUuidsChanged()) {
                    // Each UUID in the container's locked list is passed to addLockedNoteUuid in
                    // list order; the hidden and pinned lists below follow the same pattern.
                    List<UUID> setNotesUuid = UuidListConverter.INSTANCE.toUuidList(jsonUserConfig.getLockedNoteUuids());
                    for (UUID uuid : setNotesUuid) {
                        SettingsHelper.addLockedNoteUuid(context, uuid);
                    }
                    userConfigUpdated = 1;
                }

                if (changelog.hiddenNoteUuidsChanged()) {
                    List<UUID> setNotesUuid = UuidListConverter.INSTANCE.toUuidList(jsonUserConfig.getHiddenNoteUuids());
                    for (UUID uuid : setNotesUuid) {
                        SettingsHelper.addHiddenNoteUuid(context, uuid);
                    }
                    userConfigUpdated = 1;
                }

                if (changelog.pinnedNoteUuidsChanged()) {
                    List<UUID> setNotesUuid = UuidListConverter.INSTANCE.toUuidList(jsonUserConfig.getPinnedNoteUuids());
                    for (UUID uuid : setNotesUuid) {
                        SettingsHelper.addPinnedNoteUuid(context, uuid);
                    }
                    userConfigUpdated = 1;
                }

                // Sort orders are copied straight from the container config.
                if (changelog.noteSortOrderChanged()) {
                    SettingsHelper.setNoteSortOrder(context, jsonUserConfig.getNoteSortOrder());
                    userConfigUpdated = 1;
                }

                if (changelog.categorySortOrderChanged()) {
                    SettingsHelper.setCategorySortOrder(context, jsonUserConfig.getCategorySortOrder());
                    userConfigUpdated = 1;
                }

                // The config's own last-modified date is written last, after the fields it covers.
                if (changelog.lastModifiedDateChanged()) {
                    SettingsHelper.setUserConfigLastModifiedDate(context, jsonUserConfig.getLastModifiedDate());
                    userConfigUpdated = 1;
                }

            } else {
                Logger.info(TAG, "User config in database and json container are equal");
            }

        }

        // Final summary of what was actually written, using the counters above.
        Logger.info(TAG, "\n\nJson summary of total objects added or updated\n-------------");
        Logger.info(TAG, "Notes: " + notesAdded);
        Logger.info(TAG, "Categories: " + categoriesAdded);
        Logger.info(TAG, "Attachments: " + attachmentsAdded);
        Logger.info(TAG, "User config: " + userConfigUpdated);
    }


    /**
     * Checks validity of container version
     */
    private void checkVersion(JsonContainer container) {
        // Only version 1 passes. Version 2, for example, throws an IllegalStateException reading
        // "Json meta version (2) must be equal to latest version (1)".
        JsonMeta version = (JsonMeta) container.getMeta()
                .j();
        if (version.getVersion() != 1) {
            throw new IllegalStateException(String.format("Json meta version (%d) must be equal to latest version (%d)",
                    version.getVersion(), 1));
        }
    }


    @Override
    public JsonContainer parseContainer(String json) {
        Logger.info(TAG, "Parsing json string to json container");
        JsonContainer container = gson.fromJson(json, JsonContainer.class);
        // The version is checked before any category is touched, so a rejected container is
        // returned unchanged to no one.
        checkVersion(container);

        if (container.getCategories()
                .f()) {
            List<DCategory> categories = ensureCategoryTimestamps(container.getCategories()
                    .b(), false);
            // Imported zero timestamps become now, so in importContainer those categories usually
            // compare newer than stored ones.
            container.setCategories(categories);
        }

        return container;
    }

    @Override
    public String containerToJson(JsonContainer jsonObject) {
        Logger.info(TAG, "Parsing json container to json string");
        // The container passed in is itself modified here. Zero category timestamps are only
        // logged on this path, while a zero user-config timestamp is replaced by the current time.
        checkVersion(jsonObject);

        if (jsonObject.getCategories()
                .f()) {
            List<DCategory> categories = ensureCategoryTimestamps(jsonObject.getCategories()
                    .b(), true);
            jsonObject.setCategories(categories);
        }

        if (jsonObject.getUserConfig()
                .f()) {
            UserConfig userConfig = jsonObject.getUserConfig()
                    .b();
            userConfig = fillUserConfigTimestamp(userConfig);
            jsonObject.setUserConfig(userConfig);
        }

        return gson.r(jsonObject);
    }

    @Override
    public String exportDatabaseJson() {
        Logger.info(TAG, "Returning json string representation of database");
        // Meta version 1 makes this output pass checkVersion and detectType as version 1. This
        // path does not apply containerToJson's timestamp handling.
        JsonContainer jsonObject = new JsonContainer();
        jsonObject.setNotes(NotesDbHelper.getAllNotes(true));
        jsonObject.setCategories(CategoriesDbHelper.getAllCategories(true));
        if (this.includeAttachments)
            jsonObject.setAttachments(AttachmentsDbHelper.getAttachments(null, true));
        jsonObject.setUserConfig(SettingsHelper.getUserConfig(context));
        jsonObject.setMeta(new JsonMeta(1));

        return gson.r(jsonObject);
    }

    @Override
    public JsonType detectType(String payload) {
        // Invalid JSON goes straight to plain text. A container with meta version 1 returns
        // TYPE_JSON_VERSION_1, while an unknown version falls through to the single-note test.
        // Anything else is plain text.
        if (isValidJson(payload)) {
            if (isContainer(payload)) {
                JsonContainer container = gson.fromJson(payload, JsonContainer.class);
                if (container != null) {
                    JsonMeta jsonVersionInfo = (JsonMeta) container.getMeta()
                            .i(JsonHelperImpl::createDefaultMeta);

                    switch (jsonVersionInfo.getVersion()) {
                        case 1:
                            return JsonType.TYPE_JSON_VERSION_1;
                        default:
                            Logger.error(TAG, "Unknown json meta version: " + jsonVersionInfo.getVersion());
                            break;
                    }
                } else {
                    Logger.error(TAG, "Deserialized json container object required");
                }
            }
            if (isSingleNote(payload)) {
                return JsonType.TYPE_JSON_SINGLE_NOTE;
            }
        }

        return JsonType.TYPE_JSON_PLAIN_TEXT_INSERT;
    }

    private boolean isSingleNote(String json) {
        try {
            JsonElement el = gson.fromJson(json, JsonElement.class);
            // The DNote result is discarded; only a JsonSyntaxException from that call matters,
            // and it yields false. All six keys must be present, so an object with only id, title
            // and content is treated as plain text.
            if (!el.v() && !el.u() && el.x()) {
                gson.fromJson(json, DNote.class);
                JsonObject jObj = el.getAsJsonObject();
                return jObj.has("id") && jObj.has("title")
                        && jObj.has("content") && jObj.has("createdDate")
                        && jObj.has("color") && jObj.has("fontSize");
            }
        } catch (JsonSyntaxException e) {
            return false;
        }
        return false;
    }

    private boolean isContainer(String json) {
        try {
            JsonElement el = gson.fromJson(json, JsonElement.class);
            if (!el.v() && !el.u() && el.x()) {
                JsonObject jObj = el.getAsJsonObject();
                gson.fromJson(json, JsonContainer.class);
                // Both "notes" and "categories" keys are required. As in isSingleNote, the
                // container probe only has to avoid a JsonSyntaxException.
                return jObj.has("notes") && jObj.has("categories");
            }
        } catch (JsonSyntaxException e) {
            return false;
        }
        return false;
    }

    // Meta used when the container has none
    private static JsonMeta createDefaultMeta() {
        // -1 never equals a real version, so detectType's switch always treats this meta as
        // unknown.
        return new JsonMeta(-1);
    }

    /**
     * Checks whether json is valid
     */
    public boolean isValidJson(String json) {
        // The text must parse with org.json as an object or an array, and then again with Gson.
        // "[1,2]" passes, while "42" or "abc" fails both org.json attempts and returns false.
        try {
            new JSONObject(json);
        } catch (JSONException ignored) {
            try {
                new JSONArray(json);
            } catch (JSONException e) {
                return false;
            }
        }
        try {
            this.gson.fromJson(json, Object.class);
            return true;
        } catch (JsonSyntaxException e) {
            return false;
        }
    }

    @Override
    public JsonHelperImpl setIncludeAttachments(boolean includeAttachments) {
        this.includeAttachments = includeAttachments;
        return this;
    }


    /**
     * Reads the same nine keys that serializeAttachment writes, so an exported attachment can be
     * imported again.
     */
    static class AttachmentAdapter implements JsonSerializer<DAttachment>, JsonDeserializer<DAttachment> {

        @Override
        public JsonElement serialize(DAttachment src, Type typeOfSrc, JsonSerializationContext context) {
            return serializeAttachment(src, typeOfSrc, context);
        }

        @Override
        public DAttachment deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            // getAsJsonObject sits outside the try, so a non-object element throws
            // IllegalStateException to the caller instead of returning null.
            JsonObject jsonObject = json.getAsJsonObject();
            DAttachment attachment = new DAttachment();
            UriHelper urih = new UriHelper(DNApplication.Companion.getContext());
            if (jsonObject != null) {
                try {
                    attachment.setId(jsonObject.G("id").a());
                    // requireNonNull turns a URI that UriHelper cannot build into an exception,
                    // which the catch below turns into a null result.
                    attachment.setUri(Objects.requireNonNull(urih.toUri(jsonObject.G("uriString").q())));
                    attachment.setMimeType(jsonObject.G("mimeType").q());
                    attachment.setUuid(jsonObject.G("uuid").q());
                    attachment.setCreatedDate(jsonObject.G("createdDate").p());
                    attachment.setNoteUuid(jsonObject.G("noteUuid").q());
                    attachment.setName(jsonObject.G("name").q());
                    attachment.setSize(jsonObject.G("size").p());
                    attachment.setLength(jsonObject.G("length").p());
                } catch (Exception ex) {
                    // Any failing field drops the whole attachment as null, and importContainer's
                    // loop then skips it.
                    Logger.error(TAG, "Could not deserialize DAttachment", ex);
                    return null;
                }
            }
            return attachment;
        }

        public JsonElement serializeAttachment(DAttachment src, Type typeOfSrc, JsonSerializationContext context) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.C("id", src.getId());
            // The URI is stored as its string form, and deserialize turns it back with
            // UriHelper.toUri.
            jsonObject.E("uriString", src.getUri().toString());
            jsonObject.E("mimeType", src.getMimeType());
            jsonObject.E("uuid", src.getUuid());
            jsonObject.C("createdDate", src.getCreatedDate());
            jsonObject.E("noteUuid", src.getNoteUuid());
            jsonObject.E("name", src.getName());
            jsonObject.C("size", src.getSize());
            jsonObject.C("length", src.getLength());
            return jsonObject;
        }

    }
}
