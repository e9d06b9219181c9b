/*
 * Exposes four SQLite tables (note, category, attachment and user_config) through content URIs,
 * with one collection URI and one single-row URI for each table. Every entry point matches the URI
 * to a code first. Odd codes address a whole table; even codes add an "_id=<last segment>" clause.
 * onCreate pulls the database helper and preferences from the application component and loads the
 * sort settings. query uses those settings to order note lists, and
 * call("updateSharedPreferences") reloads them. delete, update and successful inserts notify
 * observers of the URI, and query registers its cursor on the requested URI.
 */
package com.jalbevio.dnotes.contentprovider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalbevio.dnotes.DNApplication;

import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Objects;

import unnamed.AppComponent;
import unnamed.AppLog;
import unnamed.AppSettings;
import unnamed.AttachmentTableHelper;
import unnamed.CategoryUtils;
import unnamed.ComponentFactory;
import unnamed.CoroutineLauncher;
import unnamed.HashUtils;
import unnamed.Logger2;
import unnamed.NotesDatabaseHelper;
import unnamed.Preconditions;
import unnamed.PrefsEditor;
import unnamed.Strings;
import unnamed.UserConfigTableHelper;

public class NotesContentProvider extends ContentProvider {

    /**
     * Collection URIs for the four tables; insert appends the new row id to one of these to build
     * the URI it returns.
     */
    public static final Uri notesUri = Uri.parse("content://com.jalbevio.bergnotes.provider/notes");
    public static final Uri categoriesUri = Uri.parse("content://com.jalbevio.bergnotes.provider/categories");
    public static final Uri attachmentsUri = Uri.parse("content://com.jalbevio.bergnotes.provider/attachments");
    public static final Uri userConfigsUri = Uri.parse("content://com.jalbevio.bergnotes.provider/user_configs");
    /**
     * Codes 1, 3, 5 and 7 match the notes, categories, attachments and user_configs collections.
     * Codes 2, 4, 6 and 8 match a numeric id under each. Every switch below relies on this
     * numbering.
     */
    public static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        uriMatcher.addURI("com.jalbevio.bergnotes.provider", "notes", 1);
        uriMatcher.addURI("com.jalbevio.bergnotes.provider", "notes/#", 2);
        uriMatcher.addURI("com.jalbevio.bergnotes.provider", "categories", 3);
        uriMatcher.addURI("com.jalbevio.bergnotes.provider", "categories/#", 4);
        uriMatcher.addURI("com.jalbevio.bergnotes.provider", "attachments", 5);
        uriMatcher.addURI("com.jalbevio.bergnotes.provider", "attachments/#", 6);
        uriMatcher.addURI("com.jalbevio.bergnotes.provider", "user_configs", 7);
        uriMatcher.addURI("com.jalbevio.bergnotes.provider", "user_configs/#", 8);
    }

    /**
     * Set only in onCreate; every other method assumes they are non-null.
     */
    public NotesDatabaseHelper databaseHelper;
    public PrefsEditor preferencesEditor;
    public AppSettings preferences;

    /**
     * Written by loadPreferences and read by query for note-list ordering. sortClause keeps a
     * leading space so it can follow a column name directly.
     */
    public int sortBy;
    public String sortClause;
    public boolean showFavoritesOnTop;

    /**
     * Without a context the notification is skipped, and a NullPointerException from the resolver
     * is logged rather than thrown.
     */
    public final void notifyChange2(Uri uri) {
        if (this.getContext() != null) {
            try {
                this.getContext().getContentResolver().notifyChange(uri, null);
            } catch (NullPointerException e) {
                Logger2.error("NotesContentProvider", "NullPointerException notifying that content URI has changed", (Throwable) e);
            }
        }

    }

    /**
     * sortOrder starts as "DESC" and stays so unless the stored value parses to 1 (ASC) or to
     * something other than 1 or 2.
     */
    public final void loadPreferences() {
        String sortOrder = "DESC";
        Logger2.trace();

        int sortByValue;
        try {
            sortByValue = HashUtils.parseSortBy(this.preferences.prefs.getString("settings_sort_by", "EDITED_DATE"));
        } catch (Exception e) {
            Logger2.error("NotesContentProvider", "Exception parsing value of SortBy from preferences", (Throwable) e);
            this.preferencesEditor.editor.putString("settings_sort_by", "EDITED_DATE").apply();
            // A value that fails to parse is overwritten in preferences with "EDITED_DATE", and
            // the matching value 2 is used for this run.
            sortByValue = 2;
        }

        this.sortBy = sortByValue;

        try {
            int sortOrderValue = HashUtils.parseSortOrder(this.preferences.prefs.getString("setting_sort_order", "DESC"));
            if (sortOrderValue != 1) {
                if (sortOrderValue != 2) {
                    sortOrder = "null";
                }
            } else {
                sortOrder = "ASC";
            }
        } catch (Exception e) {
            Logger2.error("NotesContentProvider", "Exception parsing value of SortOrder from preferences", (Throwable) e);
            // On failure the stored order is reset to "DESC", and the local value is already
            // "DESC".
            this.preferencesEditor.editor.putString("setting_sort_order", "DESC").apply();
        }

        // Example: with "ASC", sortClause becomes " ASC", so query builds "title ASC".
        this.sortClause = " ".concat(sortOrder);
        // Missing setting defaults to true, which puts favourites first in note lists.
        this.showFavoritesOnTop = this.preferences.prefs.getBoolean("settings_show_favorite_notes_on_top", true);
    }

    /**
     * Any other method name is ignored; the result is null either way.
     */
    public final Bundle call(String method, String arg, Bundle extras) {
        if (method.equals("updateSharedPreferences")) {
            this.loadPreferences();
        }

        return null;
    }

    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        // Opens the writable database before the URI is checked, so even an unknown URI opens it.
        SQLiteDatabase db = NotesContentProvider.this.databaseHelper.getWritableDatabase();
        int count;
        switch (NotesContentProvider.uriMatcher.match(uri)) {
            case 1:
                count = db.delete("note", selection, selectionArgs);
                break;
            case 2:
                String lastPathSegment = uri.getLastPathSegment();
                // With no caller selection the id clause is used alone and selectionArgs is
                // dropped. For example, notes/7 deletes with "_id=7". Otherwise the id clause and
                // the caller's selection are joined with " and " and the caller's args are kept.
                if (TextUtils.isEmpty(selection)) {
                    count = db.delete("note", "_id=" + lastPathSegment, (String[]) null);
                } else {
                    count = db.delete("note", Strings.concat4("_id=", lastPathSegment, " and ", selection), selectionArgs);
                }
                break;
            case 3:
                count = db.delete("category", selection, selectionArgs);
                break;
            case 4:
                lastPathSegment = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    count = db.delete("category", "_id=" + lastPathSegment, (String[]) null);
                } else {
                    count = db.delete("category", Strings.concat4("_id=", lastPathSegment, " and ", selection), selectionArgs);
                }
                break;
            case 5:
                count = db.delete("attachment", selection, selectionArgs);
                break;
            case 6:
                lastPathSegment = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    count = db.delete("attachment", "_id=" + lastPathSegment, (String[]) null);
                } else {
                    count = db.delete("attachment", Strings.concat4("_id=", lastPathSegment, " and ", selection), selectionArgs);
                }
                break;
            case 7:
                count = db.delete("user_config", selection, selectionArgs);
                break;
            case 8:
                lastPathSegment = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    count = db.delete("user_config", "_id=" + lastPathSegment, (String[]) null);
                } else {
                    count = db.delete("user_config", Strings.concat4("_id=", lastPathSegment, " and ", selection), selectionArgs);
                }
                break;
            default:
                // If this call returns, the method reports 0 rows and sends no change
                // notification.
                ComponentFactory.failIllegalArgumentMessage(uri, "Unknown uri matcher id: ");
                return 0;
        }

        // Observers of the request URI are notified even when no row was deleted.
        this.notifyChange2(uri);
        return count;
    }

    /**
     * Returns a directory type for collection URIs and an item type for single-row URIs, and null
     * for any URI the matcher does not know.
     */
    public final String getType(Uri uri) {
        String type;
        switch (NotesContentProvider.uriMatcher.match(uri)) {
            case 1:
                type = "vnd.android.cursor.dir/notes";
                break;
            case 2:
                type = "vnd.android.cursor.item/note";
                break;
            case 3:
                type = "vnd.android.cursor.dir/categories";
                break;
            case 4:
                type = "vnd.android.cursor.item/category";
                break;
            case 5:
                type = "vnd.android.cursor.dir/attachments";
                break;
            case 6:
                type = "vnd.android.cursor.item/attachment";
                break;
            case 7:
                type = "vnd.android.cursor.dir/user_configs";
                break;
            case 8:
                type = "vnd.android.cursor.item/user_config";
                break;
            default:
                type = null;
        }

        return type;
    }

    public final Uri insert(Uri uri, ContentValues values) {
        String table;
        SQLiteDatabase db;
        long id;
        Uri contentUri;
        // Only collection URIs accept inserts; single-row and unknown URIs go to the failure path
        // and return null.
        switch (NotesContentProvider.uriMatcher.match(uri)) {
            case 1:
                table = "note";
                contentUri = notesUri;
                break;
            case 2:
            case 4:
            case 6:
            case 8:
            default:
                ComponentFactory.failIllegalArgumentMessage(uri, "Unknown uri matcher id: ");
                return null;
            case 3:
                table = "category";
                contentUri = categoriesUri;
                break;
            case 5:
                table = "attachment";
                contentUri = attachmentsUri;
                break;
            case 7:
                table = "user_config";
                contentUri = userConfigsUri;
                break;
        }

        db = this.databaseHelper.getWritableDatabase();
        id = db.insert(table, (String) null, values);
        // SQLiteDatabase.insert returns -1 on failure, so only a positive row id yields a URI.
        // Example: id 12 into notes gives ".../notes/12", and that new URI is what gets notified.
        // A failed insert returns null with no notification.
        if (id > 0L) {
            Uri newUri = ContentUris.withAppendedId(contentUri, id);
            this.notifyChange2(newUri);
            return newUri;
        } else {
            return null;
        }
    }

    /**
     * The application context must be a DNApplication, because the cast fails otherwise. The three
     * fields are set before loadPreferences, which reads preferences and may write through
     * preferencesEditor.
     */
    public final boolean onCreate() {
        Context context = this.getContext();
        Objects.requireNonNull(context);
        AppComponent component = ((DNApplication) context.getApplicationContext()).appComponent;
        this.databaseHelper = (NotesDatabaseHelper) component.databaseHelperProvider.get();
        this.preferencesEditor = component.prefsEditor();
        this.preferences = component.appSettings();
        this.loadPreferences();
        return false;
    }

    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        String lastPath = uri.getLastPathSegment();
        Cursor cursor = null;
        // A projection is checked against the allowed column list for the table named by the URI's
        // last path segment. An unrecognised segment logs a warning and returns null before any
        // database access.
        if (projection != null) {

            AbstractCollection allowedColumns = null;
            switch (lastPath) {
                case "notes":
                    allowedColumns = new HashSet(Arrays.asList(CoroutineLauncher.NOTE_COLUMNS));
                    break;
                case "categories":
                    allowedColumns = new HashSet(Arrays.asList(CategoryUtils.CATEGORY_COLUMNS));
                    break;
                case "attachments":
                    allowedColumns = new HashSet(Arrays.asList(AttachmentTableHelper.PROJECTION));
                    break;
                case "user_configs":
                    allowedColumns = new HashSet(Arrays.asList(UserConfigTableHelper.USER_CONFIG_COLUMNS));
                    break;
                default:
                    AppLog.warning("Unknown last path segment: " + lastPath);
                    return null;
            }

            // Every requested column must be in the allowed set; one unknown name rejects the
            // whole query.
            if (!allowedColumns.containsAll(new HashSet(Arrays.asList(projection)))) {
                Preconditions.fail("Unknown columns in projection");
                return null;
            }
        }

        // Single-row codes restrict the builder to the id taken from the URI, and the caller's
        // selection is applied on top of it.
        switch (NotesContentProvider.uriMatcher.match(uri)) {
            case 1:
                queryBuilder.setTables("note");
                break;
            case 2:
                queryBuilder.setTables("note");
                queryBuilder.appendWhere("_id=" + uri.getLastPathSegment());
                break;
            case 3:
                queryBuilder.setTables("category");
                break;
            case 4:
                queryBuilder.setTables("category");
                queryBuilder.appendWhere("_id=" + uri.getLastPathSegment());
                break;
            case 5:
                queryBuilder.setTables("attachment");
                break;
            case 6:
                queryBuilder.setTables("attachment");
                queryBuilder.appendWhere("_id=" + uri.getLastPathSegment());
                break;
            case 7:
                queryBuilder.setTables("user_config");
                break;
            case 8:
                queryBuilder.setTables("user_config");
                queryBuilder.appendWhere("_id=" + uri.getLastPathSegment());
                break;
            default:
                ComponentFactory.failIllegalArgumentMessage(uri, "Unknown uri matcher id: ");
                return null;
        }

        SQLiteDatabase db = NotesContentProvider.this.databaseHelper.getReadableDatabase();
        // A database that is present but closed yields a null cursor instead of an exception.
        if (db != null && !db.isOpen()) {
            Logger2.trace();
            return null;
        }

        try {
            int choice = NotesContentProvider.uriMatcher.match(uri);

            String orderBy;

            switch (choice) {
                case 1:
                    // Example: with favourites on top, title sorting and " DESC", the order is
                    // "is_favourite DESC, title DESC".
                    String sortFavorites = "";
                    if (this.showFavoritesOnTop) {
                        sortFavorites = "is_favourite DESC, ";
                    }

                    // Strings.ordinalOf turns the stored sortBy into an index from 0 to 5, which
                    // selects the sort column.
                    int indexSortByDb = Strings.ordinalOf(sortBy);
                    switch (indexSortByDb) {
                        case 0:
                            orderBy = sortFavorites + "title" + sortClause;
                            cursor = queryBuilder.query(db, projection, selection, selectionArgs, null, null, orderBy);
                            break;
                        case 1:
                            orderBy = sortFavorites + "last_modified_date" + sortClause;
                            cursor = queryBuilder.query(db, projection, selection, selectionArgs, null, null, orderBy);
                            break;
                        case 2:
                            orderBy = sortFavorites + "created_date" + sortClause;
                            cursor = queryBuilder.query(db, projection, selection, selectionArgs, null, null, orderBy);
                            break;
                        case 3:
                            orderBy = sortFavorites + "alarm" + sortClause;
                            cursor = queryBuilder.query(db, projection, selection, selectionArgs, null, null, orderBy);
                            break;
                        case 4:
                            orderBy = sortFavorites + "color" + sortClause;
                            cursor = queryBuilder.query(db, projection, selection, selectionArgs, null, null, orderBy);
                            break;
                        case 5:
                            orderBy = sortFavorites + "category_uuid" + sortClause;
                            cursor = queryBuilder.query(db, projection, selection, selectionArgs, null, null, orderBy);
                            break;
                        default:
                            // This is an Error, not an Exception, so the catch below does not stop
                            // it and it reaches the caller.
                            throw new IncompatibleClassChangeError();
                    }
                    break;
                case 2:
                case 4:
                case 6:
                case 7:
                case 8:
                    // Single-row queries and the user_configs list use no ORDER BY. Categories are
                    // sorted by title and attachments by id, both ascending.
                    cursor = queryBuilder.query(db, projection, selection, selectionArgs, null, null, null);
                    break;
                case 3:
                    cursor = queryBuilder.query(db, projection, selection, selectionArgs, null, null, "title ASC");
                    break;
                case 5:
                    orderBy = "_id ASC";
                    cursor = queryBuilder.query(db, projection, selection, selectionArgs, null, null, orderBy);
                    break;

                default:
                    throw new IllegalStateException("Could not complete query with unknown uri type: " + choice);
            }
        } catch (Exception e) {
            // Any Exception from the query is logged and leaves cursor null, so the caller gets
            // null.
            Logger2.error("NotesContentProvider", "Exception querying database from content provider", (Throwable) e);
        }

        // Registering the request URI lets the cursor observe the notifications that insert,
        // update and delete send.
        if (cursor != null && this.getContext() != null) {
            try {
                cursor.setNotificationUri(this.getContext().getContentResolver(), uri);
            } catch (NullPointerException e) {
                Logger2.error("NotesContentProvider", "Could not register content watcher for URI changes", (Throwable) e);
            }
        }

        return cursor;
    }

    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // As in delete, the writable database is opened before the URI is matched.
        SQLiteDatabase db = NotesContentProvider.this.databaseHelper.getWritableDatabase();
        int count;
        switch (NotesContentProvider.uriMatcher.match(uri)) {
            case 1:
                count = db.update("note", values, selection, selectionArgs);
                break;
            case 2:
                String lastPathSegment = uri.getLastPathSegment();
                // Same id-clause rule as delete: for example, notes/7 with no selection updates
                // "_id=7" and ignores selectionArgs. Otherwise the id clause and the caller's
                // selection are joined with " and ".
                if (TextUtils.isEmpty(selection)) {
                    count = db.update("note", values, Strings.concat2("_id=", lastPathSegment), (String[]) null);
                } else {
                    count = db.update("note", values, Strings.concat4("_id=", lastPathSegment, " and ", selection), selectionArgs);
                }
                break;
            case 3:
                count = db.update("category", values, selection, selectionArgs);
                break;
            case 4:
                lastPathSegment = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    count = db.update("category", values, Strings.concat2("_id=", lastPathSegment), (String[]) null);
                } else {
                    count = db.update("category", values, Strings.concat4("_id=", lastPathSegment, " and ", selection), selectionArgs);
                }
                break;
            case 5:
                count = db.update("attachment", values, selection, selectionArgs);
                break;
            case 6:
                lastPathSegment = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    count = db.update("attachment", values, Strings.concat2("_id=", lastPathSegment), (String[]) null);
                } else {
                    count = db.update("attachment", values, Strings.concat4("_id=", lastPathSegment, " and ", selection), selectionArgs);
                }
                break;
            case 7:
                count = db.update("user_config", values, selection, selectionArgs);
                break;
            case 8:
                lastPathSegment = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection)) {
                    count = db.update("user_config", values, Strings.concat2("_id=", lastPathSegment), (String[]) null);
                } else {
                    count = db.update("user_config", values, Strings.concat4("_id=", lastPathSegment, " and ", selection), selectionArgs);
                }
                break;
            default:
                ComponentFactory.failIllegalArgumentMessage(uri, "Unknown uri matcher id: ");
                return 0;
        }

        // Observers are notified even when the update matched no rows.
        this.notifyChange2(uri);
        return count;
    }
}
