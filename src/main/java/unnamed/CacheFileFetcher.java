/*
 * Looks up each source key in the disk cache, keyed by the key plus the helper's signature. For
 * the first key with a cached file, it asks the registry for that file's model loaders and tries
 * them in order until one builds load data whose data class has a load path, then starts that
 * fetch with this object as its callback. The index fields persist between calls, so a later call
 * resumes where the last one stopped. A success or failure goes back to the callback with the
 * current source key and the constant 3, and cancel forwards to the active fetcher.
 */
package unnamed;

import java.io.File;
import java.util.List;

public final class CacheFileFetcher implements DataFetcherGenerator, DataFetcherCallback {
    public final List sourceKeys;
    public final FetchOptions helper;
    public final FetchCallback callback;
    public int sourceIdIndex;
    public SourceKey sourceKey;
    public List modelLoaders;
    public int modelLoaderIndex;
    public volatile LoadDataHolder loadData;
    public File cacheFile;

    public CacheFileFetcher(List list, FetchOptions fetchOptions, FetchCallback fetchCallback) {
        sourceIdIndex = -1;
        sourceKeys = list;
        helper = fetchOptions;
        callback = fetchCallback;
    }

    @Override
    public final boolean isCancelled() {
        // Each pass either tries the remaining loaders for the current file or advances to the
        // next source key; it returns false once every key is used.
        while (true) {
            List modelLoaders = this.modelLoaders;
            boolean started = false;
            if (modelLoaders != null && modelLoaderIndex < modelLoaders.size()) {
                // Cleared first, so a holder left by an earlier loader is not kept when no loader
                // succeeds.
                loadData = null;
                while (!started && modelLoaderIndex < this.modelLoaders.size()) {
                    modelLoaders = this.modelLoaders;
                    int id = modelLoaderIndex++;
                    ModelLoader modelLoader = (ModelLoader) modelLoaders.get(id);

                    File file = cacheFile;
                    FetchOptions fetchOptions = this.helper;
                    loadData = modelLoader.buildLoadData(file, fetchOptions.width, fetchOptions.height, fetchOptions.options);
                    // A loader is skipped if it built no load data, or if the helper has no load
                    // path for the data class its fetcher produces.
                    if (loadData != null && this.helper.getLoadPath(loadData.fetcher.getDataClass()) != null) {
                        loadData.fetcher.loadData(helper.priority, this);
                        started = true;
                    }
                }

                // Returns after one pass over this file's loaders, true only if a fetch was
                // started.
                return started;
            }

            ++sourceIdIndex;
            if (sourceIdIndex >= sourceKeys.size()) {
                return false;
            }
            SourceKey sourceKey = (SourceKey) sourceKeys.get(sourceIdIndex);
            // On a cache miss (null file), the loaders are not replaced and the loop moves on to
            // the next key.
            File file = helper.diskCacheProvider.getDiskCache().get(new DataCacheKey(sourceKey, helper.signature));
            cacheFile = file;
            if (file != null) {
                this.sourceKey = sourceKey;
                this.modelLoaders = helper.registryProvider.getRegistry().getModelLoaders(file);
                modelLoaderIndex = 0;
            }
        }
    }

    @Override
    public final void cancel() {
        LoadDataHolder loadDataHolder = loadData;
        if (loadDataHolder != null) {
            loadDataHolder.fetcher.cancel();
        }
    }

    @Override
    public final void onLoadFailed(Exception exception) {
        callback.onDataFetcherFailed(sourceKey, exception, loadData.fetcher, 3);
    }

    @Override
    public final void onDataReady(Object dataObject) {
        callback.onDataFetcherReady(sourceKey, dataObject, loadData.fetcher, 3, sourceKey);
    }
}
