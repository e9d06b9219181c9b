/*
 * Turns one of three colour sources into a concrete ARGB int, then optionally overrides its alpha.
 * resolve reads the context only when the literal colour is absent, and each later source is
 * consulted only if the earlier ones gave nothing. equals and hashCode compare all four fields, so
 * two specs with the same inputs are interchangeable.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;

import java.util.Arrays;

/**
 * A colour given as a literal colour, a theme attribute or a colour resource (tried in that order),
 * with an optional alpha 0..255. resolve gives null when none of them is given or found.
 */
public final class ColorSpec {
    public final Integer color;
    public final Integer attr;
    public final Integer colorRes;
    public final Integer alpha;

    public ColorSpec(Integer color, Integer attr, Integer colorRes, Integer alpha) {
        this.color = color;
        this.attr = attr;
        this.colorRes = colorRes;
        this.alpha = alpha;
    }

    public ColorSpec(int color) {
        // A literal colour only; resolve returns it without reading the context.
        this(color, null, null, null);
    }

    public final Integer resolve(Context context) {
        Integer resolved = color;
        if (resolved == null && attr != null) {
            // An attribute the theme lacks falls through to colorRes instead of resolving to 0.
            TypedArray values = context.obtainStyledAttributes(new int[] {attr});
            try {
                if (values.hasValue(0)) {
                    resolved = values.getColor(0, 0);
                }
            } finally {
                // recycle runs even when getColor throws, so the TypedArray is always returned.
                values.recycle();
            }
        }
        if (resolved == null && colorRes != null) {
            resolved = context.getColor(colorRes);
        }
        if (resolved != null && alpha != null) {
            // Keeps the RGB bits and replaces the top byte: 0xFF112233 with alpha 128 gives
            // 0x80112233. An alpha of 300 is masked to 44 (300 & 0xFF).
            resolved = (resolved & 0x00FFFFFF) | ((alpha & 0xFF) << 24);
        }
        return resolved;
    }

    private Object[] values() {
        return new Object[] {color, attr, colorRes, alpha};
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof ColorSpec && Arrays.equals(values(), ((ColorSpec) obj).values()));
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(values());
    }
}
