/*
 * Maps one argument to a result chosen by the kind byte. Most kinds return the unit singleton,
 * kind 3 logs the exception it receives, kind 8 parses text into a UUID, and kind 9 reports
 * whether a UUID is present.
 */
package unnamed;

import android.view.View;

import com.jalbevio.dnotes.BackupActivity;
import com.jalbevio.dnotes.EditorActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

public final class TaskFunction implements Transformer {
    public final byte kind;

    public TaskFunction(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object transform(Object arg) {
        byte kind = this.kind;
        // Returned by every kind except 8 and 9.
        UnitSingleton unit = UnitSingleton.INSTANCE;

        switch (kind) {
            case 0: {
                View view = (View) arg;
                // static read keeps the activity class initialized
                int marker = BackupActivity.RESULT_CANCELED;
                return unit;
            }

            case 1: {
                View view = (View) arg;
                int marker = BackupActivity.RESULT_CANCELED;
                return unit;
            }

            case 2: {
                View view = (View) arg;
                return unit;
            }

            case 3: {
                Exception e = (Exception) arg;
                int mode = EditorActivity.DEFAULT_VALUE;
                // Logged under the "EditorActivity" tag and not rethrown.
                Logger2.error("EditorActivity", "Could not start media player", e);
                return unit;
            }

            case 5:
                ((Exception) arg).getClass();
                return unit;

            case 8: {
                String text = (String) arg;
                // Null text throws NullPointerException before any parsing.
                text.getClass();
                UUID result = null;
                try {
                    result = UUID.fromString(text);
                } catch (IllegalArgumentException e) {
                    String.format("Could not convert '%s' uuid", Arrays.copyOf(new Object[]{text}, 1));
                    Logger2.warn();
                }
                return result;
            }

            case 9:
                // Any non-null UUID yields true, null yields false; a non-UUID object fails the
                // cast.
                return ((UUID) arg) != null;

            // Kinds 4, 6, 7 and any above 9 end here.
            default:
                // The WorkInfo mapping that was the default moved to TaskFunctionLibraryInternals.
                return unit;
        }
    }
}
