/*
 * Wraps a platform DisplayCutout, which may be null, in a value object whose equality, hash and
 * text form all follow the wrapped cutout.
 */
package unnamed;

import android.view.DisplayCutout;

public final class DisplayCutoutCompat
{
    public final DisplayCutout displayCutout;

    public DisplayCutoutCompat(DisplayCutout displayCutout)
    {
        this.displayCutout = displayCutout;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj == null || DisplayCutoutCompat.class != obj.getClass())
        {
            return false;
        }
        DisplayCutoutCompat displayCutoutCompat = (DisplayCutoutCompat) obj;
        // Two wrappers around null cutouts are equal. Otherwise the cutout's own equals method
        // decides.
        return displayCutout == null ? displayCutoutCompat.displayCutout == null
                : displayCutout.equals(displayCutoutCompat.displayCutout);
    }

    @Override
    public int hashCode()
    {
        return ObjectsHelper.hashCode(displayCutout);
    }

    @Override
    public String toString()
    {
        return "DisplayCutoutCompat{" + displayCutout + "}";
    }
}
