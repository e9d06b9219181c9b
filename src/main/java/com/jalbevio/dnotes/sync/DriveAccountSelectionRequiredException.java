package com.jalbevio.dnotes.sync;

/**
 * Checked exception that carries only a message, so callers must catch it or declare it.
 */
public final class DriveAccountSelectionRequiredException extends Exception {
    public DriveAccountSelectionRequiredException(String message) {
        super(message);
    }
}
