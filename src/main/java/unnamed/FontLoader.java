/*
 * Loads a ThumbnailSource from the given asset manager and font file name.
 */
package unnamed;

import android.content.res.AssetManager;

public interface FontLoader {

    ThumbnailSource load(AssetManager assetManager, String fontFileName);

}
