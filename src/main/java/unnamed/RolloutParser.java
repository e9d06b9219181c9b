/*
 * Parses a rollout assignment from a JSON string, and holds a shared encoder registry that is
 * built once when the class loads.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class RolloutParser {
  public static final MultiTypeHolder ENCODER;

  public static RolloutEntry parseRolloutAssignment(String string) throws JSONException {
    // All five keys must be present, because getString and getLong throw JSONException when a key
    // is missing.
    JSONObject jSONObject = new JSONObject(string);
    String string2 = jSONObject.getString("rolloutId");
    String string3 = jSONObject.getString("parameterKey");
    String string4 = jSONObject.getString("parameterValue");
    String string5 = jSONObject.getString("variantId");
    long j = jSONObject.getLong("templateVersion");
    // Values longer than 256 characters are cut to the first 256, so a 300-character value keeps
    // characters 0 to 255.
    if (string4.length() > 256) {
      string4 = string4.substring(0, 256);
    }
    return new RolloutEntry(string2, string3, string4, string5, j);
  }

  static {
    EncoderRegistry registry = new EncoderRegistry();
    AssignmentEncoder encoder = AssignmentEncoder.INSTANCE;
    // The same encoder instance is registered for both RolloutParser and RolloutEntry.
    registry.register(RolloutParser.class, encoder);
    registry.register(RolloutEntry.class, encoder);
    ENCODER = new MultiTypeHolder(registry, (byte) 4);
  }
}
