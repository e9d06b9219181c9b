/*
 * Implements several unrelated orderings in one raw Comparator: compare() picks its rule from the
 * type byte fixed at construction and casts both arguments to the class that rule expects, so
 * arguments of another class throw ClassCastException. Bytes 0 to 11 each have a rule, with 1 and
 * 11 sharing one, and any other byte compares Long values. The static initializer builds shared
 * instances for types 0 and 1.
 */
package unnamed;

import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.api.Scope;

import java.util.Comparator;
import java.util.WeakHashMap;

public final class TypedComparator implements Comparator {
    public static final TypedComparator typeZeroComparator;
    public static final TypedComparator typeOneComparator;
    /**
     * Set once in the constructor and read on every compare() call.
     */
    public final byte type;
    public TypedComparator(final byte type) {
        this.type = type;
    }
    
    @Override
    public final int compare(final Object o, final Object o2) {
        switch (this.type) {
            // Any byte outside 0–11 lands here; a null argument throws NullPointerException on
            // unboxing.
            default: {
                final Long l = (Long)o;
                final Long l2 = (Long)o2;
                return Long.compare(l, l2);
            }
            case 11:
            case 1: {
                final Scope scope = (Scope)o;
                final Scope scope2 = (Scope)o2;
                return scope.n.compareTo(scope2.n);
            }
            case 10: {
                final Long timestamp = ((TimedItem)o).timestamp;
                final Long timestamp2 = ((TimedItem)o2).timestamp;
                // The != compares Long references, not values; equal times held in separate
                // objects fall through to compareTo, which returns 0, so the result is the same.
                // Earlier timestamps sort first.
                if (timestamp != timestamp2) {
                    return timestamp.compareTo(timestamp2);
                }
                return 0;
            }
            case 9: {
                // getWhen() values are boxed, so the check below behaves as in case 10; messages
                // due sooner sort first.
                final Long when = ((Message)o).getWhen();
                final Long when2 = ((Message)o2).getWhen();
                if (when != when2) {
                    return when.compareTo(when2);
                }
                return 0;
            }
            case 8: {
                final SortKey sortKey = (SortKey)o;
                final SortKey sortKey2 = (SortKey)o2;
                // Ascending rank: ranks 3 and 7 give 3 - 7 = -4, so the rank-3 key comes first.
                return sortKey.rank - sortKey2.rank;
            }
            case 7: {
                final MenuItemImpl menuItemImpl = (MenuItemImpl)o;
                final MenuItemImpl menuItemImpl2 = (MenuItemImpl)o2;
                return Integer.valueOf(menuItemImpl.order).compareTo(Integer.valueOf(menuItemImpl2.order));
            }
            case 6: {
                // o must implement Comparable; its natural order is used as is.
                return ((Comparable)o).compareTo(o2);
            }
            case 5: {
                final ItemPosition itemPosition = (ItemPosition)o;
                final ItemPosition itemPosition2 = (ItemPosition)o2;
                final RecyclerView view = itemPosition.view;
                // Keys are checked in turn: items with a non-null view before those without, then
                // headers before non-headers, then group descending, then index ascending. For
                // groups 2 and 5, 5 - 2 = 3 is positive, so the group-5 item comes first.
                if ((view == null) != (itemPosition2.view == null)) {
                    if (view == null) {
                        return 1;
                    }
                    return -1;
                }
                else {
                    final boolean header = itemPosition.header;
                    final boolean header2 = itemPosition2.header;
                    if (header != header2) {
                        if (!header) {
                            return 1;
                        }
                        return -1;
                    }
                    else if (itemPosition.group != itemPosition2.group) {
                        return itemPosition2.group - itemPosition.group;
                    }
                    else if (itemPosition.index != itemPosition2.index) {
                        // Within one group the lower index comes first, e.g. indexes 4 and 1 give
                        // 3, placing index 1 first.
                        return itemPosition.index - itemPosition2.index;
                    }
                    else {
                        return 0;
                    }
                }
            }
            case 4: {
                final ScoreItem scoreItem = (ScoreItem)o;
                final ScoreItem scoreItem2 = (ScoreItem)o2;
                return scoreItem.score - scoreItem2.score;
            }
            case 3: {
                final View view = (View)o;
                final View view2 = (View)o2;
                final WeakHashMap tagMap = ViewCompat.tagMap;
                final float z = ViewElevationUtils.getZ(view);
                final float z2 = ViewElevationUtils.getZ(view2);
                // Descending Z: a view at Z 4.0 against one at 1.0 returns -1, so higher views
                // come first.
                if (z > z2) {
                    return -1;
                }
                if (z < z2) {
                    return 1;
                }
                return 0;
            }
            case 2: {
                final String s = (String)o;
                final String s2 = (String)o2;
                // A null sorts before any non-null string and two non-null strings use
                // String.compareTo, once the EqualityUtils check has returned 0 for pairs it finds
                // equal.
                if (EqualityUtils.areEqual(s, s2)) {
                    return 0;
                }
                if (s == null) {
                    return -1;
                }
                if (s2 == null) {
                    return 1;
                }
                return s.compareTo(s2);
            }
            case 0: {
                final ChecklistElement checklistElement = (ChecklistElement)o;
                final ChecklistElement checklistElement2 = (ChecklistElement)o2;
                // Two items: unchecked before checked, since Boolean.compare(false, true) is -1.
                // An item against a header goes before it when unchecked and after it when
                // checked; the reverse pair mirrors this, and any other pair counts as equal.
                if (checklistElement instanceof ChecklistItem3 && checklistElement2 instanceof ChecklistItem3) {
                    return Boolean.compare(((ChecklistItem3)checklistElement).checked, ((ChecklistItem3)checklistElement2).checked);
                }
                if (checklistElement instanceof ChecklistItem3 && checklistElement2 instanceof ChecklistHeader) {
                    return ((ChecklistItem3)checklistElement).checked ? 1 : -1;
                }
                if (checklistElement instanceof ChecklistHeader && checklistElement2 instanceof ChecklistItem3) {
                    return ((ChecklistItem3)checklistElement2).checked ? -1 : 1;
                }
                return 0;
            }
        }
    }
    
    static {
        // Only types 0 and 1 have shared instances; other rules need new TypedComparator(byte).
        typeZeroComparator = new TypedComparator((byte)0);
        typeOneComparator = new TypedComparator((byte)1);
    }
}
