/*
 * Builds, requests, updates and disables launcher shortcuts that open a note. primary holds the
 * Context, and secondary lazily holds a CrashSession built from that context and its
 * ShortcutManager; its first is used as a Context and its second as the manager.
 * requestPinShortcut2, disableShortcuts2 and updateShortcutsFor create secondary on first use, but
 * buildShortcutInfo only reads it, so one of the others must run first. Shortcut ids come from the
 * note's uuid.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.text.TextUtils;

import com.jalbevio.bergnotes.R;
import com.jalbevio.dnotes.EditorExternalInterceptorActivity;
import com.jalbevio.dnotes.model.DNote;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import np.NPFog;

public final class ShortcutPinHelper {
   public Object primary;
   public Object secondary;

   public ShortcutPinHelper(Context context) {
      this.primary = context;
   }

   /**
    * Requires secondary to be set; requestPinShortcut2 sets it and calls this only after the
    * note's uuid has parsed.
    */
   public ShortcutInfo buildShortcutInfo(DNote note) {
      Context context = (Context) this.primary;
      CrashSession shortcutHelper = (CrashSession) this.secondary;
      String uuidString = note.getUuid();
      // Acts as a null check: a null uuid throws NullPointerException here.
      uuidString.getClass();
      UUID uuid;
      try {
         uuid = UUID.fromString(uuidString);
      } catch (IllegalArgumentException e) {
         String.format("Could not convert '%s' uuid", Arrays.copyOf(new Object[]{uuidString}, 1));
         Logger2.debug();
         uuid = null;
      }

      // The label is the title if non-empty, else content cut to 10 characters ("Buy milk and
      // eggs" becomes "Buy milk a", shorter content stays whole). If both are empty, a string
      // resource is used, chosen by whether getChecklist is 1.
      String brief;
      if (!TextUtils.isEmpty(note.getTitle())) {
         brief = note.getTitle();
      } else if (!TextUtils.isEmpty(note.getContent())) {
         if (note.getContent().length() < 10) {
            brief = note.getContent();
         } else {
            brief = note.getContent().substring(0, 10);
         }
      } else {
         int titleRes;
         if (note.getChecklist() == 1) {
            titleRes = NPFog.d(2142038238);
         } else {
            titleRes = R.string.untitled_note;
         }

         brief = context.getString(titleRes);
      }

      // The intent opens EditorExternalInterceptorActivity with the pin action and the note's uuid
      // as an extra.
      Intent intent = (new Intent(context, EditorExternalInterceptorActivity.class))
              .setAction("action_pin_shortcut_to_note")
              .putExtra("key_note_uuid", note.getUuid())
              .addFlags(268468224);
      Context appContext = (Context) shortcutHelper.first;
      // The action set above is non-empty, so this builds the shortcut.
      if (!TextUtils.isEmpty(intent.getAction())) {
         AtomicReference shortcutId = new AtomicReference<>();
         // The shortcut id is the parsed UUID's toString form.
         shortcutId.set(uuid.toString());
         String id = (String) shortcutId.get();
         return new ShortcutInfo.Builder(appContext, id)
                 .setShortLabel(brief)
                 .setIntent(intent)
                 .setIcon(Icon.createWithResource(appContext, R.drawable.ic_shortcut_pin_note))
                 .build();
      }
      AppLog.d("Intent is required to have an action set");
      return null;
   }

   public CrashSession createShortcutHelper() {
      Context context = (Context) this.primary;
      // Each call builds a new CrashSession; callers store it in secondary so it is made once.
      return new CrashSession(context, (ShortcutManager)context.getSystemService(ShortcutManager.class));
   }

   /**
    * Returns false for an unparseable uuid or a note already pinned; otherwise returns whether the
    * system accepted the pin request.
    */
   public boolean requestPinShortcut2(DNote note) {
      if ((CrashSession) this.secondary == null) {
         this.secondary = createShortcutHelper();
      }

      String uuidString = note.getUuid();
      // Holds the raw string first, then the parsed UUID, or null after a parse failure.
      Object uuid = uuidString;
      uuid.getClass();

      try {
         uuid = UUID.fromString(uuidString);
      } catch (IllegalArgumentException e) {
         String.format("Could not convert '%s' uuid", Arrays.copyOf(new Object[]{uuid}, 1));
         Logger2.debug();
         uuid = null;
      }

      if (uuid != null) {
         // Walks the pinned shortcuts and stops at one whose id equals the note's raw uuid string.
         Iterator pinned = (Iterator) IterableStream.of(((ShortcutManager) ((CrashSession) this.secondary).second).getPinnedShortcuts()).iterator;

         while (pinned.hasNext()) {
            boolean alreadyPinned = ((ShortcutInfo) pinned.next()).getId().equals(note.getUuid());
            if (alreadyPinned) {
               Logger2.debug();
               return false;
            }
         }

         CrashSession shortcutHelper = (CrashSession) this.secondary;
         ShortcutInfo info = buildShortcutInfo(note);
         // No callback intent is passed for a successful pin.
         return ((ShortcutManager) shortcutHelper.second).requestPinShortcut(info, null);
      }

      AppLog.d("Uuid of note is not valid - unable to add pinned shortcut of note");
      return false;
   }

   /**
    * Disables shortcuts with the given ids; an IllegalArgumentException from the manager is logged
    * and swallowed, so callers get no signal.
    */
   public void disableShortcuts2(List list) {
      CrashSession shortcutHelper = (CrashSession)this.secondary;
      if (shortcutHelper == null) {
         shortcutHelper = createShortcutHelper();
         this.secondary = shortcutHelper;
      }

      try {
         ((ShortcutManager)shortcutHelper.second).disableShortcuts(list);
      } catch (IllegalArgumentException e) {
         Logger2.error("tc1", "Could not disable note shortcut id's: " + list, e);
      }
   }

   public boolean updateShortcutsFor(DNote note) {
      boolean requestPinShortcutSupported;
      // New notes skip the check and never update shortcuts.
      if (!note.isNew()) {
         CrashSession shortcutHelper = (CrashSession) this.secondary;
         if (shortcutHelper == null) {
            shortcutHelper = createShortcutHelper();
            this.secondary = shortcutHelper;
         }

         // secondary is set here whenever support is true, so the later casts of secondary are
         // reached only after it exists.
         requestPinShortcutSupported = ((ShortcutManager)shortcutHelper.second).isRequestPinShortcutSupported();
      } else {
         requestPinShortcutSupported = false;
      }

      if (requestPinShortcutSupported) {
         // Pinned shortcuts pass through two NotePredicate filters and are mapped through
         // TaggedDispatcher with this helper and the note; the result is the update list.
         ArrayList updateList = IterableStream.of(((ShortcutManager)((CrashSession) this.secondary).second).getPinnedShortcuts())
                 .filter(new NotePredicate(note, (byte)0)).filter(new NotePredicate(note, (byte)1)).map(new TaggedDispatcher(this, note, (byte)7)).toList();
         // An empty list returns false without calling updateShortcuts.
         if (!updateList.isEmpty()) {
            return ((ShortcutManager)((CrashSession) this.secondary).second).updateShortcuts(updateList);
         }
      }
      return false;
   }

   /**
    * Leaves primary null, so primary must be assigned before any method creates the helper.
    */
   public ShortcutPinHelper() {
   }
}
