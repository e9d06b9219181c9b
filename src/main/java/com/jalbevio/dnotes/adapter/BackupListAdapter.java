/*
 * Backs a RecyclerView list of BackupFileItem rows in which at most one row is selected. setItems
 * replaces the contents and clears the selection, selectItem toggles a position, and
 * onBindViewHolder marks the selected row as activated. getSelectedItem reads the selection back
 * as an index into the same list.
 */
package com.jalbevio.dnotes.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalbevio.dnotes.model.BackupFileItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The import screen's list of found files (name; folder and size) with one selectable row.
 */
public final class BackupListAdapter extends RecyclerView.Adapter<BackupListAdapter.ViewHolder> {
    private final List<BackupFileItem> items = new ArrayList<>();
    /**
     * RecyclerView.NO_POSITION means no row is selected; any other value is an index into items.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;

    public void setItems(List<BackupFileItem> newItems) {
        this.items.clear();
        this.items.addAll(newItems);
        // The old index could point at a different file or past the end of the new list, so the
        // selection is cleared.
        this.selectedPosition = RecyclerView.NO_POSITION;
        notifyDataSetChanged();
    }

    /**
     * Selects the row, or clears the selection when it is already selected.
     */
    public void selectItem(int position) {
        // Tapping the selected row again, for example position 2 when selectedPosition is 2,
        // clears the selection. Any other position replaces it, and the full rebind updates both
        // the old row and the new one.
        this.selectedPosition = position == this.selectedPosition ? RecyclerView.NO_POSITION : position;
        notifyDataSetChanged();
    }

    /**
     * The selected file, null when no row is selected.
     */
    public BackupFileItem getSelectedItem() {
        // Assumes selectedPosition is a valid index, since only setItems resets it. Callers must
        // pass selectItem positions inside the current list.
        return this.selectedPosition == RecyclerView.NO_POSITION ? null : this.items.get(this.selectedPosition);
    }

    /**
     * Drops the items and the selection.
     */
    public void release() {
        setItems(new ArrayList<BackupFileItem>());
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BackupFileItem item = this.items.get(position);
        holder.title.setText(item.getFileName());
        holder.subtitle.setText(item.getPath() + " (" + item.getSizeText() + ")");
        // The activated state lets the row's background show the selection without a separate
        // view.
        holder.itemView.setActivated(position == this.selectedPosition);
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView subtitle;

        ViewHolder(View view) {
            super(view);
            this.title = view.findViewById(android.R.id.text1);
            this.subtitle = view.findViewById(android.R.id.text2);
        }
    }
}
