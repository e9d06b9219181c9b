/*
 * Builds, once per class and case mode, a map from field name to FieldEntry covering a class's
 * declared fields and all of its superclasses', plus a sorted list of the names. indexFor caches
 * indexes in one of two ConcurrentHashMaps keyed by class. The constructor calls indexFor for the
 * superclass, so each ancestor is indexed and cached once. Keys are interned because fieldsByName
 * is an IdentityHashMap, and findField interns its argument the same way.
 */
package unnamed;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Contains information about all fields for a given class
 */
public final class FieldIndex {

    public final static ConcurrentHashMap caseSensitiveCache = new ConcurrentHashMap();
    public final static ConcurrentHashMap caseInsensitiveCache = new ConcurrentHashMap();

    public final boolean ignoreCase;
    public final IdentityHashMap fieldsByName;
    public final List fieldNames;

    /**
     * Returns null for a null class. Two threads may each build an index for the same class;
     * putIfAbsent keeps the first one stored, and the other copy is discarded, so all callers
     * share one instance.
     */
    public static FieldIndex indexFor(Class classeValue, boolean ignoreCase) {
        if (classeValue == null) {
            return null;
        } else {
            ConcurrentHashMap cache = ignoreCase ?caseInsensitiveCache:caseSensitiveCache;
            FieldIndex index = (FieldIndex) cache.get(classeValue);
            if (index == null) {
                index = new FieldIndex(classeValue, ignoreCase);
                FieldIndex race = (FieldIndex) cache.putIfAbsent(classeValue, index);
                return race == null ? index : race;
            } else {
                return index;
            }
        }
    }

    public FieldIndex(Class classeValue, boolean ignoreCase) {
        super();
        this.fieldsByName = new IdentityHashMap();
        this.ignoreCase = ignoreCase;
        // The condition is false only for an enum class indexed with ignoreCase true.
        ButtonStyler.check("cannot ignore case on an enum: " + classeValue, !ignoreCase || !classeValue.isEnum());
        // A TreeSet keeps the names ordered by MergedComparator and drops any name the comparator
        // ranks equal to one already present.
        Set names = new TreeSet(new MergedComparator((byte) 2));

        Field[] fields = classeValue.getDeclaredFields();
        int ix = 0;
        for (int len = fields.length; ix < len; ++ix) {
            Field field = fields[ix];
            // Fields for which FieldEntry.forField returns null are left out of the index.
            FieldEntry fe = FieldEntry.forField(field);
            if (fe != null) {
                String interned;
                String name = fe.name;
                if (this.ignoreCase) {
                    // Lowercasing with Locale.US keeps keys independent of the device locale, so
                    // "ID" becomes "id" even under a Turkish locale; intern yields the canonical
                    // instance that identity lookup needs.
                    interned = name.toLowerCase(Locale.US).intern();
                } else {
                    interned = name;
                }

                FieldEntry prev = (FieldEntry) this.fieldsByName.get(interned);
                // A second field with the same key, such as "Name" and "name" when ignoreCase is
                // set, fails this check, and the message names both fields.
                ButtonStyler.checkFormatted(prev == null, "two fields have the same %sname <%s>: %s and %s", new Object[]{this.ignoreCase ?"case-insensitive ": "", interned, field, prev == null ?null : prev.field});
                this.fieldsByName.put(interned, fe);
                names.add(interned);
            }
        }

        Class superc = classeValue.getSuperclass();
        if (superc != null) {
            FieldIndex superIndex = indexFor(superc, ignoreCase);
            names.addAll(superIndex.fieldNames);

            // Fields of this class win: a superclass entry is copied only when its key is absent,
            // so a shadowed name resolves to the subclass field.
            for (Iterator e = superIndex.fieldsByName.entrySet().iterator(); e.hasNext(); ) {
                Map.Entry entry = (Map.Entry) e.next();
                if (!this.fieldsByName.containsKey(entry.getKey())) {
                    this.fieldsByName.put(entry.getKey(), entry.getValue());
                }
            }
        }

        // No names gives the shared empty list; otherwise an unmodifiable copy in the TreeSet's
        // order.
        if (names.isEmpty()) {
            this.fieldNames = Collections.emptyList();
        } else {
            this.fieldNames = Collections.unmodifiableList(new ArrayList(names));
        }

    }

    /**
     * A null name is looked up as null without lowercasing. Any other name is lowercased in
     * ignoreCase mode and interned, since fieldsByName compares keys by reference.
     */
    public final FieldEntry findField(String name) {
        String key = name;
        if (null != name) {
            if (this.ignoreCase) {
                key = name.toLowerCase(Locale.US);
            }
            key = key.intern();
        }

        return (FieldEntry) this.fieldsByName.get(key);
    }
}
