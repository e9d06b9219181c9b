package unnamed;

import android.content.Context;

import com.jalbevio.dnotes.model.DNote;

import java.util.Collections;

/**
 * The confirmed swipe action of the main screen's trash list (kind 5): the swiped note is deleted
 * for good, with its attachments here and in the cloud.
 */
public final class ActivityAction implements Runnable {
    public final VoiceRecordingTask task;
    public final byte kind;

    public ActivityAction(VoiceRecordingTask task, byte kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public final void run() {
        new NoteSyncHelper((Context) task.activity, Collections.singletonList((DNote) task.note)).deleteForever(true);
    }
}
