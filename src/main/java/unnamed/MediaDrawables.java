package unnamed;

import android.graphics.drawable.Drawable;

/**
 * Icons the editor draws over attachment previews, in the theme's icon tint: play for videos and
 * voice recordings, stop while a recording plays.
 */
public final class MediaDrawables {
    public int tintColor;
    public Drawable playDrawable;
    public Drawable stopCircularDrawable;
    public Drawable stopMusicDrawable;
}
