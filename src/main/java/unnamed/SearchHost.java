package unnamed;

import android.content.ContentResolver;
import android.net.Uri;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.jalbevio.dnotes.BackupActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import org.apache.commons.io.IOUtils;

/**
 * One class for several roles, told apart by the constructor (kind). Kind 0 writes the backup
 * screen's backups; kind 5 watches the backup screen and refreshes its auto-sync switch on
 * every resume (the pro state may have changed meanwhile).
 */
public class SearchHost implements DefaultLifecycleObserver {
    public final Object first;
    public final Object second;
    public final byte kind;

    public SearchHost(RequestContext requestContext, NoteQueryBuilder queryBuilder) {
        this.first = requestContext;
        this.second = queryBuilder;
        this.kind = 0;
    }

    public SearchHost(Object owner, byte kind) {
        this.first = owner;
        this.second = null;
        this.kind = kind;
    }

    /**
     * Writes a backup zip to the document at uri: manual_backup.txt (the database as JSON), the
     * default preferences file and the "files" directory with the attachments. The temporary
     * files in <attachments base>/temp_backup are deleted afterwards.
     */
    public final void exportBackup(ContentResolver resolver, Uri uri) throws IOException {
        RequestContext context = (RequestContext) this.first;
        File filesDirectory = AttachmentTableHelper.getAttachmentsDir();
        File tempDirectory = new File(filesDirectory, "temp_backup");
        if (!tempDirectory.isDirectory() && !tempDirectory.mkdirs()) {
            throw new IOException("Cannot create backup directory");
        }
        File databaseText = new File(tempDirectory, "manual_backup.txt");
        File zip = null;
        try {
            if (!AttachmentTableHelper.writeStringToFile(databaseText, context.importer.exportJson())) {
                throw new IOException("Cannot write the database text file");
            }
            ArrayList<File> files = new ArrayList<>();
            files.add(databaseText);
            File preferences = AttachmentTableHelper.getSharedPrefsFile();
            if (preferences.isFile()) {
                files.add(preferences);
            }
            files.add(filesDirectory);
            zip = context.backupTask.makeBackupFile(tempDirectory, files);
            try (InputStream input = new FileInputStream(zip); OutputStream output = resolver.openOutputStream(uri)) {
                if (output == null) {
                    throw new IOException("Cannot open " + uri);
                }
                IOUtils.copy(input, output);
            }
        } finally {
            databaseText.delete();
            if (zip != null) {
                zip.delete();
            }
        }
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        if (this.kind == 5) {
            ((BackupActivity) this.first).updateAutoSyncSwitch();
        }
    }
}
