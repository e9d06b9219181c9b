package unnamed;

import com.google.gson.JsonObject;

/**
 * A Gson JsonObject written and read with short names (the attachment adapter's).
 */
public final class JsonTreeObject {
    public final JsonObject json;

    public JsonTreeObject() {
        this(new JsonObject());
    }

    public JsonTreeObject(JsonObject json) {
        this.json = json;
    }

    public final void putNumber(String name, Number value) {
        this.json.addProperty(name, value);
    }

    public final void putString(String name, String value) {
        this.json.addProperty(name, value);
    }

    /**
     * The member of this name; a missing member gives a NullPointerException on use.
     */
    public final JsonTreeElement get(String name) {
        return new JsonTreeElement(this.json.get(name));
    }
}
