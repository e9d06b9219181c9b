package unnamed;

import com.google.gson.annotations.SerializedName;
import com.jalbevio.dnotes.model.DAttachment;
import com.jalbevio.dnotes.model.DCategory;
import com.jalbevio.dnotes.model.DNote;

import java.util.List;
import java.util.NoSuchElementException;

/**
 * The JSON backup (manual_backup.txt, auto_backup.txt, the Drive file auto_sync.txt): notes,
 * categories, attachments, the user config and the meta version. Each part may be missing in a
 * parsed backup, so the getters wrap it in a {@link Part}.
 */
public final class JsonBackup {
    @SerializedName("notes")
    private List<DNote> notes;
    @SerializedName("categories")
    private List<DCategory> categories;
    @SerializedName("attachments")
    private List<DAttachment> attachments;
    @SerializedName("userConfig")
    private UserConfig userConfig;
    @SerializedName("meta")
    private BackupMeta meta;

    public JsonBackup(List<DNote> notes, List<DCategory> categories, List<DAttachment> attachments,
            UserConfig userConfig, BackupMeta meta) {
        this.notes = notes;
        this.categories = categories;
        this.attachments = attachments;
        this.userConfig = userConfig;
        this.meta = meta;
    }

    public final Part<List<DNote>> getNotes() {
        return new Part<>(this.notes);
    }

    public final Part<List<DCategory>> getCategories() {
        return new Part<>(this.categories);
    }

    public final void setCategories(List<DCategory> categories) {
        this.categories = categories;
    }

    public final Part<List<DAttachment>> getAttachments() {
        return new Part<>(this.attachments);
    }

    public final Part<UserConfig> getUserConfig() {
        return new Part<>(this.userConfig);
    }

    public final Part<BackupMeta> getMeta() {
        return new Part<>(this.meta);
    }

    /**
     * One part of a backup, null when the JSON did not hold it.
     */
    public static final class Part<T> {
        public final T value;

        Part(T value) {
            this.value = value;
        }

        public final boolean isPresent() {
            return this.value != null;
        }

        public final T get() {
            if (this.value == null) {
                throw new NoSuchElementException("No value present");
            }
            return this.value;
        }
    }
}
