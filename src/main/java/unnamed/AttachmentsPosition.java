/*
 * Enumerates three attachment placements, each with a fixed int code.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

/**
 * Where the editor shows the attachments (settings_show_attachments_position).
 */
public enum AttachmentsPosition {
    HEADER(0),
    FOOTER(1),
    AFTER_TITLE(2);

    /**
     * Codes 0 to 2 follow declaration order, so all.get(code) returns that placement.
     */
    public static final List<AttachmentsPosition> all = Arrays.asList(values());

    public final int position;

    AttachmentsPosition(int position) {
        this.position = position;
    }
}
