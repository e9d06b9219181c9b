/*
 * Gathers several independent routines that share no state beyond the kind-specific CommonHelper
 * instances they declare. The two preference routines are mirror images. readPreferences parses a
 * protobuf stream and copies each typed value into a ConfigSnapshot under a PreferencesKey, then
 * hands back a frozen copy. writePreferences walks such a snapshot's map back into a proto builder
 * and streams the result through a bounded buffer. The remaining methods each stand alone: a file
 * write of a ByteBuffer, a byte-range copy, logging gated by one level check, executor lookup by
 * kind, a matcher description and JPEG transcoding of bitmaps.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.Log;
import androidx.datastore.core.CorruptionException;
import androidx.datastore.preferences.protobuf.InvalidProtocolBufferException;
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

/**
 * Library code that R8 merged into CommonHelper and that nothing in the app calls; it is kept here, out
 * of the build.
 */
final class CommonHelperLibraryInternals {
    /**
     * Prebuilt CommonHelper objects, one per kind byte; together with the fields below they cover
     * kinds 1 to 13, with no instance for 8.
     */
    public static final CommonHelper defaultInstance = new CommonHelper((byte) 1);

    public static final CommonHelper instance2 = new CommonHelper((byte) 2);

    public static final CommonHelper instance3 = new CommonHelper((byte) 3);

    public static final CommonHelper instance4 = new CommonHelper((byte) 4);

    public static final CommonHelper instance5 = new CommonHelper((byte) 5);

    public static final CommonHelper instance6 = new CommonHelper((byte) 6);

    public static final CommonHelper instance7 = new CommonHelper((byte) 7);

    public static final CommonHelper instance9 = new CommonHelper((byte) 9);

    public static final CommonHelper instance10 = new CommonHelper((byte) 10);

    public static final CommonHelper instance11 = new CommonHelper((byte) 11);

    public static final CommonHelper instance12 = new CommonHelper((byte) 12);

    public static final CommonHelper instance13 = new CommonHelper((byte) 13);

    /**
     * Parses a preferences proto into a frozen snapshot. Parse errors become CorruptionException,
     * and any throwable is rethrown unchanged through sneakyThrow.
     */
    public static ConfigSnapshot readPreferences(FileInputStream stream) {
        try {
            PreferencesProto proto;
            try {
                // Only a protobuf parse error is converted, and the original error is kept as the
                // cause of the CorruptionException.
                proto = PreferencesProto.parseFrom(stream);
            } catch (InvalidProtocolBufferException e) {
                throw new CorruptionException("Unable to parse preferences proto.", e);
            }
            PreferencePair[] pairs = new PreferencePair[0];
            // Built unfrozen so that entries can be added in the loop; the frozen flag is checked
            // once, before any entry is read.
            ConfigSnapshot snapshot = new ConfigSnapshot(false);
            PreferencePair[] pairsCopy = Arrays.copyOf(pairs, 0);
            if (!snapshot.frozen.get()) {
                if (pairsCopy.length > 0) {
                    PreferencePair pair = pairsCopy[0];
                    throw null;
                }
                // Entries are read in the proto map's order, and for each one the value's set case
                // decides which typed getter is called.
                Map map = proto.getPreferencesMap();
                map.getClass();
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    String name = (String) entry.getKey();
                    PreferenceValue value = (PreferenceValue) entry.getValue();
                    // These getClass() calls act as null checks: a null name or value throws
                    // NullPointerException here, and the outer catch rethrows it.
                    name.getClass();
                    value.getClass();
                    int valueCase = value.getValueCase();
                    // A value case of 0 maps to -1; other cases are mapped through the ordinal
                    // table.
                    switch (valueCase == 0 ? -1 : PreferenceCaseMapping.ordinals[EnumSupport.ordinal(valueCase)]) {
                        case -1:
                            // An entry with no value fails the whole read rather than being
                            // skipped.
                            throw new CorruptionException("Value case is null.", null);
                        // Cases 1 to 5 box the getter's primitive result as a Boolean, Float,
                        // Double, Integer or Long. These are the same types that writePreferences
                        // accepts back, so such an entry round-trips with its type kept.
                        case 1:
                            snapshot.put(new PreferencesKey(name), value.getBoolean());
                            continue;
                        case 2:
                            snapshot.put(new PreferencesKey(name), value.getFloat());
                            continue;
                        case 3:
                            snapshot.put(new PreferencesKey(name), value.getDouble());
                            continue;
                        case 4:
                            snapshot.put(new PreferencesKey(name), value.getInteger());
                            continue;
                        case 5:
                            snapshot.put(new PreferencesKey(name), value.getLong());
                            continue;
                        case 6: {
                            PreferencesKey preferencesKey = new PreferencesKey(name);
                            String stringValue = value.getString();
                            stringValue.getClass();
                            snapshot.put(preferencesKey, stringValue);
                            continue;
                        }
                        case 7: {
                            PreferencesKey preferencesKey = new PreferencesKey(name);
                            ProtoStringList strings = value.getStringSet().getStringsList();
                            strings.getClass();
                            snapshot.put(preferencesKey, CollectionUtils.toSet(strings));
                            continue;
                        }
                        case 8:
                            // Like an entry with no value, case 8 aborts the whole read rather
                            // than skipping one entry.
                            throw new CorruptionException("Value not set.", null);
                        default:
                            Failures.unreachable();
                            return null;
                    }
                }
                // The returned snapshot is a frozen copy, so later changes to snapshot do not
                // reach it.
                Map snapshotMap = Collections.unmodifiableMap(snapshot.preferencesMap);
                snapshotMap.getClass();
                // The LinkedHashMap copy keeps the snapshot's entry order.
                LinkedHashMap copy = new LinkedHashMap<>(snapshotMap);
                return new ConfigSnapshot(copy, true);
            }
            Failures.fail("Do mutate preferences once returned to DataStore.");
            return null;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Writes the snapshot map as a proto. Supported value types are Boolean, Float, Double,
     * Integer, Long, String and Set; any other type stops the write before anything reaches the
     * sink.
     */
    public static void writePreferences(Object obj, OutputSink sink) throws IOException {
        PreferenceValue preferenceValue;
        // Only the snapshot's map is read; the snapshot itself is not changed.
        Map map = Collections.unmodifiableMap(((ConfigSnapshot) obj).preferencesMap);
        map.getClass();
        // One builder collects every entry. Each value is built on its own and then put under its
        // name.
        NoteBuilder newBuilder = PreferencesProto.newBuilder();
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            PreferencesKey preferencesKey = (PreferencesKey) entry.getKey();
            Object value = entry.getValue();
            String name = preferencesKey.name;
            if (value instanceof Boolean) {
                // Every branch calls ensureMutable on a builder before it writes to that builder's
                // instance, and builds the value only after the setter.
                NoteBuilder valueBuilder = PreferenceValue.newBuilder();
                boolean booleanValue = ((Boolean) value).booleanValue();
                valueBuilder.ensureMutable();
                ((PreferenceValue) valueBuilder.instance).setBoolean(booleanValue);
                preferenceValue = (PreferenceValue) valueBuilder.build();
            } else if (value instanceof Float) {
                NoteBuilder valueBuilder = PreferenceValue.newBuilder();
                // Floats have their own case, so a Float 1.5 is written with setFloat and reads
                // back as a Float rather than a Double.
                float floatValue = ((Number) value).floatValue();
                valueBuilder.ensureMutable();
                ((PreferenceValue) valueBuilder.instance).setFloat(floatValue);
                preferenceValue = (PreferenceValue) valueBuilder.build();
            } else if (value instanceof Double) {
                NoteBuilder valueBuilder = PreferenceValue.newBuilder();
                double doubleValue = ((Number) value).doubleValue();
                valueBuilder.ensureMutable();
                ((PreferenceValue) valueBuilder.instance).setDouble(doubleValue);
                preferenceValue = (PreferenceValue) valueBuilder.build();
            } else if (value instanceof Integer) {
                NoteBuilder valueBuilder = PreferenceValue.newBuilder();
                // Integer and Long are separate branches: a Long 5 is written with setLong and
                // reads back as a Long, not an Integer.
                int intValue = ((Number) value).intValue();
                valueBuilder.ensureMutable();
                ((PreferenceValue) valueBuilder.instance).setInteger(intValue);
                preferenceValue = (PreferenceValue) valueBuilder.build();
            } else if (value instanceof Long) {
                NoteBuilder valueBuilder = PreferenceValue.newBuilder();
                long longValue = ((Number) value).longValue();
                valueBuilder.ensureMutable();
                ((PreferenceValue) valueBuilder.instance).setLong(longValue);
                preferenceValue = (PreferenceValue) valueBuilder.build();
            } else if (value instanceof String) {
                NoteBuilder valueBuilder = PreferenceValue.newBuilder();
                String stringValue = (String) value;
                valueBuilder.ensureMutable();
                ((PreferenceValue) valueBuilder.instance).setString(stringValue);
                preferenceValue = (PreferenceValue) valueBuilder.build();
            } else if (value instanceof Set) {
                NoteBuilder valueBuilder = PreferenceValue.newBuilder();
                StringSetBuilder setBuilder = StringSet.newBuilder();
                Set set = (Set) value;
                // The set's elements are added to a StringSet builder, and that builder is then
                // placed on the value.
                setBuilder.ensureMutable();
                ((StringSet) setBuilder.instance).addAllStrings(set);
                valueBuilder.ensureMutable();
                ((PreferenceValue) valueBuilder.instance).setStringSet(setBuilder);
                preferenceValue = (PreferenceValue) valueBuilder.build();
            } else {
                // A null value passes none of the instanceof tests, so value.getClass() throws
                // NullPointerException here instead of reaching the failure message.
                Failures.fail(StringHelper.prefixed(value.getClass().getName(), "PreferencesSerializer does not support type: "));
                return;
            }
            newBuilder.getClass();
            newBuilder.ensureMutable();
            Map mutablePreferencesMap = ((PreferencesProto) newBuilder.instance).getMutablePreferencesMap();
            // A later key with the same name overwrites the value stored for an earlier one.
            mutablePreferencesMap.put(name, preferenceValue);
        }
        androidx.datastore.preferences.protobuf.d build = (PreferencesProto) newBuilder.build();
        // The size is computed before writing so that the buffer below can be sized from it.
        int serializedSize = build.a();
        Logger logger = ProtoWriter.logger;
        // The buffer is the serialized size capped at 4096 bytes: a 10,000-byte proto uses a
        // 4096-byte buffer, while a 200-byte proto uses a 200-byte one.
        if (serializedSize > 4096) {
            serializedSize = 4096;
        }
        ProtoWriter protoWriter = new ProtoWriter(sink, serializedSize);
        build.c(protoWriter);
        // Bytes still in the buffer reach the sink only through this flush.
        if (protoWriter.position > 0) {
            // Without this flush, a message smaller than the buffer would never reach the sink.
            protoWriter.flushBuffer();
        }
    }

    /**
     * Writes the buffer to the file. An IO failure returns false and is logged only when debug
     * logging is enabled for the tag.
     */
    @Override
    public boolean encode(Object obj, File file, EncodeOptions options) {
        ByteBuffer byteBuffer = (ByteBuffer) obj;
        try {
            // Only IOException is caught; any other exception from the write goes on to the
            // caller.
            ByteBufferUtils.toFile(byteBuffer, file);
            return true;
        } catch (IOException e) {
            // Level 3 is DEBUG, which matches the Log.d call below.
            if (Log.isLoggable("ByteBufferEncoder", 3)) {
                Log.d("ByteBufferEncoder", "Failed to write data", e);
            }
            return false;
        }
    }

    @Override
    public void attach(TrackedObject trackedObject) {
    }

    /**
     * Returns a new array holding length bytes starting at offset. Out-of-range arguments throw
     * from System.arraycopy.
     */
    @Override
    public byte[] copyRange(byte[] data, int offset, int length) {
        // A length of 0 yields an empty array, and a negative length throws
        // NegativeArraySizeException here, before the copy.
        byte[] out = new byte[length];
        System.arraycopy(data, offset, out, 0, length);
        return out;
    }

    @Override
    public void detach(TrackedObject trackedObject) {
        // detach disposes the object, while attach does nothing.
        trackedObject.dispose();
    }

    public boolean isLoggable(int i) {
        // INFO (4) and higher levels always log. DEBUG (3) and VERBOSE (2) log only when the tag
        // is enabled.
        return 4 <= i || Log.isLoggable("FirebaseCrashlytics", i);
    }

    public void logDebug(String str) {
        // 3 is DEBUG, below 4, so this logs only when the tag is enabled for debug.
        if (isLoggable(3)) {
            Log.d("FirebaseCrashlytics", str, null);
        }
    }

    public void logVerbose(String str) {
        // 2 is VERBOSE, so this path also depends on the tag setting.
        if (isLoggable(2)) {
            Log.v("FirebaseCrashlytics", str, null);
        }
    }

    public void logWarning(String str, Exception exc) {
        // 5 is WARN, which is at least 4, so this check always passes and warnings are logged
        // whatever the tag setting.
        if (isLoggable(5)) {
            Log.w("FirebaseCrashlytics", str, exc);
        }
    }

    @Override
    public void verify(RegistryEntry entry) {
        // getClass() only rejects a null entry with NullPointerException; nothing else about the
        // entry is checked.
        entry.getClass();
    }

    @Override
    public ModelLoader createModelLoader(RequestContext context) {
        // Every request gets the same ModelLoaderFactory.INSTANCE, whatever the context holds.
        return ModelLoaderFactory.INSTANCE;
    }

    @Override
    public Object create(ComponentContainer componentContainer) {
        // Kinds 3, 4 and 5 wrap the background, blocking and UI executors. Every other kind,
        // including kind 1, gets the lightweight executor.
        switch (this.kind) {
            case 3: {
                // The branches differ only in the first class passed to Dependency. Each result is
                // null-checked and then wrapped the same way.
                Object executor = componentContainer.getInstance(new Dependency(BackgroundExecutor.class, Executor.class));
                executor.getClass();
                return new ExecutorWrapper((Executor) executor);
            }
            case 4: {
                Object executor = componentContainer.getInstance(new Dependency(BlockingExecutor.class, Executor.class));
                executor.getClass();
                return new ExecutorWrapper((Executor) executor);
            }
            case 5: {
                Object executor = componentContainer.getInstance(new Dependency(UiExecutor.class, Executor.class));
                executor.getClass();
                return new ExecutorWrapper((Executor) executor);
            }
            default: {
                Object executor = componentContainer.getInstance(new Dependency(LightweightExecutor.class, Executor.class));
                executor.getClass();
                return new ExecutorWrapper((Executor) executor);
            }
        }
    }

    @Override
    public Object newSet() {
        // LinkedHashSet keeps insertion order.
        return new LinkedHashSet();
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 27: {
                StringBuilder sb = new StringBuilder("CharMatcher.is('");
                // Writes the matched character as a \\uXXXX escape.
                char[] escaped = {'\\', 'u', '\0', '\0', '\0', '\0'};
                char c = ',';
                for (int i = 0; i < 4; i++) {
                    // c & 0xf takes the lowest hex digit, which goes into positions 5 down to 2
                    // while c shifts right by four bits each pass.
                    escaped[5 - i] = "0123456789ABCDEF".charAt(c & 0xf);
                    c >>= 4;
                }
                sb.append(String.copyValueOf(escaped));
                sb.append("')");
                return sb.toString();
            }
            default:
                return super.toString();
        }
    }

    @Override
    public ResourceHandle transcode(ResourceHandle toTranscode, EncodeOptions options) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ((Bitmap) toTranscode.get()).compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        // The source is released once its bytes are copied, so toTranscode must not be used after
        // this call; the result wraps only the new byte array.
        toTranscode.release();
        return new ByteArrayResource(byteArrayOutputStream.toByteArray());
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original throwable propagates as is. The
        // declared return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
