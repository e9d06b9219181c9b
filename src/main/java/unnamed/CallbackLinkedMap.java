/*
 * Keeps key/value entries in a doubly linked list in insertion order, and finds keys by scanning
 * from head. Every iterator handed out is recorded as a weak key in iteratorListeners. Before
 * remove unlinks an entry, it tells each recorded iterator about it, so live iterators can step
 * past the entry. put never overwrites, so an existing key keeps its first value. equals, hashCode
 * and toString all walk the entries through iterator(), so each of these calls also registers an
 * iterator.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class CallbackLinkedMap implements Iterable {
    public LinkedEntry head;
    /**
     * Weak keys let iterators that are no longer referenced drop out of the map on their own. The
     * Boolean.FALSE value only marks that the key is present, and each key is used as an
     * EntryRemovalListener.
     */
    public final WeakHashMap iteratorListeners = new WeakHashMap<>();
    /**
     * Kept in step with the links by put and remove, the only methods that change it.
     */
    public int size = 0;
    public LinkedEntry tail;

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof CallbackLinkedMap)) {
            return false;
        }
        CallbackLinkedMap callbackLinkedMap = (CallbackLinkedMap) o;
        // Different sizes rule out equality early. Otherwise entries are compared pairwise in list
        // order, so the same pairs in a different order make two maps unequal.
        if (size != callbackLinkedMap.size) {
            return false;
        }
        Iterator it = iterator();
        Iterator it2 = callbackLinkedMap.iterator();
        EntryIterator iter;
        while (true) {
            iter = (EntryIterator) it;
            if (!iter.hasNext()) {
                break;
            }
            EntryIterator otherIter = (EntryIterator) it2;
            if (!otherIter.hasNext()) {
                break;
            }
            Map.Entry entry = (Map.Entry) iter.next();
            Object next = otherIter.next();
            if ((entry == null && next != null) || (entry != null && !entry.equals(next))) {
                return false;
            }
        }
        // After the pairwise loop, the maps differ only if one side still has entries left.
        return (iter.hasNext() || ((EntryIterator) it2).hasNext()) ? false : true;
    }

    @Override
    public final int hashCode() {
        Iterator it = iterator();
        int i = 0;
        while (true) {
            EntryIterator iter = (EntryIterator) it;
            if (!iter.hasNext()) {
                return i;
            }
            // The result is the sum of the entry hashes, so entry order does not affect it and an
            // empty map hashes to 0.
            i += ((Map.Entry) iter.next()).hashCode();
        }
    }

    @Override
    public final Iterator iterator() {
        EntryIterator iter = new EntryIterator(this.head, this.tail, (byte) 0);
        this.iteratorListeners.put(iter, Boolean.FALSE);
        return iter;
    }

    public Object put(Object obj, Object obj2) {
        // An existing key returns its current value and keeps it. For example, put(k,1) then
        // put(k,2) returns 1 and k still maps to 1. A new key is appended at the tail and returns
        // null.
        LinkedEntry findEntry = findEntry(obj);
        if (findEntry != null) {
            return findEntry.value;
        }
        LinkedEntry newEntry = new LinkedEntry(obj, obj2);
        this.size++;
        LinkedEntry last = this.tail;
        // On an empty list the new entry becomes both head and tail.
        if (last == null) {
            this.head = newEntry;
            this.tail = newEntry;
            return null;
        }
        last.next = newEntry;
        newEntry.previous = last;
        this.tail = newEntry;
        return null;
    }

    public Object remove(Object obj) {
        LinkedEntry findEntry = findEntry(obj);
        if (findEntry == null) {
            return null;
        }
        this.size--;
        // Listeners are told before the links are cut, so they can still read the entry's next and
        // previous pointers.
        if (!this.iteratorListeners.isEmpty()) {
            for (EntryRemovalListener listener : (Set<EntryRemovalListener>) this.iteratorListeners.keySet()) {
                listener.onEntryRemoved(findEntry);
            }
        }
        LinkedEntry previous = findEntry.previous;
        LinkedEntry next = findEntry.next;
        if (previous != null) {
            previous.next = next;
        } else {
            this.head = next;
        }
        LinkedEntry following = findEntry.next;
        if (following != null) {
            following.previous = previous;
        } else {
            this.tail = previous;
        }
        // Clears the removed entry's own links so it no longer points into the list.
        findEntry.next = null;
        findEntry.previous = null;
        return findEntry.value;
    }

    @Override
    public final String toString() {
        StringBuilder sb2 = new StringBuilder("[");
        Iterator it = iterator();
        while (true) {
            EntryIterator iter = (EntryIterator) it;
            if (!iter.hasNext()) {
                sb2.append("]");
                return sb2.toString();
            }
            sb2.append(((Map.Entry) iter.next()).toString());
            if (iter.hasNext()) {
                sb2.append(", ");
            }
        }
    }

    public LinkedEntry findEntry(Object obj) {
        LinkedEntry entry = this.head;
        // Compares using each stored key's equals, walking from head. It returns null when no key
        // matches, which includes the empty list.
        while (entry != null && !entry.key.equals(obj)) {
            entry = entry.next;
        }
        return entry;
    }
}
