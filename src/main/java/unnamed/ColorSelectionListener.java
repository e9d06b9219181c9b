package unnamed;

/**
 * Receives the colour picked in a colour picker (note colour in the editor, category colour in
 * AddCategoryActivity).
 */
public interface ColorSelectionListener {
    void onColorSelected(int color);
}
