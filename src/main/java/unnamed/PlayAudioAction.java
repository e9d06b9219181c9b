/*
 * An editor event carrying an audio uri; two actions are equal, and hash alike, when their uri
 * values are equal, with null counted as a value.
 */
package unnamed;

/**
 * Plays the audio file at uri.
 */
public final class PlayAudioAction extends EditorEvent {
    public final android.net.Uri uri;

    public PlayAudioAction(android.net.Uri uri) {
        this.uri = uri;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlayAudioAction)) {
            return false;
        }
        PlayAudioAction other = (PlayAudioAction) obj;
        return ObjectUtils.areEqual(uri, other.uri);
    }

    @Override
    public final int hashCode() {
        // A null uri hashes to 0.
        return java.util.Objects.hashCode(uri) * 1;
    }
}
