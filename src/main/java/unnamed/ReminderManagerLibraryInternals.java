/*
 * Reads per-package flag overrides from a text file once, keeps the result in a shared cache, and
 * also holds small adapters that open raw resources as InputStreams and pick a presenter by mode.
 * get() first checks the build type and tags. It then reads overrides.txt from the
 * "phenotype_hermetic" directory in device-protected storage and parses it into a table of
 * package, then flag, then value. The result, present or absent, is stored in
 * HermeticOverrides.cached while holding that class's lock, so later calls return it without
 * touching the disk.
 */
package unnamed;

// Library internals (phenotype hermetic flag overrides, Glide raw resource streams, presenter
// factory) that R8 merged into ReminderManager; nothing in the app calls them. Out of the build
// (listed in the exclude list).

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.util.Log;
import android.widget.Button;

import com.jalbevio.bergnotes.R;
import com.jalbevio.dnotes.DNApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

import np.NPFog;

/**
 * Methods moved unchanged out of ReminderManager.
 */
public final class ReminderManagerLibraryInternals {
    @Override
    public Object get() {
        // Copied into a local because it may be swapped for a device-protected storage context
        // below.
        Context context = this.context;
        Object lock = FlagStore.lock;
        Maybe overrides;
        // Holding the class lock keeps the check and the load together, so when threads race, the
        // first one parses the file and the others read the cached result.
        synchronized (HermeticOverrides.class) {
            overrides = HermeticOverrides.cached;
            // Null means not computed yet; an absent result is cached as MaybeNone, so it is not
            // retried either.
            if (overrides == null) {
                String buildType = Build.TYPE;
                String buildTags = Build.TAGS;
                // Overrides are only honoured on debuggable builds signed with dev or test keys
                if (!buildType.equals("eng") && !buildType.equals("userdebug")
                        || !buildTags.contains("dev-keys") && !buildTags.contains("test-keys")) {
                    // This absent result is cached as well, so a release build skips the file
                    // check on every later call.
                    overrides = MaybeNone.INSTANCE;
                } else {
                    // The file is looked up in device-protected storage; a context that already
                    // uses it is kept as is.
                    if (!context.isDeviceProtectedStorage()) {
                        context = context.createDeviceProtectedStorageContext();
                    }
                    // The file is read on the calling thread, so disk reads and writes are allowed
                    // for the duration of the load, and the finally block restores the policy
                    // captured here.
                    StrictMode.ThreadPolicy policy = StrictMode.allowThreadDiskReads();
                    try {
                        StrictMode.allowThreadDiskWrites();
                        File file;
                        try {
                            // getDir creates the directory when it is missing, which is why writes
                            // are allowed; if it throws, the file is treated as absent.
                            file = new File(context.getDir("phenotype_hermetic", 0), "overrides.txt");
                        } catch (RuntimeException e) {
                            Log.e("HermeticFileOverrides", "no data dir", e);
                            file = null;
                        }
                        Maybe overridesFile;
                        if (file != null && file.exists()) {
                            overridesFile = new MaybeSome(file);
                        } else {
                            overridesFile = MaybeNone.INSTANCE;
                        }
                        if (!overridesFile.isPresent()) {
                            overrides = MaybeNone.INSTANCE;
                        } else {
                            Object source = overridesFile.get();
                            // try-with-resources closes the reader on every exit. An IOException
                            // leaves cached unset, so the next call tries the file again.
                            try (BufferedReader reader = new BufferedReader(
                                    new InputStreamReader(new FileInputStream((File) source)))) {
                                // Outer map: package name to inner map; inner map: flag name to
                                // decoded value.
                                SmallMap flagsByPackage = new SmallMap(0);
                                HashMap<String, String> decodedValues = new HashMap<>();
                                while (true) {
                                    String line = reader.readLine();
                                    if (line == null) {
                                        break;
                                    }
                                    // Each line is "<package> <flag> <value>", flag and value URI-encoded
                                    String[] parts = line.split(" ", 3);
                                    // Blank lines split to one part and lines with two fields are
                                    // logged and skipped; for example, "pkg flagA x%20y z" splits
                                    // into three parts and its value decodes to "x y z".
                                    if (parts.length != 3) {
                                        Log.e("HermeticFileOverrides", "Invalid: " + line);
                                        continue;
                                    }
                                    String packageName = new String(parts[0]);
                                    String flagName = Uri.decode(new String(parts[1]));
                                    // Values are looked up by their raw text, so a value repeated
                                    // on many lines is decoded only once.
                                    String value = decodedValues.get(parts[2]);
                                    if (value == null) {
                                        String rawValue = new String(parts[2]);
                                        value = Uri.decode(rawValue);
                                        // Only short or unchanged values are cached
                                        if (value.length() < 1024 || value == rawValue) {
                                            decodedValues.put(rawValue, value);
                                        }
                                    }
                                    // The first flag seen for a package creates that package's
                                    // inner map.
                                    if (!flagsByPackage.containsKey(packageName)) {
                                        flagsByPackage.put(packageName, new SmallMap(0));
                                    }
                                    ((SmallMap) flagsByPackage.get(packageName)).put(flagName, value);
                                }
                                Log.w("HermeticFileOverrides",
                                        "Parsed " + source.toString() + " for Android package " + context.getPackageName());
                                overrides = new MaybeSome(new OverrideTable(flagsByPackage));
                            } catch (IOException e) {
                                throw new RuntimeException(e);
                            }
                        }
                    } finally {
                        StrictMode.setThreadPolicy(policy);
                    }
                }
                HermeticOverrides.cached = overrides;
            }
        }
        return overrides;
    }

    @Override
    public final Class getStreamType() {
        // Tells the loader that openRawResource returns InputStreams, which closeStream then
        // closes.
        return InputStream.class;
    }

    @Override
    public final void closeStream(Object stream) throws IOException {
        ((InputStream) stream).close();
    }

    @Override
    public final Object openRawResource(int resourceId, Resources.Theme theme, Resources resources) {
        // The theme is not used; the resource is opened from the given Resources.
        return resources.openRawResource(resourceId);
    }

    @Override
    public final Presenter createPresenter(RequestContext requestContext) {
        // Mode 1 gives a PresenterImpl built around this object; any other value gives a
        // DefaultPresenter.
        byte mode = this.mode;
        Context context = this.context;
        switch (mode) {
            case 1:
                return new PresenterImpl(context, this);
            default:
                return new DefaultPresenter(context, (byte) 0);
        }
    }

}
