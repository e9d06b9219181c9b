package unnamed;

/**
 * The sheet whose button was clicked (MaterialBottomSheetDialogImpl).
 */
public interface ActionEvent {
    void dismiss();
}
