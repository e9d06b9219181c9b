/*
 * Holds one attachment record: a content Uri with its MIME type, ids that link it to a note, a
 * name and two long measures, each mapped to a JSON key through Gson's SerializedName. Every
 * constructor and copy helper funnels into the nine-argument constructor, either directly or
 * through the mask constructor that swaps chosen arguments for empty defaults. The record is
 * written to a Parcel in a fixed field order, and equals and hashCode cover all nine fields.
 */
package com.jalbevio.dnotes.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import unnamed.HashUtils;
import com.google.gson.annotations.SerializedName;
import unnamed.ObjectUtils;
import unnamed.ParcelCreator;

public final class DAttachment implements Parcelable
{
  /**
   * Each model class passes its own byte tag to ParcelCreator: 1 here, 2 for categories and 3 for
   * notes.
   */
  public static final Creator<DAttachment> CREATOR = new ParcelCreator((byte) 1);
  @SerializedName("id")
  private int id;
  @SerializedName("uri")
  private Uri uri;
  @SerializedName("mimeType")
  private String mimeType;
  @SerializedName("uuid")
  private String uuid;
  @SerializedName("createdDate")
  private long createdDate;
  @SerializedName("noteUuid")
  private String noteUuid;
  @SerializedName("name")
  private String name;
  @SerializedName("size")
  private long size;
  @SerializedName("length")
  private long length;
  
  /**
   * Returns a new attachment with every field of src except uri, which is replaced; src is left
   * unchanged and its string references are shared.
   */
  public static DAttachment copyWithUri(final DAttachment src, final Uri uri)
  {
    return new DAttachment(src.getId(), uri, src.getMimeType(), src.getUuid(), src.getCreatedDate(), src.getNoteUuid(), src.getName(), src.getSize(), src.getLength());
  }
  
  public DAttachment()
  {
    // Mask 511 sets bits 2, 4, 8 and 16, so the null arguments are replaced: uri becomes
    // Uri.EMPTY, mimeType and uuid become empty strings and createdDate becomes 0, giving an
    // attachment with id -1 and no null fields.
    this(null, null, null, 0L, 511);
  }
  
  public DAttachment(final int id, final Uri uri, final String mimeType, final String uuid, final long createdDate, final String noteUuid, final String name, final long size, final long length)
  {
    super();
    this.id = id;
    this.uri = uri;
    this.mimeType = mimeType;
    this.uuid = uuid;
    this.createdDate = createdDate;
    this.noteUuid = noteUuid;
    this.name = name;
    this.size = size;
    this.length = length;
  }
  
  public DAttachment(final Uri uri, final String mimeType, final String uuid, final long createdDate)
  {
    // Mask 480 (256 + 128 + 64 + 32) has none of bits 2, 4, 8 or 16 set, so all four arguments are
    // kept as given, nulls included.
    this(uri, mimeType, uuid, createdDate, 480);
  }
  
  // Each set bit of defaultsMask replaces the matching argument with its default value
  public DAttachment(Uri uri, String mimeType, String uuid, long createdDate, int defaultsMask)
  {
    // Only bits 2, 4, 8 and 16 are read, and other bits have no effect; whatever the mask, id is
    // -1, noteUuid and name are empty strings, and size and length are 0.
    this(-1
               , (defaultsMask & 2) != 0 ? Uri.EMPTY : uri
               , (defaultsMask & 4) != 0 ? "" : mimeType
               , (defaultsMask & 8) != 0 ? "" : uuid
               , (defaultsMask & 16) != 0 ? 0L : createdDate
                             , "", "", 0L, 0L);
    
  }
  
  public DAttachment(final DAttachment attachment)
  {
    this(attachment.getId(), attachment.getUri(), attachment.getMimeType(), attachment.getUuid(), attachment.getCreatedDate(), attachment.getNoteUuid(), attachment.getName(), attachment.getSize(), attachment.getLength());
  }
  
  public int describeContents()
  {
    return 0;
  }
  
  /**
   * Writes the nine fields in declaration order; whatever rebuilds an attachment from this parcel
   * must read the same sequence and types, or every later field shifts.
   */
  public void writeToParcel(final Parcel parcel, final int flags)
  {
    parcel.writeInt(this.id);
    parcel.writeParcelable(this.uri, flags);
    parcel.writeString(this.mimeType);
    parcel.writeString(this.uuid);
    parcel.writeLong(this.createdDate);
    parcel.writeString(this.noteUuid);
    parcel.writeString(this.name);
    parcel.writeLong(this.size);
    parcel.writeLong(this.length);
  }
  
  public String toString()
  {
    return "DAttachment(id=" + this.id + ", uri=" + this.uri + ", mimeType=" + this.mimeType + ", uuid=" + this.uuid + ", createdDate=" + this.createdDate + ", noteUuid=" + this.noteUuid + ", name=" + this.name + ", size=" + this.size + ", length=" + this.length + ")";
  }
  
  public int hashCode()
  {
    int result = Integer.hashCode(this.id) * 31;
    // uri is dereferenced directly, so hashCode needs a non-null uri; the mask constructors
    // guarantee that only when bit 2 is set.
    result = HashUtils.combine(HashUtils.combine((this.uri.hashCode() + result) * 31, 31, this.mimeType), 31, this.uuid);
    result = HashUtils.combine(HashUtils.combine(HashUtils.combineLong(this.createdDate, result, 31), 31, this.noteUuid), 31, this.name);
    result = HashUtils.combineLong(this.size, result, 31);
    return Long.hashCode(this.length) + result;
  }
  
  /**
   * Equal only when all nine fields match: id, createdDate, size and length compare by value, and
   * the reference fields compare through ObjectUtils.areEqual.
   */
  public boolean equals(final Object other)
  {
    if (this != other) {
      if (other instanceof DAttachment) {
        final DAttachment attachment = (DAttachment)other;
        if (this.id == attachment.id) {
          if (ObjectUtils.areEqual(this.uri, attachment.uri)) {
            if (ObjectUtils.areEqual(this.mimeType, attachment.mimeType)) {
              if (ObjectUtils.areEqual(this.uuid, attachment.uuid)) {
                if (this.createdDate == attachment.createdDate) {
                  if (ObjectUtils.areEqual(this.noteUuid, attachment.noteUuid)) {
                    if (ObjectUtils.areEqual(this.name, attachment.name)) {
                      if (this.size == attachment.size) {
                        return this.length == attachment.length;
                      }
                    }
                  }
                }
              }
            }
          }
        }
        return false;
      } else {
        return false;
      }
    } else {
      return true;
    }
  }
  
  public final int getId()
  {
    return this.id;
  }
  
  public final void setId(final int id)
  {
    this.id = id;
  }
  
  public final Uri getUri()
  {
    return this.uri;
  }
  
  public final void setUri(final Uri uri)
  {
    this.uri = uri;
  }
  
  public final String getMimeType()
  {
    return this.mimeType;
  }
  
  public final void setMimeType(final String mimeType)
  {
    this.mimeType = mimeType;
  }
  
  public final String getUuid()
  {
    return this.uuid;
  }
  
  public final void setUuid(final String uuid)
  {
    this.uuid = uuid;
  }
  
  public final long getCreatedDate()
  {
    return this.createdDate;
  }
  
  public final void setCreatedDate(final long createdDate)
  {
    this.createdDate = createdDate;
  }
  
  public final String getNoteUuid()
  {
    return this.noteUuid;
  }
  
  public final void setNoteUuid(final String noteUuid)
  {
    this.noteUuid = noteUuid;
  }
  
  public final String getName()
  {
    return this.name;
  }
  
  public final void setName(final String name)
  {
    this.name = name;
  }
  
  public final long getSize()
  {
    return this.size;
  }
  
  public final void setSize(final long size)
  {
    this.size = size;
  }
  
  public final long getLength()
  {
    return this.length;
  }
  
  public final void setLength(final long length)
  {
    this.length = length;
  }
}
