package unnamed;

import android.content.Context;

import com.jalbevio.bergnotes.R;

/**
 * Text of notes as the lists, widgets and viewers show it.
 */
public final class NoteTextUtils {
    private NoteTextUtils() {
    }

    /**
     * The SimpleDateFormat pattern the user chose in settings (settings_date_display_format, an
     * index into R.array.pref_date_format).
     */
    public static String getDateFormat() {
        Context context = ObjectUtils.getAppContext();
        String[] patterns = context.getResources().getStringArray(R.array.pref_date_format);
        return patterns[AppComponentProvider.get(context).appSettings().getDateFormatIndex()];
    }

    /**
     * Checklist content for display: the "[ ]" and "[x]" item marks become ballot boxes.
     */
    public static String cleanContent(String content) {
        return content.replace("[ ]", "\u2610").replace("[x]", "\u2611");
    }

    /**
     * Text of an opened file for display, unchanged.
     */
    public static CharSequence formatText(String text) {
        return text;
    }

    /**
     * The current time in the format of the notes' created and last modified dates,
     * "yyyy MM dd  HH:mm:ss" (two spaces before the time).
     */
    public static String getCurrentDate() {
        return new java.text.SimpleDateFormat("yyyy MM dd  HH:mm:ss", java.util.Locale.getDefault()).format(new java.util.Date());
    }

    /**
     * A task that succeeded with this result (Google's Tasks.forResult, as the sign-in reads it).
     */
    public static CrashTask forResult(Object result) {
        CrashTask task = new CrashTask();
        task.setResult(result);
        return task;
    }

    /**
     * The ApiException a failed Google API status stands for.
     */
    public static com.google.android.gms.common.api.ApiException toApiException(com.google.android.gms.common.api.Status status) {
        return com.google.android.gms.common.internal.ApiExceptionUtil.fromStatus(status);
    }
}
