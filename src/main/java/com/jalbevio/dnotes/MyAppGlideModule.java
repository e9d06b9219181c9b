package com.jalbevio.dnotes;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.util.Arrays;

import unnamed.AppLog;
import unnamed.AttachmentTableHelper;
import unnamed.ChecklistController;
import unnamed.PhotoDiskCacheFactory;
import unnamed.ThemeUtils;

public final class MyAppGlideModule extends ThemeUtils
{
    @Override
    public final void applyOptions(final Context context, final ChecklistController mp)
    {
        context.getClass();
        final int mode = AttachmentTableHelper.mode;
        long memorySize;
        try
        {
            final StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
            final long blockSize = statFs.getBlockSizeLong();
            memorySize = statFs.getBlockCountLong() * blockSize;
        }
        catch (final Exception obj)
        {
            AppLog.logError("g20", "Exception determining total internal memory size", obj);
            // 8192 bytes becomes 0 MB after the division, so a failed size check also gets the
            // limited cache.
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
            // 78643200 = 75 × 1024 × 1024 bytes.
            mp.diskCacheFactory = new PhotoDiskCacheFactory(context, 78643200L);
        }
    }
}
