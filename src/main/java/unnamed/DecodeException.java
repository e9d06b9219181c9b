/*
 * Checked IOException subtype that carries only a caller-supplied message.
 */
package unnamed;

import java.io.IOException;

public final class DecodeException
extends IOException {
    public DecodeException(String message) {
        super(message);
    }
}
