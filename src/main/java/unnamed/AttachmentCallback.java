package unnamed;

import android.content.Context;

/**
 * Stores a comma-separated uuid list in user_config: kind 0 the attachments, 1 the categories,
 * 2 the notes marked for deletion.
 */
public final class AttachmentCallback {
    public final Context context;
    public final byte kind;

    public AttachmentCallback(Context context, byte kind) {
        this.context = context;
        this.kind = kind;
    }

    public final void accept(String uuids) {
        String column;
        switch (this.kind) {
            case 0:
                column = "attachments_marked_for_deletion";
                break;
            case 1:
                column = "categories_marked_for_deletion";
                break;
            default:
                column = "notes_marked_for_deletion";
        }
        UserConfigTableHelper.setUserConfigValue(this.context, uuids, column);
    }
}
