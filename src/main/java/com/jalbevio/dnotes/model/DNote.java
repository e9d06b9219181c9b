/*
 * Holds one note: its text, timestamps kept as strings, color and font size, int flags for
 * favourite, locked, checklist, trash, archive and pinned state, a reminder time with its fired
 * flag and recurrence rule, a category reference and a uuid. Alongside the serialized fields it
 * keeps a transient attachment list and a cached legible text color, which getLegibleColor
 * computes lazily and setColor invalidates. Notes pass between components as Parcels, written and
 * read in one fixed order with the attachments last. The copy constructor gives each copy its own
 * attachment list.
 */
package com.jalbevio.dnotes.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import unnamed.ColorUtils;
import com.google.gson.annotations.SerializedName;
import unnamed.ParcelCreator;
import unnamed.Strings;

public class DNote implements Parcelable
{
  public static final Creator<DNote> CREATOR = new ParcelCreator((byte) 3);
  /**
   * Because the field is transient, Gson leaves it out of JSON; the attachments are carried only
   * through the Parcel, as a typed list of DAttachment.
   */
  public transient ArrayList attachments;
  /**
   * Cached result of ColorUtils.getLegibleColor for the current color, valid only while
   * mustCheckColorLegibility is false.
   */
  public transient int               legibleColor;
  /**
   * Set by every constructor and by setColor so that the next getLegibleColor call recomputes;
   * that call clears it.
   */
  public transient boolean           mustCheckColorLegibility;
  @SerializedName("id")
  private int    id;
  @SerializedName("title")
  private String title;
  @SerializedName("content")
  private String content;
  @SerializedName("createdDate")
  private String createdDate;
  @SerializedName("color")
  private int    color;
  @SerializedName("fontSize")
  private int    fontSize;
  @SerializedName("lastModifiedDate")
  private String lastModifiedDate;
  @SerializedName("isFavourite")
  private int isFavourite;
  @SerializedName("isLocked")
  private int isLocked;
  @SerializedName("isChecklist")
  private int isChecklist;
  @SerializedName("alarm")
  private long alarm;
  @SerializedName("isReminderFired")
  private int isReminderFired;
  @SerializedName("recurrenceRule")
  private int recurrenceRule;
  @SerializedName("isTrash")
  private int isTrash;
  @SerializedName("isArchive")
  private int isArchive;
  @SerializedName("categoryId")
  private String categoryId;
  @SerializedName("isPinned")
  private int isPinned;
  @SerializedName("uuid")
  private String uuid;
  @SerializedName("isDeleteChecklistItemOnChecked")
  private int isDeleteChecklistItemOnChecked;
  
  public DNote()
  {
    this.attachments = new ArrayList();
    this.mustCheckColorLegibility = true;
    // id -1 marks an unsaved note for isNew; color and fontSize start at -1, strings start empty,
    // alarm is 0 and every int flag is 0, so hasPendingAlarm is false.
    this.id = -1;
    this.title = "";
    this.content = "";
    this.createdDate = "";
    this.color = -1;
    this.fontSize = -1;
    this.lastModifiedDate = "";
    this.alarm = 0;
    this.categoryId = "";
    this.uuid = "";
  }
  
  public DNote(final DNote note)
  {
    // legibleColor is not copied and stays 0, but the flag is set, so the copy computes its own
    // legible color on first use.
    this.mustCheckColorLegibility = true;
    this.id = note.id;
    this.title = note.title;
    this.content = note.content;
    this.createdDate = note.createdDate;
    this.color = note.color;
    this.fontSize = note.fontSize;
    this.lastModifiedDate = note.lastModifiedDate;
    this.isFavourite = note.isFavourite;
    this.isLocked = note.isLocked;
    this.isChecklist = note.isChecklist;
    this.alarm = note.alarm;
    this.isReminderFired = note.isReminderFired;
    this.recurrenceRule = note.recurrenceRule;
    this.isTrash = note.isTrash;
    this.isArchive = note.isArchive;
    this.categoryId = note.categoryId;
    this.isPinned = note.isPinned;
    
    this.uuid = note.uuid;
    this.isDeleteChecklistItemOnChecked = note.isDeleteChecklistItemOnChecked;
    
    // The copy always owns a fresh list, which stays empty when the source list is null; otherwise
    // the source's elements are added, so both notes share the attachment objects, but adding to
    // or removing from one list leaves the other alone.
    this.attachments = new ArrayList();
    if (note.attachments != null) {
      this.attachments = new ArrayList();
      this.attachments.addAll(note.attachments);
    }
  }
  
  public DNote(final Parcel in)
  {
    // Reads the fields in exactly the order writeToParcel writes them, ending with the attachment
    // list; the color cache is not in the parcel, so it starts at 0 with the flag set to
    // recompute.
    this.mustCheckColorLegibility = true;
    this.id = in.readInt();
    this.title = in.readString();
    this.content = in.readString();
    this.createdDate = in.readString();
    this.color = in.readInt();
    this.fontSize = in.readInt();
    this.lastModifiedDate = in.readString();
    this.isFavourite = in.readInt();
    this.isLocked = in.readInt();
    this.isChecklist = in.readInt();
    this.alarm = in.readLong();
    this.isReminderFired = in.readInt();
    this.recurrenceRule = in.readInt();
    this.isTrash = in.readInt();
    this.isArchive = in.readInt();
    this.categoryId = in.readString();
    this.isPinned = in.readInt();
    this.uuid = in.readString();
    this.isDeleteChecklistItemOnChecked = in.readInt();
    // DAttachment.CREATOR rebuilds each element that writeTypedList wrote.
    this.attachments = in.createTypedArrayList(DAttachment.CREATOR);
  }
  
  
  public final boolean isNew()
  {
    return this.id == -1;
  }
  
  /**
   * Prints only id and the reminder-related fields, a shorter form than toString.
   */
  public final String toDebugString()
  {
    return "DNote{" + "id=" + this.id + ",\n" + "alarm=" + this.alarm + ",\n" +
      "isReminderFired=" + this.isReminderFired + ",\n" + "recurrenceRule=" + this.recurrenceRule + "\n" +
      '}';
  }
  
  public final int getId()
  {
    return this.id;
  }
  
  public final void setId(final int id)
  {
    this.id = id;
  }
  
  public final String getTitle()
  {
    return this.title;
  }
  
  public final void setTitle(final String title)
  {
    this.title = title;
  }
  
  public final String getContent()
  {
    return this.content;
  }
  
  public final void setContent(final String content)
  {
    this.content = content;
  }
  
  public final String getCreatedDate()
  {
    return this.createdDate;
  }
  
  public final void setCreatedDate(final String createdDate)
  {
    this.createdDate = createdDate;
  }
  
  public final int getColor()
  {
    return this.color;
  }
  
  public final void setColor(final int color)
  {
    this.color = color;
    // Invalidates the legibility cache even when the same color is set again, so the next
    // getLegibleColor always recomputes.
    this.mustCheckColorLegibility = true;
  }
  
  /**
   * context is used only when the cache is stale; later calls return the stored value without
   * touching context until setColor or a new instance sets the flag again.
   */
  public final int getLegibleColor(final Context context)
  {
    if (this.mustCheckColorLegibility) {
      this.mustCheckColorLegibility = false;
      this.legibleColor = ColorUtils.getLegibleColor(context, this.color);
    }
    return this.legibleColor;
  }
  
  public final int getFontSize()
  {
    return this.fontSize;
  }
  
  public final void setFontSize(final int fontSize)
  {
    this.fontSize = fontSize;
  }
  
  public final String getLastModifiedDate()
  {
    return this.lastModifiedDate;
  }
  
  public final void setLastModifiedDate(final String lastModifiedDate)
  {
    this.lastModifiedDate = lastModifiedDate;
  }
  
  /**
   * Favourite, locked, checklist, trash, archive and pinned are plain ints, stored and returned as
   * given; the only test on a flag value in this class is isReminderFired == 0 in hasPendingAlarm.
   */
  public final int getFavourite()
  {
    return this.isFavourite;
  }
  
  public final void setFavourite(final int favourite)
  {
    this.isFavourite = favourite;
  }
  
  public final int getLocked()
  {
    return this.isLocked;
  }
  
  public final void setLocked(final int locked)
  {
    this.isLocked = locked;
  }
  
  public final int getChecklist()
  {
    return this.isChecklist;
  }
  
  public final void setChecklist(final int checklist)
  {
    this.isChecklist = checklist;
  }
  
  public final String getUuid()
  {
    return this.uuid;
  }
  
  public final String getQuotedUuid()
  {
    return Strings.concat("'", this.uuid, "'");
  }
  
  public final void setUuid(final String uuid)
  {
    this.uuid = uuid;
  }
  
  public final int getDeleteChecklistItemOnChecked()
  {
    return this.isDeleteChecklistItemOnChecked;
  }
  
  public final void setDeleteChecklistItemOnChecked(final int deleteOnChecked)
  {
    this.isDeleteChecklistItemOnChecked = deleteOnChecked;
  }
  
  public final boolean hasPendingAlarm()
  {
    // True only for a set reminder that has not fired: an alarm of 0 or below gives false, and a
    // positive alarm with isReminderFired 1 also gives false.
    return this.alarm > 0 && this.isReminderFired == 0;
  }
  
  public final long getAlarm()
  {
    return this.alarm;
  }
  
  public final void setAlarm(final long alarm)
  {
    this.alarm = alarm;
  }
  
  public final int getReminderFired()
  {
    return this.isReminderFired;
  }
  
  public final void setReminderFired(final int reminderFired)
  {
    this.isReminderFired = reminderFired;
  }
  
  public final int getRecurrenceRule()
  {
    return this.recurrenceRule;
  }
  
  public final void setRecurrenceRule(final int rule)
  {
    this.recurrenceRule = rule;
  }
  
  public final int getTrash()
  {
    return this.isTrash;
  }
  
  public final void setTrash(final int trash)
  {
    this.isTrash = trash;
  }
  
  public final int getArchive()
  {
    return this.isArchive;
  }
  
  public final void setArchive(final int archive)
  {
    this.isArchive = archive;
  }
  
  public final String getCategoryId()
  {
    return this.categoryId;
  }
  
  public final void setCategoryId(final String categoryId)
  {
    this.categoryId = categoryId;
  }
  
  public final int getPinned()
  {
    return this.isPinned;
  }
  
  public final void setPinned(final int pinned)
  {
    this.isPinned = pinned;
  }
  
  @Override
  public final int describeContents()
  {
    return 0;
  }
  
  @Override
  public final void writeToParcel(Parcel dest, final int flags)
  {
    // This field order is the wire format shared with DNote(Parcel); attachments go last through
    // writeTypedList, and the two color-cache fields are not written.
    dest.writeInt(this.id);
    dest.writeString(this.title);
    dest.writeString(this.content);
    dest.writeString(this.createdDate);
    dest.writeInt(this.color);
    dest.writeInt(this.fontSize);
    dest.writeString(this.lastModifiedDate);
    dest.writeInt(this.isFavourite);
    dest.writeInt(this.isLocked);
    dest.writeInt(this.isChecklist);
    dest.writeLong(this.alarm);
    dest.writeInt(this.isReminderFired);
    dest.writeInt(this.recurrenceRule);
    dest.writeInt(this.isTrash);
    dest.writeInt(this.isArchive);
    dest.writeString(this.categoryId);
    dest.writeInt(this.isPinned);
    dest.writeString(this.uuid);
    dest.writeInt(this.isDeleteChecklistItemOnChecked);
    dest.writeTypedList(this.attachments);
  }
  
  @Override
  public final boolean equals(final Object o)
  {
    // Compares every stored field and the attachment list, and also the transient legibleColor and
    // mustCheckColorLegibility, which neither the Parcel nor JSON carries. So two notes with the
    // same stored data are unequal when only one has called getLegibleColor since its last color
    // change.
    if (this == o) {
      return true;
    }
    if (o == null || this.getClass() != o.getClass()) {
      return false;
    }
    
    final DNote dNote = (DNote) o;
    
    if (this.id != dNote.id) {
      return false;
    }
    if (this.color != dNote.color) {
      return false;
    }
    if (this.fontSize != dNote.fontSize) {
      return false;
    }
    if (this.isFavourite != dNote.isFavourite) {
      return false;
    }
    if (this.isLocked != dNote.isLocked) {
      return false;
    }
    if (this.isChecklist != dNote.isChecklist) {
      return false;
    }
    if (this.alarm != dNote.alarm) {
      return false;
    }
    if (this.isReminderFired != dNote.isReminderFired) {
      return false;
    }
    if (this.recurrenceRule != dNote.recurrenceRule) {
      return false;
    }
    if (this.isTrash != dNote.isTrash) {
      return false;
    }
    if (this.isArchive != dNote.isArchive) {
      return false;
    }
    if (this.isPinned != dNote.isPinned) {
      return false;
    }
    if (this.legibleColor != dNote.legibleColor) {
      return false;
    }
    if (this.mustCheckColorLegibility != dNote.mustCheckColorLegibility) {
      return false;
    }
    if (!(this.title != null ? this.title.equals(dNote.title) : dNote.title == null)) {
      return false;
    }
    if (!(this.content != null ? this.content.equals(dNote.content) : dNote.content == null)) {
      return false;
    }
    if (!(this.createdDate != null ? this.createdDate.equals(dNote.createdDate) : dNote.createdDate == null)) {
      return false;
    }
    if (!(this.lastModifiedDate != null ? this.lastModifiedDate.equals(
      dNote.lastModifiedDate) : dNote.lastModifiedDate ==
      null)) {
      return false;
    }
    if (!(this.categoryId != null ? this.categoryId.equals(dNote.categoryId) : dNote.categoryId == null)) {
      return false;
    }
    if (!(this.uuid != null ? this.uuid.equals(dNote.uuid) : dNote.uuid == null)) {
      return false;
    }
    if (this.isDeleteChecklistItemOnChecked != dNote.isDeleteChecklistItemOnChecked) {
      return false;
    }
    // List equality is element by element in order, so the same attachments in a different order
    // make the notes unequal.
    return this.attachments != null ? this.attachments.equals(dNote.attachments) : dNote.attachments == null;
    
  }
  
  @Override
  public final int hashCode()
  {
    // Mixes the same fields that equals compares, so the hash changes when getLegibleColor first
    // runs after construction or setColor; a note used as a hash key has to keep its cache state
    // fixed while it is stored.
    int result = this.id;
    result = 31 * result + (this.title != null ? this.title.hashCode() : 0);
    result = 31 * result + (this.content != null ? this.content.hashCode() : 0);
    result = 31 * result + (this.createdDate != null ? this.createdDate.hashCode() : 0);
    result = 31 * result + this.color;
    result = 31 * result + this.fontSize;
    result = 31 * result + (this.lastModifiedDate != null ? this.lastModifiedDate.hashCode() : 0);
    result = 31 * result + this.isFavourite;
    result = 31 * result + this.isLocked;
    result = 31 * result + this.isChecklist;
    // The alarm long is folded to an int by xoring its high and low 32 bits.
    result = 31 * result + (int) (this.alarm ^ (this.alarm >>> 32));
    result = 31 * result + this.isReminderFired;
    result = 31 * result + this.recurrenceRule;
    result = 31 * result + this.isTrash;
    result = 31 * result + this.isArchive;
    result = 31 * result + (this.categoryId != null ? this.categoryId.hashCode() : 0);
    result = 31 * result + this.isPinned;
    result = 31 * result + (this.uuid != null ? this.uuid.hashCode() : 0);
    result = 31 * result + this.isDeleteChecklistItemOnChecked;
    result = 31 * result + (this.attachments != null ? this.attachments.hashCode() : 0);
    result = 31 * result + this.legibleColor;
    result = 31 * result + (this.mustCheckColorLegibility ? 1 : 0);
    return result;
  }
  
  @Override
  public final String toString()
  {
    // Lists every field on its own line, including the attachments through the list's toString and
    // the two cache fields.
    return "DNote{" + "id=" + this.id + ",\n" + "title='" + this.title + '\'' + ",\n" +
      "content='" + this.content + '\'' + ",\n" + "createdDate='" + this.createdDate + '\'' + ",\n"
      + "color=" + this.color + ",\n" + "fontSize=" + this.fontSize + ",\n" + "lastModifiedDate='" + this.lastModifiedDate + '\'' + ",\n" + "isFavourite=" + this.isFavourite + ",\n" +
      "isLocked=" + this.isLocked + ",\n" + "isChecklist=" + this.isChecklist + ",\n" + "alarm=" + this.alarm
      + ",\n" + "isReminderFired=" + this.isReminderFired + ",\n" + "recurrenceRule=" + this.recurrenceRule + ",\n" + "isTrash=" + this.isTrash + ",\n" + "isArchive=" + this.isArchive + ",\n" +
      "categoryId='" + this.categoryId + '\'' + ",\n" + "isPinned=" + this.isPinned + ",\n" + "uuid='" + this.uuid + '\'' + ",\n" +
      "isDeleteChecklistItemOnChecked='" + this.isDeleteChecklistItemOnChecked + '\'' + ",\n" + "attachments=" + this.attachments + ",\n" + "legibleColor=" + this.legibleColor + ",\n" +
      "mustCheckColorLegibility=" + this.mustCheckColorLegibility + "\n" +
      '}';
  }
}
