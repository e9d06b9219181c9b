/*
 * A single Transformer class whose type byte picks one of six callbacks. Each callback takes its
 * context from the first and second fields and from the call's argument. Cases 1, 2 and 5 act only
 * when the argument is Boolean true, and return the unit singleton. Case 3 shows a snackbar and
 * case 4 filters attachment rows. The default case maps a zip entry to its target file under an
 * extraction directory. Any throwable is rethrown unchanged through sneakyThrow.
 */
package unnamed;

import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

import com.jalbevio.dnotes.EditorActivity;
import com.jalbevio.dnotes.SettingsActivity;
import com.jalbevio.dnotes.model.DAttachment;
import com.jalbevio.dnotes.model.DNote;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;

import np.NPFog;

public final class DispatchAction implements Transformer {
    public final byte type;
    public final Object first, second;

    /**
     * What obj and obj2 mean depends on b. The casts in transform throw ClassCastException if they
     * do not match the chosen case.
     */
    public DispatchAction(Object obj, Object obj2, byte b) {
        this.type = b;
        this.first = obj;
        this.second = obj2;
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }

    @Override
    public final Object transform(Object obj) {
        Object obj2;
        try {
            byte b = this.type;
            Object obj3 = null;
            UnitSingleton unit = UnitSingleton.INSTANCE;
            Object obj4 = this.second;
            Object obj5 = this.first;
            switch (b) {
                case 1:
                    NoteListFragment noteListFragment = (NoteListFragment) obj5;
                    DNote dNote = (DNote) obj4;
                    if (((Boolean) obj).booleanValue()) {
                        // Builds a helper over just this one note and toggles its pinned state.
                        new NoteSyncHelper(noteListFragment.requireActivity(), Collections.singletonList(dNote)).togglePinned();
                    }
                    obj2 = unit;
                    break;
                case 2:
                    NoteSelectionFragment noteSelectionFragment = (NoteSelectionFragment) obj5;
                    NoteSyncHelper adapter = (NoteSyncHelper) obj4;
                    Boolean bool = (Boolean) obj;
                    if (bool.booleanValue()) {
                        adapter.togglePinned();
                        // Selection mode is left only after toggling, and only when the argument
                        // is true.
                        noteSelectionFragment.exitSelectionMode();
                    }
                    obj2 = unit;
                    break;
                case 3:
                    EditorActivity editorActivity = (EditorActivity) obj5;
                    ArrayList arrayList = (ArrayList) obj4;
                    // The message string is formatted with the number of items in the list.
                    String string = editorActivity.getString(NPFog.d(2142038574), Integer.valueOf(arrayList.size()));
                    editorActivity.showSnackbar(new SnackbarModel(new ResourceText(string, 0, 0, null, 30), null, null, 62));
                    obj2 = unit;
                    break;
                case 4:
                    AttachmentListViewModel attachmentListViewModel = (AttachmentListViewModel) obj5;
                    DAttachment dAttachment = (DAttachment) obj4;
                    AttachmentRow item = (AttachmentRow) obj;
                    // Returns the row when the uuid recorded for its index is not equal to this
                    // attachment's uuid, and null when the two match.
                    if (!ObjectUtils.areEqual(attachmentListViewModel.attachmentUuids.get(Integer.valueOf(item.index)), dAttachment.getUuid())) {
                        obj3 = item;
                    }
                    obj2 = obj3;
                    break;
                case 5:
                    SettingsActivity.SettingsFragment settingsFragment = (SettingsActivity.SettingsFragment) obj5;
                    Preference preference = (Preference) obj4;
                    if (((Boolean) obj).booleanValue()) {
                        // A checked switch shows the create-note notification, and an unchecked
                        // switch cancels the notification with id 9999.
                        if (((SwitchPreferenceCompat) preference).isChecked()) {
                            settingsFragment.appComponent.noteNotifier().showCreateNotification();
                        } else {
                            settingsFragment.appComponent.appNotifier().cancelNotification(9999);
                        }
                    }
                    obj2 = unit;
                    break;
                default:
                    File directory = (File) obj5;
                    Path directoryPath = (Path) obj4;
                    ZipEntry zipEntry = (ZipEntry) obj;
                    String name = zipEntry.getName();
                    // The entry name is normalized and resolved against the directory, then made
                    // canonical so that ".." segments and symbolic links are resolved before the
                    // check.
                    File canonicalFile = new File(directory, FileNameHelper.normalize(name)).getCanonicalFile();
                    // Rejects entries that resolve outside the target directory.
                    if (canonicalFile.toPath().startsWith(directoryPath) && !ObjectUtils.areEqual(canonicalFile.toPath(), directoryPath)) {
                        // A path equal to the directory itself is also refused, so only entries
                        // strictly inside it yield an (entry, file) pair. For example, with
                        // directory /d, an entry resolving to /d/a.txt passes and one resolving to
                        // /d does not.
                        obj3 = new kotlin.Pair(zipEntry, canonicalFile);
                    } else {
                        // Refused entries go to AppLog.fail; if that call returns, the result is
                        // null.
                        AppLog.fail("Invalid archive path");
                    }
                    obj2 = obj3;
                    break;
            }
            return obj2;
        } catch (Throwable th) {
            // Checked exceptions, such as an IOException from getCanonicalFile, leave transform
            // unwrapped.
            throw sneakyThrow(th);
        }
    }
}
