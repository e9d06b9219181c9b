package unnamed;

import android.content.Context;
import android.net.Uri;

/**
 * Plays voice recordings in the editor, one clip at a time. AudioPlayerImpl is the implementation.
 */
public interface AudioPlayer {
    void play(Context context, Uri uri);

    boolean isPlaying();

    void stop();
}
