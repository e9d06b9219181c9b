/*
 * Holds a note category: a title, a color, a hidden flag stored as an int, a uuid and a
 * last-modified time, with id -1 marking a category not yet stored. It round-trips through a
 * Parcel by writing and reading its six fields in one fixed order. It offers two comparisons:
 * equals and hashCode ignore id, while differsFrom ignores lastModifiedDate instead.
 */
package com.jalbevio.dnotes.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import unnamed.ParcelCreator;
import unnamed.Strings;

public class DCategory implements Parcelable
{
  public static final Creator<DCategory> CREATOR = new ParcelCreator((byte) 2);
  @SerializedName("id")
  private int  id;
  @SerializedName("title")
  private String title;
  @SerializedName("color")
  private int    color;
  @SerializedName("isHidden")
  private int    isHidden;
  @SerializedName("uuid")
  private String uuid;
  @SerializedName("lastModifiedDate")
  private long lastModifiedDate;
  
  public DCategory()
  {
    // id -1 is the value isNew tests for; color also starts at -1, and the strings start empty
    // rather than null.
    this(-1, "", -1, 0, "", 0L);
  }
  
  public DCategory(final int id, final String title, final int color, final int isHidden, final String uuid, final long lastModifiedDate)
  {
    super();
    this.id = id;
    this.title = title;
    this.color = color;
    this.isHidden = isHidden;
    this.uuid = uuid;
    this.lastModifiedDate = lastModifiedDate;
  }
  
  public DCategory(final DCategory category)
  {
    this(category.id, category.title, category.color, category.isHidden, category.uuid, category.lastModifiedDate);
  }
  
  /**
   * Reads the six fields in the same order and types that writeToParcel writes them; changing one
   * side without the other misreads every field after the change.
   */
  public DCategory(final Parcel in)
  {
    this.id = in.readInt();
    this.title = in.readString();
    this.color = in.readInt();
    this.isHidden = in.readInt();
    this.uuid = in.readString();
    this.lastModifiedDate = in.readLong();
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
  
  public final int getColor()
  {
    return this.color;
  }
  
  public final void setColor(final int color)
  {
    this.color = color;
  }
  
  public final boolean isNew()
  {
    return this.id == -1;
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
  
  public final long getLastModifiedDate()
  {
    return this.lastModifiedDate;
  }
  
  public final void setLastModifiedDate(final long lastModifiedDate)
  {
    this.lastModifiedDate = lastModifiedDate;
  }
  
  public final int getHidden()
  {
    return this.isHidden;
  }
  
  public final void setHidden(final int hidden)
  {
    this.isHidden = hidden;
  }
  
  public final int describeContents()
  {
    return 0;
  }
  
  public final void writeToParcel(Parcel dest, final int flags)
  {
    dest.writeInt(this.id);
    dest.writeString(this.title);
    dest.writeInt(this.color);
    dest.writeInt(this.isHidden);
    dest.writeString(this.uuid);
    dest.writeLong(this.lastModifiedDate);
  }
  
  /**
   * id is not compared, so a new category with id -1 equals a stored one that has the same title,
   * color, hidden flag, uuid and lastModifiedDate.
   */
  @Override
  public final boolean equals(final Object o)
  {
    if (this == o) {
      return true;
    }
    if (o == null || this.getClass() != o.getClass()) {
      return false;
    }
    
    final DCategory category = (DCategory)o;
    
    if (this.color != category.color) {
      return false;
    }
    if (this.isHidden != category.isHidden) {
      return false;
    }
    if (this.lastModifiedDate != category.lastModifiedDate) {
      return false;
    }
    if (this.title != null ? !this.title.equals(category.title) : category.title != null) {
      return false;
    }
    return this.uuid != null ? this.uuid.equals(category.uuid) : category.uuid == null;
  }
  
  @Override
  public final int hashCode()
  {
    int result = this.title != null ? this.title.hashCode() : 0;
    result = 31 * result + this.color;
    result = 31 * result + this.isHidden;
    result = 31 * result + (this.uuid != null ? this.uuid.hashCode() : 0);
    // Folds the long into an int by xoring its high and low halves; for example, 4294967301 (2^32
    // + 5) gives 5 ^ 1 = 4.
    result = 31 * result + (int) (this.lastModifiedDate ^ (this.lastModifiedDate >>> 32));
    return result;
  }
  
  @Override
  public final String toString()
  {
    return "DCategory{" + "id=" + this.id + ",\n" + "title='" + this.title + '\'' + ",\n" +
      "color=" + this.color + ",\n"
      + "isHidden=" + this.isHidden + ",\n" + "uuid='" + this.uuid + '\'' + ",\n"
      + "lastModifiedDate=" + this.lastModifiedDate + ",\n" +
      '}';
  }
  
  /**
   * Compares id, title, color, isHidden and uuid; lastModifiedDate is ignored.
   */
  public final boolean differsFrom(final DCategory category)
  {
    // category must be non-null, and this object's title and uuid are called with equals directly,
    // so a null one throws unless an earlier test has already found a difference; unlike equals, a
    // changed id counts, so two categories can be equal and still differ.
    return this.id != category.id || !this.title.equals(category.title) ||
      this.color != category.color ||
      this.isHidden != category.isHidden || !this.uuid.equals(category.uuid);
  }
}
