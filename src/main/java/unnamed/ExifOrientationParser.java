/*
 * Reads the EXIF Orientation tag from an image stream or buffer, through Glide's image-header
 * parser interface. Type detection answers UNKNOWN for both input kinds. The ByteBuffer overload
 * wraps the buffer as a stream and reuses the stream path.
 */
package unnamed;

import com.bumptech.glide.load.ImageHeaderParser$ImageType;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

public final class ExifOrientationParser implements ImageTypeParser {
    public ExifOrientationParser() {
    }

    @Override
    public final int getOrientation(ByteBuffer byteBuffer, ArrayPool arrayPool) {
        AtomicReference bufferRef = ByteBufferUtils.bufferRef;
        return this.getOrientation(new ByteBufferInputStream(byteBuffer), arrayPool);
    }

    @Override
    public final int getOrientation(InputStream inputStream, ArrayPool arrayPool) {
        int orientation;
        ExifReader exifReader = new ExifReader(inputStream);
        ExifValue attribute = exifReader.getAttribute("Orientation");
        // A missing or unreadable tag counts as the normal orientation (1)
        if (attribute == null) {
            orientation = 1;
        } else {
            try {
                orientation = attribute.getIntValue(exifReader.byteOrder);
            }
            catch (NumberFormatException e) {
                orientation = 1;
            }
        }
        // A missing tag or one that fails with NumberFormatException gives 1. A parsed 0 becomes
        // -1, and any other value passes through unchanged; for example, a tag value of 6 returns
        // 6.
        return orientation == 0 ? -1 : orientation;
    }

    @Override
    public final ImageHeaderParser$ImageType getType(ByteBuffer byteBuffer) {
        return ImageHeaderParser$ImageType.UNKNOWN;
    }

    @Override
    public final ImageHeaderParser$ImageType getType(InputStream inputStream) {
        return ImageHeaderParser$ImageType.UNKNOWN;
    }
}
