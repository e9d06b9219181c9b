/*
 * A text value that comes from a string resource, a plural resource with format arguments, or a
 * literal string. resolve uses the first of these that is not set to -1, in that order.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

import com.jalbevio.bergnotes.R;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class ResourceText {
    public final String text;
    public final int resId;
    public final int pluralResId;
    public final int quantity;
    public final List formatArgs;

    /**
     * Mask bits reset fields: 1 empties text, 2 sets resId to -1, 8 sets quantity to 0 and 16
     * empties formatArgs. Bit 4 is inverted: when it is clear, pluralResId is the
     * checklist-deleted plural, and when it is set, pluralResId is -1. Example: mask 18 with
     * quantity 3 gives resId -1, the plural set and no arguments.
     */
    public ResourceText(String text, int resId, int quantity, List formatArgs, int mask) {
        text = (mask & 1) != 0 ? new String() : text;
        List emptyList = (mask & 16) != 0 ? Collections.emptyList() : formatArgs;
        resId = (mask & 2) != 0 ? -1 : resId;
        int pluralResId = (mask & 4) == 0 ? R.plurals.checklist_items_deleted_quantity : -1;
        quantity = (mask & 8) != 0 ? 0 : quantity;
        this.text = text;
        this.resId = resId;
        this.pluralResId = pluralResId;
        this.quantity = quantity;
        this.formatArgs = emptyList;
    }

    public final String resolve(Context context) {
        // getClass serves as a null check and throws NullPointerException for a null context.
        context.getClass();
        if (resId != (-1)) {
            String localizedString = context.getString(resId);
            localizedString.getClass();
            return localizedString;
        }

        if (pluralResId == (-1)) {
            return text;
        }

        Resources resources = context.getResources();
        Object formatArgs[] = new Object[0];
        // The list is copied into an Object array so it can be passed as the varargs for the
        // quantity string.
        formatArgs = ((Collection) this.formatArgs).toArray(formatArgs);
        formatArgs = Arrays.copyOf(formatArgs, formatArgs.length);
        String localizedPluralString = resources.getQuantityString(pluralResId, quantity, formatArgs);
        localizedPluralString.getClass();
        return localizedPluralString;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }

        Class aClass = null;
        if (object != null) {
            aClass = object.getClass();
        }

        // Exact class comparison; a null object gives a null class and returns false.
        if (!ResourceText.class.equals(aClass)) {
            return false;
        }

        object.getClass();

        ResourceText resourceText = (ResourceText) object;
        if (!ObjectUtils.areEqual(text, resourceText.text)) {
            return false;
        }

        if (resId != resourceText.resId) {
            return false;
        }

        if (pluralResId != resourceText.pluralResId) {
            return false;
        }

        if (quantity != resourceText.quantity) {
            return false;
        }

        if (!ObjectUtils.areEqual(formatArgs, resourceText.formatArgs)) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier combination of the same five fields compared in equals.
        return ((((text.hashCode() * 31 + resId) * 31 + pluralResId) * 31 + quantity) * 31) + formatArgs.hashCode();
    }
}
