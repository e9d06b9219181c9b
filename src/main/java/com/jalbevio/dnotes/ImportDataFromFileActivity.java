/*
 * Lists candidate backup files found under external storage and returns the one the user picks to
 * the calling screen. onCreate builds the list and the import button; each onResume scans storage
 * on a background runner through findBackupFiles, hides the progress bar and gives the sorted
 * items to the adapter, and onPause releases the adapter. Tapping a row marks it selected in the
 * adapter. The import button then finishes with RESULT_OK and the selected file's absolute path,
 * and it does nothing while no row is selected.
 */
package com.jalbevio.dnotes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalbevio.bergnotes.R;
import com.jalbevio.dnotes.adapter.BackupListAdapter;
import com.jalbevio.dnotes.async.AsyncTaskRunner;
import com.jalbevio.dnotes.model.BackupFileItem;
import com.jalbevio.dnotes.util.BackupUtils;
import com.jalbevio.dnotes.util.ViewStyles;
import com.jalbevio.dnotes.util.backup.BackupTags;
import com.jalbevio.dnotes.util.visitor.ActivityVisitor;
import com.google.android.material.button.MaterialButton;

import org.apache.commons.io.FileUtils;

import unnamed.AppStateHolder;
import unnamed.EditorBaseActivity;
import unnamed.ItemClickSupport;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ImportDataFromFileActivity extends EditorBaseActivity {

    private BackupListAdapter adapter;

    private void setupViews() {
        findViewById(R.id.toolbar_back_button).setOnClickListener(this::onBackClicked);

        final RecyclerView recyclerView = (RecyclerView) this.findViewById(R.id.import_recycler_view);
        this.adapter = new BackupListAdapter();
        recyclerView.setAdapter(this.adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Rows whose adapter position is NO_POSITION, such as a row being removed during a layout
        // change, are ignored so selectItem never receives -1.
        ItemClickSupport.attach(recyclerView).clickListener = (view, parent) -> {
            final int position = parent.getChildAdapterPosition(view);
            if (position != RecyclerView.NO_POSITION) {
                onItemClicked(parent, position, view);
            }
        };
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL));

        final MaterialButton importButton = findViewById(R.id.import_button);
        ViewStyles.applyButtonStyle(importButton);
        importButton.setOnClickListener(this::onImportClicked);
    }

    // Items carrying the backup tag come first, newest first; all others compare as equal
    private static int compareBackupItems(final BackupFileItem first, final BackupFileItem second) {
        final boolean firstIsBackup = first.getTags().contains(BackupTags.BACKUP_TAG);
        final boolean secondIsBackup = second.getTags().contains(BackupTags.BACKUP_TAG);
        if (firstIsBackup && secondIsBackup) {
            if (first.getLastModified() == second.getLastModified()) {
                return 0;
            }
            // Two backup items modified at 2000 and 1000: the first has the larger time, so the
            // result is -1 and the 2000 item sorts ahead.
            return first.getLastModified() > second.getLastModified() ? -1 : 1;
        }
        if (firstIsBackup && !secondIsBackup) {
            return -1;
        }
        if (!firstIsBackup && secondIsBackup) {
            return 1;
        }
        return 0;
    }

    private List<BackupFileItem> findBackupFiles(
            final File externalStorageDirectory) {

        final File dbDirectory = externalStorageDirectory;
        // Recursive scan of the whole external storage tree for .txt and .db files; it can be
        // slow, which is why onResume runs it on the background runner.
        final List<File> list = (List<File>) FileUtils.listFiles(dbDirectory, new String[]{"txt", "db"}, true);

        final List<BackupFileItem> result = new ArrayList<>();

        for (final File file : list) {
            final String absolutePath = file.getAbsolutePath();
            // There are three exclusion rules: a "/files/" folder inside a "D Notes" path, any
            // ".db" file not named DNotes.db, and a "/cache/" folder inside a "D Notes" path; so
            // ".../Backup/DNotes.db" is kept while ".../Backup/other.db" is dropped.
            boolean skipFile = absolutePath.contains("/files/") && absolutePath.contains("D Notes");
            skipFile = skipFile || (absolutePath.contains(".db") && !absolutePath.contains("DNotes.db"));
            skipFile = skipFile || (absolutePath.contains("/cache/") && absolutePath.contains("D Notes"));

            if (!skipFile) {
                // The displayed path is the parent folder with the external storage root removed,
                // e.g. "/storage/emulated/0/DNotes/Auto" becomes "/DNotes/Auto".
                final String path = file.getParentFile().getPath()
                        .replaceAll(Environment.getExternalStorageDirectory().getAbsolutePath(), "");
                final BackupFileItem backupFileItem = new BackupFileItem(file, path);
                result.add(backupFileItem);

                // For backup-tagged manual or auto backup text files, record whether the database
                // file and a "files" folder sit beside it, and size the whole folder when the item
                // is directory-based instead of the text file alone.
                if (backupFileItem.getTags().contains(BackupTags.BACKUP_TAG)
                        && (backupFileItem.getFileName().matches("manual_backup.txt")
                        || backupFileItem.getFileName().matches("auto_backup.txt"))) {
                    backupFileItem.setAutoBackupFileExists(
                            new File(file.getParentFile(), BackupUtils.getDatabaseFileName()).exists());
                    backupFileItem.setFilesFolderExists(
                            new File(file.getParentFile(), "files").exists());
                    backupFileItem.setSizeText(FileUtils.byteCountToDisplaySize(
                            backupFileItem.isDirectoryBased() ? BackupUtils.getFolderSize(file.getParentFile()) : file.length()));
                }

                // Every other kept file, and any backup whose size text stayed empty, falls back
                // to the file's own length.
                if (TextUtils.isEmpty(backupFileItem.getSizeText())) {
                    backupFileItem.setSizeText(FileUtils.byteCountToDisplaySize(file.length()));
                }
            }
        }

        // Collections.sort is stable, so non-backup items, which compare as equal, keep their scan
        // order after the backups.
        Collections.sort(result, ImportDataFromFileActivity::compareBackupItems);
        return result;
    }

    public void onBackClicked(final View view) {
        // No result is set here, so the caller gets the default RESULT_CANCELED.
        super.onBackPressed();
    }

    public void onItemClicked(final RecyclerView parent, final int position, final View view) {
        // Selection state lives in the adapter; onImportClicked reads it back through
        // getSelectedItem.
        this.adapter.selectItem(position);
    }

    /**
     * The theme hook of the base screen: this screen keeps the theme the manifest gives it.
     */
    @Override
    public void onResult(final AppStateHolder appStateHolder) {
    }

    public void accept(final ActivityVisitor visitor) {
        visitor.visit(this);
    }

    public void onImportClicked(final View view) {
        final BackupFileItem selectedItem = this.adapter.getSelectedItem();
        if (selectedItem != null) {
            // The caller reads the chosen file's absolute path from the
            // "key_backup_full_file_path" extra.
            setResult(Activity.RESULT_OK, new Intent()
                    .putExtra("key_backup_full_file_path", selectedItem.getFile().getAbsolutePath()));
            finish();
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupViews must run here, before onResume, because the scan callback and onPause both
        // use the adapter it creates.
        setupViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing on every pause is balanced by onResume, which rescans and sets fresh items.
        adapter.release();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Scanning runs off the main thread while onResult touches views; because this runs on
        // each resume, returning to the screen refreshes the list.
        AsyncTaskRunner.execute(this, new AsyncTaskRunner.CallbackAdapter<List<BackupFileItem>>() {
            @Override
            public List<BackupFileItem> run() {
                return findBackupFiles(Environment.getExternalStorageDirectory());
            }

            @Override
            public void onResult(List<BackupFileItem> result) {
                findViewById(R.id.import_progress_bar).setVisibility(View.GONE);
                adapter.setItems(result);
            }
        });
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_import_data_from_file;
    }
}
