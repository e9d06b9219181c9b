package unnamed;

/**
 * The negative button of the swipe confirmation sheet: closes it and swipes the row back.
 */
public final class SwipeCancelListener implements ActionListener {
    public final VoiceRecordingTask task;

    public SwipeCancelListener(VoiceRecordingTask task) {
        this.task = task;
    }

    @Override
    public final void invoke(ActionEvent event) {
        event.dismiss();
        ((SwipeCallback) task.recordingTimer).restorePosition();
    }
}
