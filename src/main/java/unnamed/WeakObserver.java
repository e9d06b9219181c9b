/*
 * Room invalidation observer that forwards table changes to a delegate held only weakly. Once the
 * delegate has been garbage collected, the next invalidation unregisters this wrapper and
 * decrements the per-table observer counts. The database triggers are resynced when a table loses
 * its last observer.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Set;

public final class WeakObserver extends InvalidationTracker.Observer {
   public final InvalidationTracker tracker;
   public final WeakReference delegateRef;

   public WeakObserver(InvalidationTracker tracker, TrackingObserver delegate) {
      // The wrapper watches the same tables as its delegate.
      super(delegate.tables);
      this.tracker = tracker;
      // The weak reference keeps the tracker from keeping the delegate alive.
      this.delegateRef = new WeakReference<>(delegate);
   }

   @Override
   public final void onInvalidated(Set tables) {
      InvalidationTracker.Observer observer = (InvalidationTracker.Observer) this.delegateRef.get();
      if (observer == null) {
         // The delegate was collected, so unregister this observer and drop its table triggers.
         InvalidationTracker tracker = this.tracker;
         InvalidationTracker.ObserverWrapper wrapper;
         synchronized (tracker.observerMap) {
            // The removal happens under the map's lock. A null result means the wrapper was
            // already unregistered, and then nothing more is done.
            wrapper = (InvalidationTracker.ObserverWrapper) tracker.observerMap.remove(this);
         }

         if (wrapper != null) {
            InvalidationTracker.ObservedTableTracker tableTracker = tracker.observedTableTracker;
            int[] tableIds = wrapper.tableIds;
            // The ids are copied so the loop below works on a snapshot of the wrapper's array.
            int[] ids = Arrays.copyOf(tableIds, tableIds.length);
            boolean needsSync;
            synchronized (tableTracker) {
               needsSync = false;
               for (int tableId : ids) {
                  // Each count is decremented after it is compared. A count that drops from 1 to 0
                  // leaves a table with no observers and requires a trigger sync, while a count
                  // that drops from 2 to 1 does not.
                  if (((long[]) tableTracker.tableObservers)[tableId]-- == 1L) {
                     needsSync = true;
                     tableTracker.needsSync = true;
                  }
               }
            }

            if (needsSync) {
               WorkDatabase database = tracker.database;
               // Triggers are synced only while the database is open.
               if (database.isOpen()) {
                  tracker.syncTriggers(database.getOpenHelper().getWritableDatabase());
               }
            }
         }
         return;
      }

      observer.onInvalidated(tables);
   }
}
