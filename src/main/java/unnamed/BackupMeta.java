package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * The "meta" object of a JSON backup; only version 1 is restored.
 */
public final class BackupMeta {
    @SerializedName("version")
    private final int version;

    public BackupMeta(int version) {
        this.version = version;
    }

    public final int getVersion() {
        return this.version;
    }
}
