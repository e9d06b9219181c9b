package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public abstract class ListUtils extends CollectionUtils {
   public static void addAll(ArrayList list, Iterable elements) {
      if (elements instanceof Collection) {
         list.addAll((Collection) elements);
      } else {
         Iterator iterator = elements.iterator();

         while (iterator.hasNext()) {
            list.add(iterator.next());
         }
      }

   }
}
