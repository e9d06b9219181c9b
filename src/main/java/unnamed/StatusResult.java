package unnamed;

import com.google.android.gms.common.api.Result;

/**
 * A Google API result that carries its Status.
 */
public interface StatusResult extends Result {
}
