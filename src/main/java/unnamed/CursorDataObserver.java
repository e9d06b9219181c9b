package unnamed;

import android.database.DataSetObserver;

/**
 * Keeps the note list adapter in step with its cursor: a changed cursor is shown again, an
 * invalidated one empties the list.
 */
public final class CursorDataObserver extends DataSetObserver {
    public final NoteCursorAdapter adapter;

    public CursorDataObserver(NoteCursorAdapter adapter, byte kind) {
        this.adapter = adapter;
    }

    @Override
    public void onChanged() {
        this.adapter.cursorValid = true;
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onInvalidated() {
        this.adapter.cursorValid = false;
        this.adapter.notifyDataSetChanged();
    }
}
