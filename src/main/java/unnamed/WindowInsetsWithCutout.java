/*
 * Extends the base insets wrapper with display-cutout handling. Consuming insets returns new
 * insets with the cutout consumed through PlatformCompat. The cutout is exposed wrapped in a
 * CutoutWrapper, or as null when the platform reports none. Equality compares both the platform
 * insets and the auxiliary state, while the hash uses only the platform insets.
 */
package unnamed;

import android.view.DisplayCutout;
import android.view.WindowInsets;

import java.util.Objects;

public class WindowInsetsWithCutout extends BaseInsetsImpl {
    public WindowInsetsWithCutout(WindowInsetsHolder insets, WindowInsets windowInsets) {
        super(insets, windowInsets);
    }

    @Override
    public WindowInsetsHolder consumeSystemWindowInsets() {
        // The new holder wraps the platform insets with the display cutout consumed, and null is
        // passed as its second argument.
        return WindowInsetsHolder.from(PlatformCompat.consumeDisplayCutout(platformInsets), null);
    }

    @Override
    public CutoutWrapper getDisplayCutout() {
        DisplayCutout cutout = PlatformCompat.getDisplayCutout(platformInsets);
        if (cutout == null) {
            return null;
        }
        return new CutoutWrapper(cutout);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        // instanceof also admits subclasses, so a subclass instance with equal fields compares
        // equal.
        if (!(obj instanceof WindowInsetsWithCutout)) {
            return false;
        }

        final WindowInsetsWithCutout that = (WindowInsetsWithCutout) obj;
        return Objects.equals(this.platformInsets, that.platformInsets) && Objects.equals(this.auxiliaryState, that.auxiliaryState);
    }

    @Override
    public int hashCode() {
        // Equal objects always have equal platformInsets, so hashing only that field keeps the
        // hash consistent with equals.
        return platformInsets.hashCode();
    }
}
