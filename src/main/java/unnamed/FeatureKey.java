/*
 * Value object identifying a Google Play services Feature together with a ConnectionKey. It is
 * usable as a map key: equality and hashing both cover exactly these two fields, and toString
 * lists them through CrashCallback.
 */
package unnamed;

import com.google.android.gms.common.Feature;

import java.util.Arrays;

public final class FeatureKey {
    public final Feature feature;
    public final ConnectionKey key;

    public final boolean equals(Object obj) {
        if (obj != null && (obj instanceof FeatureKey)) {
            FeatureKey featureKey = (FeatureKey) obj;
            // Two keys match only when both the connection key and the feature compare equal.
            return UserConfigTableHelper.objectsEqual(this.key, featureKey.key) && UserConfigTableHelper.objectsEqual(this.feature, featureKey.feature);
        }
        return false;
    }

    public final int hashCode() {
        // Hashes the same two fields in a fixed order, so any keys that are equal also hash alike.
        return Arrays.hashCode(new Object[]{this.key, this.feature});
    }

    public final String toString() {
        CrashCallback crashCallback = new CrashCallback(this);
        crashCallback.add(this.key, "key");
        crashCallback.add(this.feature, "feature");
        return crashCallback.toString();
    }

    public FeatureKey(ConnectionKey key, Feature feature) {
        this.key = key;
        this.feature = feature;
    }
}
