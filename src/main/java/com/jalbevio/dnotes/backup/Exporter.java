package com.jalbevio.dnotes.backup;

import java.io.File;

/**
 * Writes the parts of a local backup into a folder; each step returns false when it failed.
 */
public interface Exporter {
    boolean exportDatabase(File folder, String fileName, boolean overwrite);

    boolean exportAttachments(File folder);

    boolean exportSettings(File folder);
}
