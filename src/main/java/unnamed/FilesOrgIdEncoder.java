/*
 * Encodes an OrgFiles payload by reading its files list and orgId through OrgFilesData and adding
 * them under the "files" and "orgId" keys, in that order. INSTANCE is a shared encoder that keeps
 * no state of its own.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

public final class FilesOrgIdEncoder implements FieldEncoder {

    public static final FilesOrgIdEncoder INSTANCE = new FilesOrgIdEncoder();
    public static final FieldKey FILES_KEY = FieldKey.of("files");
    public static final FieldKey ORG_ID_KEY = FieldKey.of("orgId");

    @Override
    public final void encode(Object obj, Object objectEncoderContext) throws IOException {
        OrgFiles payload = (OrgFiles) obj;
        EncodingContext context = (EncodingContext) objectEncoderContext;
        // Both casts require the payload to be an OrgFilesData, and any other type throws
        // ClassCastException.
        List list = ((OrgFilesData) payload).files;
        context.add(FILES_KEY, list);
        String orgId = ((OrgFilesData) payload).orgId;
        context.add(ORG_ID_KEY, orgId);
    }

}
