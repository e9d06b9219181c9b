package unnamed;

/**
 * Whether the list's column toggle may change the layout (menu_single_column_view and
 * menu_multi_column_view act only while it is enabled).
 */
public final class LayoutHelper {
    public boolean enabled = true;

    public LayoutHelper(byte kind) {
    }

    public final boolean isEnabled() {
        return this.enabled;
    }
}
