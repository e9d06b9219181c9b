/*
 * Builds the JSON mapper held in gson with one custom adapter, JsonHelperImpl.AttachmentAdapter,
 * for DAttachment. The constructor refuses a target type that is a JsonValue subtype and wraps the
 * adapter in a factory keyed by DAttachment's type. It then merges the registered factories with
 * the empty extra list into one list sized for three more entries. That list goes to the mapper's
 * constructor with the default excluder, the naming policy, the two default values and an empty
 * filter list.
 */
package com.jalbevio.dnotes.db;

// Gson internals that were inlined into the JsonBackupImporter constructor (GsonBuilder.create with
// one registered type adapter): the importer now builds its Gson with
// GsonBuilder.registerTypeAdapter(...).create(). Kept here, unchanged, out of the build (see
// the README's list of files left out of the build and the pom's excludes).
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import com.jalbevio.bergnotes.R;
import com.jalbevio.dnotes.DNApplication;
import com.jalbevio.dnotes.contentprovider.NotesContentProvider;
import com.jalbevio.dnotes.model.DAttachment;
import com.jalbevio.dnotes.model.DCategory;
import com.jalbevio.dnotes.model.DNote;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.Excluder;
import com.google.gson.internal.bind.TreeTypeAdapter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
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
import unnamed.ComponentFactory;
import unnamed.JsonArrayValue;
import unnamed.JsonBackup;
import unnamed.JsonImportType;
import unnamed.JsonNullValue;
import unnamed.JsonObjectValue;
import unnamed.JsonValue;
import unnamed.Lists;
import unnamed.Logger2;
import unnamed.MemberMap;
import unnamed.NamingPolicy;
import unnamed.NoteSyncHelper;
import unnamed.NoteTableHelper;
import unnamed.NotesDatabaseHelper;
import unnamed.ObjectUtils;
import unnamed.StringUtils;
import unnamed.TypeRef;
import unnamed.UnitSingleton;
import unnamed.UserConfig;
import unnamed.UserConfigTableHelper;

public final class JsonBackupImporterLibraryInternals {
    public final com.google.gson.a gson;

    public JsonBackupImporterLibraryInternals() {
        Excluder excluder = Excluder.DEFAULT;
        HashMap adapterMap = new HashMap<>();
        ArrayList factories = new ArrayList<>();
        ArrayList extraFactories = new ArrayList<>();
        int firstDefault = com.google.gson.a.g;
        int secondDefault = com.google.gson.a.h;
        ArrayDeque filterQueue = new ArrayDeque<>();
        JsonHelperImpl.AttachmentAdapter adapter = new JsonHelperImpl.AttachmentAdapter();
        // The guard keeps built-in handling of JsonValue types from being overridden; the branch
        // never falls through, since it ends in a throw.
        if (JsonValue.class.isAssignableFrom(DAttachment.class)) {
            ComponentFactory.failFor(DAttachment.class, "Cannot override built-in adapter for ");
            throw null;
        }
        factories.add(TreeTypeAdapter.e(new TypeRef<>(DAttachment.class), adapter));
        NamingPolicy namingPolicy = NamingPolicy.DEFAULT;
        // Fails fast with a NullPointerException if the default naming policy is null.
        Objects.requireNonNull(namingPolicy);
        int size = factories.size();
        // Worked: 1 registered factory + 0 extras + 3 gives a capacity of 4.
        int capacity = extraFactories.size() + size + 3;
        ArrayList allFactories = new ArrayList<>(capacity);
        allFactories.addAll(factories);
        // Reversal puts later-registered factories ahead of earlier ones; with the single
        // DAttachment factory the order is unchanged.
        Collections.reverse(allFactories);
        ArrayList reversedExtraFactories = new ArrayList<>(extraFactories);
        Collections.reverse(reversedExtraFactories);
        // Extra factories follow all registered ones, each group reversed on its own; here the
        // extra group is empty.
        allFactories.addAll(reversedExtraFactories);
        boolean sqlTypesFlag = com.google.gson.internal.sql.a.a;
        HashMap adapterMapCopy = new HashMap<>(adapterMap);
        new ArrayList<>(factories);
        new ArrayList<>(extraFactories);
        // The filter queue is never filled, so an empty list is passed.
        ArrayList filters = new ArrayList<>(filterQueue);
        gson = new com.google.gson.a(excluder, adapterMapCopy, namingPolicy, allFactories, firstDefault, secondDefault,
                filters);
    }
}
