/*
 * Holds a type byte and two untyped slots, primary and secondary, whose contents and usable
 * methods depend on which constructor filled them. With type 11 the constructor queries the notes
 * content provider and leaves SQL WHERE fragments in both slots, which the filter methods append
 * to fixed trash and archive conditions. Instances wrapping a DrawerBuilder in primary (type 6)
 * drive drawer selection, item removal and closing. One with a ContentResolver in secondary
 * resolves display names, and type 8 keeps two SparseIntArrays. writeStreamToFile,
 * instantiationErrorMessage and countGroups read neither slot.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.ImageDecoder;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Binder;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.util.SparseIntArray;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.work.impl.WorkDatabase_Impl;

import com.jalbevio.dnotes.contentprovider.NotesContentProvider;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ConcurrentNavigableMap;

import kotlin.Unit;
import kotlin.io.CloseableKt;

// Multi-purpose holder; the type byte selects which behaviour an instance has.
public final class NoteQueryBuilder {
    public static NoteQueryBuilder sInstance;

    /**
     * Fixed at construction; only the first constructor and toString branch on it, so the other
     * methods rely on the caller having filled primary and secondary with the types they cast to.
     */
    public final byte type;

    public Object primary;

    public Object secondary;


    /**
     * Only types 8 and 11 fill the slots here; any other value leaves both null.
     */
    public NoteQueryBuilder(byte type) {
        this.type = type;

        switch (type) {
            case 8:
                primary = new SparseIntArray();
                secondary = new SparseIntArray();
                return;
            case 11: {
                // Exclude notes from the 'hidden' category.
                StringBuilder where = new StringBuilder();
                try {
                    // A null cursor leaves primary as an empty string, and a SQLException while
                    // reading leaves it holding whatever fragments were appended before the
                    // failure.
                    Cursor cursor = ObjectUtils.getAppContext().getContentResolver().query(NotesContentProvider.categoriesUri, new String[]{"uuid"}, "is_hidden = 1", null, null);
                    if (cursor != null) {
                        try {
                            while (cursor.moveToNext()) {
                                String uuid = cursor.getString(cursor.getColumnIndex("uuid"));

                                // AND category_uuid != '<uuid>'
                                where.append(" AND category_uuid != '");
                                where.append(uuid);
                                where.append("'");
                            }
                        } finally {
                            cursor.close();
                        }
                    }
                    AppLog.debug();
                } catch (SQLException e) {
                    AppLog.error("wp2", "SQLException querying database for categories", e);
                }
                primary = where.toString();

                // Restrict to notes that have attachments.
                StringBuilder whereAudio = new StringBuilder();
                // The HashSet collapses a note with several attachments into one uuid; its
                // iteration order, and so the order of the OR terms, is unspecified.
                Set<String> noteUuids = new HashSet<>();
                // An error while reading rows closes the cursor first, attaching any close failure
                // as suppressed, and a SQLException is then logged instead of propagating.
                Cursor cursor = ObjectUtils.getAppContext().getContentResolver().query(NotesContentProvider.attachmentsUri, new String[]{"note_uuid"}, null, null, null);
                if (cursor != null) {
                    try {
                        try {
                            while (cursor.moveToNext()) {
                                noteUuids.add(cursor.getString(cursor.getColumnIndex("note_uuid")));
                            }
                        } catch (Throwable th) {
                            try {
                                cursor.close();
                            } catch (Throwable th2) {
                                th.addSuppressed(th2);
                            }
                            throw th;
                        }
                        cursor.close();
                    } catch (SQLException e) {
                        AppLog.error("wp2", "SQLException querying database for attachments", e);
                    }
                }

                // With no attachments secondary stays empty; uuids a and b give " AND ( _id = -1
                // OR uuid = 'a' OR uuid = 'b')", where the leading _id = -1 term lets every uuid
                // be prefixed with OR.
                if (!noteUuids.isEmpty()) {

                    //       AND (_id = -1 OR uuid = '<uuid>' OR uuid = '<uuid>' )
                    whereAudio.append(" AND ( _id = -1");
                    for (String uuid : noteUuids) {
                        whereAudio.append(" OR uuid = '");
                        whereAudio.append(uuid);
                        whereAudio.append("'");
                    }
                    whereAudio.append(")");

                    AppLog.debug();
                }
                secondary = whereAudio.toString();
                return;
            }
            default:
                primary = null;
                secondary = null;
                return;
        }
    }

    public NoteQueryBuilder(byte type, boolean var) {
        this.type = type;
    }

    /**
     * Takes secondary before primary, the reverse of the (Object, Object, byte) constructor below.
     */
    public NoteQueryBuilder(byte type, Object secondary, Object primary, boolean z) {
        this.type = type;

        this.primary = primary;
        this.secondary = secondary;
    }


    /**
     * Type 6 wrapper whose primary is the DrawerBuilder read by the drawer methods; secondary
     * stays null.
     */
    public NoteQueryBuilder(DrawerBuilder drawerBuilder) {
        this.type = 6;
        this.primary = drawerBuilder;
    }


    public NoteQueryBuilder(Object primary, Object secondary, byte b) {
        this.type = b;
        this.primary = primary;
        this.secondary = secondary;
    }


    // Removes the items with id 613 from the list and notifies the adapter.
    public void removeMatchingEntries() {
        // itemList.secondary is the backing ArrayList and itemList.primary the adapter told about
        // removals; u is this list's offset inside the combined adapter, so i + u is a global
        // position.
        ItemListAdapter holder = ((DrawerBuilder) primary).itemAdapter;
        DrawerItemAdapter adapter = holder.adapter;
        long divider = 613;
        ItemList shortcutPinHelper = holder.itemList;
        int u = adapter.offsetOf(holder);

        for (int i = 0; i < ((ArrayList) shortcutPinHelper.secondary).size(); i++) {

            // On a match the backing index is y minus preItemCount(y), the notification uses the
            // global position y, and i is decremented so the element that slid into index i is
            // checked too; with ids [613, 613, 7] both 613 entries go and 7 is then checked.
            int y = i + u;
            DrawerItem r1 = (DrawerItem) holder.adapter.getRelativeInfo(y).item;
            long id = r1.id;

            if (divider == id && y != -1) {
                int t = holder.adapter.preItemCount(y);
                ((ArrayList) shortcutPinHelper.secondary).remove(y - t);

                DrawerItemAdapter adapterWrapper = (DrawerItemAdapter) shortcutPinHelper.primary;
                if (adapterWrapper != null) {
                    adapterWrapper.notifyItemRangeRemoved(y, 1);
                }
                i--;
            }
        }
    }

    /**
     * Does nothing without a SelectionExtension; otherwise the selection is reset to itemId alone,
     * the click listener gets a null view and the found position, and onSelectionChanged runs
     * whenever the id lookup returned a pair, even one whose null position became -1.
     */
    public void onItemRemoved(long itemId) {
        DrawerBuilder drawerBuilder = (DrawerBuilder) primary;
        SelectionExtension selectExtension = (SelectionExtension) drawerBuilder.adapter.extensions.get(SelectionExtension.class);
        if (selectExtension != null) {
            selectExtension.deselectAll();
            selectExtension.selectById(itemId);
            Pair remove = drawerBuilder.adapter.getItemById(itemId);
            if (remove != null) {
                Integer num = (Integer) remove.second;
                int intValue = num != null ? num : -1;
                if (intValue >= 0) {
                    DrawerItem item2 = drawerBuilder.adapter.getItem(intValue);
                    DrawerActivityListener listener = drawerBuilder.itemClickListener;
                    if (listener != null) {
                        listener.onItemClick(null, intValue, item2);
                    }
                }
                drawerBuilder.onSelectionChanged();
            }
        }

    }

    /**
     * The stream is closed on success and on failure, with a close error attached as suppressed to
     * a copy error; any Throwable, Errors included, becomes false instead of propagating.
     */
    public boolean writeStreamToFile(File path, InputStream inputStream) {
        Object result;
        try {
            try {
                FileUtils.copyToFile(inputStream, path);
            } catch (Throwable th) {
                try {
                    inputStream.close();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
                throw th;
            }
            inputStream.close();
            result = Unit.INSTANCE;
        } catch (Throwable th) {
            result = th;
        }

        return !(result instanceof Throwable);
    }

    /**
     * Returns an error message if the class is an interface or abstract class, otherwise null.
     */
    public static String instantiationErrorMessage(Class clazz) {
        // Interfaces are tested first because getModifiers reports them as abstract too, so
        // reversed checks would give them the abstract-class message.
        final int modifiers = clazz.getModifiers();
        if (Modifier.isInterface(modifiers)) {
            return "Interfaces can't be instantiated! Register an InstanceCreator or a TypeAdapter for this type. Interface name: "
                    .concat(clazz.getName());
        }
        if (Modifier.isAbstract(modifiers)) {
            return "Abstract classes can't be instantiated! Adjust the R8 configuration or register an"
                    + " InstanceCreator or a TypeAdapter for this type. Class name: "
                    + clazz.getName()
                    + "\nSee "
                    + "https://github.com/google/gson/blob/main/Troubleshooting.md"
                    + "#r8-abstract-class";
        }

        return null;
    }

    // Counts how many groups of the given size are needed for count items.
    public static int countGroups(int count, int groupSize) {
        int filled = 0;
        int groups = 0;
        for (int index = 0; index < count; index++) {
            if (++filled == groupSize) {
                groups++;
                filled = 0;
            } else if (filled > groupSize) {
                groups++;
                filled = 1;
            }
        }
        return filled > 0 ? groups + 1 : groups;
    }

    // Id of the first selected drawer item, or -1 when nothing is selected.
    public long getCurrentId() {
        // The first element comes from the selection set's iterator, so with several selections
        // that set's order decides the id; with none, -1 is passed to getItem and -1L is returned
        // whenever it yields null.
        DrawerBuilder drawerBuilder = (DrawerBuilder) primary;

        final int position;
        if (drawerBuilder.adapter.getSelections().size() == 0) {
            position = -1;
        } else {
            Set localeRegistry = drawerBuilder.adapter.getSelections();
            position = (Integer) localeRegistry.iterator().next();
        }

        DrawerItem item = drawerBuilder.getAdapter().getItem(position);
        return item != null ? item.id : -1L;
    }

    public String queryDisplayName(Uri uri) {
        // A null uri throws NullPointerException here; secondary must hold a ContentResolver, and
        // the last path segment is returned when the cursor is null, has no rows, or the column
        // read fails or yields null.
        uri.getClass();
        String lastPathSegment = uri.getLastPathSegment();
        ContentResolver contentResolver = (ContentResolver) secondary;
        String[] projection = {"_display_name"};
        Cursor query = contentResolver.query(uri, projection, null, null, null);
        if (query != null) {
            String str = null;
            try {
                int columnIndex = query.getColumnIndex("_display_name");
                if (query.moveToFirst()) {
                    Object obj;
                    try {
                        obj = query.getString(columnIndex);
                    } catch (Throwable th) {
                        obj = th;
                    }
                    if (obj instanceof Throwable) {
                        obj = null;
                    }
                    str = (String) obj;
                    if (str == null) {
                        str = lastPathSegment;
                    }
                }
            } catch (Throwable th) {
                // Any other failure closes the cursor, keeping a close error as suppressed, and is
                // rethrown.
                CloseableKt.closeFinally(query, th);
                throw th;
            }
            query.close();
            if (str != null) {
                lastPathSegment = str;
            }
        }
        return lastPathSegment;
    }

    public String notTrashedFilter() {
        // primary must be the String built by the type 11 constructor; with one hidden category x
        // this returns "is_trash = 0 AND is_archive = 0 AND category_uuid != 'x'".
        return "is_trash = 0 AND is_archive = 0" + (String) primary;
    }

    public String archivedFilter() {
        return "is_trash = 0 AND is_archive = 1" + (String) primary;
    }

    /*
     *  Not deleted AND not archived, limited to notes matching the secondary filter.
     */
    public String activeFilter() {
        String activeFiltered = "is_trash = 0 AND is_archive = 0";

        activeFiltered += (String) primary;
        String query2 = (String) secondary;
        // An empty attachment fragment is replaced by " AND _id = -1" instead of being dropped, so
        // the attachment condition is never simply left out.
        if (TextUtils.isEmpty(query2)) {
            query2 = " AND _id = -1";
        }
        activeFiltered += query2;

        return activeFiltered;
    }

    /*
     *  Favourite notes that are not deleted or archived.
     */
    public String favouriteFilter() {
        return "is_trash = 0 AND is_archive = 0 AND is_favourite = 1" + (String) primary;
    }

    /*
     *  Locked notes that are not deleted or archived.
     */
    public String lockedFilter() {
        return "is_trash = 0 AND is_archive = 0 AND is_locked = 1" + (String) primary;
    }

    public String reminderFilter() {
        // The parentheses keep the OR inside the reminder test so it cannot bypass the trash and
        // archive checks.
        return "is_trash = 0 AND is_archive = 0 AND (alarm > 0 OR is_reminder_fired = 1)" + (String) primary;
    }

    @Override
    public String toString() {
        // Only type 4 expects a HashMap in primary; every other type falls back to
        // Object.toString.
        switch (type) {
            case 4:
                return ((HashMap) primary).toString();
            default:
                return super.toString();
        }
    }

    public void closeDrawer() {
        DrawerBuilder drawerBuilder = (DrawerBuilder) primary;
        DrawerLayout drawerLayout = drawerBuilder.drawerLayout;
        // Does nothing when the builder has no DrawerLayout; the view passed to closeDrawer is the
        // builder's sliderLayout.
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(drawerBuilder.sliderLayout);
        }
    }

    /**
     * Clears only primary; for type 8 the second SparseIntArray in secondary keeps its entries.
     */
    public void clear2() {
        ((SparseIntArray) primary).clear();
    }

}
