/*
 * Forwards analytics events to a ShortcutPinHelper as Bundle messages. The type byte fixed at
 * construction decides how target is cast and which events pass. With type 0, target is a
 * NoteQueryBuilder: only names in its primary set go on, as message 2 carrying a mapped event
 * name. With any other type, target is a NoteBackupTask: events with a non-null origin and a name
 * outside EventFilter.excludedNames go on as message 3 carrying the name, time and params.
 */
package unnamed;

import android.os.Bundle;

import java.util.HashSet;

public final class AnalyticsEventListener implements AnalyticsEventCallback {

    public final Object target;
    public final byte type;

    public AnalyticsEventListener(Object target, byte type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onEvent(long timestampMillis, Bundle params, String origin, String name) {
        byte type = this.type;
        Object target = this.target;
        switch (type) {
            case 0:
                // The primary field is cast to HashSet, so it must hold one. A name not in it is
                // dropped with no message.
                if (((HashSet) ((NoteQueryBuilder) target).primary).contains(name)) {
                    Bundle bundle2 = new Bundle();
                    NameCollection excludedNames = EventFilter.excludedNames;
                    // The name is translated through the paired sourceNames/targetNames tables.
                    // When NameMapper.map finds nothing and returns null, the original name is
                    // sent unchanged.
                    String mappedName = NameMapper.map(name, EventNameTable.sourceNames, EventNameTable.targetNames);
                    if (mappedName == null) {
                        mappedName = name;
                    }
                    bundle2.putString("events", mappedName);
                    ((ShortcutPinHelper) ((NoteQueryBuilder) target).secondary).onAnalyticsMessage(2, bundle2);
                    return;
                }
                return;
            default:
                // Events with a null origin are dropped, as are names in the excluded set.
                if (origin != null && !EventFilter.excludedNames.contains(name)) {
                    Bundle bundle3 = new Bundle();
                    bundle3.putString("name", name);
                    bundle3.putLong("timestampInMillis", timestampMillis);
                    // The caller's params bundle is nested as it is under "params".
                    bundle3.putBundle("params", params);
                    ((ShortcutPinHelper) ((NoteBackupTask) target).target).onAnalyticsMessage(3, bundle3);
                    return;
                }
                return;
        }
    }
}
