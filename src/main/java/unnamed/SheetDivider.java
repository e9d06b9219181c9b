package unnamed;

/**
 * A divider row between submenus of a bottom sheet list.
 */
public final class SheetDivider {
}
