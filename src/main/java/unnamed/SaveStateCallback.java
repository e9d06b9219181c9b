/*
 * Callback that writes state into the given Bundle.
 */
package unnamed;

import android.os.Bundle;

public interface SaveStateCallback {
    void saveState(Bundle outState);
}
