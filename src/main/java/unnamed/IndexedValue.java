/*
 * Immutable pairing of an int index with a nullable value, with value-based equality, hashing and
 * a readable string form.
 */
package unnamed;

public final class IndexedValue {
   public final int index;
   public final Object value;

   public IndexedValue(int index, Object value) {
      this.index = index;
      this.value = value;
   }

   @Override
   public final boolean equals(Object other) {
      boolean result = true;
      if (this != other) {
         if (!(other instanceof IndexedValue)) {
            return false;
         }

         IndexedValue indexedValue = (IndexedValue) other;
         // Two instances are equal when the indexes match and the values compare equal through
         // ObjectUtils.areEqual.
         if (this.index != indexedValue.index || !ObjectUtils.areEqual(this.value, indexedValue.value)) {
            return false;
         }
      }

      return result;
   }

   @Override
   public final int hashCode() {
      // The hash is 31 times the index plus the value's hash, or 0 for a null value. For example,
      // index 2 with a value hash of 5 gives 67.
      int result = Integer.hashCode(this.index) * 31;
      Object value = this.value;
      return result + (value == null ? 0 : value.hashCode());
   }

   @Override
   public final String toString() {
      return "IndexedValue(index=" + this.index + ", value=" + this.value + ')';
   }
}
