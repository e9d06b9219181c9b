/*
 * Runs one of two event-store reads for a context key, chosen by the kind byte when compute is
 * called. Kind 0 answers whether any event row exists for the key's context. Any other kind runs a
 * TaggedDispatcher inside the store's own transaction and returns its result as an Iterable.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class ContextEventQuery implements Computation {
  public final byte kind;
  public final ContextKey key;
  public final StoreHolder owner;

  public ContextEventQuery(StoreHolder owner, ContextKey key, byte kind) {
    this.kind = kind;
    this.owner = owner;
    this.key = key;
  }

  @Override
  public final Object compute() {
    byte kind = this.kind;
    ContextKey key = this.key;
    StoreHolder owner = this.owner;
    switch (kind) {
      case 0: {
        // owner.store must be an EventStore, otherwise this cast throws ClassCastException.
        EventStore eventStore = (EventStore) owner.store;
        SQLiteDatabase database = eventStore.getDatabase();
        database.beginTransaction();
        Boolean hasEvents;
        try {
          Long contextId = EventStore.findContextId(database, key);
          // A key with no stored context id yields false without querying the events table.
          if (contextId == null) {
            hasEvents = Boolean.FALSE;
          } else {
            Cursor cursor = eventStore.getDatabase()
                .rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1",
                    new String[]{contextId.toString()});
            try {
              hasEvents = cursor.moveToNext();
            } finally {
              cursor.close();
            }
          }
          // Without this call endTransaction rolls back; the answer is already computed, so the
          // result returned is the same either way.
          database.setTransactionSuccessful();
        } finally {
          database.endTransaction();
        }
        return hasEvents;
      }
      default:
        EventStore eventStore = (EventStore) owner.store;
        return (Iterable) eventStore.runInTransaction(new TaggedDispatcher(eventStore, key, (byte) 11));
    }
  }
}
