package unnamed;

import android.content.Intent;
import android.net.Uri;

/**
 * Intents the screens start.
 */
public final class IntentFactory {
    private IntentFactory() {
    }

    /**
     * Opens the web address in a browser.
     */
    public static Intent viewUrl(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }
}
