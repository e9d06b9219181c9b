/*
 * Writer that sends text to the Android debug log under the tag "FragmentManager", one log entry
 * per line. write buffers characters until a newline, which is dropped and triggers flushLine;
 * flush and close log any partial line left in the buffer.
 */
package unnamed;

import android.util.Log;

import java.io.Writer;

public final class LogWriter extends Writer {
    public final StringBuilder buffer = new StringBuilder(128);

    public final void flushLine() {
        StringBuilder sb = this.buffer;
        // An empty buffer logs nothing, so blank lines and repeated flushes produce no entries.
        if (sb.length() > 0) {
            Log.d("FragmentManager", sb.toString());
            sb.delete(0, sb.length());
        }
    }

    @Override // java.io.Writer, java.io.Closeable, java.lang.AutoCloseable
    public final void close() {
        flushLine();
    }

    @Override // java.io.Writer, java.io.Flushable
    public final void flush() {
        flushLine();
    }

    @Override // java.io.Writer
    public final void write(char[] chars, int offset, int count) {
        for (int position = 0; position < count; position++) {
            char c = chars[offset + position];
            if (c == '\n') {
                flushLine();
            } else {
                this.buffer.append(c);
            }
        }
    }
}
