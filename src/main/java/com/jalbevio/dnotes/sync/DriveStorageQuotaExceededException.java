package com.jalbevio.dnotes.sync;

import java.io.IOException;

/**
 * IOException subclass that keeps a message and a cause, so handlers that catch IOException also
 * catch it.
 */
public final class DriveStorageQuotaExceededException extends IOException {
    public DriveStorageQuotaExceededException(String message, Throwable cause) {
        super(message, cause);
    }
}
