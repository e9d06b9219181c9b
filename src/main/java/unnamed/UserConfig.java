/*
 * Holds nine per-user values: an id, a pincode, a pro marker, three deletion lists and three
 * timestamps. The no-arg constructor fills every default through the bitmask constructor. The
 * bitmask constructor feeds the full constructor, which rejects null strings. equals, hashCode and
 * toString all cover every field.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * Immutable settings record; each field is serialized under its SerializedName name.
 */
public final class UserConfig {

    @SerializedName(value = "pincode")
    private final String pincode;

    @SerializedName(value = "autoSyncDate")
    private final long autoSyncDate;

    @SerializedName(value = "pincodeLastModifiedDate")
    private final long pincodeLastModifiedDate;

    @SerializedName(value = "id")
    private final String id;

    /**
     * Stored under the JSON key isPro, although the field and getter are named isProHashed.
     */
    @SerializedName(value = "isPro")
    private final String isProHashed;

    @SerializedName(value = "notesMarkedForDeletion")
    private final String notesMarkedForDeletion;

    @SerializedName(value = "categoriesMarkedForDeletion")
    private final String categoriesMarkedForDeletion;

    @SerializedName(value = "attachmentsMarkedForDeletion")
    private final String attachmentsMarkedForDeletion;

    @SerializedName(value = "markedForDeletionResetDate")
    private final long markedForDeletionResetDate;

    public UserConfig() {
        // 511 sets bits 1 through 128, so every argument is replaced, giving id "1", empty strings
        // and zero dates. Bit 256 is never read. Gson calls this no-arg constructor, so keys
        // absent from the JSON keep these defaults.
        this(null, null, null, null, null, null, 0L, 0L, 511);
    }

    // Each set bit in defaults replaces the matching argument with its default value
    public UserConfig(String id, String pincode, String isProHashed, String notesMarkedForDeletion, String categoriesMarkedForDeletion, String attachmentsMarkedForDeletion, long markedForDeletionResetDate, long autoSyncDate, int defaults) {
        // Bit map: 1 id to "1"; 2 pincode, 4 isProHashed, 8 notes, 16 categories and 32
        // attachments to ""; 64 reset date and 128 autoSyncDate to 0. For example, defaults 6
        // keeps the id and blanks pincode and isProHashed. pincodeLastModifiedDate is always 0
        // here. The last argument picks the overload: an int literal lands here, a long goes
        // straight to the full constructor.
        this((defaults & 1) != 0 ? "1" : id, (defaults & 2) != 0 ? "" : pincode, (defaults & 4) != 0 ? "" : isProHashed, (defaults & 8) != 0 ? "" : notesMarkedForDeletion, (defaults & 16) != 0 ? "" : categoriesMarkedForDeletion, (defaults & 32) != 0 ? "" : attachmentsMarkedForDeletion, (defaults & 64) != 0 ? 0L : markedForDeletionResetDate, (defaults & 128) != 0 ? 0L : autoSyncDate, 0L);
    }

    public UserConfig(String id, String pincode, String isProHashed, String notesMarkedForDeletion, String categoriesMarkedForDeletion, String attachmentsMarkedForDeletion, long markedForDeletionResetDate, long autoSyncDate, long pincodeLastModifiedDate) {
        // Each string must be non-null or a NullPointerException is thrown. A null reaches here
        // safely only when its default bit is set.
        Objects.requireNonNull(id);
        Objects.requireNonNull(pincode);
        Objects.requireNonNull(isProHashed);
        Objects.requireNonNull(notesMarkedForDeletion);
        Objects.requireNonNull(categoriesMarkedForDeletion);
        Objects.requireNonNull(attachmentsMarkedForDeletion);
        this.id = id;
        this.pincode = pincode;
        this.isProHashed = isProHashed;
        this.notesMarkedForDeletion = notesMarkedForDeletion;
        this.categoriesMarkedForDeletion = categoriesMarkedForDeletion;
        this.attachmentsMarkedForDeletion = attachmentsMarkedForDeletion;
        this.markedForDeletionResetDate = markedForDeletionResetDate;
        this.autoSyncDate = autoSyncDate;
        this.pincodeLastModifiedDate = pincodeLastModifiedDate;
    }

    public final String getAttachmentsMarkedForDeletion() {
        return this.attachmentsMarkedForDeletion;
    }
    public final long getAutoSyncDate() {
        return this.autoSyncDate;
    }
    public final String getCategoriesMarkedForDeletion() {
        return this.categoriesMarkedForDeletion;
    }
    public final String getId() {
        return this.id;
    }
    public final long getMarkedForDeletionResetDate() {
        return this.markedForDeletionResetDate;
    }
    public final String getNotesMarkedForDeletion() {
        return this.notesMarkedForDeletion;
    }
    public final String getPincode() {
        return this.pincode;
    }
    public final long getPincodeLastModifiedDate() {
        return this.pincodeLastModifiedDate;
    }

    @Override
    public final int hashCode() {
        // Folds the same fields equals compares, in the same order, so equal configs hash alike.
        // pincodeLastModifiedDate is added last.
        int iHashCode = this.id.hashCode() * 31;
        int iCombine = HashUtils.combine(HashUtils.combine(HashUtils.combine(HashUtils.combine(HashUtils.combine(iHashCode, 31, this.pincode), 31, this.isProHashed), 31, this.notesMarkedForDeletion), 31, this.categoriesMarkedForDeletion), 31, this.attachmentsMarkedForDeletion);
        return Long.hashCode(this.pincodeLastModifiedDate) + HashUtils.combineLong(this.autoSyncDate, HashUtils.combineLong(this.markedForDeletionResetDate, iCombine, 31), 31);
    }

    public final String isProHashed() {
        return this.isProHashed;
    }

    @Override
    public final String toString() {
        // Lists all nine fields in constructor-parameter order.
        StringBuilder sb = new StringBuilder("UserConfig(id=");
        sb.append(this.id);
        sb.append(", pincode=");
        sb.append(this.pincode);
        sb.append(", isProHashed=");
        sb.append(this.isProHashed);
        sb.append(", notesMarkedForDeletion=");
        sb.append(this.notesMarkedForDeletion);
        sb.append(", categoriesMarkedForDeletion=");
        sb.append(this.categoriesMarkedForDeletion);
        sb.append(", attachmentsMarkedForDeletion=");
        sb.append(this.attachmentsMarkedForDeletion);
        sb.append(", markedForDeletionResetDate=");
        sb.append(this.markedForDeletionResetDate);
        sb.append(", autoSyncDate=");
        sb.append(this.autoSyncDate);
        sb.append(", pincodeLastModifiedDate=");
        sb.append(this.pincodeLastModifiedDate);
        sb.append(")");
        return sb.toString();
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Also rejects null. The class is final, so no subclass can make equality asymmetric.
        if (!(other instanceof UserConfig)) {
            return false;
        }
        UserConfig userConfig = (UserConfig) other;
        // Strings go through ObjectUtils.areEqual; the three longs are compared with ==.
        return ObjectUtils.areEqual(this.id, userConfig.id) && ObjectUtils.areEqual(this.pincode, userConfig.pincode) && ObjectUtils.areEqual(this.isProHashed, userConfig.isProHashed) && ObjectUtils.areEqual(this.notesMarkedForDeletion, userConfig.notesMarkedForDeletion) && ObjectUtils.areEqual(this.categoriesMarkedForDeletion, userConfig.categoriesMarkedForDeletion) && ObjectUtils.areEqual(this.attachmentsMarkedForDeletion, userConfig.attachmentsMarkedForDeletion) && this.markedForDeletionResetDate == userConfig.markedForDeletionResetDate && this.autoSyncDate == userConfig.autoSyncDate && this.pincodeLastModifiedDate == userConfig.pincodeLastModifiedDate;
    }
}
