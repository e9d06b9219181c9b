package unnamed;

import com.jalbevio.dnotes.model.DCategory;

import java.util.function.Function;

/**
 * Drawer badge of a category: the number of its notes that its category screen lists (not in the
 * trash), keyed by the category's _id, which is its drawer id. "" when the count fails.
 */
public final class BadgeMapper implements Function<DCategory, IndexedValue2> {
    public final DrawerBadgeTask task;

    public BadgeMapper(DrawerBadgeTask task) {
        this.task = task;
    }

    @Override
    public IndexedValue2 apply(DCategory category) {
        String count = task.queryCount("is_trash = 0 AND category_uuid = ".concat(category.getQuotedUuid()));
        return new IndexedValue2(category.getId(), new BadgeText(count));
    }
}
