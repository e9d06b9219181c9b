/*
 * Exercises NotesContentProvider only through the ContentResolver: inserts, queries, updates and
 * deletes on the note, category, attachment and user_config tables. It also covers the note order
 * read from shared preferences, refusal of unknown columns and URIs, and the database upgrade from
 * version 19. insertNote and titles are the shared helpers; titles keeps the cursor's order so the
 * sort tests can compare lists.
 */
package com.jalbevio.dnotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import androidx.preference.PreferenceManager;

import com.jalbevio.dnotes.contentprovider.NotesContentProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.NotesDatabaseHelper;

/**
 * Notes, categories, attachments and user_config through the manifest's content provider.
 */
@RunWith(RobolectricTestRunner.class)
public class NotesProviderTest extends AfterStartUp {
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * The modified date is stored as text, so date order here is string order; the returned URI is
     * the new row's item URI.
     */
    private Uri insertNote(String title, int favourite, String modified) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("content", "text of " + title);
        values.put("is_favourite", favourite);
        values.put("last_modified_date", modified);
        return resolver.insert(NotesContentProvider.notesUri, values);
    }

    private List<String> titles(String selection) {
        List<String> titles = new ArrayList<>();
        // Only the title column is projected; a null selection returns every note.
        try (Cursor cursor = resolver.query(NotesContentProvider.notesUri, new String[] {"title"}, selection, null, null)) {
            while (cursor.moveToNext()) {
                titles.add(cursor.getString(0));
            }
        }
        return titles;
    }

    @Test
    public void tablesInsertQueryUpdateAndDeleteThroughTheResolver() {
        Uri note = insertNote("shopping", 0, "2026-01-01");
        // An item URI reports the single-note MIME type.
        assertEquals("vnd.android.cursor.item/note", resolver.getType(note));
        try (Cursor cursor = resolver.query(note, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("text of shopping", cursor.getString(cursor.getColumnIndexOrThrow("content")));
        }
        ContentValues change = new ContentValues();
        change.put("title", "groceries");
        // Updating through the item URI changes just that row.
        assertEquals(1, resolver.update(note, change, null, null));
        assertEquals(List.of("groceries"), titles("_id = " + ContentUris.parseId(note)));

        ContentValues category = new ContentValues();
        category.put("title", "Work");
        category.put("uuid", "c-1");
        Uri categoryUri = resolver.insert(NotesContentProvider.categoriesUri, category);
        ContentValues attachment = new ContentValues();
        attachment.put("uri", "file:///a.png");
        attachment.put("note_uuid", "n-1");
        Uri attachmentUri = resolver.insert(NotesContentProvider.attachmentsUri, attachment);
        ContentValues config = new ContentValues();
        config.put("pincode", "x");
        Uri configUri = resolver.insert(NotesContentProvider.userConfigsUri, config);
        // Each table's item URI queries one row and deletes one row.
        for (Uri uri : new Uri[] {categoryUri, attachmentUri, configUri}) {
            assertNotNull(uri);
            try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
                assertEquals(1, cursor.getCount());
            }
            assertEquals(1, resolver.delete(uri, null, null));
        }
        assertEquals(1, resolver.delete(note, null, null));
        // Once the note is deleted no notes remain, so titles returns an empty list.
        assertTrue(titles(null).isEmpty());
    }

    @Test
    public void notesFollowTheStoredSortOrderWithFavouritesOnTop() {
        // The dates are chosen so title order and edited-date order differ, and gamma alone is a
        // favourite.
        insertNote("beta", 0, "2026-01-03");
        insertNote("alpha", 0, "2026-01-01");
        insertNote("gamma", 1, "2026-01-02");
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("settings_sort_by", "TITLE").putString("setting_sort_order", "ASC").commit();
        // The call is made after each commit so the provider picks up the changed order settings.
        resolver.call(NotesContentProvider.notesUri, "updateSharedPreferences", null, null);
        // Favourites first: gamma, then alpha and beta by ascending title.
        assertEquals(List.of("gamma", "alpha", "beta"), titles(null));

        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("settings_sort_by", "EDITED_DATE").putString("setting_sort_order", "DESC")
                .putBoolean("settings_show_favorite_notes_on_top", false).commit();
        resolver.call(NotesContentProvider.notesUri, "updateSharedPreferences", null, null);
        // Without favourites on top, newest edit first: 01-03 beta, 01-02 gamma, 01-01 alpha.
        assertEquals(List.of("beta", "gamma", "alpha"), titles(null));

        // An unknown stored value falls back to the edited date and is written back.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("settings_sort_by", "NOPE").commit();
        resolver.call(NotesContentProvider.notesUri, "updateSharedPreferences", null, null);
        assertEquals(List.of("beta", "gamma", "alpha"), titles(null));
        assertEquals("EDITED_DATE", PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString("settings_sort_by", null));
    }

    @Test
    public void unknownColumnsAndUrisAreRefused() {
        Uri note = insertNote("one", 0, "2026-01-01");
        try {
            // The unknown column in the projection is what makes the query refused.
            resolver.query(NotesContentProvider.notesUri, new String[] {"title", "password"}, null, null, null);
            fail("a projection with an unknown column must be refused");
        } catch (IllegalArgumentException expected) {
            assertEquals("Unknown columns in projection", expected.getMessage());
        }
        // An item URI ends in its id, which names no column set: a projection there gives no cursor.
        assertNull(resolver.query(note, new String[] {"title"}, null, null, null));
        try {
            // The matcher has no insert case for an item URI, so the insert is refused with this
            // message.
            resolver.insert(note, new ContentValues());
            fail("inserting into a row URI must be refused");
        } catch (IllegalArgumentException expected) {
            assertTrue(expected.getMessage().startsWith("Unknown uri matcher id: "));
        }
    }

    @Test
    public void aVersion19DatabaseGetsTheColumnsOfBothLaterSteps() {
        DNApplication app = (DNApplication) RuntimeEnvironment.getApplication();
        NotesDatabaseHelper helper = app.appComponent.databaseHelper();
        // The helper is closed before its file is deleted and rebuilt as a version 19 database.
        helper.close();
        File file = app.getDatabasePath("notes.db");
        SQLiteDatabase.deleteDatabase(file);
        try (SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null)) {
            // The current schema is created, then the two columns added by later steps are
            // dropped, and the version is set back to 19.
            helper.onCreate(old);
            old.execSQL("ALTER TABLE attachment DROP COLUMN length");
            old.execSQL("ALTER TABLE note DROP COLUMN is_delete_checklist_item_on_checked");
            old.setVersion(19);
        }
        // This insert reopens the helper, which upgrades the old file before writing.
        insertNote("kept", 0, "2026-01-01");
        // After the upgrade the database reports version 21.
        assertEquals(21, helper.getReadableDatabase().getVersion());
        try (Cursor notes = resolver.query(NotesContentProvider.notesUri, new String[] {"is_delete_checklist_item_on_checked"}, null, null, null);
             Cursor attachments = resolver.query(NotesContentProvider.attachmentsUri, new String[] {"length"}, null, null, null)) {
            // Both dropped columns can be queried again: one note was inserted and no attachments.
            assertEquals(1, notes.getCount());
            assertEquals(0, attachments.getCount());
        }
    }
}
