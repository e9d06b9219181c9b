/*
 * Static helpers that always throw: an IllegalStateException naming a subfield that is present but
 * null, or a parse exception carrying the given message.
 */
package unnamed;

import com.google.android.gms.internal.play_billing.zzhb;

public final class ProtoChecks {
  /**
   * Calls toString on obj, so a null obj throws NullPointerException instead.
   */
  public static void throwNullSubfield(int field, Object obj) {
    String message = "Source subfield " + field + " is present but null: " + obj.toString();
    throw new IllegalStateException(message);
  }

  public static void throwParseError(String str) throws zzhb {
    throw new zzhb(str);
  }
}
