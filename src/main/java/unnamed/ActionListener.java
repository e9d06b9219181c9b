package unnamed;

/**
 * A button of a bottom sheet was clicked; the event is the sheet.
 */
public interface ActionListener {
    void invoke(ActionEvent event);
}
