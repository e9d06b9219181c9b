/*
 * Holds one byte tag, fixed when the object is constructed and readable through the public final
 * kind field; no other state or behavior is defined.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.Log;

import androidx.datastore.core.CorruptionException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.logging.Logger;

public class CommonHelper {
    public final byte kind;

    public CommonHelper(byte b) {
        this.kind = b;
    }
}
