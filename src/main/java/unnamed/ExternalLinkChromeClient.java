/*
 * Opens links that ask for a new WebView window in an outside app instead. onCreateWindow reads
 * the link from the latest hit test and starts an ACTION_VIEW intent for it through the stored
 * context. It always returns false, so no new window is created.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class ExternalLinkChromeClient extends WebChromeClient {

    public final Context context;

    public ExternalLinkChromeClient(Context context) {
        super();
        this.context = context;
    }

    @Override
    public final boolean onCreateWindow(WebView view,
                                        boolean dialog,
                                        boolean userGesture,
                                        Message resultMsg) {

        WebView.HitTestResult result = view.getHitTestResult();
        // getExtra holds the link of the touched element; when it is null, no intent is started.
        String data = result.getExtra();
        if (data != null) {
            Uri uri = Uri.parse(data);
            Intent in = new Intent(Intent.ACTION_VIEW, uri);
            try {
                context.startActivity(in);
            } catch (ActivityNotFoundException e) {
                // No installed app can view this link; nothing is started.
            }
        }
        // Returning false tells WebView that no window was created, so resultMsg is never used.
        return false;
    }
}
