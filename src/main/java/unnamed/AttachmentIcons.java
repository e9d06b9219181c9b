package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.jalbevio.bergnotes.R;
import com.jalbevio.dnotes.model.DAttachment;

/**
 * The kind of an attachment from its MIME type, and the icon shown for files without a preview.
 */
public final class AttachmentIcons {
    /**
     * mimeType is the top-level type ("image", "video", "audio", ...), subtype the rest.
     */
    public static final class Info {
        public final String mimeType;
        public final String subtype;

        public Info(String mimeType, String subtype) {
            this.mimeType = mimeType;
            this.subtype = subtype;
        }
    }

    private AttachmentIcons() {
    }

    public static Info info(DAttachment attachment) {
        String mime = attachment.getMimeType() != null ? attachment.getMimeType() : "";
        int slash = mime.indexOf('/');
        return slash < 0 ? new Info(mime, "") : new Info(mime.substring(0, slash), mime.substring(slash + 1));
    }

    /**
     * A microphone for recordings, a paper clip for other files.
     */
    public static Drawable createIcon(Context context, DAttachment attachment) {
        int icon = "audio".equals(info(attachment).mimeType) ? R.drawable.ic_mic_white : R.drawable.ic_attach_file_white;
        return CompatUtils.loadDrawable(context, icon).mutate();
    }
}
