/*
 * Groups six style objects into one value. Its equality and hash come from those components in a
 * fixed order, so two configs built from equal styles compare equal.
 */
package unnamed;

import java.util.Arrays;

/**
 * The styles of the six checklist row types, built by ChecklistItemStyle.buildStyle. The adapter rebinds all rows when it changes.
 */
public final class AdapterConfig {
    public final ChecklistRowParams rowParams;
    public final ChecklistTextParams textParams;
    public final ChecklistCheckboxParams checkboxParams;
    public final HeaderStyle dragParams;
    public final ChipStyle closeParams;
    public final ChecklistIconParams iconParams;

    public AdapterConfig(ChecklistRowParams rowParams, ChecklistTextParams textParams, ChecklistCheckboxParams checkboxParams, HeaderStyle dragParams, ChipStyle closeParams, ChecklistIconParams iconParams) {
        this.rowParams = rowParams;
        this.textParams = textParams;
        this.checkboxParams = checkboxParams;
        this.dragParams = dragParams;
        this.closeParams = closeParams;
        this.iconParams = iconParams;
    }

    /**
     * Sets the field order for equals and hashCode. A new field that is left out of this array is
     * ignored by both.
     */
    private Object[] values() {
        return new Object[] {rowParams, textParams, checkboxParams, dragParams, closeParams, iconParams};
    }

    @Override
    public final boolean equals(Object obj) {
        // Arrays.equals calls each element's equals, so the result depends on how the style
        // classes define equality.
        return this == obj || (obj instanceof AdapterConfig && Arrays.equals(values(), ((AdapterConfig) obj).values()));
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(values());
    }
}
