/*
 * Logging contract that takes a java.util.logging level and a message, with an optional throwable.
 */
package unnamed;

import java.util.logging.Level;

public interface Logger3 {
    void log(Level level, String message);

    void log(Level level, String message, Throwable thrown);
}
