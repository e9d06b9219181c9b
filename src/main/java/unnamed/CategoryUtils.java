package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;

import com.jalbevio.dnotes.contentprovider.NotesContentProvider;
import com.jalbevio.dnotes.model.DCategory;

import java.util.ArrayList;

/**
 * Category table helpers.
 */
public final class CategoryUtils {
    /**
     * Every column of the category table; the provider accepts no other column in a categories
     * projection.
     */
    public static final String[] CATEGORY_COLUMNS = new String[] {
            "_id", "title", "color", "is_hidden", "uuid", "last_modified_date"
    };

    private CategoryUtils() {
    }

    /**
     * The categories the selection matches (all for null), ids reset to 0 when resetIds is set.
     * On SQLException the rows read so far are returned.
     */
    public static ArrayList<DCategory> queryCategories(String where, boolean resetIds) {
        ArrayList<DCategory> categories = new ArrayList<>();
        Cursor cursor = ObjectUtils.getAppContext().getContentResolver()
                .query(NotesContentProvider.categoriesUri, CATEGORY_COLUMNS, where, null, null);
        if (cursor == null) {
            return categories;
        }
        try {
            while (cursor.moveToNext()) {
                DCategory category = new DCategory(
                        resetIds ? 0 : cursor.getInt(cursor.getColumnIndexOrThrow("_id")),
                        cursor.getString(cursor.getColumnIndexOrThrow("title")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("color")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("is_hidden")),
                        cursor.getString(cursor.getColumnIndexOrThrow("uuid")),
                        cursor.getLong(cursor.getColumnIndexOrThrow("last_modified_date")));
                categories.add(category);
            }
        } catch (SQLException e) {
            Logger2.error("CategoryTableHelper", "Could not query database for categories", e);
        } finally {
            cursor.close();
        }
        return categories;
    }

    /**
     * Every column but the row id.
     */
    public static ContentValues toContentValues(DCategory category) {
        ContentValues values = new ContentValues();
        values.put("title", category.getTitle());
        values.put("color", category.getColor());
        values.put("is_hidden", category.getHidden());
        values.put("uuid", category.getUuid());
        values.put("last_modified_date", category.getLastModifiedDate());
        return values;
    }

    /**
     * Inserts the category through the provider; the new row id, or -1 when the insert failed.
     */
    public static int insertCategory(DCategory category) {
        Uri uri = ObjectUtils.getAppContext().getContentResolver().insert(NotesContentProvider.categoriesUri, toContentValues(category));
        if (uri == null || uri.getLastPathSegment() == null) {
            return -1;
        }
        return Integer.parseInt(uri.getLastPathSegment());
    }

    /**
     * The category with the row id, or a new DCategory (id -1) when there is none.
     */
    public static DCategory findCategory(Context context, int id) {
        ArrayList<DCategory> categories = queryCategories("_id = " + id, false);
        return categories.isEmpty() ? new DCategory() : categories.get(0);
    }

    /**
     * Title of the category with the uuid, "" when there is none.
     */
    public static String getCategoryName(String uuid) {
        Cursor cursor = ObjectUtils.getAppContext().getContentResolver().query(NotesContentProvider.categoriesUri,
                new String[] {"title"}, "uuid = ?", new String[] {uuid}, null);
        if (cursor == null) {
            return "";
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : "";
        } finally {
            cursor.close();
        }
    }

    /**
     * Deletes the category with the uuid. With clearNotes its notes keep existing without a
     * category (category_uuid "").
     */
    public static void deleteCategory(Context context, String uuid, boolean clearNotes) {
        ContentResolver resolver = context.getContentResolver();
        resolver.delete(NotesContentProvider.categoriesUri, "uuid = ?", new String[] {uuid});
        if (clearNotes) {
            ContentValues values = new ContentValues();
            values.put("category_uuid", "");
            resolver.update(NotesContentProvider.notesUri, values, "category_uuid = ?", new String[] {uuid});
        }
    }
}
