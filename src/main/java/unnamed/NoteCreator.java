/*
 * Rebuilds a UIModelNote from a Parcel by reading its scalar fields one after another and then a
 * count-prefixed list of attachments; newArray supplies typed arrays for unpacking note arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalbevio.dnotes.clean.presentation.model.UIModelNote;
import com.jalbevio.dnotes.model.DAttachment;

import java.util.ArrayList;

/**
 * Parcel creator of UIModelNote (kind 18), reading the fields in UIModelNote.writeToParcel's order.
 */
public final class NoteCreator implements Parcelable.Creator {
    public final byte kind;

    public NoteCreator(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        // A Parcel carries no field names, so these reads must keep exactly this sequence and
        // these types; one changed read shifts every later value.
        int id = parcel.readInt();
        String uuid = parcel.readString();
        String title = parcel.readString();
        String content = parcel.readString();
        String createdDate = parcel.readString();
        String lastModifiedDate = parcel.readString();
        int color = parcel.readInt();
        int textSize = parcel.readInt();
        // Booleans travel as ints, and any nonzero value reads as true, e.g. 2 gives true.
        boolean isFavourite = parcel.readInt() != 0;
        boolean isLocked = parcel.readInt() != 0;
        boolean isArchived = parcel.readInt() != 0;
        boolean isPinned = parcel.readInt() != 0;
        boolean isTrash = parcel.readInt() != 0;
        boolean isChecklist = parcel.readInt() != 0;
        boolean isDeleteChecklistItemOnChecked = parcel.readInt() != 0;
        long alarm = parcel.readLong();
        boolean isReminderFired = parcel.readInt() != 0;
        int recurrenceRule = parcel.readInt();
        String categoryId = parcel.readString();
        // This count says how many DAttachment records follow; 0 gives an empty list, and a
        // negative count makes the ArrayList constructor throw IllegalArgumentException.
        int count = parcel.readInt();
        ArrayList attachments = new ArrayList(count);
        for (int i = 0; i < count; i++) {
            attachments.add(DAttachment.CREATOR.createFromParcel(parcel));
        }
        return new UIModelNote(id, uuid, title, content, createdDate, lastModifiedDate, color, textSize, isFavourite,
                isLocked, isArchived, isPinned, isTrash, isChecklist, isDeleteChecklistItemOnChecked, alarm,
                isReminderFired, recurrenceRule, categoryId, attachments);
    }

    @Override
    public Object[] newArray(int size) {
        // Every slot of the returned array starts out null.
        return new UIModelNote[size];
    }
}
