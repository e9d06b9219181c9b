/*
 * Rebuilds DAttachment, DCategory or DNote objects from a Parcel and allocates arrays of the same
 * model, choosing by kind. Both methods switch on kind in the same way, so created objects and
 * arrays always match.
 */
package unnamed;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.jalbevio.dnotes.model.DAttachment;
import com.jalbevio.dnotes.model.DCategory;
import com.jalbevio.dnotes.model.DNote;

/**
 * Parcel creator of the models, selected by kind: 1 DAttachment, 2 DCategory, 3 DNote.
 */
public final class ParcelCreator implements Parcelable.Creator {
    public final byte kind;

    public ParcelCreator(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        // Any kind other than 1 or 2, including 0, falls to DNote.
        switch (this.kind) {
            case 1:
                // Same order as DAttachment.writeToParcel.
                return new DAttachment(parcel.readInt(), (Uri) parcel.readParcelable(Uri.class.getClassLoader()),
                        parcel.readString(), parcel.readString(), parcel.readLong(), parcel.readString(),
                        parcel.readString(), parcel.readLong(), parcel.readLong());
            case 2:
                // For DCategory and DNote the whole parcel goes to the model's constructor, which
                // does the reading.
                return new DCategory(parcel);
            default:
                return new DNote(parcel);
        }
    }

    @Override
    public Object[] newArray(int size) {
        // This must follow the same kind mapping as createFromParcel so that the array type fits
        // the objects it will hold.
        switch (this.kind) {
            case 1:
                return new DAttachment[size];
            case 2:
                return new DCategory[size];
            default:
                return new DNote[size];
        }
    }
}
