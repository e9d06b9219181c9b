/*
 * Tees every write: each byte goes first to the wrapped stream and then to a LogBuffer built from
 * the given logger and buffer size. Closing closes the LogBuffer before the underlying stream.
 */
package unnamed;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class LoggingOutputStream extends FilterOutputStream {
    public final LogBuffer logBuffer;

    public LoggingOutputStream(OutputStream outputStream, Logger logger, int bufferSize) {
        super(outputStream);
        final Level nativeLevelInfo = Level.CONFIG;
        logBuffer = new LogBuffer(logger, bufferSize);
    }

    @Override
    public final void close() throws IOException {
        logBuffer.close();
        super.close();
    }

    @Override
    public final void write(int b) throws IOException {
        // If the wrapped stream throws, the log buffer never receives the byte.
        out.write(b);
        logBuffer.write(b);
    }

    @Override
    public final void write(byte[] buffer, int offset, int length) throws IOException {
        // Overriding the array form passes the whole range to the stream in one call instead of
        // FilterOutputStream's byte-by-byte loop.
        out.write(buffer, offset, length);
        logBuffer.write(buffer, offset, length);
    }
}
