package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;

public final class DrainOnCloseInputStream extends FilterInputStream {
    public boolean closed = false;

    public DrainOnCloseInputStream(SourceInputStream inputStream) {
        super(inputStream);
    }

    @Override
    public final void close() throws IOException {
        // Reads and discards the rest of the stream in 8192-byte chunks, then closes the source;
        // the source is closed and closed is set even if reading throws, so later closes do nothing.
        if (!this.closed && this.in != null) {
            try {
                int i = IoConstants.BUFFER_SIZE;
                byte[] bArr = new byte[8192];
                while (read(bArr) != -1) {
                }
            } finally {
                this.closed = true;
                this.in.close();
            }
        }
    }
}
