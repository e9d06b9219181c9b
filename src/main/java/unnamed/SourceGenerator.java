/*
 * Looks for a disk-cached file for the current request and starts loading data from it. startNext
 * first works out which resource classes can be decoded and transcoded, caching the answer per
 * model/resource/transcode class triple. It then walks every source key crossed with every
 * resource class, querying the disk cache until a file is found. It tries that file's model
 * loaders in order until one yields a fetch with a load path. The fetcher reports back through
 * onDataReady or onLoadFailed, which forward to the LoadCallback. The index fields persist between
 * calls, so a later startNext resumes where the previous one stopped.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class SourceGenerator implements Cancellable, DataFetcherCallback {
    public final LoadCallback callback;
    public SourceKey currentLoader;
    public final FetchOptions helper;
    /**
     * Read by cancel without a lock; volatile makes the latest assignment visible to other
     * threads.
     */
    public volatile LoadDataHolder loadData;
    public File cacheFile;
    public CacheEntryKey cacheKey;
    public List modelLoaders;
    /**
     * Index into the cache keys; it only ever grows.
     */
    public int loadIndex;
    public int modelLoaderIndex;
    /**
     * Index into the resource classes. It starts at -1 so that the first advance gives 0.
     */
    public int sourceIndex = -1;

    public SourceGenerator(FetchOptions helper, LoadCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public final boolean startNext() {
        FetchOptions options;
        boolean started = false;
        // With no cache keys there is nothing to look up, so the call returns false at once.
        ArrayList keys = this.helper.getCacheKeys();
        if (!keys.isEmpty()) {
            options = this.helper;
            ComponentRegistry registry = options.context.getRegistry();
            Class modelClass = options.model.getClass();
            Class resourceClass = options.resourceClass;
            Class transcodeClass = this.helper.transcodeClass;
            ClassListCache cache = registry.resourceClassCache;
            // Borrows the cache's reusable lookup key by taking it out of the AtomicReference,
            // fills it in, and puts it back after the lookup. If the reference is empty because
            // another caller holds the key, a new one is created.
            ClassTripleKey key = (ClassTripleKey) ((AtomicReference) cache.keyRef).getAndSet(null);
            if (key == null) {
                key = new ClassTripleKey(modelClass, resourceClass, transcodeClass);
            } else {
                key.first = modelClass;
                key.second = resourceClass;
                key.third = transcodeClass;
            }
            List resourceClasses;
            synchronized (((CacheMap) cache.entries)) {
                resourceClasses = (List) ((CacheMap) cache.entries).get(key);
            }
            ((AtomicReference) cache.keyRef).set(key);
            // On a cache miss, the list is built from every data class the model loaders give for
            // this model class. It keeps each decodable resource class that has at least one
            // transcode path, in first-seen order, with no duplicates.
            if (resourceClasses == null) {
                ArrayList found = new ArrayList();
                resourceClasses = found;
                ArrayList dataClasses;
                ShortcutPinHelper shortcutPinHelper = registry.modelLoaderRegistry;
                synchronized (shortcutPinHelper) {
                    dataClasses = ((RequestContext) shortcutPinHelper.primary).getDataClasses(modelClass);
                }
                int size = dataClasses.size();
                for (int i = 0; i < size; i++) {
                    Class dataClass = (Class) dataClasses.get(i);
                    ArrayList candidates = registry.decoderRegistry.getResourceClasses(dataClass, resourceClass);
                    int candidateCount = candidates.size();
                    for (int j = 0; j < candidateCount; j++) {
                        Class candidate = (Class) candidates.get(j);
                        if (!registry.transcoderRegistry.getTranscodeClasses(candidate, transcodeClass).isEmpty() && !found.contains(candidate)) {
                            found.add(candidate);
                        }
                    }
                }
                // The stored list is unmodifiable and is put under a fresh key, because the lookup
                // key is shared and gets reused.
                cache = registry.resourceClassCache;
                List unmodifiableList = Collections.unmodifiableList(resourceClasses);
                synchronized (((CacheMap) cache.entries)) {
                    ClassTripleKey newKey = new ClassTripleKey(modelClass, resourceClass, transcodeClass);
                    ((CacheMap) cache.entries).put(newKey, unmodifiableList);
                }
            }
            // With no resource classes, a File transcode target makes the call return false, and
            // any other target throws IllegalStateException.
            if (resourceClasses.isEmpty()) {
                if (File.class.equals(this.helper.transcodeClass)) {
                    return false;
                }
                throw new IllegalStateException("Failed to find any load path from " + this.helper.model.getClass() + "" + this.helper.transcodeClass);
            }
            while (true) {
                // When no loaders are pending, moves to the next key/class pair: the class index
                // moves first and wraps to 0 when the key index advances. For example, 2 keys and
                // 3 classes give (0,0), (0,1), (0,2), (1,0), (1,1), (1,2), after which the loop
                // ends. The indices then stay past the end, so later calls with the same keys
                // return false.
                if (this.modelLoaders == null || this.modelLoaderIndex >= this.modelLoaders.size()) {
                    int nextSourceIndex = this.sourceIndex + 1;
                    this.sourceIndex = nextSourceIndex;
                    if (nextSourceIndex >= resourceClasses.size()) {
                        int nextLoadIndex = this.loadIndex + 1;
                        this.loadIndex = nextLoadIndex;
                        if (nextLoadIndex >= keys.size()) {
                            break;
                        }
                        this.sourceIndex = 0;
                    }
                    SourceKey sourceKey = (SourceKey) keys.get(this.loadIndex);
                    Class candidateClass = (Class) resourceClasses.get(this.sourceIndex);
                    ResourceTransform transformation = this.helper.getTransformation(candidateClass);
                    FetchOptions current = this.helper;
                    // The cache key combines the source key, signature, width, height, the
                    // transformation for this class, the class itself and the options, so each
                    // pair looks up a distinct cache entry.
                    this.cacheKey = new CacheEntryKey(current.context.arrayPool, sourceKey, current.signature, current.width, current.height, transformation, candidateClass, current.options);
                    File cached = current.diskCacheProvider.getDiskCache().get(this.cacheKey);
                    this.cacheFile = cached;
                    // Only a cache hit replaces currentLoader and modelLoaders. On a miss, the old
                    // loaders stay exhausted, so the loop moves to the next pair.
                    if (cached != null) {
                        this.currentLoader = sourceKey;
                        this.modelLoaders = this.helper.context.getRegistry().getModelLoaders(cached);
                        this.modelLoaderIndex = 0;
                    }
                } else {
                    // Clears the previous load, so a loader that builds nothing leaves loadData
                    // null.
                    this.loadData = null;
                    while (!started && this.modelLoaderIndex < this.modelLoaders.size()) {
                        List loaders = this.modelLoaders;
                        int index = this.modelLoaderIndex;
                        // The index advances before the loader is used, so a resumed call skips
                        // every loader already tried, including the one whose fetch is in
                        // progress.
                        this.modelLoaderIndex = index + 1;
                        DataLoader loader = (DataLoader) loaders.get(index);
                        File file = this.cacheFile;
                        FetchOptions current = this.helper;
                        this.loadData = loader.buildLoad(file, current.width, current.height, current.options);
                        // A fetch starts only if the loader built a load and the helper has a load
                        // path for the fetcher's data class; otherwise the next loader is tried.
                        if (this.loadData != null && this.helper.getLoadPath(this.loadData.fetcher.getDataClass()) != null) {
                            this.loadData.fetcher.loadData(this.helper.priority, this);
                            started = true;
                        }
                    }
                    // Returns from inside the outer loop. If every loader for this file fails, the
                    // call returns false without trying further key/class pairs, and the next call
                    // resumes from there.
                    return started;
                }
            }
            return started;
        }
        return false;
    }

    @Override
    public final void cancel() {
        // The volatile field is read once into a local, so the null check and the cancel call use
        // the same value.
        LoadDataHolder current = this.loadData;
        if (current != null) {
            current.fetcher.cancel();
        }
    }

    @Override
    public final void onDataReady(Object obj) {
        // Uses the fields as they stand when the fetcher calls back, with 4 passed as a constant.
        // loadData must still be non-null, or this throws NullPointerException.
        this.callback.onFetchReady(this.currentLoader, obj, this.loadData.fetcher, 4, this.cacheKey);
    }

    @Override
    public final void onLoadFailed(Exception exc) {
        // Same requirement as onDataReady: loadData must still be non-null when the failure is
        // reported.
        this.callback.onFetchFailed(this.cacheKey, exc, this.loadData.fetcher, 4);
    }
}
