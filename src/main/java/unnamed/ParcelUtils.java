/*
 * Reads a Bundle that follows an int marker: a zero marker yields null, and any other marker lets
 * Bundle.CREATOR read the bundle from the parcel.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public abstract class ParcelUtils {
   public static final int NULL_FLAG;

   static {
      NULL_FLAG = 0;
      ParcelUtils.class.getClassLoader();
   }

   public static Parcelable readParcelable(Parcel in) {
      Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
      // The marker int is consumed in both cases, so the bundle data must follow it directly.
      if (in.readInt() == 0) {
         return null;
      }

      return creator.createFromParcel(in);
   }
}
