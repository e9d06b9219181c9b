package unnamed;

import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.view.MenuItem;

import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.logging.Level;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance takes on only the behaviour its type selects; methods with no switch act the same
 * for every type. (The app only constructs and passes instances; the merged library behaviours
 * are in MultiFacetHandlerLibraryInternals, out of the build.)
 */
public class MultiFacetHandler {

    // Selects which of the merged behaviours this instance has.
    public final byte type;

    public MultiFacetHandler(byte type) {
        this.type = type;
    }
}
