/*
 * Runs one of two deferred tasks, picked by the kind byte, on three untyped values whose meaning
 * depends on the kind. Kind 0 restores a fragment's note selection from a saved id list and then
 * clears the saved entry from the bundle. Kind 2 either forwards an external editor request to a
 * note screen or just closes the activity. Any other kind does nothing.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalbevio.dnotes.EditorExternalInterceptorActivity;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;

public final class TaskRunnable2 implements Runnable {
    public final byte kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public TaskRunnable2(Object first, Object second, Object third, byte b) {
        this.kind = b;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    // Each kind runs a different deferred task on the three captured values.
    @Override
    public final void run() {
        int i = 0;
        switch (this.kind) {
            case 0: {
                NoteSelectionFragment fragment = (NoteSelectionFragment) this.first;
                ArrayList selectedNoteIdsToPersist = (ArrayList) this.second;
                Bundle outState = (Bundle) this.third;
                int size = selectedNoteIdsToPersist.size();
                // Indexed loop over the saved ids, each cast to Integer; a non-Integer element
                // fails with ClassCastException.
                while (i < size) {
                    Object noteId = selectedNoteIdsToPersist.get(i);
                    i++;
                    fragment.addToSelection((Integer) noteId);
                }

                // The selection entry is removed only after every id has been applied, so a
                // failure in the loop leaves it in the bundle.
                outState.remove("key_note_selection_parcel");
                return;
            }

            case 2: {
                UnlockState checkResult = (UnlockState) this.first;
                EditorExternalInterceptorActivity activity = (EditorExternalInterceptorActivity) this.second;
                Integer requestCode = (Integer) this.third;
                // If the check passed, a note intent built from the request code and the incoming
                // action is started with the incoming extras copied over; in both cases the
                // activity finishes.
                if (checkResult.passed) {
                    Intent pendingIntent = ArrayUtils.noteIntent(activity, requestCode.intValue(), activity.getIntent().getAction());
                    Bundle extras = activity.getIntent().getExtras();
                    if (extras != null) {
                        pendingIntent.putExtras(extras);
                    }

                    activity.startActivity(pendingIntent);
                    activity.finish();
                } else {
                    activity.finish();
                }
                return;
            }

        }
    }
}
