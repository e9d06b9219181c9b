package unnamed;

import android.graphics.drawable.Drawable;
import android.net.Uri;

/**
 * A drawer header image choice as the settings screen builds it (DrawerImageChoice).
 */
public final class ImageOption extends DrawerImageChoice {
    public ImageOption(String title, Drawable icon, Uri uri) {
        super(title, icon, uri);
    }

    public ImageOption(Uri uri) {
        super(uri);
    }
}
