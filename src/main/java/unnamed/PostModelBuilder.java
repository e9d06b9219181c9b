package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Applies the checklist's row padding: itemPadding to both sides, lastItemPadding below the last
 * row. Null leaves that padding as it is.
 */
public final class PostModelBuilder {
    public final RecyclerView listView;

    public PostModelBuilder(RecyclerView listView) {
        this.listView = listView;
    }

    public final void update(Float itemPadding, Float lastItemPadding) {
        int side = itemPadding != null ? (int) itemPadding.floatValue() : listView.getPaddingLeft();
        int right = itemPadding != null ? (int) itemPadding.floatValue() : listView.getPaddingRight();
        int bottom = lastItemPadding != null ? (int) lastItemPadding.floatValue() : listView.getPaddingBottom();
        listView.setClipToPadding(false);
        listView.setPadding(side, listView.getPaddingTop(), right, bottom);
    }
}
