/*
 * Gives one class many roles, and which constructor or field setup filled primary and secondary
 * decides what each method may do with them. The methods read a settings value through a stored
 * Context, hand typeface results to an executor, and keep a synchronized singly linked queue with
 * the head in primary and the tail in secondary. They also read chunks into a shared byte buffer,
 * drop listeners, send image-fetch results either to decoding or to caching and a rerun, and
 * choose an instance factory for a reflected type. Each method casts primary and secondary to the
 * types its role needs, so calling it on an instance set up for another role throws
 * ClassCastException. Several helpers turn failures into null returns or log lines instead of
 * exceptions.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.ImageDecoder;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Binder;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.work.impl.WorkDatabase_Impl;

import com.jalbevio.dnotes.DNApplication;
import com.jalbevio.dnotes.contentprovider.NotesContentProvider;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ConcurrentNavigableMap;

// Multi-purpose holder; the type byte selects which behaviour an instance has.
/**
 * Members of NoteQueryBuilder that are library internals nothing in the app calls (Gservices reader,
 * Glide source generator callbacks, gson ConstructorConstructor, WorkManager and Crashlytics helpers,
 * file and queue helpers, the billing acknowledge callback). Moved here unchanged; this file stays
 * out of the build.
 */
public final class NoteQueryBuilderLibraryInternals implements GservicesReader, TaskCompletionListener, ChunkReader, DataFetcherCallback, InstanceProvider {
    /**
     * Set once by each constructor; only unregister reads it, where 16 picks the map-removal path.
     */
    public final byte type;

    public Object primary;

    /**
     * In the queue role this is the tail, and it must be null exactly when primary is null;
     * append2 checks this and poll keeps it so.
     */
    public Object secondary;

    public NoteQueryBuilderLibraryInternals(Context context) {
        this.type = 0;
        primary = context;
        // The observer is registered on the Gservices content URI with descendants included, so
        // changes below that URI also reach it.
        SettingsObserver sf = new SettingsObserver(null, (byte) 2);
        this.secondary = sf;
        context.getContentResolver().registerContentObserver(GservicesUris.CONTENT_URI, true, sf);
    }

    public NoteQueryBuilderLibraryInternals(WorkDatabase_Impl workDatabase_impl) {
        this.type = 9;
        this.primary = workDatabase_impl;

        // Identity-based set: membership compares references with ==, so two equal but distinct
        // objects count as separate entries.
        Set newSetFromMap = Collections.newSetFromMap(new IdentityHashMap());
        newSetFromMap.getClass();
        this.secondary = newSetFromMap;
    }

    public NoteQueryBuilderLibraryInternals(Boolean condition, DrawerItem r1, Integer appId) {
        this.type = 15;
        this.primary = r1;
        this.secondary = appId;
    }

    public void dispatchResult(TypefaceResult result) {
        CallbackExecutor executor = (CallbackExecutor) secondary;
        QueryProductDetailsParams queryProductDetailsParams = (QueryProductDetailsParams) primary;
        int i = result.resultCode;
        // Result code 0 means the typeface goes out in a kind 3 DispatchTask; any other code goes
        // out in a kind 1 ResultCodeTask carrying that code, and both run on the executor held in
        // secondary.
        if (i == 0) {
            Typeface typeface = result.typeface;
            executor.execute(new DispatchTask(queryProductDetailsParams, typeface, (byte) 3));
        } else {
            executor.execute(new ResultCodeTask(queryProductDetailsParams, i, (byte) 1));
        }

    }

    /**
     * Takes the head of the queue, or returns null when it is empty; when the last node leaves it
     * also clears the tail, so a later append2 sees an empty queue instead of throwing "Head
     * present, but no tail".
     */
    public synchronized LinkedNode poll() {
        LinkedNode head = (LinkedNode) primary;
        if (head != null && (primary = head.next) == null) {
            secondary = null;
        }
        return head;
    }

    @Override
    public void readInto(ElementInputStream inputStream, int byteSize) throws IOException {

        // A one-element int array serves as a running offset into the buffer in primary, shared
        // across calls so chunks land one after another; for example, offset 0 and two reads of 16
        // leave it at 32.
        int in[] = (int[]) secondary;

        try {
            byte buffer[] = (byte[]) primary;
            inputStream.read(buffer, in[0], byteSize);
            in[0] += byteSize;
        } finally {
            // The stream is closed even when read throws, so each call uses up the stream it is
            // given.
            inputStream.close();
        }
    }

    @Override
    public void unregister(CrashTask timeSource) {
        // Kind 16 removes the primary key from the map in the holder's second field; any other
        // kind removes the secondary key from the task's listeners.
        switch (type) {
            case 16:
                Map map = (Map) ((DispatchHolder) this.secondary).second;
                map.remove((CompletionSourceHolder) this.primary);
                return;
        }

        CompletionTask task = (CompletionTask) primary;
        CompletionSourceHolder key = (CompletionSourceHolder) secondary;
        // Removing under task.lock keeps this from interleaving with other code that changes or
        // walks the listeners while holding that same lock.
        synchronized (task.lock) {
            task.listeners.remove(key);
        }
    }


    @Override
    public Object getGservicesValue(String key) {
        Context context = (Context) primary;
        // Returns null without any query when there is no context or ContextChecks.isReady says it
        // is not ready.
        if (context != null && ContextChecks.isReady(context)) {
            try {
                BoundCall call = new BoundCall((byte) 17, false);
                call.target = this;
                call.argument = key;
                Object value;
                try {
                    value = call.call();
                } catch (SecurityException unused) {
                    // A SecurityException on the first read leads to one retry with the calling
                    // identity cleared, so the read runs under this process's identity instead of
                    // an incoming IPC caller's; the finally restores the identity even if the
                    // retry throws.
                    long clearCallingIdentity = Binder.clearCallingIdentity();
                    try {
                        value = call.call();
                    } finally {
                        Binder.restoreCallingIdentity(clearCallingIdentity);
                    }
                }
                return (String) value;
            } catch (IllegalStateException | SecurityException | NullPointerException e) {
                Log.e("GservicesLoader", "Unable to read GServices for: " + key, e);
            }
        }
        return null;
    }

    @Override
    public void onError(Exception exception) {
        SourceLoader sourceGenerator = (SourceLoader) secondary;
        LoadDataHolder loadData = (LoadDataHolder) primary;
        LoadDataHolder loadData2 = sourceGenerator.loadingData;
        // Reacts only while the generator is still loading this exact LoadDataHolder (reference
        // comparison), so a callback from a load that has since been replaced is ignored.
        if (loadData2 != null && loadData2 == loadData) {
            SourceLoader sourceGenerator2 = (SourceLoader) secondary;
            LoadDataHolder loadData3 = (LoadDataHolder) primary;
            DecodeTask decodeHelper = sourceGenerator2.job;
            DataCacheKey currentKey = sourceGenerator2.originalKey;
            ThumbnailSource dataFetcher = loadData3.fetcher;
            decodeHelper.onFetchFailed(currentKey, exception, dataFetcher, dataFetcher.getDataSource());
        }
    }

    @Override
    public void onSuccess(Object data) {
        SourceLoader sourceGenerator = (SourceLoader) secondary;
        LoadDataHolder loadData = (LoadDataHolder) primary;
        LoadDataHolder loadData2 = sourceGenerator.loadingData;
        // Same staleness check as onError.
        if (loadData2 != null && loadData2 == loadData) {
            SourceLoader sourceGenerator2 = (SourceLoader) secondary;
            LoadDataHolder loadData3 = (LoadDataHolder) primary;
            CacheStrategy cacheStrategy = sourceGenerator2.helper.diskCacheStrategy;
            // Null data, or data the disk cache strategy won't cache for this source, goes
            // straight to the job for decoding with both the source key and the original key.
            if (data == null || !cacheStrategy.isDataCacheable(loadData3.fetcher.getDataSource())) {
                DecodeTask decodeTask = sourceGenerator2.job;
                SourceKey cacheKey = loadData3.sourceKey;
                ThumbnailSource dataFetcher = loadData3.fetcher;
                decodeTask.onFetchReady(cacheKey, data, dataFetcher, dataFetcher.getDataSource(), sourceGenerator2.originalKey);
            } else {
                // Keep the data for caching and reschedule the job on its executor.
                sourceGenerator2.dataToCache = data;
                DecodeTask decodeTask = sourceGenerator2.job;
                decodeTask.runReason = 2;
                // The rerun goes to the unlimited pool when the runner is set to use it, otherwise
                // to the source executor.
                JobRunner runner = decodeTask.jobRunner;
                (runner.useUnlimitedPool ? runner.unlimitedExecutor : runner.sourceExecutor).execute(decodeTask);
            }
        }

    }

    @Override
    public Object get() {
        // Builds a new ContextClient on every call from the holder's delegate Context and the
        // object holder's current value.
        Context context = (Context) ((AppStateHolder) primary).delegate;
        Object obj = ((ObjectHolder) secondary).get();

        return new ContextClient(context, (ThemedAttributes) obj);
    }

    public void createMarkerFile() {
        final String markerName = (String) primary;
        try {
            ReportCoordinator reportCoordinator = (ReportCoordinator) secondary;
            // The marker goes into the directory the coordinator keeps in its secondary field; an
            // existing file is left as it is, since createNewFile then only returns false, and an
            // IOException is logged, not thrown.
            new File((File) reportCoordinator.secondary, markerName).createNewFile();
        } catch (IOException e) {
            Log.e("FirebaseCrashlytics", "Error creating marker: " + markerName, e);
        }
    }

    public boolean contains(String str) {
        // getClass() throws NullPointerException for a null key before the store is asked.
        str.getClass();
        return ((FileStore) primary).containsKey(str);
    }

    public synchronized void append2(LinkedNode node) {
        LinkedNode tail = (LinkedNode) secondary;
        // Three cases: when a tail exists, the node is linked after it and becomes the tail; with
        // no tail and no head, the node becomes both; a head without a tail means the two fields
        // are out of step, and that throws IllegalStateException.
        if (tail != null) {
            tail.next = node;
            secondary = node;
        } else if ((LinkedNode) primary != null) {
            throw new IllegalStateException("Head present, but no tail");
        } else {
            secondary = node;
            primary = node;
        }

        // Wakes any thread waiting on this object's monitor once a node is in.
        notifyAll();
    }

    public InstanceFactory createAdapter(TypeRef typeRef) {
        InstanceFactory factory;
        InstanceFactory constructorFactory;

        Type arg1 = typeRef.type;
        Class arg2 = typeRef.rawType;

        HashMap adapters = (HashMap) primary;

        // primary maps types to registered creators; a creator already present for the full type,
        // or below for the raw class, makes this call Preconditions.fail and return null, so
        // defaults are built only for types without one.
        if (adapters.get(arg1) != null) {
            Preconditions.fail();
            return null;
        }

        if (adapters.get(arg2) == null) {
            // EnumSet and EnumMap get factories built from the full type arg1, not the raw class,
            // before any constructor lookup.
            if (!EnumSet.class.isAssignableFrom(arg2)) {
                if (arg2 == EnumMap.class) {
                    factory = new ObjectHolder(arg1, (byte) 17);
                } else {
                    factory = null;
                }
            } else {
                factory = new ReflectiveFactory(arg1, (byte) 14);
            }

            if (factory != null) return factory;

            ArrayList arrayList = (ArrayList) secondary;
            NoteTextUtils.applyFilters(arrayList);
            // Abstract classes and interfaces, whose modifiers include abstract, skip the
            // constructor lookup because neither can be instantiated directly.
            boolean isAbstract = Modifier.isAbstract(arg2.getModifiers());
            if (!isAbstract) {
                Constructor declaredConstructor;
                try {
                    // A null parameter-type array asks for the no-argument constructor; a class
                    // without one moves on to the collection and map defaults.
                    declaredConstructor = arg2.getDeclaredConstructor(null);
                } catch (NoSuchMethodException unused) {
                    declaredConstructor = null;
                }
                if (declaredConstructor != null) {
                    GeneralUtils helper = ReflectionUtils.helper;
                    String str = null;
                    try {
                        declaredConstructor.setAccessible(true);
                    } catch (Exception e) {
                        str = "Failed making constructor '" + ReflectionUtils.describe(declaredConstructor) + "' accessible; either increase its visibility or write a custom InstanceCreator or TypeAdapter for its declaring type: " + e.getMessage() + ReflectionUtils.troubleshootingHint(e);
                    }
                    // When setAccessible fails, the message is put into a kind 2 AcknowledgeParams
                    // factory instead of being thrown here.
                    if (str != null) {
                        constructorFactory = new AcknowledgeParams(str, (byte) 2);
                    } else {
                        constructorFactory = new ReflectiveFactory(declaredConstructor, (byte) 15);
                    }
                } else {
                    constructorFactory = null;
                }
                if (constructorFactory != null) return constructorFactory;
            }

            // Subtypes are tested before their supertypes because the first match wins: a declared
            // SortedSet<String> gets kind 28, Queue<String> gets OrderedCollectionFactory kind 29,
            // and List<String> gets TypedFactory kind 0.
            if (Collection.class.isAssignableFrom(arg2)) {
                if (SortedSet.class.isAssignableFrom(arg2)) {
                    factory = new OrderedCollectionFactory((byte) 28);
                } else if (Set.class.isAssignableFrom(arg2)) {
                    factory = new HashSetFactory((byte) 29);
                } else if (Queue.class.isAssignableFrom(arg2)) {
                    factory = new OrderedCollectionFactory((byte) 29);
                } else {
                    factory = new TypedFactory((byte) 0);
                }
            } else if (Map.class.isAssignableFrom(arg2)) {
                if (ConcurrentNavigableMap.class.isAssignableFrom(arg2)) {
                    factory = new FileStore((byte) 0);
                } else if (ConcurrentMap.class.isAssignableFrom(arg2)) {
                    factory = new TypedFactory((byte) 1);
                } else if (SortedMap.class.isAssignableFrom(arg2)) {
                    factory = new FileStore((byte) 1);
                } else {
                    factory = null;
                    // A raw Map, or one whose key type is String, gets FileStore kind 2, and any
                    // other key type gets TypedFactory kind 2; for example, Map<String,Integer>
                    // gives FileStore and Map<Integer,String> gives TypedFactory.
                    if (!(arg1 instanceof ParameterizedType)) {
                        factory = new FileStore((byte) 2);
                    } else {
                        ParameterizedType arg3 = (ParameterizedType) arg1;
                        TypeRef a = new TypeRef<>(arg3.getActualTypeArguments()[0]);

                        if (String.class.isAssignableFrom(a.rawType)) {
                            factory = new FileStore((byte) 2);
                        } else {
                            factory = new TypedFactory((byte) 2);
                        }
                    }
                }
            } else {
                factory = null;
            }

            if (factory != null) return factory;

            // When nothing matches, a non-null message from instantiationErrorMessage becomes a
            // kind 1 AcknowledgeParams; otherwise ObjectHolder kind 16 is built from the raw
            // class.
            final String errorMessage = instantiationErrorMessage(arg2);
            if (errorMessage != null) {
                return new AcknowledgeParams(errorMessage, (byte) 1);

            }
            return new ObjectHolder(arg2, (byte) 16);
        } else {
            Preconditions.fail();
            return null;
        }


    }

    public static AnimatedDrawableResource decodeAnimatedImage(ImageDecoder.Source source, int width, int height, DecodeOptions options) throws IOException {
        Drawable drawable = ImageDecoderCompat.decodeDrawable(source, new HeaderDecodedListener(width, height, options));
        // Only an animated drawable is wrapped; any other drawable goes to IoErrors.fail with the
        // message prefix, and null is returned if that call returns.
        if (ImageDecoderCompat.isAnimated(drawable)) {
            return new AnimatedDrawableResource(ImageDecoderCompat.asAnimated(drawable), (byte) 0);
        }
        IoErrors.fail(drawable, "Received unexpected drawable type for animated image, failing: ");
        return null;
    }

    public File findFile(final File parent, final String child) {
        parent.getClass();

        String child2[] = {child};
        BigInteger sizeLimit = FileIo.SIZE_LIMIT;
        File file = new File(parent, child2[0]);

        // Returns the child only when it already exists on disk, otherwise null.
        return file.exists() ? file : null;
    }

    public List readLines(File file) {
        file.getClass();

        Object channels;
        try {
            String charsetName = FileDefaults.CHARSET_NAME;
            Collection collection = FileIo.readLines(file);
            collection.getClass();
            channels = CollectionUtils.toList((Iterable) collection);
        } catch (Throwable th) {
            channels = new Failure(th);
        }

        return (List) (channels instanceof Failure ? null : channels);
    }

    public void handleAcknowledgeResult(BillingOutcome outcome) {
        outcome.getClass();
        int code = outcome.responseCode;
        ResumableTask task = (ResumableTask) primary;
        // Code 0 resumes the waiting task with Unit; any other code resumes it with a Failure
        // holding an IllegalStateException that names the products and the code. Both resume only
        // while the task is in ActiveState, so a task that has left that state is not resumed
        // again.
        if (code == 0) {
            if (task.getState() instanceof ActiveState) {
                task.resume(Unit.INSTANCE);
                return;
            }
        } else {
            ArrayList list = ((PurchaseRecord) secondary).getProducts();
            int responseCode = outcome.responseCode;
            String message = "Could not acknowledge purchase '" + list + "' with response code: " + responseCode;
            IllegalStateException e = new IllegalStateException(message);
            if (task.getState() instanceof ActiveState) {
                task.resume(new Failure(e));
            }
        }
    }
}
