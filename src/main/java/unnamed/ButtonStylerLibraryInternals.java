/*
 * General-purpose helpers sit side by side here: argument and index checks that build readable
 * messages, a stream copy, hash mixing, bitmap sizing, font-weight adjustment, a database file
 * move and coroutine context joining. The largest part reads the protocol-buffer wire format from
 * a byte array. Every read method takes a start offset and returns the offset just past what it
 * consumed, leaving the decoded value in the shared ParseContext (intValue, longValue or object).
 * Nested messages and groups raise parseContext.depth before recursing and lower it afterwards,
 * and checkRecursionDepth stops input that nests too deeply.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import com.jalbevio.dnotes.DNApplication;
import com.google.android.gms.internal.play_billing.zzhb;
import com.google.android.material.button.MaterialButton;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Library code that R8 merged into ButtonStyler and that nothing in the app calls; it is kept here, out
 * of the build.
 */
final class ButtonStylerLibraryInternals {
    /**
     * Lowercase hex digits indexed by nibble value, so index 10 gives 'a' and index 15 gives 'f'.
     */
    public static final char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static final char[] BASE64_ENCODE_TABLE = new char[64];

    /**
     * Attribute ids in a fixed order; a styled-attribute lookup with this array returns each value
     * at the same index as its id, so reordering the entries changes which index holds which
     * value.
     */
    public static final int[] VECTOR_DRAWABLE_ATTRS = {android.R.attr.name, android.R.attr.tint, android.R.attr.height,
            android.R.attr.width, android.R.attr.alpha, android.R.attr.autoMirrored, android.R.attr.tintMode,
            android.R.attr.viewportWidth, android.R.attr.viewportHeight};

    public static final int[] GROUP_ATTRS = {android.R.attr.name, android.R.attr.pivotX, android.R.attr.pivotY,
            android.R.attr.scaleX, android.R.attr.scaleY, android.R.attr.rotation, android.R.attr.translateX,
            android.R.attr.translateY};

    public static final int[] PATH_ATTRS = {android.R.attr.name, android.R.attr.fillColor, android.R.attr.pathData,
            android.R.attr.strokeColor, android.R.attr.strokeWidth, android.R.attr.trimPathStart,
            android.R.attr.trimPathEnd, android.R.attr.trimPathOffset, android.R.attr.strokeLineCap,
            android.R.attr.strokeLineJoin, android.R.attr.strokeMiterLimit, android.R.attr.strokeAlpha,
            android.R.attr.fillAlpha, android.R.attr.fillType};

    public static final int[] CLIP_PATH_ATTRS = {android.R.attr.name, android.R.attr.pathData, android.R.attr.fillType};

    public static final int[] DRAWABLE_ITEM_ATTRS = {android.R.attr.drawable};

    public static final int[] ANIMATED_VECTOR_TARGET_ATTRS = {android.R.attr.name, android.R.attr.animation};

    public static final JobState NO_OWNER = new JobState((byte) 4, "NO_OWNER", false);

    /**
     * Two nulls are equal, and null never equals a non-null value; otherwise obj1.equals decides,
     * so equalsSafe("a", null) is false for String.
     */
    public static boolean equalsSafe(Object obj1, Object obj2) {
        if (obj1 == null) {
            return obj2 == null;
        }
        return obj1.equals(obj2);
    }

    /**
     * Marks the builder's state initialized after verify() succeeds, then returns the builder
     * itself only when it holds at least one entry (count > 0); otherwise the shared
     * MessageBuilder.EMPTY is returned instead.
     */
    public static MessageBuilder finishMessage(MessageBuilder builder) {
        final BuilderState builderState = builder.state;
        builderState.verify();
        builderState.initialized = true;
        if (builderState.count <= 0) {
            // getClass() on the static field works as a null check: it throws NullPointerException
            // if ASSERTIONS is null.
            BuilderState.ASSERTIONS.getClass();
        }
        if (builderState.count > 0) {
            return builder;
        }
        return MessageBuilder.EMPTY;
    }

    /**
     * The message is String.valueOf(o), so a null o gives the message "null".
     */
    public static void requireTrueWithValue(final Object o, final boolean b) {
        if (!b) {
            throw new IllegalArgumentException(String.valueOf(o));
        }
    }

    /**
     * Failure goes through Preconditions.throwFailure with no message.
     */
    public static void requireTrue(final boolean b) {
        if (!b) {
            Preconditions.throwFailure();
        }
    }

    /**
     * The message is formatted only when the check fails, so passing callers never pay for
     * formatting the arguments.
     */
    public static void requireTrueFormatted(final boolean b, final String s, final Object... args) {
        if (!b) {
            Preconditions.throwFailure(CategoryUtils.format(s, args));
        }
    }

    /**
     * Same check as requireTrue: a false condition reaches Preconditions.throwFailure with no
     * message.
     */
    public static void requireTrueChecked(final boolean b) {
        if (!b) {
            Preconditions.throwFailure();
        }
    }

    /**
     * Valid element indexes are 0 <= n < n2. For example, n = 5 and n2 = 5 fails with "index (5)
     * must be less than size (5)", and n = -1 gives "index (-1) must not be negative".
     */
    public static void checkElementIndex(final int n, final int n2) {
        if (n >= 0 && n < n2) {
            return;
        }
        String s;
        if (n >= 0) {
            if (n2 < 0) {
                // A non-negative index against a negative size is reported as a bad size, not a
                // bad index.
                Preconditions.throwFailure(HashUtils.concat("negative size: ", n2));
                return;
            }
            s = CategoryUtils.format("%s (%s) must be less than size (%s)", "index", n, n2);
        }
        else {
            s = CategoryUtils.format("%s (%s) must not be negative", "index", n);
        }
        throw new IndexOutOfBoundsException(s);
    }

    public static void checkNotNull(final Object o, final String s) {
        if (o == null) {
            Preconditions.throwNullPointer(s);
        }
    }

    /**
     * Unlike checkElementIndex, the position one past the end is allowed: n = 3 with n2 = 3
     * passes.
     */
    public static void checkPositionIndex(final int n, final int n2) {
        if (n < 0 || n > n2) {
            AppLog.fail(checkPositionMessage(n, n2, "index"));
        }
    }

    /**
     * Picks the message for an out-of-range position; a negative position is checked before the
     * size, so the size is examined only when n >= 0.
     */
    public static String checkPositionMessage(final int n, final int n2, final String s) {
        if (n < 0) {
            return CategoryUtils.format("%s (%s) must not be negative", s, n);
        }
        if (n2 >= 0) {
            return CategoryUtils.format("%s (%s) must not be greater than size (%s)", s, n, n2);
        }
        Preconditions.throwFailure(HashUtils.concat("negative size: ", n2));
        return null;
    }

    /**
     * Accepts a range [n, n2] inside [0, n3]. For example, n = 2, n2 = 1, n3 = 5 gives "end index
     * (1) must not be less than start index (2)"; a start of 6 with n3 = 5 is reported as a
     * start-index problem before the end is looked at.
     */
    public static void checkPositionIndexes(final int n, final int n2, final int n3) {
        if (n >= 0 && n2 >= n && n2 <= n3) {
            return;
        }
        String s;
        if (n >= 0 && n <= n3) {
            s = ((n2 < 0 || n2 > n3) ? checkPositionMessage(n2, n3, "end index") : CategoryUtils.format("end index (%s) must not be less than start index (%s)", n2, n));
        }
        else {
            s = checkPositionMessage(n, n3, "start index");
        }
        throw new IndexOutOfBoundsException(s);
    }

    /**
     * A thread without a looper has a null myLooper(), so it fails the comparison just as a
     * background looper thread does.
     */
    public static void assertMainThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return;
        }
        Preconditions.throwFailure("You must call this method on the main thread");
    }

    /**
     * Copies in 4096-byte chunks until read returns -1. The input is closed only when b is true,
     * and the finally block closes it even if a read or write throws. The output stream is neither
     * flushed nor closed here.
     */
    public static void copyStream(final InputStream inputStream, final OutputStream outputStream, final boolean b) throws IOException {
        try {
            final byte[] array = new byte[4096];
            while (true) {
                final int read = inputStream.read(array);
                if (read == -1) {
                    break;
                }
                outputStream.write(array, 0, read);
            }
        }
        finally {
            if (b) {
                inputStream.close();
            }
        }
    }

    /**
     * When neither context's fold with BOOLEAN_PASS yields true, the two are joined directly with
     * plus. Otherwise c is refolded from EmptyContinuation.KEY, and o is refolded only when its
     * own fold was true, before the join.
     */
    public static final Combinator combineContexts(final Combinator c, final Combinator o, final boolean b) {
        final boolean b2 = (boolean)c.fold(false, BinaryOp.BOOLEAN_PASS);
        final boolean b3 = (boolean)o.fold(false, BinaryOp.BOOLEAN_PASS);
        if (b2 || b3) {
            final Combinator folded = (Combinator)c.fold(EmptyContinuation.KEY, new BinaryOp(2, (byte)11));
            Combinator other = o;
            if (b3) {
                other = (Combinator)o.fold(EmptyContinuation.KEY, BinaryOp.DELEGATE_INVOKE);
            }
            return folded.plus(other);
        }
        return c.plus(o);
    }

    public static Uri getResourceUri(final int n) {
        final Context application = DNApplication.n;
        final StringBuilder sb = new StringBuilder("android.resource://");
        final Context applicationContext = ObjectUtils.getApplicationContext();
        sb.append(applicationContext.getPackageName());
        sb.append('/');
        sb.append(n);
        final String string = sb.toString();
        Object result;
        try {
            result = Uri.parse(string);
        }
        catch (Throwable t) {
            result = new CancelledFailure(t);
        }
        if (result instanceof CancelledFailure) {
            return null;
        }
        return (Uri)result;
    }

    /**
     * Prefers getAllocationByteCount and, if that throws NullPointerException, falls back to
     * height times row bytes; for example, 100 rows of 400 bytes give 40000.
     */
    public static int getBitmapAllocationSize(final Bitmap bitmap) {
        if (!bitmap.isRecycled()) {
            try {
                return bitmap.getAllocationByteCount();
            }
            catch (NullPointerException ex) {
                return bitmap.getHeight() * bitmap.getRowBytes();
            }
        }
        // A recycled bitmap has no usable size, so the method throws and names the bitmap, its
        // dimensions and its config.
        throw new IllegalStateException("Cannot obtain size for recycled Bitmap: " + bitmap + "[" + bitmap.getWidth() + "x" + bitmap.getHeight() + "] " + bitmap.getConfig());
    }

    /**
     * A null config is treated as ARGB_8888 and gives 4 bytes. ALPHA_8 gives 1, RGB_565 and
     * ARGB_4444 give 2, RGBA_F16 gives 8, and any other config falls to 4.
     */
    public static int bytesPerPixel(Bitmap.Config config) {
        if (config == null) {
            config = Bitmap.Config.ARGB_8888;
        }
        switch (config) {
            case ALPHA_8: {
                return 1;
            }
            case RGB_565:
            case ARGB_4444: {
                return 2;
            }
            case RGBA_F16: {
                return 8;
            }
            default: {
                return 4;
            }
        }
    }

    /**
     * Presizes the list for the whole collection, then keeps the non-null elements in iteration
     * order.
     */
    public static ArrayList nonNullCopy(final Collection collection) {
        final ArrayList list = new ArrayList(collection.size());
        for (final Object next : collection) {
            if (next != null) {
                list.add(next);
            }
        }
        return list;
    }

    public static volatile Handler mainHandler;

    /**
     * Creates the main-looper Handler lazily under the ButtonStyler class lock. The second null
     * check inside the lock stops two racing threads from each creating one, and the volatile
     * field makes the stored Handler visible to later readers.
     */
    public static Handler getMainHandler() {
        if (ButtonStyler.mainHandler == null) {
            synchronized (ButtonStyler.class) {
                if (ButtonStyler.mainHandler == null) {
                    ButtonStyler.mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return ButtonStyler.mainHandler;
    }

    /**
     * Computes n * 31 + i with wrapping int arithmetic; for example, combineHash(5, 2) = 67.
     */
    public static int combineHash(final int i, final int n) {
        return n * 31 + i;
    }

    /**
     * A null object contributes 0 before mixing, so combineHashOf(2, null) = 62.
     */
    public static int combineHashOf(final int n, final Object o) {
        int hashCode = 0;
        if (o != null) {
            hashCode = o.hashCode();
        }
        return combineHash(hashCode, n);
    }

    /**
     * Each dimension must be positive or exactly Integer.MIN_VALUE; zero and every other negative
     * value make the pair invalid.
     */
    public static boolean isDimensionsValid(final int n, final int n2) {
        return (n > 0 || n == Integer.MIN_VALUE) && (n2 > 0 || n2 == Integer.MIN_VALUE);
    }

    /**
     * Returns null unless the API level is 31 or higher, the configuration's weight adjustment is
     * neither Integer.MAX_VALUE nor 0, and a typeface is given.
     */
    public static Typeface createVariableTypeface(final Configuration configuration, final Typeface typeface) {
        if (Build.VERSION.SDK_INT < 31 || ConfigurationFonts.getFontWeightAdjustment(configuration) == Integer.MAX_VALUE || ConfigurationFonts.getFontWeightAdjustment(configuration) == 0 || typeface == null) {
            return null;
        }
        int fontWeight = PlatformCompat.getFontWeight(typeface);
        // The adjusted weight is clamped to 1..1000; for example, a weight of 400 with an
        // adjustment of 300 becomes 700, while 900 plus 300 is capped at 1000.
        int n = ConfigurationFonts.getFontWeightAdjustment(configuration) + fontWeight;
        if (n < 1) {
            n = 1;
        }
        else if (n > 1000) {
            n = 1000;
        }
        final Typeface adjustedTypeface = PlatformCompat.createTypeface(typeface, n, typeface.isItalic());
        return adjustedTypeface;
    }

    /**
     * Moves the "androidx.work.workdb" database and its sidecar files from the database directory
     * into the no-backup directory. Nothing happens when the main database file is absent.
     */
    public static final void migrateWorkDatabase(final Context context) {
        context.getClass();
        final File databasePath = context.getDatabasePath("androidx.work.workdb");
        databasePath.getClass();
        if (!databasePath.exists()) {
            return;
        }
        WorkLogger.getInstance().debug(WorkMigration.TAG, "Migrating WorkDatabase to the no-backup directory");
        final File databasePath2 = context.getDatabasePath("androidx.work.workdb");
        databasePath2.getClass();
        final File file = new File(NoBackupDirHelper.IMPL.getNoBackupFilesDir(context), "androidx.work.workdb");
        final String[] suffixes = WorkMigration.DATABASE_FILE_SUFFIXES;
        final int capacity = MapUtils.capacity(suffixes.length);
        // The map starts with room for at least 16 entries, and insertion order puts the suffixed
        // files before the main file.
        final LinkedHashMap linkedHashMap = new LinkedHashMap(capacity < 16 ? 16 : capacity);
        for (int length = suffixes.length, i = 0; i < length; ++i) {
            final String s = suffixes[i];
            linkedHashMap.put(new File(databasePath2.getPath() + s), new File(file.getPath() + s));
        }
        final Map<File, File> singletonMap = Collections.singletonMap(databasePath2, file);
        singletonMap.getClass();
        Map<File, File> map;
        if (linkedHashMap.isEmpty()) {
            map = singletonMap;
        }
        else {
            // The main database is added last to the copy, so it is renamed after its sidecar
            // files.
            final LinkedHashMap linkedHashMap2 = new LinkedHashMap(linkedHashMap);
            linkedHashMap2.put(databasePath2, file);
            map = (Map<File, File>)linkedHashMap2;
        }
        for (final Map.Entry<File, File> entry : map.entrySet()) {
            final File f = entry.getKey();
            final File f2 = (File)entry.getValue();
            String string;
            // A missing source file is skipped. An existing target is overwritten after a warning,
            // and a failed rename is only logged, never thrown.
            if (f.exists()) {
                if (f2.exists()) {
                    WorkLogger.getInstance().warning(WorkMigration.TAG, "Over-writing contents of " + f2);
                }
                if (f.renameTo(f2)) {
                    string = "Migrated " + f + "to " + f2;
                }
                else {
                    string = "Renaming " + f + " to " + f2 + " failed";
                }
                WorkLogger.getInstance().debug(WorkMigration.TAG, string);
            }
        }
    }

    /**
     * Joins the strategy's context with the given one. A non-empty result without an element for
     * CommonHelper.defaultInstance gets CoroutineDispatchers.EMPTY added.
     */
    public static final Combinator resolveWithDefault(final CoroutineStrategy coroutineStrategy, final Combinator combinator) {
        final Combinator context = combineContexts(coroutineStrategy.getContext(), combinator, true);
        Combinator result = context;
        if (context != CoroutineDispatchers.EMPTY) {
            result = context;
            if (context.createHandle(CommonHelper.defaultInstance) == null) {
                result = context.plus(CoroutineDispatchers.EMPTY);
            }
        }
        return result;
    }

    /**
     * Searches only when the caller is a CoroutineFrame and the context has an element for
     * ContextKeys.KEY. The nearest UndispatchedCoroutine found has its thread context updated with
     * (combinator, o) and is returned; otherwise the method returns null.
     */
    public static final UndispatchedCoroutine applyToParentNode(final ContinuationResumer caller, final Combinator combinator, final Object o) {
        UndispatchedCoroutine undispatchedCoroutine = null;
        if (caller instanceof CoroutineFrame && combinator.createHandle(ContextKeys.KEY) != null) {
            CoroutineFrame frame = (CoroutineFrame)caller;
            // walk up the caller frames until a resume boundary or an undispatched coroutine
            while (!(frame instanceof ResumeBoundary)) {
                frame = frame.getCallerFrame();
                if (frame == null) {
                    break;
                }
                if (frame instanceof UndispatchedCoroutine) {
                    undispatchedCoroutine = (UndispatchedCoroutine)frame;
                    break;
                }
            }
            if (undispatchedCoroutine != null) {
                undispatchedCoroutine.updateThreadContext(combinator, o);
            }
            return undispatchedCoroutine;
        }
        return undispatchedCoroutine;
    }

    /**
     * n is the whole tag: its low three bits give the wire type and n >>> 3 the field number,
     * which must not be zero. For example, tag 0x0A is field 1 with wire type 2. The method
     * returns the offset after the field's value.
     */
    public static int parseUnknownField(final int n, final byte[] array, int n2, final int endIndex, final UnknownFieldSet set, final ParseContext parseContext) throws zzhb {
        if (n >>> 3 == 0) {
            ProtoChecks.throwParseError("Protocol message contained an invalid tag (zero).");
            return 0;
        }
        final int n3 = n & 0x7;
        if (n3 == 0) {
            final int varint64 = readVarint64(array, n2, parseContext);
            set.addField(n, parseContext.longValue);
            return varint64;
        }
        if (n3 == 1) {
            // Wire type 1 is a fixed 8-byte little-endian value.
            final long littleEndianLong = readLittleEndianLong(n2, array);
            final int n4 = n2 + 8;
            set.addField(n, littleEndianLong);
            return n4;
        }
        if (n3 == 2) {
            n2 = readVarint32(array, n2, parseContext);
            final int intValue = parseContext.intValue;
            if (intValue < 0) {
                ProtoChecks.throwParseError("CodedInputStream encountered an embedded string or message which claimed to have negative size.");
                return 0;
            }
            // A length-delimited field's size is checked against the array's end, not against
            // endIndex.
            if (intValue > array.length - n2) {
                ProtoChecks.throwParseError("While parsing a protocol message, the input ended unexpectedly in the middle of a field.  This could mean either that the input has been truncated or that an embedded message misreported its own length.");
                return 0;
            }
            if (intValue == 0) {
                set.addField(n, ByteStrings.EMPTY);
            }
            else {
                set.addField(n, ByteStrings.copyFrom(array, n2, intValue));
            }
            return n2 + intValue;
        }
        else {
            if (n3 == 3) {
                // end-group tag matching this start-group tag
                final int n5 = (n & 0xFFFFFFF8) | 0x4;
                // A group's fields are collected into a nested set until the matching end tag; for
                // start tag 0x0B the end tag is 0x0C.
                final UnknownFieldSet create = UnknownFieldSet.create();
                final int depth = parseContext.depth + 1;
                parseContext.depth = depth;
                checkRecursionDepth(depth);
                int tag = 0;
                while (n2 < endIndex) {
                    n2 = readVarint32(array, n2, parseContext);
                    tag = parseContext.intValue;
                    if (tag == n5) {
                        break;
                    }
                    n2 = parseUnknownField(tag, array, n2, endIndex, create, parseContext);
                }
                // The depth is lowered before the end-tag check, so it stays balanced even when
                // parsing then fails.
                --parseContext.depth;
                if (n2 <= endIndex && tag == n5) {
                    set.addField(n, create);
                    return n2;
                }
                ProtoChecks.throwParseError("Failed to parse the message.");
                return 0;
            }
            else {
                if (n3 == 5) {
                    final int littleEndianInt = readLittleEndianInt(n2, array);
                    final int n7 = n2 + 4;
                    set.addField(n, littleEndianInt);
                    return n7;
                }
                // Wire type 4 (a stray end group), 6 and 7 are rejected here.
                ProtoChecks.throwParseError("Protocol message contained an invalid tag (zero).");
                return 0;
            }
        }
    }

    /**
     * The length prefix usually fits in one byte, a non-negative value under 128; otherwise the
     * rest of the varint is read. For example, a prefix byte 0x03 at n merges the next three bytes
     * into o and returns n + 4, and the length must fit before the limit n2.
     */
    public static int parseLengthDelimitedMessage(final Object o, final MessageSchema messageSchema, final byte[] array, final int n, final int n2, final ParseContext parseContext) throws zzhb {
        final int n3 = n + 1;
        int n5;
        final int n4 = n5 = array[n];
        int endIndex = n3;
        if (n4 < 0) {
            final int varint32Remainder = readVarint32Remainder(n4, array, n3, parseContext);
            n5 = parseContext.intValue;
            endIndex = varint32Remainder;
        }
        if (n5 >= 0 && n5 <= n2 - endIndex) {
            final int n6 = endIndex + n5;
            final int depth = parseContext.depth + 1;
            parseContext.depth = depth;
            checkRecursionDepth(depth);
            messageSchema.mergeFrom(o, array, endIndex, n6, parseContext);
            --parseContext.depth;
            parseContext.object = o;
            return n6;
        }
        ProtoChecks.throwParseError("While parsing a protocol message, the input ended unexpectedly in the middle of a field.  This could mean either that the input has been truncated or that an embedded message misreported its own length.");
        return 0;
    }

    /**
     * A zero length yields the shared ByteStrings.EMPTY with no copy, and the returned offset then
     * points just past the length prefix.
     */
    public static int readLengthDelimitedBytes(final byte[] array, final int n, final ParseContext parseContext) throws zzhb {
        final int varint32 = readVarint32(array, n, parseContext);
        final int intValue = parseContext.intValue;
        if (intValue < 0) {
            ProtoChecks.throwParseError("CodedInputStream encountered an embedded string or message which claimed to have negative size.");
            return 0;
        }
        if (intValue <= array.length - varint32) {
            if (intValue == 0) {
                parseContext.object = ByteStrings.EMPTY;
                return varint32;
            }
            parseContext.object = ByteStrings.copyFrom(array, varint32, intValue);
            return varint32 + intValue;
        }
        else {
            ProtoChecks.throwParseError("While parsing a protocol message, the input ended unexpectedly in the middle of a field.  This could mean either that the input has been truncated or that an embedded message misreported its own length.");
            return 0;
        }
    }

    /**
     * The group schema reads up to its own end tag; depth is tracked around the call just as it is
     * for length-delimited messages.
     */
    public static int parseNestedGroup(final Object o, final MessageSchema messageSchema, final byte[] array, final int n, final int n2, final int n3, final ParseContext parseContext) throws zzhb {
        final GroupMessageSchema groupSchema = (GroupMessageSchema)messageSchema;
        final int depth = parseContext.depth + 1;
        parseContext.depth = depth;
        checkRecursionDepth(depth);
        final int end = groupSchema.parseGroup(o, array, n, n2, n3, parseContext);
        --parseContext.depth;
        parseContext.object = o;
        return end;
    }

    /**
     * The byte at n is the lowest; for example, bytes 01 00 00 00 00 00 00 00 give 1.
     */
    public static long readLittleEndianLong(final int n, final byte[] array) {
        return (array[n] & 0xFFL) | ((array[n + 1] & 0xFFL) << 8 | (array[n + 2] & 0xFFL) << 16 | (array[n + 3] & 0xFFL) << 24 | (array[n + 4] & 0xFFL) << 32 | (array[n + 5] & 0xFFL) << 40 | (array[n + 6] & 0xFFL) << 48 | (array[n + 7] & 0xFFL) << 56);
    }

    /**
     * On entry n2 points at the first element's length prefix, its tag already read. Parsing
     * continues while the next tag equals n; on any other tag it returns the offset before that
     * tag, so the caller reads it again.
     */
    public static int parseRepeatedMessage(final MessageSchema messageSchema, final int n, final byte[] array, final int n2, final int n3, final SortedRandomList list, final ParseContext parseContext) throws zzhb {
        final LiteMessage instance = messageSchema.newInstance();
        final int lengthDelimitedMessage = parseLengthDelimitedMessage(instance, messageSchema, array, n2, n3, parseContext);
        messageSchema.finishInstance(instance);
        parseContext.object = instance;
        list.add(instance);
        int intValue = lengthDelimitedMessage;
        while (intValue < n3) {
            final int varint32 = readVarint32(array, intValue, parseContext);
            if (n != parseContext.intValue) {
                return intValue;
            }
            final LiteMessage instance2 = messageSchema.newInstance();
            intValue = parseLengthDelimitedMessage(instance2, messageSchema, array, varint32, n3, parseContext);
            messageSchema.finishInstance(instance2);
            parseContext.object = instance2;
            list.add(instance2);
        }
        return intValue;
    }

    /**
     * Reads the non-packed form of a repeated varint field, where each value follows its own copy
     * of tag n. Values pass through readVarint32, so only their low 32 bits are kept.
     */
    public static int parseRepeatedInts(final int n, final byte[] array, int varint32, final int n2, final SortedRandomList list, final ParseContext parseContext) {
        final IntArrayList list2 = (IntArrayList)list;
        varint32 = readVarint32(array, varint32, parseContext);
        list2.addInt(parseContext.intValue);
        while (varint32 < n2) {
            final int varint33 = readVarint32(array, varint32, parseContext);
            if (n != parseContext.intValue) {
                return varint32;
            }
            varint32 = readVarint32(array, varint33, parseContext);
            list2.addInt(parseContext.intValue);
        }
        return varint32;
    }

    /**
     * The packed form is a length prefix followed by back-to-back varints. The last varint must
     * end exactly at the declared end; one that crosses it is a parse error.
     */
    public static int parsePackedInts(final byte[] array, int n, final SortedRandomList list, final ParseContext parseContext) throws zzhb {
        final IntArrayList list2 = (IntArrayList)list;
        int varint32 = readVarint32(array, n, parseContext);
        final int intValue = parseContext.intValue;
        if (intValue < 0) {
            ProtoChecks.throwParseError("CodedInputStream encountered an embedded string or message which claimed to have negative size.");
            return 0;
        }
        if (intValue > array.length - varint32) {
            ProtoChecks.throwParseError("While parsing a protocol message, the input ended unexpectedly in the middle of a field.  This could mean either that the input has been truncated or that an embedded message misreported its own length.");
            return 0;
        }
        n = varint32 + intValue;
        while (varint32 < n) {
            varint32 = readVarint32(array, varint32, parseContext);
            list2.addInt(parseContext.intValue);
        }
        if (varint32 == n) {
            return varint32;
        }
        ProtoChecks.throwParseError("While parsing a protocol message, the input ended unexpectedly in the middle of a field.  This could mean either that the input has been truncated or that an embedded message misreported its own length.");
        return 0;
    }

    /**
     * Reads a little-endian int; for example, bytes 0x78 0x56 0x34 0x12 give 0x12345678.
     */
    public static int readLittleEndianInt(final int n, final byte[] array) {
        final int n2 = array[n] & 0xFF;
        return (array[n + 3] & 0xFF) << 24 | ((array[n + 1] & 0xFF) << 8 | n2 | (array[n + 2] & 0xFF) << 16);
    }

    /**
     * Values 0..127 take one byte and use this fast path.
     */
    public static int readVarint32(final byte[] array, int n, final ParseContext parseContext) {
        final byte b = array[n++];
        if (b >= 0) {
            parseContext.intValue = b;
            return n;
        }
        return readVarint32Remainder(b, array, n, parseContext);
    }

    /**
     * n is the first byte, already read and negative, and n2 indexes the second byte. Each byte
     * adds 7 bits; for example, 0xAC 0x02 gives 0x2C | 2 << 7 = 300.
     */
    public static int readVarint32Remainder(final int n, final byte[] array, final int n2, final ParseContext parseContext) {
        final byte b = array[n2];
        final int pos1 = n2 + 1;
        final int n3 = n & 0x7F;
        if (b >= 0) {
            parseContext.intValue = n3 | b << 7;
            return pos1;
        }
        final int n4 = n3 | (b & 0x7F) << 7;
        final int pos2 = n2 + 2;
        final byte b2 = array[pos1];
        if (b2 >= 0) {
            parseContext.intValue = n4 | b2 << 14;
            return pos2;
        }
        final int n5 = n4 | (b2 & 0x7F) << 14;
        final int pos3 = n2 + 3;
        final byte b3 = array[pos2];
        if (b3 >= 0) {
            parseContext.intValue = n5 | b3 << 21;
            return pos3;
        }
        final int n6 = n5 | (b3 & 0x7F) << 21;
        int pos = n2 + 4;
        final byte b4 = array[pos3];
        if (b4 >= 0) {
            parseContext.intValue = n6 | b4 << 28;
            return pos;
        }
        // Bits beyond the fifth byte do not fit in an int, so only the low 32 bits of the value
        // are kept.
        final int n7 = n6 | (b4 & 0x7F) << 28;
        // skip the remaining bytes of an over-long varint
        int next;
        while (true) {
            next = pos + 1;
            if (array[pos] >= 0) {
                break;
            }
            pos = next;
        }
        parseContext.intValue = n7;
        return next;
    }

    /**
     * Accumulates 7 bits per byte into a long until a byte with its high bit clear; for example,
     * 0xAC 0x02 gives 300.
     */
    public static int readVarint64(final byte[] array, final int n, final ParseContext parseContext) {
        final int n2 = n + 1;
        long n3 = array[n];
        if (n3 >= 0L) {
            parseContext.longValue = n3;
            return n2;
        }
        int n4 = n2 + 1;
        byte b = array[n2];
        final long n5 = n3 & 0x7FL;
        int n6 = 7;
        for (n3 = n5 | (long)(b & 0x7F) << 7; b < 0; b = array[n4], n3 |= (long)(b & 0x7F) << n6, ++n4) {
            n6 += 7;
        }
        parseContext.longValue = n3;
        return n4;
    }

    /**
     * Allows depths up to 99. Callers raise the depth before calling, so the hundredth nested
     * level fails.
     */
    public static void checkRecursionDepth(final int n) throws zzhb {
        if (n < 100) {
            return;
        }
        ProtoChecks.throwParseError("Protocol message had too many levels of nesting.  May be malicious.  Use setRecursionLimit() to increase the recursion depth limit.");
    }
}
