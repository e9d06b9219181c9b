package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import com.jalbevio.bergnotes.R;
import com.jalbevio.dnotes.DNApplication;
import com.jalbevio.dnotes.model.DCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the drawer rows in the background and puts them into the drawer: the note lists (600 all
 * notes, 601 favourites, 602 with attachments, 603 reminders and 604 locked as the settings choose
 * them, 605 archive, 606 trash), one row per category (its _id), then 608 add category, 609 backup,
 * 610 feedback, 611 settings, 612 about and, while the app is not pro, 613 upgrade. The requested row
 * is selected and the count badges are loaded next (DrawerBadgeTask).
 */
public final class DrawerFirstTask extends AsyncTask<DrawerLoadRequest, Void, List<DrawerItem>> {
    public final VoiceRecordingTask owner;
    public DrawerLoadRequest request;

    public DrawerFirstTask(VoiceRecordingTask owner) {
        this.owner = owner;
    }

    @Override
    protected List<DrawerItem> doInBackground(DrawerLoadRequest... requests) {
        request = requests[0];
        Context context = (Context) owner.note;
        AppSettings settings = (AppSettings) owner.callback;
        List<DrawerItem> items = new ArrayList<>();
        items.add(listItem(context, 600L, R.string.nav_notes));
        // Indexes of the optional lists, in the order of the settings dialog: 0 favourites,
        // 1 with attachments, 2 reminders, 3 locked.
        List<Integer> shown = settings.getNavigationDrawerItems();
        int[] optionalNames = {R.string.nav_favorite, R.string.nav_attachment, R.string.nav_reminder, R.string.nav_locked};
        for (int index = 0; index < optionalNames.length; index++) {
            if (shown.contains(index)) {
                items.add(listItem(context, 601L + index, optionalNames[index]));
            }
        }
        items.add(listItem(context, 605L, R.string.nav_archive));
        items.add(listItem(context, 606L, R.string.nav_trash));
        try {
            for (DCategory category : CategoryUtils.queryCategories(null, false)) {
                items.add(new BadgeItem(category.getId(), category.getTitle(), R.drawable.ic_nav_category, category.getColor()));
            }
        } catch (Exception e) {
            AppLog.logError("ca", "Could not load the categories of the drawer", e);
        }
        items.add(entry(context, 608L, R.string.nav_add_category));
        items.add(entry(context, 609L, R.string.nav_backup));
        items.add(entry(context, 610L, R.string.nav_feedback));
        items.add(entry(context, 611L, R.string.nav_settings));
        items.add(entry(context, 612L, R.string.nav_about));
        if (!UserConfigTableHelper.verifyProStatus((DNApplication) context.getApplicationContext())) {
            items.add(entry(context, 613L, R.string.nav_upgrade_to_pro));
        }
        return items;
    }

    @Override
    protected void onPostExecute(List<DrawerItem> items) {
        NoteQueryBuilder holder = (NoteQueryBuilder) owner.activity;
        // Without a drawer the rows are dropped.
        if (holder == null) {
            return;
        }
        DrawerBuilder builder = (DrawerBuilder) holder.primary;
        builder.itemAdapter.setNewList(items);
        SelectionExtension selection = builder.getAdapter().selection;
        selection.deselectAll();
        selection.selectById(request.selection);
        new DrawerBadgeTask(owner).execute();
    }

    private static BadgeItem listItem(Context context, long id, int nameRes) {
        return new BadgeItem(id, context.getString(nameRes), R.drawable.ic_nav_item, null);
    }

    /**
     * A row that opens a screen or a dialog; it does not stay selected.
     */
    private static BadgeItem entry(Context context, long id, int nameRes) {
        BadgeItem item = new BadgeItem(id, context.getString(nameRes), R.drawable.ic_nav_item, null);
        item.selectable = false;
        return item;
    }
}
