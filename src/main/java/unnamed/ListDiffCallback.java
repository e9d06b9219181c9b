package unnamed;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

/**
 * DiffUtil callback over two lists: sameItems and sameContents decide, for an old and a new
 * element, whether they are the same item and whether they look the same.
 */
public final class ListDiffCallback extends DiffUtil.Callback {
    public final List oldList;
    public final List newList;
    public final BinaryOp sameItems;
    public final BinaryOp sameContents;

    public ListDiffCallback(List oldList, List newList, BinaryOp sameItems, BinaryOp sameContents) {
        this.oldList = oldList;
        this.newList = newList;
        this.sameItems = sameItems;
        this.sameContents = sameContents;
    }

    @Override
    public final int getOldListSize() {
        return oldList.size();
    }

    @Override
    public final int getNewListSize() {
        return newList.size();
    }

    @Override
    public final boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return (Boolean) sameItems.invoke(oldList.get(oldItemPosition), newList.get(newItemPosition));
    }

    @Override
    public final boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return (Boolean) sameContents.invoke(oldList.get(oldItemPosition), newList.get(newItemPosition));
    }
}
