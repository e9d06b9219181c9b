package unnamed;

/**
 * Stops the voice recording when the recorder sheet goes away; the recording becomes an
 * attachment. VoiceRecordingTask stops at most once, so a stop by the button first is kept.
 */
public final class AudioSheetDismissListener implements DismissListener {
    public final VoiceRecordingTask helper;
    public final byte kind;

    public AudioSheetDismissListener(VoiceRecordingTask helper, byte kind) {
        this.helper = helper;
        this.kind = kind;
    }

    @Override
    public final void onDismissed(boolean confirmed) {
        helper.stopVoiceRecording();
    }
}
