/*
 * Converts DAttachment objects to and from a JSON tree object of nine fields, using the same keys
 * in both directions. serialize writes the URI as its string and writes id, date, size and length
 * as numbers. deserialize reads each field back and turns any failure into a logged
 * IllegalArgumentException.
 */
package com.jalbevio.dnotes.db;

import android.net.Uri;

import com.jalbevio.dnotes.model.DAttachment;

import java.util.Objects;

import unnamed.AppLog;
import unnamed.ContextGuard;
import unnamed.JsonTreeElement;
import unnamed.JsonTreeObject;
import unnamed.TreeDeserializer;
import unnamed.TreeSerializer;

class JsonHelperImpl$AttachmentAdapter implements TreeSerializer, TreeDeserializer {
    public JsonHelperImpl$AttachmentAdapter() {
    }

    @Override
    public final JsonTreeObject serialize(Object object) {
        // Passing anything other than a DAttachment fails with ClassCastException.
        DAttachment dAttachment = (DAttachment) object;
        JsonTreeObject json = new JsonTreeObject();
        json.putNumber("id", dAttachment.getId());
        json.putString("uriString", dAttachment.getUri().toString());
        json.putString("mimeType", dAttachment.getMimeType());
        json.putString("uuid", dAttachment.getUuid());
        json.putNumber("createdDate", dAttachment.getCreatedDate());
        json.putString("noteUuid", dAttachment.getNoteUuid());
        json.putString("name", dAttachment.getName());
        json.putNumber("size", dAttachment.getSize());
        json.putNumber("length", dAttachment.getLength());
        return json;
    }

    @Override
    public final DAttachment deserialize(JsonTreeElement element) {
        JsonTreeObject json = element.asObject();
        DAttachment dAttachment = new DAttachment();
        // Runs outside the try, so any exception it throws is not wrapped.
        ContextGuard.check();
        try {
            // The id is read as an int, while the date, size and length are read as longs.
            dAttachment.setId(json.get("id").asInt());
            String uriString = json.get("uriString").asString();
            // A failed parse leaves the URI null, which is rejected below
            Uri uri;
            try {
                uri = Uri.parse(uriString);
            } catch (Throwable e) {
                uri = null;
            }
            // A null URI throws NullPointerException here, and the catch below turns it into the
            // common failure.
            dAttachment.setUri(Objects.requireNonNull(uri));
            dAttachment.setMimeType(json.get("mimeType").asString());
            dAttachment.setUuid(json.get("uuid").asString());
            dAttachment.setCreatedDate(json.get("createdDate").asLong());
            dAttachment.setNoteUuid(json.get("noteUuid").asString());
            dAttachment.setName(json.get("name").asString());
            dAttachment.setSize(json.get("size").asLong());
            dAttachment.setLength(json.get("length").asLong());
        } catch (Exception e) {
            // The error is logged before it is rethrown, and the original exception is kept as the
            // cause.
            AppLog.error("a", "Could not deserialize DAttachment", e);
            throw new IllegalArgumentException("Could not deserialize DAttachment", e);
        }
        return dAttachment;
    }
}
