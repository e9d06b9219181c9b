/*
 * Opens the app's SQLite notes database at schema version 21 and creates or upgrades its tables.
 * onCreate builds the note, category, user_config and attachment tables directly. onUpgrade walks
 * one version at a time from the old number to the new one. Each step is handled by the first
 * matching UpgradeStep. Failing that, the asset script sql/from_i_to_j.sql runs through
 * runAssetScript and executeScript, followed by data fixes at two steps: migrateCategoryUuids
 * after 15 to 16 and updateTimestamps after 17 to 18. An exception that escapes a step is
 * rethrown.
 */
package unnamed;

import android.content.ContentValues;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.jalbevio.bergnotes.R;
import com.jalbevio.dnotes.DNApplication;
import com.jalbevio.dnotes.model.DCategory;
import com.jalbevio.dnotes.model.DNote;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public final class NotesDatabaseHelper extends SQLiteOpenHelper
{
	/**
	 * Application used as the Context for the helper, for opening asset scripts and for reading
	 * the pincode length resource.
	 */
	public final DNApplication				factory;
	/**
	 * Its config receives the old and new version numbers as custom keys before an upgrade runs.
	 */
	public final AnalyticsLogger			preferences;

	/**
	 * Sets last_modified_date on every category row and pincode_last_modified_date on every
	 * user_config row to the current time in milliseconds; the null where clauses select all rows.
	 */
	public static void updateTimestamps(SQLiteDatabase db){
		Logger2.trace();
		ContentValues values = new ContentValues();
		values.put("last_modified_date", System.currentTimeMillis());
		int i = db.update("category", values, null, null);
		String.format("Updated `%d` categories with today as their last modified date", i);
		Logger2.trace();

		ContentValues values2 = new ContentValues();
		values2.put("pincode_last_modified_date", System.currentTimeMillis());
		db.update("user_config", values2, null, null);
	}

	/**
	 * Lines accumulate, each followed by a newline, until one ends with a semicolon, and that
	 * batch goes to execSQL as one statement. Example: the lines "CREATE TABLE t(" and "a INT);"
	 * run together. Text after the last semicolon is not executed, and a semicolon followed by
	 * spaces does not end a statement.
	 */
	public static void executeScript(final SQLiteDatabase db, final BufferedReader reader) throws IOException
	{
		String line;
		StringBuilder statement = new StringBuilder();
		while ((line = reader.readLine()) != null) {
			statement.append(line).append("\n");
			if (line.endsWith(";")) {
				db.execSQL(statement.toString());
				statement = new StringBuilder();
			}
		}
	}

	/**
	 * An empty or null name returns without touching the database. IOExceptions from opening or
	 * reading the asset are logged and not rethrown, so a missing script skips that step's schema
	 * change; SQL errors from execSQL are not caught here and reach onUpgrade.
	 */
	public static void runAssetScript(final SQLiteDatabase db, final DNApplication factory, final String assetFilename)
	{
		if (TextUtils.isEmpty(assetFilename)) {
			Logger2.trace();
			return;
		}

		Logger2.trace();
		final AssetManager assets = factory.getAssets();
		BufferedReader reader = null;

		try {
			reader = new BufferedReader(new InputStreamReader(assets.open(assetFilename)));
			executeScript(db, reader);
		} catch (IOException exception) {
			Logger2.error("q30", "Could not execute '" + assetFilename + "' upgrade script", exception);
		} finally {
			if (reader != null) {
				try { reader.close(); }
				catch (IOException exception) { Logger2.error("q30", "IOException: ", exception); }
			}
		}
	}

	public NotesDatabaseHelper(final DNApplication factory, final AnalyticsLogger preferences)
	{
		// SQLiteOpenHelper compares 21 with the stored version on first open and calls onCreate,
		// onUpgrade or onDowngrade accordingly.
		super(factory, "notes.db", null, 21);
		this.factory = factory;
		this.preferences = preferences;
		Logger2.trace();
	}

	@Override
	public final void onCreate(final SQLiteDatabase db)
	{
		Logger2.trace();
		// A fresh install runs none of the asset scripts or data migrations, so these definitions
		// alone give the version 21 schema; IF NOT EXISTS leaves existing tables untouched.
		db.execSQL("CREATE TABLE IF NOT EXISTS note (" +
				"_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
				"title TEXT, " +
				"content TEXT, " +
				"created_date TEXT DEFAULT CURRENT_TIMESTAMP, " +
				"color INTEGER, " +
				"font_size INTEGER, " +
				"last_modified_date TEXT, " +
				"is_favourite INTEGER DEFAULT 0, " +
				"is_locked INTEGER DEFAULT 0, " +
				"is_checklist INTEGER DEFAULT 0, " +
				"alarm INTEGER DEFAULT 0, " +
				"is_reminder_fired INTEGER DEFAULT 0, " +
				"recurrence_rule INTEGER DEFAULT 0, " +
				"is_trash INTEGER DEFAULT 0, " +
				"is_archive INTEGER DEFAULT 0, " +
				"category_uuid TEXT, " +
				"is_pinned INTEGER DEFAULT 0, " +
				"uuid TEXT, " +
				"is_delete_checklist_item_on_checked INTEGER DEFAULT 0)");

		db.execSQL("CREATE TABLE IF NOT EXISTS category (" +
				"_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
				"title TEXT, " +
				"color INTEGER, " +
				"is_hidden INTEGER DEFAULT 0, " +
				"uuid TEXT, " +
				"last_modified_date INTEGER " +
				")");

		db.execSQL("CREATE TABLE IF NOT EXISTS user_config (" +
				"_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
				"pincode TEXT, " +
				"is_pro TEXT, " +
				"notes_marked_for_deletion TEXT, " +
				"categories_marked_for_deletion TEXT, " +
				"attachments_marked_for_deletion TEXT, " +
				"marked_for_deletion_reset_date INTEGER, " +
				"auto_sync_date INTEGER, " +
				"pincode_last_modified_date INTEGER" +
				")");

		db.execSQL("CREATE TABLE IF NOT EXISTS attachment (" +
				"_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
				"uri TEXT, " +
				"mime_type TEXT, " +
				"uuid TEXT, " +
				"created_date INTEGER, " +
				"note_uuid TEXT, " +
				"name TEXT, " +
				"size INTEGER, " +
				"length INTEGER" +
				")");
	}

	/**
	 * Gives every category and note a random UUID, then rewrites each note's category_uuid, which
	 * here still holds the numeric category _id, to that category's new UUID. Example: category
	 * _id 3 gets UUID u, and a note whose category_uuid is "3" becomes u. Each phase catches and
	 * logs its own failure, so later phases still run.
	 */
	public final void migrateCategoryUuids(final SQLiteDatabase db)
	{
		Logger2.trace();
		
		// One ContentValues is reused for every category; its uuid entry is overwritten on each
		// pass.
		ContentValues values = new ContentValues();

		String[] columns1 = new String[] {"_id"};
		Cursor cursor = db.query("category", columns1, null, null, null, null, null);
		HashMap<Integer, String> categoryIdsWithUuids = new HashMap<>();

		if (cursor != null) {
			cursor.getCount();
			Logger2.trace();

			try {
				DCategory category;
				while (cursor.moveToNext()) {
					category = new DCategory();
					category.setId(cursor.getInt(cursor.getColumnIndex("_id")));
					category.setUuid(UUID.randomUUID().toString());
					values.put("uuid", category.getUuid());
					categoryIdsWithUuids.put(category.getId(), category.getUuid());
					Logger2.trace();
					int rowsAffected = db.update("category", values, "_id=" + category.getId(), null);
					String.format("Number of categories with ID '%d' updated: %d",
							category.getId(), rowsAffected);
					Logger2.trace();
				}

			} catch (Exception exception) {
				Logger2.error("q30", "Could not update categories in database on upgrade", exception);
			} finally {
				cursor.close();
			}
		}

		String[] columns2 = new String[] {"_id", "category_uuid"};
		cursor = db.query("note", columns2, null, null, null, null, null);
		if (cursor != null) {
			cursor.getCount();
			Logger2.trace();

			try {
				DNote note;
				while (cursor.moveToNext()) {
					note = new DNote();
					note.setId(cursor.getInt(cursor.getColumnIndex("_id")));
					note.setUuid(UUID.randomUUID().toString());
					note.setCategoryId(cursor.getString(cursor.getColumnIndex("category_uuid")));

					// A category_uuid with no matching category id keeps its old string. A
					// non-numeric value makes Integer.valueOf throw, which ends the note loop
					// through the catch below.
					if (!TextUtils.isEmpty(note.getCategoryId()) && !categoryIdsWithUuids.isEmpty()) {
						if (categoryIdsWithUuids.containsKey(Integer.valueOf(note.getCategoryId()))) {
							note.setCategoryId(categoryIdsWithUuids.get(Integer.valueOf(note.getCategoryId())));
						}
					}

					ContentValues values2 = new ContentValues();
					values2.put("uuid", note.getUuid());
					values2.put("category_uuid", note.getCategoryId());

					int rowsAffected = db.update("note", values2, "_id=" + note.getId(), null);
					String.format("Number of notes with ID '%d' updated: %d",
							note.getId(), rowsAffected);
					Logger2.trace();
				}
			} catch (Exception exception) {
				Logger2.error("q30", "Could not update notes in database on upgrade", exception);
			} finally {
				cursor.close();
			}
		}

		// Notes whose category_uuid still equals 0 get an empty string, meaning no category.
		try {
			ContentValues values2 = new ContentValues();
			values2.put("category_uuid", "");
			db.update("note", values2, "category_uuid = 0", null);
			Logger2.trace();
		} catch (Exception exception) {
			Logger2.error("q30", "Could not reset category fields of notes", exception);
		}

		// Only user_config row _id 1 is read. A non-empty pincode no longer than
		// default_pincode_max_length is replaced by its Logger2.encode form; a longer one is left
		// as it is.
		String[] columnsValues = new String[] { "_id", "pincode" };
		String whereClauseValues = "_id = 1";
		cursor = db.query("user_config", columnsValues, whereClauseValues, null, null, null, null);

		if (cursor != null && cursor.moveToFirst()) {
			try {
				String pincode = cursor.getString(cursor.getColumnIndex("pincode"));

				if (!TextUtils.isEmpty(pincode) &&
						pincode.length() <= this.factory.getResources().getInteger(R.integer.default_pincode_max_length)) {
					pincode = Logger2.encode(pincode);
					ContentValues values2 = new ContentValues();
					values2.put("pincode", pincode);
					if (db.update("user_config", values2, whereClauseValues, null) == 1)
						Logger2.trace();
				}
			} catch (Exception exception) {
				Logger2.error("q30", "Could not update pincode in database on upgrade", exception);
			} finally {
				cursor.close();
			}
		}
	}

	@Override
	public final void onUpgrade(final SQLiteDatabase db, int oldVersion, int newVersion)
	{
		Logger2.trace();
		Logger2.trace();

		this.preferences.config.setCustomKey("database_version_old", Integer.toString(oldVersion));
		this.preferences.config.setCustomKey("database_version_new", Integer.toString(newVersion));

		try {
			// A matching UpgradeStep replaces both the asset script and the data migrations for
			// that version step.
			List<UpgradeStep> steps = CollectionUtils.listOf(new UpgradeStep[] {new UpgradeStep((byte) 0), new UpgradeStep((byte) 1)});

			// Example: from 15 to 18 with no matching UpgradeStep runs from_15_to_16.sql then
			// migrateCategoryUuids, from_16_to_17.sql, then from_17_to_18.sql then
			// updateTimestamps.
			for (int i = oldVersion; i < newVersion; i++) {
				int next = i + 1;

				boolean found = false;
				for (final UpgradeStep step : steps) {
					if (step.matches(i, next)) {
						found = true;
						step.apply(db, this.factory);
						break;
					}
				}

				if (!found) {
					final String format = "sql/from_%d_to_%d.sql";
					Locale root = Locale.ROOT;
					String filename = String.format(root, format, i, next);
					Logger2.trace();

					// The data fixes below run after this step's script, so that script must
					// already have added the columns they write, such as uuid and
					// last_modified_date.
					runAssetScript(db, this.factory, filename);

					// migrate categories
					if (i == 15)
						migrateCategoryUuids(db);

					if (i == 17)
						updateTimestamps(db);
				}
			}
		} catch (Exception exception) {
			Logger2.error("q30", "Could not complete running upgrade script: ", exception);
			// Rethrowing makes the open fail, so SQLiteOpenHelper does not record the new version
			// over a partly upgraded schema.
			throw new RuntimeException(exception);
		}
	}

	/**
	 * Replaces the default, which throws, with a no-op, so opening with a lower version keeps the
	 * existing tables unchanged.
	 */
	@Override
	public final void onDowngrade(final SQLiteDatabase db, final int oldVersion, final int newVersion)
	{
		Logger2.trace();
		Logger2.trace();
	}

}
