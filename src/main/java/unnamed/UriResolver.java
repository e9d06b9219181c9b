/*
 * Turns strings, resource ids and file Uris into Uris, catching any Throwable inside each try and
 * returning null instead of throwing.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public final class UriResolver {
    public final Context context;

    public UriResolver(Context context) {
        this.context = context;
    }

    public static Uri parseUri(String uriString) {
        // A null string throws NullPointerException here, outside the try, so null input is not
        // turned into a null result.
        uriString.getClass();
        Object result;
        try {
            result = Uri.parse(uriString);
        } catch (Throwable e) {
            result = new CancelledFailure(e);
        }

        // A failure is kept as a CancelledFailure and mapped to null at the end.
        return (Uri) (result instanceof CancelledFailure ? null : result);
    }

    public final Uri getResourceUri(int resId) {
        Context context = this.context;
        Object result;
        try {
            result = parseUri("android.resource://" + context.getResources().getResourcePackageName(resId)
                    + '/' + context.getResources().getResourceTypeName(resId)
                    + '/' + context.getResources().getResourceEntryName(resId));
        } catch (Throwable e) {
            result = new CancelledFailure(e);
        }

        return (Uri) (result instanceof CancelledFailure ? null : result);
    }

    public final Uri getFileProviderUri(Uri uri) {
        uri.getClass();
        Object result;
        try {
            String path = uri.getPath();
            // Only the Uri's path is used. A null path gives null, and a file outside the
            // FileProvider's configured roots throws and also gives null.
            result = path == null ? null
                    : FileProvider.getUriForFile(context, ArrayUtils.FILE_PROVIDER_AUTHORITY, new File(path));
        } catch (Throwable e) {
            result = new CancelledFailure(e);
        }

        return (Uri) (result instanceof CancelledFailure ? null : result);
    }
}
