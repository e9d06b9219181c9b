/*
 * Map that keeps its entries in the storage of OverrideMap and adds the Map views and bulk
 * operations on top of it. The entry, key and value views are each created on first request and
 * cached, so repeated calls return the same view object backed by this map. The bulk helpers read
 * or change the map through the parent's containsKey, remove and put.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ArrayMap extends OverrideMap implements Map {
    public EntrySetView entrySetView;
    public KeySetView keySetView;
    public ValuesView valuesView;

    @Override // java.util.Map
    public final Set entrySet() {
        EntrySetView view = this.entrySetView;
        if (view == null) {
            // Created only once per map; later calls return this same cached view.
            EntrySetView created = new EntrySetView(this, (byte) 1);
            this.entrySetView = created;
            return created;
        }
        return view;
    }

    @Override // java.util.Map
    public final Set keySet() {
        KeySetView view = this.keySetView;
        if (view == null) {
            KeySetView created = new KeySetView(this);
            this.keySetView = created;
            return created;
        }
        return view;
    }

    /**
     * Returns true for an empty collection, and stops at the first key that is absent.
     */
    public final boolean containsAllKeys(Collection collection) {
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            if (!super.containsKey(it.next())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reports whether anything was removed by comparing the size before and after, so keys that
     * are absent or repeated in the collection simply leave the size unchanged.
     */
    public final boolean removeAllKeys(Collection collection) {
        int i = this.size;
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            super.remove(it.next());
        }
        return i != this.size;
    }

    @Override // java.util.Map
    public final void putAll(Map map) {
        int i = this.size;
        // Capacity is reserved for the sum of both sizes even when keys overlap, which can
        // over-allocate but avoids repeated growth during the puts.
        ensureCapacity(map.size() + i);
        Iterator it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            put(entry.getKey(), entry.getValue());
        }
    }

    @Override // java.util.Map
    public final Collection values() {
        ValuesView view = this.valuesView;
        if (view == null) {
            ValuesView created = new ValuesView(this);
            this.valuesView = created;
            return created;
        }
        return view;
    }

    public ArrayMap(int i) {
        super(i);
    }

    public ArrayMap(ArrayMap arrayMap) {
        super(arrayMap);
    }
}
