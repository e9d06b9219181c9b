package unnamed;

import android.database.sqlite.SQLiteDatabase;

import com.jalbevio.dnotes.DNApplication;

/**
 * Database upgrade steps written in code instead of an asset script, selected by kind: 0 from
 * version 19 to 20 adds the attachment length column, 1 from 20 to 21 adds the note column
 * is_delete_checklist_item_on_checked (the columns that the newest schema ends its tables with).
 */
public final class UpgradeStep {
    public final byte kind;

    public UpgradeStep(byte kind) {
        this.kind = kind;
    }

    public boolean matches(int fromVersion, int toVersion) {
        return this.kind == 0 ? fromVersion == 19 && toVersion == 20 : fromVersion == 20 && toVersion == 21;
    }

    public void apply(SQLiteDatabase db, DNApplication application) {
        if (this.kind == 0) {
            db.execSQL("ALTER TABLE attachment ADD COLUMN length INTEGER");
        } else {
            db.execSQL("ALTER TABLE note ADD COLUMN is_delete_checklist_item_on_checked INTEGER DEFAULT 0");
        }
    }
}
