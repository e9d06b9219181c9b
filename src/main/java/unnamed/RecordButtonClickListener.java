package unnamed;

import android.view.View;

/**
 * The stop button of the recorder sheet: stops the recording and closes the sheet.
 */
public final class RecordButtonClickListener implements View.OnClickListener {
    public final VoiceRecordingTask helper;
    public final BottomSheetHolder holder;
    public final byte kind;

    public RecordButtonClickListener(VoiceRecordingTask helper, BottomSheetHolder holder, byte kind) {
        this.helper = helper;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        helper.stopVoiceRecording();
        holder.fragment.dismiss();
    }
}
