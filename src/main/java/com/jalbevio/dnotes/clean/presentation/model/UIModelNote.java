/*
 * Holds one note's data for the UI and carries it between Android components as a Parcelable. A
 * masked constructor fills a new note from a bit mask. The full constructor clears the lazily
 * computed display colour, and getColor computes it on first use from the stored colour and a
 * Context. equals, hashCode and toString cover the twenty data fields but not the two colour-cache
 * fields. writeToParcel writes those same fields in a fixed order, then the attachment count and
 * each attachment.
 */
package com.jalbevio.dnotes.clean.presentation.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.jalbevio.dnotes.model.DAttachment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.ColorUtils;
import unnamed.HashUtils;
import unnamed.NoteCreator;
import unnamed.ObjectUtils;

public final class UIModelNote implements Parcelable {

    /**
     * A value of -1 marks a note that has not been stored yet; isNew tests exactly this, and the
     * masked constructor sets it when bit 1 is set.
     */
    public int id;
    public String uuid;
    public String title;
    public String content;
    public String createdDate;
    public String lastModifiedDate;
    public int color;
    public int textSize;
    public boolean isFavourite;
    public boolean isLocked;
    public boolean isArchived;
    public boolean isPinned;
    public boolean isTrash;
    public boolean isChecklist;
    public boolean isDeleteChecklistItemOnChecked;
    public long alarm;
    public boolean isReminderFired;
    public int recurrenceRule;
    public String categoryId;
    /**
     * Raw list whose elements are cast to DAttachment in writeToParcel. It must be non-null,
     * because hashCode and writeToParcel call methods on it directly.
     */
    public List attachments;

    /**
     * Lazy cache for getColor: while colorUnresolved is true, resolvedColor is not yet valid.
     * Neither field takes part in equals, hashCode, toString or the parcel.
     */
    public boolean colorUnresolved;
    public int resolvedColor;

    public UIModelNote() {
        // 1048575 sets every bit the masked constructor tests, so id becomes -1, uuid and
        // createdDate become "", color and textSize become -1, every flag false, alarm 0 and
        // recurrenceRule 0. The result is therefore a new note for which isNew() is true.
        this(0, null, null, 0, 0, false, false, false, false, false, false, false, 0L, false, 0, 1048575);
    }

    public UIModelNote(int id, String uuid, String title, String content, String createdDate, String lastModifiedDate,
                       int color, int textSize, boolean isFavourite, boolean isLocked, boolean isArchived,
                       boolean isPinned, boolean isTrash, boolean isChecklist, boolean isDeleteChecklistItemOnChecked, long alarm,
                       boolean isReminderFired, int recurrenceRule, String categoryId, List attachments) {
        this.id = id;
        this.uuid = uuid;
        this.title = title;
        this.content = content;
        this.createdDate = createdDate;
        this.lastModifiedDate = lastModifiedDate;
        this.color = color;
        this.textSize = textSize;
        this.isFavourite = isFavourite;
        this.isLocked = isLocked;
        this.isArchived = isArchived;
        this.isPinned = isPinned;
        this.isTrash = isTrash;
        this.isChecklist = isChecklist;
        this.isDeleteChecklistItemOnChecked = isDeleteChecklistItemOnChecked;
        this.alarm = alarm;
        this.isReminderFired = isReminderFired;
        this.recurrenceRule = recurrenceRule;
        this.categoryId = categoryId;
        this.attachments = attachments;
        // Makes the first getColor call compute the display colour from the colour just stored.
        this.colorUnresolved = true;
    }

    // Each set bit in defaultsMask replaces the matching argument with its default value.
    public UIModelNote(int id, String uuid, String createdDate, int color, int textSize, boolean isFavourite, boolean isLocked, boolean isArchived, boolean isPinned, boolean isTrash, boolean isCheckList, boolean isDeleteChecklistItemOnChecked, long alarm, boolean isReminderFired, int recurrenceRule, int defaultsMask) {
        this((defaultsMask & 1) != 0 ? -1 : id, (defaultsMask & 2) != 0 ? "" : uuid, "", "", (defaultsMask & 16) != 0 ? "" : createdDate, "", (defaultsMask & 64) != 0 ? -1 : color, (defaultsMask & 128) != 0 ? -1 : textSize, (defaultsMask & 256) != 0 ? false : isFavourite, (defaultsMask & 512) != 0 ? false : isLocked, (defaultsMask & 1024) != 0 ? false : isArchived, (defaultsMask & 2048) != 0 ? false : isPinned, (defaultsMask & 4096) != 0 ? false : isTrash, (defaultsMask & 8192) != 0 ? false : isCheckList, (defaultsMask & 16384) != 0 ? false : isDeleteChecklistItemOnChecked, (defaultsMask & '\u8000') != 0 ? 0L : alarm, (defaultsMask & 65536) != 0 ? false : isReminderFired, (defaultsMask & 131072) != 0 ? 0 : recurrenceRule, "", new ArrayList());
    }

    /**
     * The ColorUtils result is cached after the first call, so later calls ignore both the context
     * and any later change to color until colorUnresolved is set back to true.
     */
    public final int getColor(Context context) {
        if (this.colorUnresolved) {
            this.colorUnresolved = false;
            this.resolvedColor = ColorUtils.getLegibleColor(context, this.color);
        }

        return this.resolvedColor;
    }

    public final boolean isNew() {
        return this.id == -1;
    }

    public static final Creator<UIModelNote> CREATOR = new NoteCreator((byte) 18);

    public final int describeContents() {
        return 0;
    }

    /**
     * String and list fields are compared through ObjectUtils.areEqual and primitives with !=. The
     * first mismatch returns false, so the cached colour never affects equality.
     */
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof UIModelNote)) {
            return false;
        } else {
            UIModelNote note = (UIModelNote) other;
            if (this.id != note.id) {
                return false;
            } else if (!ObjectUtils.areEqual(this.uuid, note.uuid)) {
                return false;
            } else if (!ObjectUtils.areEqual(this.title, note.title)) {
                return false;
            } else if (!ObjectUtils.areEqual(this.content, note.content)) {
                return false;
            } else if (!ObjectUtils.areEqual(this.createdDate, note.createdDate)) {
                return false;
            } else if (!ObjectUtils.areEqual(this.lastModifiedDate, note.lastModifiedDate)) {
                return false;
            } else if (this.color != note.color) {
                return false;
            } else if (this.textSize != note.textSize) {
                return false;
            } else if (this.isFavourite != note.isFavourite) {
                return false;
            } else if (this.isLocked != note.isLocked) {
                return false;
            } else if (this.isArchived != note.isArchived) {
                return false;
            } else if (this.isPinned != note.isPinned) {
                return false;
            } else if (this.isTrash != note.isTrash) {
                return false;
            } else if (this.isChecklist != note.isChecklist) {
                return false;
            } else if (this.isDeleteChecklistItemOnChecked != note.isDeleteChecklistItemOnChecked) {
                return false;
            } else if (this.alarm != note.alarm) {
                return false;
            } else if (this.isReminderFired != note.isReminderFired) {
                return false;
            } else if (this.recurrenceRule != note.recurrenceRule) {
                return false;
            } else if (!ObjectUtils.areEqual(this.categoryId, note.categoryId)) {
                return false;
            } else {
                return ObjectUtils.areEqual(this.attachments, note.attachments);
            }
        }
    }

    /**
     * Folds the same fields as equals, in the same order, with multiplier 31. The attachments hash
     * is added last without a further multiply. Because only equals' fields are used, equal notes
     * give equal hashes.
     */
    public final int hashCode() {
        int result = Integer.hashCode(this.id) * 31;
        result = HashUtils.combine(result, 31, this.uuid);
        result = HashUtils.combine(result, 31, this.title);
        result = HashUtils.combine(result, 31, this.content);
        result = HashUtils.combine(result, 31, this.createdDate);
        result = HashUtils.combine(result, 31, this.lastModifiedDate);
        result = HashUtils.combine(this.color, result, 31);
        result = HashUtils.combine(this.textSize, result, 31);
        result = (Boolean.hashCode(this.isFavourite) + result) * 31;
        result = (Boolean.hashCode(this.isLocked) + result) * 31;
        result = (Boolean.hashCode(this.isArchived) + result) * 31;
        result = (Boolean.hashCode(this.isPinned) + result) * 31;
        result = (Boolean.hashCode(this.isTrash) + result) * 31;
        result = (Boolean.hashCode(this.isChecklist) + result) * 31;
        result = (Boolean.hashCode(this.isDeleteChecklistItemOnChecked) + result) * 31;
        result = HashUtils.combineLong(this.alarm, result, 31);
        result = (Boolean.hashCode(this.isReminderFired) + result) * 31;
        result = HashUtils.combine(this.recurrenceRule, result, 31);
        result = HashUtils.combine(result, 31, this.categoryId);
        return this.attachments.hashCode() + result;
    }

    public final String toString() {
        return "UIModelNote(id=" + this.id + ", uuid=" + this.uuid + ", title=" + this.title + ", content=" + this.content + ", createdDate=" + this.createdDate + ", lastModifiedDate=" + this.lastModifiedDate + ", _color=" + this.color + ", textSize=" + this.textSize + ", " + "isFavourite=" + this.isFavourite + ", isLocked=" + this.isLocked + ", isArchived=" + this.isArchived + ", isPinned=" + this.isPinned + ", isTrash=" + this.isTrash + ", isChecklist=" + this.isChecklist + ", isDeleteChecklistItemOnChecked=" + this.isDeleteChecklistItemOnChecked + ", alarm=" + this.alarm + ", isReminderFired=" + this.isReminderFired + ", " + "recurrenceRule=" + this.recurrenceRule + ", categoryId=" + this.categoryId + ", " + "attachments=" + this.attachments + ")";
    }

    /**
     * Any reader of this parcel must read the values in exactly this order and with these types;
     * inserting or reordering a write shifts every value after it.
     */
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(id);
        parcel.writeString(uuid);
        parcel.writeString(title);
        parcel.writeString(content);
        parcel.writeString(createdDate);
        parcel.writeString(lastModifiedDate);
        parcel.writeInt(color);
        parcel.writeInt(textSize);
        // Each boolean is stored as an int: 1 for true, 0 for false.
        parcel.writeInt(isFavourite ? 1 : 0);
        parcel.writeInt(isLocked ? 1 : 0);
        parcel.writeInt(isArchived ? 1 : 0);
        parcel.writeInt(isPinned ? 1 : 0);
        parcel.writeInt(isTrash ? 1 : 0);
        parcel.writeInt(isChecklist ? 1 : 0);
        parcel.writeInt(isDeleteChecklistItemOnChecked ? 1 : 0);
        parcel.writeLong(alarm);
        parcel.writeInt(isReminderFired ? 1 : 0);
        parcel.writeInt(recurrenceRule);
        parcel.writeString(categoryId);
        List attachmentList = attachments;
        // The count is written before the elements so a reader knows how many attachments follow;
        // an empty list writes just 0.
        parcel.writeInt(attachmentList.size());
        Iterator iterator = attachmentList.iterator();

        while (iterator.hasNext()) {
            // Every element must be a DAttachment, or the cast throws ClassCastException while the
            // parcel is half written.
            DAttachment attachment = (DAttachment) iterator.next();
            attachment.writeToParcel(parcel, flags);
        }
    }
}
