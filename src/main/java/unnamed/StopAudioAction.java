/*
 * A single shared event with no data, compared by identity.
 */
package unnamed;

/**
 * Stops the audio player.
 */
public final class StopAudioAction extends EditorEvent {
    public static final StopAudioAction INSTANCE = new StopAudioAction();

    private StopAudioAction() {
    }
}
