/*
 * Reads go straight to the SharedPreferences, and getLong falls back to 0. Every write goes
 * through the single Editor made in the constructor and is applied at once. The new value is
 * visible to reads immediately and reaches storage in the background.
 */
package unnamed;

import android.content.SharedPreferences;

/**
 * The app's default shared preferences with one editor for writes.
 */
public final class PrefsEditor {
    public final SharedPreferences prefs;
    public final SharedPreferences.Editor editor;

    public PrefsEditor(SharedPreferences prefs) {
        this.prefs = prefs;
        // A single Editor is created here and reused by every put and remove.
        this.editor = prefs.edit();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return this.prefs.getBoolean(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return this.prefs.getInt(key, defaultValue);
    }

    /**
     * 0 when the key is not set.
     */
    public long getLong(String key) {
        return this.prefs.getLong(key, 0L);
    }

    public String getString(String key, String defaultValue) {
        return this.prefs.getString(key, defaultValue);
    }

    /**
     * Writes and applies one value (the settings screen's preferenceStore.put).
     */
    public void put(String key, int value) {
        // apply does not wait for storage and reports no failure to the caller.
        this.editor.putInt(key, value).apply();
    }

    public void put(String key, boolean value) {
        this.editor.putBoolean(key, value).apply();
    }

    public void put(String key, String value) {
        this.editor.putString(key, value).apply();
    }

    public void remove(String key) {
        this.editor.remove(key).apply();
    }
}
