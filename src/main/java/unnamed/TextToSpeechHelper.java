package unnamed;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * Reads a note aloud in the editor. Each read builds a new TextToSpeech engine, which speaks text
 * once it is ready.
 */
public final class TextToSpeechHelper implements TextToSpeech.OnInitListener {
    public final WeakReference contextRef;
    public TextToSpeech tts;
    public String text = "";

    public TextToSpeechHelper(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    /**
     * The title, then the content; in a checklist the "[ ]" and "[x]" marks are not read.
     */
    public static String buildSpeechText(String title, String content, boolean isChecklist) {
        if (isChecklist) {
            content = content.replace("[ ]", "").replace("[x]", "");
        }
        return title + "\n" + content;
    }

    @Override
    public final void onInit(int status) {
        TextToSpeech engine = this.tts;
        // A failed engine start speaks nothing.
        if (status != TextToSpeech.SUCCESS || engine == null) {
            AppLog.warn("TextToSpeechHelper", "Could not start text-to-speech, status " + status);
            return;
        }
        engine.setLanguage(Locale.getDefault());
        engine.speak(this.text, TextToSpeech.QUEUE_FLUSH, null, "note");
    }

    /**
     * Stops and releases the engine; nothing happens when none is running.
     */
    public final void stop() {
        TextToSpeech engine = this.tts;
        if (engine != null) {
            engine.stop();
            engine.shutdown();
            this.tts = null;
        }
    }
}
