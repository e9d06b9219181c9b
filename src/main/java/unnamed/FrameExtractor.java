/*
 * Static helpers that wrap two platform calls: building a DelegateLastClassLoader for a dex path,
 * and fetching a video frame scaled to a given width and height. noop does nothing.
 */
package unnamed;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import dalvik.system.DelegateLastClassLoader;

public abstract class FrameExtractor
{
	/**
	 * @return DelegateLastClassLoader
	 */
	public static DelegateLastClassLoader createDelegateLoader(ClassLoader classLoader, String dexPath )
	{
		// The constructor takes the dex path first and the parent loader second, the reverse of
		// this method's parameter order.
		return new DelegateLastClassLoader(dexPath, classLoader );
	}

	/**
	 * @return Bitmap
	 */
	public static Bitmap extractScaledFrame(MediaMetadataRetriever metadataRetriever, long frameTime, int option, int width, int height)
	{
		return metadataRetriever.getScaledFrameAtTime( frameTime, option, width, height );
	}

	public static void noop()
	{
	}
}
