package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * The custom drawer header image: a picked image is copied to one fixed file among the app's files
 * (navigation_drawer_image.png, as the editor does) and its file uri stored in
 * settings_drawer_image_uri.
 */
public final class ImageSaver {
    public static final String FILE_NAME = "navigation_drawer_image.png";
    public final Context context;
    public final PrefsEditor prefs;

    /**
     * Receives the image's uri, or the error.
     */
    public interface Callback {
        void onSuccess(Uri uri);

        void onError(Throwable error);
    }

    public ImageSaver(Context context, PrefsEditor prefs) {
        this.context = context;
        this.prefs = prefs;
    }

    /**
     * The saved custom image, or FileNotFoundException when none was saved.
     */
    public void getSavedImage(Callback callback) {
        File file = new File(AttachmentTableHelper.getAttachmentsDir(), FILE_NAME);
        if (file.exists()) {
            callback.onSuccess(Uri.fromFile(file));
        } else {
            callback.onError(new FileNotFoundException(file.getPath()));
        }
    }

    public void saveImage(Uri source, Callback callback) {
        File file = AttachmentTableHelper.copyUriToFile(source, FILE_NAME);
        if (file == null || !file.exists()) {
            callback.onError(new IOException("File with uri '" + source + "' is null or does not exist"));
            return;
        }
        Uri uri = Uri.fromFile(file);
        this.prefs.editor.putString("settings_drawer_image_uri", uri.toString()).apply();
        callback.onSuccess(uri);
    }
}
