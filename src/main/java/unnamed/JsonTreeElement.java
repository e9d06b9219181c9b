/*
 * Thin wrapper over a Gson JsonElement whose accessors pass straight to Gson's getAs methods.
 */
package unnamed;

import com.google.gson.JsonElement;

/**
 * A Gson JsonElement read with short names (the attachment adapter's).
 */
public class JsonTreeElement {
    public final JsonElement element;

    public JsonTreeElement(JsonElement element) {
        this.element = element;
    }

    public final JsonTreeObject asObject() {
        // Gson throws IllegalStateException when the element is not a JSON object.
        return new JsonTreeObject(this.element.getAsJsonObject());
    }

    public final int asInt() {
        // Gson also parses a numeric string, so "5" reads as 5.
        return this.element.getAsInt();
    }

    public final long asLong() {
        return this.element.getAsLong();
    }

    public final String asString() {
        return this.element.getAsString();
    }
}
