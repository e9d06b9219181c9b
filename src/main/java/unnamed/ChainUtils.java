package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Intent helpers of the screens (others add theirs here).
 */
public final class ChainUtils {
    /**
     * Flags of the screens' startActivityForResult calls: none.
     */
    public static final int flags = 0;

    private ChainUtils() {
    }

    /**
     * Opens the mail app with subject and body; without one, the failure is logged.
     */
    public static void sendEmail(Context context, String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                .putExtra(Intent.EXTRA_SUBJECT, subject)
                .putExtra(Intent.EXTRA_TEXT, body);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AppLog.error("ChainUtils", "Could not send email", e);
        }
    }

    /**
     * Opens url in the browser; without one, the failure is logged.
     */
    public static void openLink(Context context, String url) {
        try {
            context.startActivity(IntentFactory.viewUrl(url));
        } catch (ActivityNotFoundException e) {
            AppLog.error("ChainUtils", "Could not open link", e);
        }
    }
}
