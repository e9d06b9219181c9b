/*
 * Pairs an Android context with optional file overrides and implements equals and hashCode by
 * value, so two instances holding equal fields compare and hash alike.
 */
package unnamed;

import android.content.Context;

public final class FlagsContext {
    public final Context context;
    public final FileOverrides hermeticFileOverrides;

    public FlagsContext(Context context1, FileOverrides hermeticFileOverrides) {
        this.context = context1;
        this.hermeticFileOverrides = hermeticFileOverrides;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof FlagsContext) {
            FlagsContext flagsContext = (FlagsContext) obj;
            if (this.context.equals(flagsContext.context)) {
                FileOverrides overrides = this.hermeticFileOverrides;
                FileOverrides otherOverrides = flagsContext.hermeticFileOverrides;
                // Overrides may be null. Two nulls are equal; a null and a non-null never are.
                return overrides == null ? otherOverrides == null : overrides.equals(otherOverrides);
            }
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // The hash mixes the fields by multiply and xor with 1000003; the ^ 0 step changes
        // nothing. Null overrides contribute 0, which keeps the hash consistent with equals.
        int hashCode = ((this.context.hashCode() ^ 1000003) * 1000003) ^ 0;
        FileOverrides overrides = this.hermeticFileOverrides;
        return hashCode ^ (overrides == null ? 0 : overrides.hashCode());
    }

    @Override // java.lang.Object
    public final String toString() {
        String valueOf = String.valueOf(this.context);
        return "FlagsContext{context=" + valueOf + ", hermeticFileOverrides=" + String.valueOf(this.hermeticFileOverrides) + "}";
    }
}
