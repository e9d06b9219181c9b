package com.jalbevio.dnotes.event;

/**
 * Posted after each automatic local backup; the error is null when it succeeded.
 */
public final class BackupCompletedEvent {
    public final Exception error;

    public BackupCompletedEvent(Exception error) {
        this.error = error;
    }
}
