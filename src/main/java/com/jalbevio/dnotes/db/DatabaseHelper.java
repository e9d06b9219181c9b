package com.jalbevio.dnotes.db;

/**
 * The backup screen's database helper: the JSON backup importer (and writer) of this database.
 */
public final class DatabaseHelper extends JsonBackupImporter {
}
