package unnamed;

/**
 * What JsonBackupImporter.detectJsonType finds in an imported text: a version 1 backup, a single
 * note, or anything else, which is inserted as the content of a new note.
 */
public enum JsonImportType {
    TYPE_JSON_PLAIN_TEXT_INSERT,
    TYPE_JSON_SINGLE_NOTE,
    TYPE_JSON_VERSION_1
}
