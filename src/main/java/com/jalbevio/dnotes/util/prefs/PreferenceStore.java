package com.jalbevio.dnotes.util.prefs;

import android.content.Context;

import unnamed.AppComponentProvider;
import unnamed.PrefsEditor;

/**
 * The app's default preferences (the component's PrefsEditor) as the older services use them.
 */
public final class PreferenceStore {
    private final PrefsEditor prefsEditor;

    private PreferenceStore(PrefsEditor prefsEditor) {
        this.prefsEditor = prefsEditor;
    }

    public static PreferenceStore getInstance(Context context) {
        return new PreferenceStore(AppComponentProvider.get(context).prefsEditor());
    }

    /**
     * Writes at once (apply).
     */
    public void putBoolean(String key, boolean value) {
        this.prefsEditor.editor.putBoolean(key, value).apply();
    }

    /**
     * Writes at once (apply).
     */
    public void putLong(String key, long value) {
        this.prefsEditor.editor.putLong(key, value).apply();
    }
}
