package unnamed;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import com.jalbevio.dnotes.model.DAttachment;

import java.lang.reflect.Type;

/**
 * Reads a DAttachment from a JsonTreeElement; Gson sees it as its JsonDeserializer.
 */
public interface TreeDeserializer extends JsonDeserializer<DAttachment> {
    DAttachment deserialize(JsonTreeElement element);

    @Override
    default DAttachment deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return deserialize(new JsonTreeElement(json));
    }
}
