/*
 * Reads and replaces list fields of a message object at a raw memory offset through UnsafeMemory.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public abstract class RepeatedFieldMerger {
   public static final FullListSchema LIST_SCHEMA_FULL = new FullListSchema();
   public static final LiteListSchema LIST_SCHEMA_LITE = new LiteListSchema();

   public void makeImmutable(long offset, Object message) {
      // Freezes the field's list. A viewable list is swapped for its unmodifiable view, and an
      // already unmodifiable list is left alone. A primitive-backed toggleable list has its
      // mutable flag cleared in place with no write-back, and any other list is wrapped.
      List list = (List) UnsafeMemory.getObject(offset, message);
      if (list instanceof ViewableList) {
         list = ((ViewableList) list).unmodifiableView();
      } else if (FullListSchema.unmodifiableListClass.isAssignableFrom(list.getClass())) {
         return;
      } else if (list instanceof PrimitiveBackedList && list instanceof ToggleableList) {
         BaseMutableList mutableList = (BaseMutableList) ((ToggleableList) list);

         if (mutableList.isMutable) {
            mutableList.isMutable = false;
         }
         return;
      } else {
         list = Collections.unmodifiableList(list);
      }

      UnsafeMemory.putObject(offset, message, list);
   }

   public void mergeList(androidx.datastore.preferences.protobuf.d dest, Object src, long offset) {
      List list = (List) UnsafeMemory.getObject(offset, src);
      // Gets the destination's list at the same offset. If it already holds elements and the
      // source is non-empty, the source elements are appended.
      List list2 = FullListSchema.obtainList(dest, offset, list.size());
      int size = list2.size();
      int size2 = list.size();
      if (size > 0 && size2 > 0) {
         list2.addAll(list);
      }

      // An empty destination instead receives the source list object itself, so both messages then
      // share one list.
      if (size > 0) {
         list = list2;
      }

      UnsafeMemory.putObject(offset, dest, list);
   }

   public List mutableListAt(long offset, Object message) {
      return FullListSchema.obtainList(message, offset, 10);
   }
}
