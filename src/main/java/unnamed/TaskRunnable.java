/*
 * Deferred UI actions picked by a kind byte, with the payload cast to the type each kind expects.
 * Kind 9 closes a navigation drawer. Kind 11 asks for a pinned shortcut to the editor's note. Kind
 * 12 shows the note list's floating button. Kind 16 clears a MainActivity flag. Any other kind
 * does nothing.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Trace;
import android.util.Log;
import android.widget.Toast;

import androidx.work.CoroutineWorker;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.jalbevio.bergnotes.R;
import com.jalbevio.dnotes.EditorActivity;
import com.jalbevio.dnotes.MainActivity;

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.Objects;

import np.NPFog;

public final class TaskRunnable implements Runnable {
  public final byte kind;
  public final java.lang.Object payload;

  /**
   * payload must match the type that the chosen kind casts to, or run throws ClassCastException.
   */
  public TaskRunnable(java.lang.Object payload, byte kind) {
    this.kind = kind;
    this.payload = payload;
  }

  @Override
  public final void run() {
    switch(this.kind) {
      case 9:
        ((NavigationDrawerActivity) this.payload).drawerHolder.closeDrawer();
        return;
      case 11: {
        EditorActivity editorActivity = (EditorActivity) this.payload;
        try {
          editorActivity.shortcutManager.requestPinShortcut2(CompatUtils.toDNote(editorActivity.note));
          // The log is flushed only after the pin request succeeds.
          AppLog.flush();
        } catch (IllegalStateException e) {
          String message = editorActivity.getString(NPFog.d(2142038650));
          Toast toast = ToastManager.create(editorActivity, message, DrawableLoader.load(editorActivity, R.drawable.ic_clear_white_24dp),
              editorActivity.getColor(NPFog.d(2142890615)), editorActivity.getColor(NPFog.d(2142890648)), 1, true, true);
          String failureMessage = Strings.concat("Could not show error toast with message '", message, "'");
          try {
            toast.show();
          } catch (Exception showError) {
            AppLog.error("ToastManager", failureMessage, showError);
          }
          AppLog.error("EditorActivity", "Could not add pin shortcut note", e);
        }
        return;
      }
      case 12:
        ((NoteListFragment2) this.payload).fab.show();
        return;
      case 16:
        ((MainActivity) this.payload).pendingFlag = Boolean.FALSE;
        return;
    }
  }
}
