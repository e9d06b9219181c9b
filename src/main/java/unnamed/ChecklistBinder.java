package unnamed;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

/**
 * Joins the editor to its MaterialChecklist: holds the checklist weakly, keeps the editor callbacks
 * that the checklist's clicks go to (ChecklistItemListener), and turns checklist items back into
 * editor items.
 */
public final class ChecklistBinder {
    public WeakReference checklistRef;
    /**
     * Told of a removed checklist row (its id).
     */
    public Transformer reportSource;
    /**
     * Run on a click on the title row's icon.
     */
    public Function0 fileStore;
    /**
     * Told of a click on an attachment (its row index).
     */
    public Transformer initializedListener;
    /**
     * Told of a long click on an attachment (its row index).
     */
    public Transformer compositionBlockerFactory;
    /**
     * Told of a click on a chip (its type).
     */
    public Transformer itemDeleteRequestedListener;

    /**
     * The editor item with the same id and text as the checklist item. The checklist's focused
     * row travels with a checklist content item.
     */
    public final EditorItem toEditorItem(ChecklistEditorItem item) {
        if (item instanceof ChecklistTitleItem) {
            ChecklistTitleItem title = (ChecklistTitleItem) item;
            return new EditorTitleItem(title.id, title.focus, title.text);
        }
        if (item instanceof ChecklistTextItem) {
            ChecklistTextItem text = (ChecklistTextItem) item;
            return new ContentItem(text.id, text.focus, text.text);
        }
        if (item instanceof ChecklistFieldItem) {
            ChecklistFieldItem field = (ChecklistFieldItem) item;
            EditorFieldItem editorItem = new EditorFieldItem(field.id, field.focus, field.text);
            editorItem.focusedEntry = field.focusedEntry;
            return editorItem;
        }
        if (item instanceof ChecklistListItem) {
            ChecklistListItem list = (ChecklistListItem) item;
            ArrayList rows = new ArrayList<>(list.items.size());
            for (Object element : list.items) {
                IndexedElement entry = (IndexedElement) element;
                rows.add(new AttachmentRow(entry.element, entry.title, entry.uri, entry.drawable, entry.thumbnailUri));
            }
            return new AttachmentSection(list.id, rows);
        }
        ChecklistChipsItem chips = (ChecklistChipsItem) item;
        ArrayList entries = new ArrayList<>(chips.chips.size());
        for (Object element : chips.chips) {
            ChipItem chip = (ChipItem) element;
            entries.add(new TextEntry(chip.type, chip.text, chip.iconRes == -1 ? null : Integer.valueOf(chip.iconRes)));
        }
        return new EntryGroup(chips.id, entries);
    }
}
