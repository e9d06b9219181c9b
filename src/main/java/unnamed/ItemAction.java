package unnamed;

/**
 * A checklist callback that receives one value: an attachment row index for image clicks, a chip
 * type for chip clicks, the removed ChecklistItem2 for deleted rows, null for the title icon.
 */
public interface ItemAction {
    void invoke(Object value);
}
