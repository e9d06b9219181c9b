package unnamed;

import android.content.Context;
import android.database.Cursor;

import com.jalbevio.dnotes.contentprovider.NotesContentProvider;
import com.jalbevio.dnotes.model.DCategory;

import java.util.function.Function;

/**
 * Drawer badge of a category: the number of its notes that its category screen lists (not in the
 * trash), keyed by the category's _id, which is its drawer id. "" when the count fails.
 */
public final class BadgeMapper implements Function<DCategory, IndexedValue2> {
    public final DrawerBadgeTask task;
    public final NoteQueryBuilder queryBuilder;

    public BadgeMapper(DrawerBadgeTask task, NoteQueryBuilder queryBuilder) {
        this.task = task;
        this.queryBuilder = queryBuilder;
    }

    @Override
    public IndexedValue2 apply(DCategory category) {
        Context context = (Context) task.owner.note;
        String count = "";
        try (Cursor cursor = context.getContentResolver().query(NotesContentProvider.notesUri, new String[0],
                "is_trash = 0 AND category_uuid = ?", new String[]{category.getUuid()}, null)) {
            if (cursor != null) {
                count = String.valueOf(cursor.getCount());
            }
        } catch (Exception e) {
            AppLog.error("NoteDatabase", "Could query note database for count", e);
        }
        return new IndexedValue2(category.getId(), new BadgeText(count));
    }
}
