/*
 * Job retry timing, index and null checks, themed resource lookups, image probing and coroutine
 * error dispatch, as static helpers that share no state apart from the two sentinels. The image
 * probes try a list of parsers in order against one input and return the first answer that is not
 * "unknown". To make that work, they mark the stream once and reset it after every parser, so each
 * parser reads from the same start. The resource lookups prefer a value loaded from the
 * attribute's resource id and fall back to the array's own value.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import androidx.activity.result.ActivityResult;
import com.bumptech.glide.load.ImageHeaderParser;
import com.jalbevio.dnotes.DNApplication;
import com.jalbevio.dnotes.contentprovider.NotesContentProvider;
import com.jalbevio.dnotes.model.DAttachment;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;

/**
 * Library code that R8 merged into AttachmentTableHelper and that nothing in the app calls; it is kept here, out
 * of the build.
 */
abstract class AttachmentTableHelperLibraryInternals {
    /**
     * The two sentinels share kind 4 and differ only in their label; as separate instances they
     * are told apart by reference.
     */
    public static final JobState NULL_SENTINEL = new JobState((byte) 4, "NULL", false);

    public static final JobState UNINITIALIZED_SENTINEL = new JobState((byte) 4, "UNINITIALIZED", false);

    public abstract void handleEvent(NoteSyncHelper event);

    public abstract void onError(Throwable throwable);

    /**
     * Maps 0, 1, 2, 3, 4 to 0, -1, 1, -2, 2: the shifts spread the low bit into a mask of 0 or -1,
     * and XOR with the value shifted right applies it. For 5 the mask is -1, 5 >>> 1 is 2, and -1
     * ^ 2 gives -3.
     */
    public static final int decodeZigZag(int value) {
        return value << 31 >> 31 ^ value >>> 1;
    }

    /**
     * Works through the cases in a fixed order: an explicit latestRunTime, then backoff when model
     * is true, then the run case, then the plain case. The first case that applies decides the
     * result.
     */
    public static final long computeNextRetryTime(boolean model, int constraints, int state, long runToLimitStatus, long limit, int now, boolean run, long jobStatus, long last, long lastUpdateTime, long latestRunTime) {
        if (state == 0)
            throw null;
        // A latestRunTime of Long.MAX_VALUE means none is set, so this branch only applies to a
        // real value when run is true.
        if (latestRunTime != Long.MAX_VALUE && run) {
            // Never earlier than 15 minutes after the base time.
            if (now != 0)
                if (latestRunTime < limit + 900000L)
                    return limit + 900000L;
            return latestRunTime;
        }
        long l2;
        if (model) {
            // State 2 gives a linear delay, any other state an exponential one. With
            // runToLimitStatus 30000 and constraints 3, linear gives 90000 and exponential gives
            // 30000 * 2^2 = 120000.
            if (state == 2)
                l2 = runToLimitStatus * constraints;
            else
                l2 = (long)Math.scalb(runToLimitStatus, constraints - 1);
            // The backoff delay is capped at five hours.
            if (l2 > 18000000L)
                l2 = 18000000L;
            return limit + l2;
        }
        if (run) {
            // When now is 0 the step is jobStatus, otherwise lastUpdateTime; when now is 0 and
            // last differs from lastUpdateTime, the gap lastUpdateTime - last is added on top.
            if (now == 0)
                l2 = limit + jobStatus;
            else
                l2 = limit + lastUpdateTime;
            if (last != lastUpdateTime && now == 0)
                return lastUpdateTime - last + l2;
            return l2;
        }
        // A limit of -1 yields Long.MAX_VALUE, which puts the time out of reach.
        if (limit == -1L)
            return Long.MAX_VALUE;
        return limit + jobStatus;
    }

    public static final void checkNotNull(Object object, String str) {
        if (object == null)
            Preconditions.throwNullPointer(str);
    }

    /**
     * For example, (2, 5, 4) fails the bounds check because 5 exceeds size 4. By contrast, (3, 1,
     * 4) passes that check but is rejected because from is greater than to. The message is built
     * before any check runs.
     */
    public static final void checkFromToIndex(int i, int i1, int i2) {
        String str = "fromIndex: " + i + ", toIndex: " + i1 + ", size: " + i2;
        if (i < 0 || i1 > i2)
            throw new IndexOutOfBoundsException(str);
        if (i <= i1)
            return;
        Preconditions.throwIllegalArgument(Strings.concat(i, i1, "fromIndex: ", " > toIndex: "));
    }

    /**
     * An attribute with no value, or with resource id 0, or whose lookup returns null, falls
     * through to the holder's own getColorStateList.
     */
    public static final ColorStateList getThemedColorStateList(Context ctx, ThemedAttributes objectAttributes, int index) {
        TypedArray array = (TypedArray) objectAttributes.typedArray;

        if ((array.hasValue(index) != false) && array.getResourceId(index, 0) != 0) {
            ColorStateList list = Logger2.getColorStateList(ctx, array.getResourceId(index, 0));
            if (list != null)
                return list;
        }
        return objectAttributes.getColorStateList(index);
    }

    /**
     * The same order, but read straight from a TypedArray rather than through a holder.
     */
    public static final ColorStateList getColorStateListFromArray(Context ctx, TypedArray obj, int index) {
        if (obj.hasValue(index) && obj.getResourceId(index, 0) != 0) {
            ColorStateList colerStateList = Logger2.getColorStateList(ctx, obj.getResourceId(index, 0));
            if (colerStateList != null)
                return colerStateList;
        }
        return obj.getColorStateList(index);
    }

    /**
     * The same order for drawables, loaded through DrawableLoader.
     */
    public static final Drawable getDrawableFromArray(Context ctx, TypedArray obj, int index) {
        if (obj.hasValue(index) && obj.getResourceId(index, 0) != 0) {
            Drawable drawable1 =
                    DrawableLoader.load(ctx, obj.getResourceId(index, 0));
            if (drawable1 != null)
                return drawable1;
        }
        return obj.getDrawable(index);
    }

    /**
     * Returns the first orientation other than -1. It also returns -1 for a null stream, an empty
     * parser list, or when no parser knows the format. Any throwable, checked ones included, is
     * rethrown unchanged.
     */
    public static int getExifOrientation(ArrayList arrayList, InputStream stream, ArrayPool arrayPool) {
        try {
            if (stream != null) {
                InputStream inputStreamParser;
                if (!stream.markSupported()) {
                    inputStreamParser = new RewindableStream(stream, arrayPool);
                } else {
                    inputStreamParser = stream;
                }
                // A mark limit of 5 MiB: if a parser reads past it, the reset that follows may
                // fail.
                inputStreamParser.mark(5242880);

                int arraySize = arrayList.size();
                for (int index = 0; index < arraySize; index++) {
                    ImageTypeParser imageParsers = (ImageTypeParser) arrayList.get(index);
                    try {
                        int orientation = imageParsers.getOrientation(inputStreamParser, arrayPool);
                        if (orientation != -1) {
                            return orientation;
                        }
                    } finally {
                        // The reset runs in finally so that the next parser, or the caller, sees
                        // the stream at the mark even after a parser throws.
                        inputStreamParser.reset();
                    }
                }
            }
            return -1;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * From API 34 the lookup goes to CompatHelper. Below that, the value is only returned when it
     * is an ActivityResult, so a missing key or a value of another type gives null.
     */
    public static Object getParcelableCompat(Bundle bundle, String key) {
        if (Build.VERSION.SDK_INT >= 34)
            return CompatHelper.getParcelableResult(bundle, key);
        Class<ActivityResult> resultObj = ActivityResult.class;
        Parcelable parcelObject = bundle.getParcelable(key);
        if (resultObj.isInstance(parcelObject)) {
            return parcelObject;
        }
        return null;
    }

    /**
     * Same scheme as getExifOrientation, but with types: a stream that cannot mark is wrapped
     * first, and UNKNOWN plays the role of -1.
     */
    public static final ImageHeaderParser.ImageType getImageType(ArrayList parsers, InputStream stream, ArrayPool arrayPool) {
        try {
            if (stream == null) {
                return ImageHeaderParser.ImageType.UNKNOWN;
            }
            if (!stream.markSupported()) {
                InputStream type = new RewindableStream(stream, arrayPool);
                stream = type;
            }

            stream.mark(5242880);

            for (int index = 0, parsersSize = parsers.size(); index < parsersSize; index++) {
                ImageHeaderParser.ImageType type;
                ImageTypeParser parserTypes = (ImageTypeParser) parsers.get(index);
                try {
                    type = parserTypes.getType(stream);
                } finally {
                    stream.reset();
                }
                if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                    return type;
                }
            }
            return ImageHeaderParser.ImageType.UNKNOWN;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * A buffer needs no wrapping; rewinding its position to 0 after each parser gives every parser
     * the whole buffer.
     */
    public static final ImageHeaderParser.ImageType getImageTypeFromBuffer(ArrayList parsers, ByteBuffer buffer) {
        if (buffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        for (int i = 0, parsersSize = parsers.size(); i < parsersSize; ++i) {
            ImageHeaderParser.ImageType type;
            ImageTypeParser parser = (ImageTypeParser) parsers.get(i);
            try {
                type = parser.getTypeFromBuffer(buffer);
            } finally {
                AtomicReference bufferRef = ImageHeaderCache.bufferRef;
                ((Buffer) buffer).position(0);
            }
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * A handler found in the context gets the exception and nothing else happens. When there is no
     * handler, the exception goes to CoroutineLauncher. When the handler itself throws something
     * other than the original, that failure is wrapped with the original attached as suppressed,
     * so neither is lost.
     */
    public static final void handleCoroutineException(Combinator context, Throwable exception) {
        try {
            CoroutineExceptionHandler obtainedElement = (CoroutineExceptionHandler) context.get(CoroutineExceptionKey.KEY);
            if (obtainedElement != null) {
                ((AndroidExceptionPreHandler) obtainedElement).e(exception);
                return;
            }
        } catch (Throwable t2) {
            if (exception != t2) {
                RuntimeException runtime = new RuntimeException("Exception while trying to handle coroutine exception", t2);
                ObjectUtils.addSuppressed(runtime, exception);
                exception = runtime;
            }
            CoroutineLauncher.handleUncaughtException(context, exception);
            return;
        }
        CoroutineLauncher.handleUncaughtException(context, exception);
    }

    /**
     * A scale of 1.3 or more counts as large: 1.3 is large, 1.15 is not.
     */
    public static final boolean isLargeFontScale(Context context) {
        return context.getResources().getConfiguration().fontScale >= 1.3F;
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
