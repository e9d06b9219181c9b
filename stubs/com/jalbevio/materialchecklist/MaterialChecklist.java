// Stand-in for the unavailable library com.jalbevio.materialchecklist (the app maker's own checklist
// view, not served anywhere): only what the app calls, doing the real work.
package com.jalbevio.materialchecklist;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import unnamed.ChecklistEditorItem;
import unnamed.ChecklistItemStyle;
import unnamed.ChecklistManager;
import unnamed.ItemAction;

/**
 * The note editor's content view: a list of rows for the title, the text or the checklist items
 * (each with checkbox, text, drag handle and delete button, then a "new item" row), the chips and
 * the attachment grid. Its style comes from the layout attributes (ChecklistItemStyle); the rows
 * are kept by the manager.
 */
public class MaterialChecklist extends RecyclerView {
    public final ChecklistItemStyle config;
    public final ChecklistManager manager;

    public MaterialChecklist(Context context) {
        this(context, null);
    }

    public MaterialChecklist(Context context, AttributeSet attrs) {
        super(context, attrs);
        config = new ChecklistItemStyle(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setItemAnimator(null);
        manager = new ChecklistManager(this, config);
        setAdapter(manager.adapter);
    }

    public ChecklistItemStyle getConfig$material_editor_release() {
        return config;
    }

    public ChecklistManager getManager$material_editor_release() {
        return manager;
    }

    /**
     * Shows the items (ChecklistEditorItem), keeping the rows that did not change.
     */
    public void setEditorItems(List items) {
        manager.setEditorItems(items);
    }

    /**
     * The item of the row that has the focus, or null.
     */
    public ChecklistEditorItem getEditorItemWithFocus() {
        return manager.itemWithFocus();
    }

    public void setOnTitleItemActionIconClicked(ItemAction listener) {
        manager.onTitleItemActionIconClicked = listener;
    }

    public void setOnItemDeletedListener(ItemAction listener) {
        manager.onItemDeleted = listener;
    }

    public void setOnImageItemClicked(ItemAction listener) {
        manager.onImageItemClicked = listener;
    }

    public void setOnImageItemLongClicked(ItemAction listener) {
        manager.onImageItemLongClicked = listener;
    }

    public void setOnChipItemClicked(ItemAction listener) {
        manager.onChipItemClicked = listener;
    }
}
