package unnamed;

import android.graphics.drawable.Drawable;
import android.net.Uri;

/**
 * One choice of the drawer header image dialog: the gallery entry (title and icon, empty uri) or an
 * image by uri (no title).
 */
public class DrawerImageChoice {
    public final String title;
    public final Drawable icon;
    public final Uri uri;

    public DrawerImageChoice(String title, Drawable icon, Uri uri) {
        this.title = title;
        this.icon = icon;
        this.uri = uri;
    }

    public DrawerImageChoice(Uri uri) {
        this("", null, uri);
    }

    @Override
    public String toString() {
        return "DrawerImageChoice{title='" + this.title + "', uri=" + this.uri + "}";
    }

    public String getTitle() {
        return this.title;
    }

    public Uri getUri() {
        return this.uri;
    }
}
