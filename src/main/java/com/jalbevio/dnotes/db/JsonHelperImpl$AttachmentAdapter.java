package com.jalbevio.dnotes.db;

import android.content.Context;
import android.net.Uri;

import com.jalbevio.dnotes.DNApplication;
import com.jalbevio.dnotes.model.DAttachment;

import java.util.Objects;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import unnamed.AppLog;

class JsonHelperImpl$AttachmentAdapter implements JsonSerializer<DAttachment>, JsonDeserializer<DAttachment> {
    public JsonHelperImpl$AttachmentAdapter() {
    }

    @Override
    public final JsonObject serialize(DAttachment dAttachment, Type type, JsonSerializationContext serializationContext) {
        JsonObject json = new JsonObject();
        json.addProperty("id", dAttachment.getId());
        json.addProperty("uriString", dAttachment.getUri().toString());
        json.addProperty("mimeType", dAttachment.getMimeType());
        json.addProperty("uuid", dAttachment.getUuid());
        json.addProperty("createdDate", dAttachment.getCreatedDate());
        json.addProperty("noteUuid", dAttachment.getNoteUuid());
        json.addProperty("name", dAttachment.getName());
        json.addProperty("size", dAttachment.getSize());
        json.addProperty("length", dAttachment.getLength());
        return json;
    }

    @Override
    public final DAttachment deserialize(JsonElement element, Type type, JsonDeserializationContext deserializationContext) {
        JsonObject json = element.getAsJsonObject();
        DAttachment dAttachment = new DAttachment();
        Context context = DNApplication.appContext;
        try {
            // Fields are set in this order, so after a failure the earlier ones keep their JSON
            // values and the later ones keep their defaults.
            dAttachment.setId(json.get("id").getAsInt());
            String uriString = json.get("uriString").getAsString();
            // A failed parse leaves the URI null, which is rejected below
            Uri uri;
            try {
                uri = Uri.parse(uriString);
            } catch (Throwable e) {
                uri = null;
            }
            // A null URI throws here and is caught below like any missing field.
            dAttachment.setUri(Objects.requireNonNull(uri));
            dAttachment.setMimeType(json.get("mimeType").getAsString());
            dAttachment.setUuid(json.get("uuid").getAsString());
            dAttachment.setCreatedDate(json.get("createdDate").getAsLong());
            dAttachment.setNoteUuid(json.get("noteUuid").getAsString());
            dAttachment.setName(json.get("name").getAsString());
            dAttachment.setSize(json.get("size").getAsLong());
            dAttachment.setLength(json.get("length").getAsLong());
        } catch (Exception e) {
            AppLog.error("a", "Could not deserialize DAttachment", e);
        }
        return dAttachment;
    }
}
