package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import com.jalbevio.dnotes.model.DAttachment;

import java.lang.reflect.Type;

/**
 * Writes a DAttachment as a JsonTreeObject; Gson sees it as its JsonSerializer.
 */
public interface TreeSerializer extends JsonSerializer<DAttachment> {
    JsonTreeObject serialize(Object object);

    @Override
    default JsonElement serialize(DAttachment src, Type typeOfSrc, JsonSerializationContext context) {
        return serialize((Object) src).json;
    }
}
