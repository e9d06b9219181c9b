package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the editor items into checklist rows and back, and carries out what the row holders
 * report (typing, checking, Enter, Backspace at the start, delete, drag, clicks). A checklist's
 * text has one line per item, "[x] " or "[ ] " before the checked or unchecked text.
 */
public final class ChecklistManager implements CheckAction, NewItemAction {
    public final RecyclerView listView;
    public AdapterConfig adapterConfig;
    public ChecklistAdapter adapter;
    public final ChecklistController controller;
    /**
     * Id of the ChecklistFieldItem shown as rows.
     */
    public int checklistId = -1;
    public ItemAction onTitleItemActionIconClicked;
    public ItemAction onItemDeleted;
    public ItemAction onImageItemClicked;
    public ItemAction onImageItemLongClicked;
    public ItemAction onChipItemClicked;

    public ChecklistManager(RecyclerView listView, ChecklistItemStyle config) {
        this.listView = listView;
        this.controller = new ChecklistController(this, listView);
        ChecklistStyleHolder styleHolder = config.buildItemStyle();
        this.adapterConfig = styleHolder.adapterConfig;
        ItemAction chipClick = value -> notify(onChipItemClicked, ((ChipItem) value).type);
        ItemAction imageClick = value -> notify(onImageItemClicked, ((IndexedElement) value).element);
        ItemAction imageLongClick = value -> notify(onImageItemLongClicked, ((IndexedElement) value).element);
        this.adapter = new ChecklistAdapter(adapterConfig, new ItemSpec(this), new ItemSpec(this), new CrashSession(this, this),
                new CrashSession(this, null), new CrashSession(chipClick, null), new CrashSession(imageClick, imageLongClick), this);
        controller.adapter = adapter;
        controller.config = styleHolder;
        controller.enableDragAndDrop.setEnabled(styleHolder.dragAndDropEnabled);
        controller.updateItemPadding.update(styleHolder.itemPadding, styleHolder.lastItemPadding);
    }

    private static void notify(ItemAction listener, Object value) {
        if (listener != null) {
            listener.invoke(value);
        }
    }

    public final void onItemDeleted(ChecklistItem2 item) {
        notify(onItemDeleted, item);
    }

    public final void onTitleActionClicked() {
        notify(onTitleItemActionIconClicked, null);
    }

    /**
     * Shows items: a ChecklistFieldItem becomes one row per line and the new-item row, every other
     * item is one row. Rows that keep their place, text and state keep their id, so they are not
     * rebound. Then the row asking for the focus (PerformSelection) gets it; an empty checklist
     * asking for the focus gets an empty row to type in.
     */
    public final void setEditorItems(List items) {
        ArrayList oldChecklistRows = new ArrayList();
        for (Object row : adapter.items) {
            if (row instanceof ChecklistItem3) {
                oldChecklistRows.add(row);
            }
        }
        ArrayList rows = new ArrayList();
        int focusPosition = -1;
        PerformSelection focus = null;
        for (Object item : items) {
            FocusState itemFocus = null;
            int position = rows.size();
            if (item instanceof ChecklistFieldItem) {
                ChecklistFieldItem field = (ChecklistFieldItem) item;
                checklistId = field.id;
                ArrayList checklistRows = parseRows(field.text, oldChecklistRows);
                if (checklistRows.isEmpty() && field.focus instanceof PerformSelection) {
                    checklistRows.add(new ChecklistItem3("", false, 0L, 8));
                }
                rows.addAll(checklistRows);
                rows.add(new HeaderItem());
                itemFocus = field.focus;
            } else {
                if (item instanceof ChecklistTitleItem) {
                    itemFocus = ((ChecklistTitleItem) item).focus;
                } else if (item instanceof ChecklistTextItem) {
                    itemFocus = ((ChecklistTextItem) item).focus;
                }
                rows.add(item);
            }
            if (itemFocus instanceof PerformSelection) {
                focus = (PerformSelection) itemFocus;
                focusPosition = position;
            }
        }
        ChecklistAdapter.submitList(adapter, rows, true, 0);
        if (focus != null) {
            SelectionStateTracker.refresh(controller.focusTracker, focusPosition, focus.selectionPosition, focus.showKeyboard ? 0 : 4);
        }
    }

    /**
     * One unchecked or checked row per line; an empty text gives no rows.
     */
    public static ArrayList parseRows(String text, List oldRows) {
        ArrayList rows = new ArrayList();
        if (text == null || text.isEmpty()) {
            return rows;
        }
        String[] lines = text.split("\n", -1);
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i];
            boolean checked = false;
            if (line.startsWith("[x]") || line.startsWith("[X]")) {
                checked = true;
                line = line.substring(3);
            } else if (line.startsWith("[ ]")) {
                line = line.substring(3);
            }
            if (line.startsWith(" ")) {
                line = line.substring(1);
            }
            ChecklistItem3 old = i < oldRows.size() ? (ChecklistItem3) oldRows.get(i) : null;
            if (old != null && old.checked == checked && old.text.equals(line)) {
                rows.add(old);
            } else {
                rows.add(new ChecklistItem3(line, checked, 0L, 8));
            }
        }
        return rows;
    }

    /**
     * The checklist rows as text, in their order. Empty rows are left out, checked rows too unless
     * keepCheckedItems, and the "[x] " / "[ ] " marks unless keepCheckmarks.
     */
    public final String checklistText(boolean keepCheckmarks, boolean keepCheckedItems) {
        StringBuilder text = new StringBuilder();
        for (Object row : adapter.items) {
            if (!(row instanceof ChecklistItem3)) {
                continue;
            }
            ChecklistItem3 item = (ChecklistItem3) row;
            if (item.text.isEmpty() || (item.checked && !keepCheckedItems)) {
                continue;
            }
            if (text.length() > 0) {
                text.append('\n');
            }
            if (keepCheckmarks) {
                text.append(item.checked ? "[x] " : "[ ] ");
            }
            text.append(item.text);
        }
        return text.toString();
    }

    private boolean hasChecklistRows() {
        for (Object row : adapter.items) {
            if (row instanceof ChecklistItem3) {
                return true;
            }
        }
        return false;
    }

    /**
     * The editor item of a row: a checklist row gives the whole checklist as one
     * ChecklistFieldItem, the new-item row gives it only when there are no checklist rows, other
     * rows are their own item.
     */
    public final ChecklistEditorItem toItem(Ticker row, boolean keepCheckmarks, boolean keepCheckedItems) {
        if (row instanceof ChecklistItem3 || (row instanceof HeaderItem && !hasChecklistRows())) {
            return new ChecklistFieldItem(checklistId, checklistText(keepCheckmarks, keepCheckedItems), NoFocus.INSTANCE);
        }
        if (row instanceof ChecklistEditorItem) {
            return (ChecklistEditorItem) row;
        }
        return null;
    }

    /**
     * The item of the focused row; for a checklist row it carries that row as focusedEntry.
     */
    public final ChecklistEditorItem itemWithFocus() {
        int position = controller.focusTracker.state.position;
        if (position < 0 || position >= adapter.items.size()) {
            return null;
        }
        Ticker row = (Ticker) adapter.items.get(position);
        ChecklistEditorItem item = toItem(row, true, true);
        if (row instanceof ChecklistItem3 && item instanceof ChecklistFieldItem) {
            ChecklistItem3 entry = (ChecklistItem3) row;
            ((ChecklistFieldItem) item).focusedEntry = new ChecklistItem2(entry.id, entry.text, entry.checked);
        }
        return item;
    }

    private Object rowAt(int position) {
        return position >= 0 && position < adapter.items.size() ? adapter.items.get(position) : null;
    }

    /**
     * The text of the row at position changed while typing. The row is updated without rebinding.
     */
    public final void onTextChanged(int position, String text) {
        Object row = rowAt(position);
        if (row instanceof ChecklistTitleItem) {
            ((ChecklistTitleItem) row).text = text;
        } else if (row instanceof ChecklistTextItem) {
            ((ChecklistTextItem) row).text = text;
        } else if (row instanceof ChecklistItem3 && !((ChecklistItem3) row).text.equals(text)) {
            adapter.items.set(position, ChecklistItem3.copy((ChecklistItem3) row, text, false, 2));
        }
    }

    @Override
    public final void onChecked(int position, boolean checked) {
        Object row = rowAt(position);
        if (row instanceof ChecklistItem3 && ((ChecklistItem3) row).checked != checked) {
            ChecklistItem3 item = ChecklistItem3.copy((ChecklistItem3) row, null, checked, 1);
            if (checked) {
                controller.checkItem(position, item);
            } else {
                controller.uncheckItem(position, item);
            }
        }
    }

    /**
     * The new-item row was clicked: an empty row is added after the unchecked rows and focused.
     */
    @Override
    public final void onNewItem() {
        int position = controller.lastUncheckedPosition() + 1;
        controller.insertItem(new ChecklistItem3("", false, 0L, 8), position);
        SelectionStateTracker.refresh(controller.focusTracker, position, 0, 0);
    }

    /**
     * Enter in a checklist row: the text after the cursor moves to a new row below, which gets the
     * focus.
     */
    public final void onEnter(int position, int selection) {
        Object row = rowAt(position);
        if (!(row instanceof ChecklistItem3)) {
            return;
        }
        ChecklistItem3 item = (ChecklistItem3) row;
        int cut = ObjectUtils.coerceIn(selection, 0, item.text.length());
        adapter.items.set(position, ChecklistItem3.copy(item, item.text.substring(0, cut), false, 2));
        adapter.notifyItemChanged(position);
        controller.insertItem(new ChecklistItem3(item.text.substring(cut), item.checked, 0L, 8), position + 1);
        SelectionStateTracker.refresh(controller.focusTracker, position + 1, 0, 0);
    }

    /**
     * Backspace at the start of a checklist row: the row is joined to the row above (an empty row
     * is simply removed) and the cursor goes to the joint.
     */
    public final void onDeleteAtStart(int position) {
        Object row = rowAt(position);
        Object previous = rowAt(position - 1);
        if (!(row instanceof ChecklistItem3) || !(previous instanceof ChecklistItem3)) {
            return;
        }
        ChecklistItem3 above = (ChecklistItem3) previous;
        String text = ((ChecklistItem3) row).text;
        adapter.items.remove(position);
        adapter.notifyItemRemoved(position);
        adapter.items.set(position - 1, ChecklistItem3.copy(above, above.text + text, false, 2));
        adapter.notifyItemChanged(position - 1);
        SelectionStateTracker.refresh(controller.focusTracker, position - 1, above.text.length(), 0);
    }

    public final void onDeleteClicked(int position) {
        if (rowAt(position) instanceof ChecklistItem3) {
            controller.removeItem(position);
        }
    }

    public final void onFocusChanged(int position, int selection, boolean hasFocus) {
        if (hasFocus) {
            controller.focusTracker.state = new SelectionState2(position, selection);
        } else if (controller.focusTracker.state.position == position) {
            controller.focusTracker.commit();
        }
    }

    public final void onSelectionChanged(int position, int selection) {
        if (controller.focusTracker.state.position == position) {
            controller.focusTracker.state = new SelectionState2(position, selection);
        }
    }

    public final void startDrag(RecyclerView.ViewHolder holder) {
        controller.enableDragAndDrop.startDrag(holder);
    }
}
