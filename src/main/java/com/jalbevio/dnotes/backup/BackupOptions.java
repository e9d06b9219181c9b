package com.jalbevio.dnotes.backup;

/**
 * Options of a recorded backup; the automatic local backup uses the defaults.
 */
public final class BackupOptions {
}
