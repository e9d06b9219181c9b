package unnamed;

/**
 * Names of attachment files. AttachmentTableHelper.buildFileName names them
 * "&lt;date&gt;_&lt;uuid&gt;&lt;extension&gt;".
 */
public final class FileNames {
    private FileNames() {
    }

    /**
     * The uuid part of an attachment file path or uri: the last path segment without its extension
     * and without the date prefix up to the first '_'. A name without '_' is returned whole.
     */
    public static String extractUuid(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        if (dot != -1) {
            name = name.substring(0, dot);
        }
        return name.substring(name.indexOf('_') + 1);
    }
}
