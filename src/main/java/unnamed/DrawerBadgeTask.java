/*
 * Computes count badges for navigation drawer entries on a background thread and applies them to
 * the drawer on the main thread. doInBackground runs one content-provider count per fixed filter
 * through queryCount and pairs each result with a fixed drawer id from 600 to 606. It then appends
 * one pair per category, built by BadgeMapper. onPostExecute finds each drawer item by id, sets
 * its badge text and replaces the item in the adapter's backing list so that its row is redrawn.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Pair;
import android.util.SparseArray;

import com.jalbevio.dnotes.contentprovider.NotesContentProvider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;

import kotlin.io.CloseableKt;

public final class DrawerBadgeTask extends AsyncTask {
    public final VoiceRecordingTask owner;

    public DrawerBadgeTask(VoiceRecordingTask voiceRecordingTask) {
        this.owner = voiceRecordingTask;
    }

    /**
     * Returns the number of rows matching the selection as a decimal string, for example "3" for
     * three matching notes. It returns the empty string when the query gives no cursor or fails;
     * failures are logged, not thrown.
     */
    public final String queryCount(String str) {
        Object result;
        Context context = (Context) this.owner.note;
        try {
            // An empty projection is enough, because only the row count is read.
            Cursor query = context.getContentResolver().query(NotesContentProvider.notesUri, new String[0], str, null, null);
            if (query == null) {
                result = null;
            } else {
                try {
                    result = Integer.valueOf(query.getCount());
                } catch (Throwable th) {
                    // Closes the cursor without losing the original error, which is then rethrown
                    // into the outer catch and kept as the result.
                    CloseableKt.closeFinally(query, th);
                    throw th;
                }
                query.close();
            }
        } catch (Throwable th) {
            result = th;
        }
        // result now holds the Integer count, null, or the caught Throwable, and the two checks
        // below separate those cases.
        Throwable exceptionOrNull = result instanceof Throwable ? (Throwable) result : null;
        if (exceptionOrNull != null) {
            AppLog.error("NoteDatabase", "Could query note database for count", exceptionOrNull);
        }
        Integer num = (Integer) (!(result instanceof Throwable) ? result : null);
        if (num != null) {
            return num.toString();
        }
        return "";
    }

    @Override // android.os.AsyncTask
    public final Object doInBackground(Object[] objArr) {
        AppLog.initialize();
        // Each fixed id must match a drawer item's id, because onPostExecute looks items up by
        // these ids and skips pairs that have no item.
        ArrayList arrayList = new ArrayList();
        NoteQueryBuilder noteQueryBuilder = new NoteQueryBuilder((byte) 11);
        String queryCount = queryCount(noteQueryBuilder.notTrashedFilter());
        arrayList.add(new IndexedValue2(600L, new BadgeText(queryCount)));
        String queryCount2 = queryCount(noteQueryBuilder.favouriteFilter());
        arrayList.add(new IndexedValue2(601L, new BadgeText(queryCount2)));
        String queryCount3 = queryCount(noteQueryBuilder.activeFilter());
        arrayList.add(new IndexedValue2(602L, new BadgeText(queryCount3)));
        String queryCount4 = queryCount(noteQueryBuilder.reminderFilter());
        arrayList.add(new IndexedValue2(603L, new BadgeText(queryCount4)));
        String queryCount5 = queryCount(noteQueryBuilder.lockedFilter());
        arrayList.add(new IndexedValue2(604L, new BadgeText(queryCount5)));
        String queryCount6 = queryCount(noteQueryBuilder.archivedFilter());
        arrayList.add(new IndexedValue2(605L, new BadgeText(queryCount6)));
        // The trash count uses a literal selection instead of a builder filter.
        String queryCount7 = queryCount("is_trash = 1");
        arrayList.add(new IndexedValue2(606L, new BadgeText(queryCount7)));
        AppLog.initialize();
        try {
            // Category badges come after the fixed ones; if loading categories fails, the fixed
            // badges are still returned.
            arrayList.addAll((List) CategoryUtils.queryCategories(null, false).stream().map(new BadgeMapper(this)).collect(Collectors.toList()));
            return arrayList;
        } catch (Exception e) {
            AppLog.logError("ca", "Could not update drawer count badges", e);
            return arrayList;
        }
    }

    @Override // android.os.AsyncTask
    public final void onPostExecute(Object obj) {
        List list = (List) obj;
        AppLog.initialize();
        // When the owner's activity field is null, nothing in the drawer is updated and the list
        // only goes to the superclass.
        NoteQueryBuilder noteQueryBuilder = (NoteQueryBuilder) this.owner.activity;
        if (noteQueryBuilder != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                IndexedValue2 g = (IndexedValue2) it.next();
                long index = g.index;
                BadgeText value = g.value;
                Pair findById = ((DrawerBuilder) noteQueryBuilder.primary).adapter.getItemById(index);
                boolean z = false;
                DrawerItem item;
                if (findById == null) {
                    item = null;
                } else {
                    item = (DrawerItem) findById.first;
                }
                // Only badge-capable items take the new text; other item types found under the id
                // are left unchanged.
                if (item instanceof BadgeItem) {
                    ((BadgeItem) item).badgeText = value;
                    DrawerItem listItem = (DrawerItem) ((BadgeItem) item);
                    long j = listItem.id;
                    DrawerBuilder drawerBuilder = (DrawerBuilder) noteQueryBuilder.primary;
                    // Finds the item's adapter position by a linear scan over every item; an id of
                    // -1, or an id not present, leaves the position at -1.
                    int i = -1;
                    if (j != -1) {
                        i = 0;
                        while (true) {
                            if (i < drawerBuilder.getAdapter().getItemCount()) {
                                if (drawerBuilder.getAdapter().getItem(i).id == j) {
                                    z = true;
                                    break;
                                }
                                i++;
                            } else {
                                break;
                            }
                        }
                        if (!z) {
                            i = -1;
                        }
                    }
                    if (drawerBuilder.getAdapter().getItem(i) != null) {
                        ItemListAdapter defaultSettings = drawerBuilder.itemAdapter;
                        defaultSettings.getClass();
                        AppStateHolder appStateHolder = defaultSettings.handler;
                        if (appStateHolder == null) {
                            appStateHolder = ItemListAdapter.DEFAULT_ID_DISTRIBUTOR;
                        }
                        appStateHolder.getClass();
                        // Items without an id get one from the shared counter, which is
                        // decremented on each use so successive generated ids differ.
                        if (listItem.id == -1) {
                            listItem.id = ((AtomicLong) appStateHolder.delegate).decrementAndGet();
                        }
                        ItemList cacheHelper = defaultSettings.itemList;
                        // Subtracts the count that preItemCount returns for this position to get
                        // the index in this adapter's own list; position 5 with a count of 2
                        // replaces element 3.
                        int countBefore = defaultSettings.adapter.preItemCount(i);
                        ((ArrayList) cacheHelper.secondary).set(i - countBefore, listItem);
                        DrawerItemAdapter primary = cacheHelper.primary;
                        if (primary != null) {
                            // Notifies only the single changed row, so only that badge is redrawn.
                            primary.notifyItemRangeChanged(i, 1);
                        }
                        DrawerItemAdapter cacheListener2 = defaultSettings.adapter;
                        ObjectHolder primary2 = cacheListener2.secondary;
                        if (primary2 == null) {
                            primary2 = new ObjectHolder((byte) 23);
                            cacheListener2.secondary = primary2;
                        }
                        SparseArray sparseArray = (SparseArray) primary2.target;
                        // Stores the item under its view type only the first time that type is
                        // seen; later items of the same type do not replace the entry.
                        if (sparseArray.indexOfKey(listItem.getType()) < 0) {
                            sparseArray.put(listItem.getType(), listItem);
                        }
                    }
                }
            }
        }
        super.onPostExecute(list);
    }
}
