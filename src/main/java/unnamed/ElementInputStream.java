/*
 * Reads the payload of one queue element as an InputStream, starting 4 bytes past the element's
 * position and stopping after element.length bytes. Every position update passes through the
 * queue's wrapPosition, so reading continues across the end of the ring file back to its start.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

public final class ElementInputStream extends InputStream {
    public int position;
    public int remaining;
    public final FileQueue queue;

    public ElementInputStream(FileQueue queue, QueueElement element) {
        super();
        this.queue = queue;
        // Adds 4 to step over the element's leading 4 bytes, wrapping in case they end exactly at
        // the file's end.
        this.position = queue.wrapPosition(element.position + 4);
        this.remaining = element.length;
    }

    @Override
    public final int read() throws IOException {
        FileQueue queue = this.queue;
        RandomAccessFile file = queue.file;
        if (this.remaining == 0) {
            return -1;
        }
        file.seek(this.position);
        int result = file.read();
        this.position = queue.wrapPosition(this.position + 1);
        this.remaining = this.remaining - 1;
        return result;
    }

    @Override
    public final int read(byte[] buffer, int start, int length) throws IOException {
        if (buffer == null) {
            NullChecks.throwNullArgument("buffer");
            return 0;
        }
        // OR-ing start and length catches either being negative in one test.
        if ((start | length) < 0 || length > buffer.length - start) {
            throw new ArrayIndexOutOfBoundsException();
        }
        int remaining = this.remaining;
        if (remaining <= 0) {
            return -1;
        }
        // A request larger than what is left is cut short: with 10 bytes remaining and length 64,
        // this call returns 10 and the next returns -1.
        if (length > remaining) {
            length = remaining;
        }
        // ringRead takes care of a span that crosses the end of the file.
        this.queue.ringRead(this.position, buffer, start, length);
        this.position = this.queue.wrapPosition(this.position + length);
        this.remaining -= length;
        return length;
    }
}
