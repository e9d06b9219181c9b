package unnamed;

/**
 * The negative button of an editor sheet: it only closes the sheet.
 */
public final class SecondaryActionListener implements ActionListener {
    @Override
    public final void invoke(ActionEvent event) {
        event.dismiss();
    }
}
