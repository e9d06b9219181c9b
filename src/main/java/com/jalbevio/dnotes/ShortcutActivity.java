/*
 * Answers a launcher's shortcut request with a result intent that opens EditorActivity with the
 * action "action_create_text", labelled with the text note string and icon, then closes at once.
 */
package com.jalbevio.dnotes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jalbevio.bergnotes.R;

public class ShortcutActivity extends Activity {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Intent shortcutIntent = new Intent(this, EditorActivity.class);
    shortcutIntent.setAction("action_create_text");

    Intent.ShortcutIconResource icon = Intent.ShortcutIconResource.fromContext(this, R.drawable.ic_shortcut_text_note);

    Intent intent = new Intent();
    intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
    intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.text_note));
    intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);

    // The activity finishes right after setting the result, so the result is delivered at once and
    // no screen is shown.
    this.setResult(RESULT_OK, intent);
    finish();
  }
}
