/*
 * Glide reads this annotated AppGlideModule to configure its disk cache from the total size of
 * internal storage. StatFs on the data directory gives block count × block size, which is
 * converted to MB. Storage of 8192 MB or less gets a 75 MB internal disk cache, and larger storage
 * keeps Glide's default.
 */
package com.jalbevio.dnotes;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.module.AppGlideModule;

import java.util.Arrays;

import unnamed.AppLog;

@GlideModule
public final class MyAppGlideModule extends AppGlideModule
{
    @Override
    public final void applyOptions(final Context context, final GlideBuilder mp)
    {
        context.getClass();
        final int mode = AppLog.level;
        long memorySize;
        try
        {
            final StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
            final long blockSize = statFs.getBlockSizeLong();
            // For example, 2,097,152 blocks of 4096 bytes is 8 GiB, which is 8192 MB, so such a
            // device takes the limited cache.
            memorySize = statFs.getBlockCountLong() * blockSize;
        }
        catch (final Exception obj)
        {
            AppLog.logError("g20", "Exception determining total internal memory size", obj);
            // This fallback is in bytes, so it becomes 0 MB and always selects the limited cache.
            memorySize = 8192L;
        }
        final Object[] array = new Object[1];
        final long memorySizeMb = memorySize / 1024L / 1024L;
        array[0] = memorySizeMb;
        String.format("Total internal memory size: %d MB", Arrays.copyOf(array, 1));
        AppLog.trace();
        // Small devices get a 75 MB photo cache
        if (memorySizeMb <= 8192L)
        {
            String.format("Limiting Glide photo cache size to: %d mb",
                    Arrays.copyOf(new Object[]{Long.valueOf(75L)}, 1));
            AppLog.trace();
            // 78643200 bytes is 75 × 1024 × 1024, which is 75 MB.
            mp.setDiskCache(new InternalCacheDiskCacheFactory(context, 78643200L));
        }
    }
}
