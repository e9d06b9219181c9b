/*
 * Finds and opens image thumbnails through a ContentResolver. queryThumbnail asks MediaStore for
 * the _data column of the kind 1 thumbnail whose image_id is the source Uri's last path segment.
 * openThumbnail wraps the resolver and Uri in a ThumbnailOpener, and createAdapter returns a
 * ThumbnailAdapter around this provider.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public final class ThumbnailProvider
implements ThumbnailContract, ProviderSource, ThumbnailFactory
{
    public final ContentResolver resolver;

    public ThumbnailProvider(final ContentResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public Cursor queryThumbnail(final Uri source) {
        return this.resolver.query(
                MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                ThumbnailProvider.PROJECTION,
                "kind = 1 AND image_id = ?",
                new String[] {
                        source.getLastPathSegment()
                },
                null
        );
    }

    @Override
    public ThumbnailSource openThumbnail(final Uri source) {
        return new ThumbnailOpener(this.resolver, source, (byte) 0);
    }

    public static final String[] PROJECTION = {
            "_data"
    };

    @Override
    public ThumbnailLoader createAdapter(
            final RequestContext context
    ) {
        return new ThumbnailAdapter(this);
    }

}
