/*
 * Value pairing a payload with an EventPriority, compared and hashed by both.
 */
package unnamed;

public final class Event2 {
   public final Object payload;
   public final EventPriority priority;

   public Event2(Object payload, EventPriority priority) {
      this.payload = payload;
      this.priority = priority;
   }

   @Override
   public boolean equals(Object o) {
      if (o != this) {
         if (o instanceof Event2) {
            Event2 event = (Event2)o;
            // Both fields must be non-null, or equals and hashCode throw NullPointerException.
            if (this.payload.equals(event.payload) && this.priority.equals(event.priority)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public int hashCode() {
      // The precedence of * over ^ makes the seed (1000003 * 1000003) with int overflow, which is
      // then XORed with the payload hash, multiplied, and XORed with the priority hash.
      return (1000003 * 1000003 ^ this.payload.hashCode()) * 1000003 ^ this.priority.hashCode();
   }

   @Override
   public String toString() {
      // The code entry is printed as the literal null, since no such field is held.
      return "Event{code=" + null + ", payload=" + this.payload + ", priority=" + this.priority + "}";
   }
}
