package unnamed;

/**
 * Told which item of a bottom sheet menu was chosen.
 */
public interface SheetItemListener {
    void onBottomSheetItemSelected(SheetMenuItem item);
}
