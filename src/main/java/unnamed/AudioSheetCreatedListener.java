package unnamed;

import android.os.SystemClock;
import android.widget.Chronometer;

import com.jalbevio.dnotes.EditorActivity;

/**
 * Starts the voice recording when the recorder sheet is shown, with its timer from zero.
 */
public final class AudioSheetCreatedListener implements ItemConsumer {
    public final VoiceRecordingTask helper;

    public AudioSheetCreatedListener(VoiceRecordingTask helper) {
        this.helper = helper;
    }

    @Override
    public final void accept(Object sheet) {
        EditorActivity activity = (EditorActivity) ((SearchHost) helper.callback).first;
        activity.startRecording();
        Chronometer timer = (Chronometer) helper.recordingTimer;
        if (timer != null) {
            timer.setBase(SystemClock.elapsedRealtime());
            timer.start();
        }
    }
}
