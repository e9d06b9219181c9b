/*
 * Static list helpers for bulk appends and for safely reading the first element.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public abstract class ListUtils {
   public static void addAll(ArrayList list, Iterable elements) {
      // Collections are appended with a single addAll, and any other Iterable is walked element by
      // element.
      if (elements instanceof Collection) {
         list.addAll((Collection) elements);
      } else {
         Iterator iterator = elements.iterator();

         while (iterator.hasNext()) {
            list.add(iterator.next());
         }
      }

   }

   /**
    * The first element, or null for an empty list.
    */
   public static Object firstOrNull(java.util.List list) {
      // A list whose first element is null also returns null, so the two cases cannot be told
      // apart.
      return list.isEmpty() ? null : list.get(0);
   }
}
