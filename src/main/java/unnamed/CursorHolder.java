/*
 * Mutable box exposing a single public Android Cursor field to its users.
 */
package unnamed;

import android.database.Cursor;

public final class CursorHolder {

    public Cursor cursor;

}
