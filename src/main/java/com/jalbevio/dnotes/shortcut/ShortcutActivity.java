/*
 * Returns a launcher-shortcut result and finishes at once without showing any UI. The result holds
 * an intent that opens EditorActivity with action_create_text, plus a name taken from a string
 * resource and the text-note icon.
 */
package com.jalbevio.dnotes.shortcut;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jalbevio.bergnotes.R;
import com.jalbevio.dnotes.EditorActivity;

import np.NPFog;

public class ShortcutActivity extends Activity {
  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Create intent
    final Intent shortcutIntent = new Intent(this, EditorActivity.class).
        setAction("action_create_text");

    // Initialize intent and set result
    final Intent intent = new Intent().
        putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent).
        putExtra(Intent.EXTRA_SHORTCUT_NAME, this.getString(NPFog.d(2142038213))).
        putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(this,
            R.drawable.ic_shortcut_text_note));

    // Close activity
    this.setResult(RESULT_OK, intent);
    // Finishing inside onCreate hands the result straight back to the launcher that started this
    // activity.
    this.finish();
  }
}
