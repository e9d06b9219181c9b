package unnamed;

/**
 * What BottomSheetBuilder.build gives: the sheet, ready to show.
 */
public final class BottomSheetHolder {
    public final MaterialBottomSheetDialogImpl fragment;

    public BottomSheetHolder(MaterialBottomSheetDialogImpl fragment) {
        this.fragment = fragment;
    }
}
