package unnamed;

import android.net.Uri;

/**
 * Resource uris.
 */
public final class ResourceUtils {
    private ResourceUtils() {
    }

    /**
     * android.resource://package/type/name of a resource of the app (UriResolver.getResourceUri).
     */
    public static Uri getResourceUri(int resId) {
        return new UriResolver(ObjectUtils.getAppContext()).getResourceUri(resId);
    }
}
