/*
 * Holds two untyped slots, first and second, plus a type byte, and each method casts the slots to
 * what it needs: a note list and dispatcher for the action menu, two strings for text joining, a
 * Context and ContextHolder for quick-action views, or a KeyStore for the fingerprint cipher. The
 * caller must pick the constructor that fills the slots with the types the later method casts to,
 * or the cast fails with ClassCastException. The fingerprint path runs in order:
 * createFingerprintKey makes an AES key under a fixed alias, then initCipher loads that key into a
 * cipher kept in first. The menu and quick-action paths build UI (a bottom sheet, RemoteViews with
 * PendingIntents) from the slot contents.
 */
package unnamed;

import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.fragment.app.FragmentActivity;

import com.jalbevio.bergnotes.R;
import com.jalbevio.dnotes.EditorActivity;
import com.jalbevio.dnotes.model.DNote;
import com.jalbevio.dnotes.service.ActionBroadcastReceiver;

import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import np.NPFog;

public class DispatchHolder {
    /**
     * Index 0 is the indeterminate drawable attribute and index 1 the progress drawable, so
     * readers of styled attributes built from this array depend on that order.
     */
    public static final int[] progressDrawableAttrs = {android.R.attr.indeterminateDrawable, android.R.attr.progressDrawable};
    /**
     * Lock of the shared state; reading it also loads the class before an instance is built.
     */
    public static final Object LOCK = new Object();
    /**
     * Set once by every constructor; the two-string constructor always fixes it at 16.
     */
    public final byte $id;
    /**
     * Neither slot is typed; a wrong content type surfaces only at the cast inside the method that
     * reads it.
     */
    public Object first;
    public Object second;

    /**
     * Type 8 holds the Android key store in second; any other type leaves both fields null.
     * Checked exceptions from KeyStore.getInstance escape unchecked through sneakyThrow.
     */
    public DispatchHolder(byte type) {
        this.$id = type;
        try {
            switch (type) {
                case 8:
                    // Only obtains the store; it is not loaded here, which is why initCipher calls
                    // load before reading a key.
                    KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                    Objects.requireNonNull(keyStore);
                    this.second = keyStore;
                    return;
                default:
                    return;
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Fills only second; first stays null until a method such as initCipher assigns it.
     */
    public DispatchHolder(Object handler, byte registry) {
        this.$id = registry;
        this.second = handler;
    }

    public DispatchHolder(Object eventListener, Object callback, byte errorHandler) {
        this.$id = errorHandler;
        this.first = eventListener;
        this.second = callback;
    }

    /**
     * requestId must be non-null, while requestType may be null; both are strings, the shape
     * joinWithSeparator casts the slots to.
     */
    public DispatchHolder(String requestType, String requestId) {
        this.$id = (byte) 16;
        Objects.requireNonNull(requestId);
        this.first = requestType;
        this.second = requestId;
    }

    /**
     * Every call generates a new AES key under the same alias, for CBC with PKCS7 padding, usable
     * only after user authentication; failures are logged, then rethrown unchanged.
     */
    public static void createFingerprintKey() throws InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchProviderException {
        try {
            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
            KeyGenParameterSpec build = new KeyGenParameterSpec.Builder("fingerprint_authentication",
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT).setBlockModes("CBC").setUserAuthenticationRequired(true).setEncryptionPaddings("PKCS7Padding").build();
            keyGenerator.init(build);
            keyGenerator.generateKey();
        } catch (Exception e) {
            Logger2.error("FingerprintCryptoManager", "Could not generate secret key", e);
            throw e;
        }
    }

    /**
     * Expects first to be a List of DNote and second the TaggedDispatcher that receives the chosen
     * item id. Each toggle asks whether any note lacks the flag: with two notes, one favourite and
     * one not, anyNotFavourite is true and the favourite action with the filled star is offered;
     * only when all are favourites does it offer unfavourite.
     */
    public void populateMenu(FragmentActivity activity) {
        TaggedDispatcher dispatcher = (TaggedDispatcher) this.second;
        SheetMenuConfig menu = new SheetMenuConfig(activity, SheetMode.GRID_MODE, dispatcher);
        List updateList = (List) this.first;
        boolean hasTrashed = false;
        // Each scan takes a fresh iterator from the list, so an early break in one scan does not
        // affect the next.
        Iterator trashIterator = (Iterator) IterableStream.of(updateList).iterator;
        while (trashIterator.hasNext()) {
            if (((DNote) trashIterator.next()).getTrash() != 0) {
                hasTrashed = true;
                break;
            }
        }
        // One note with a non-zero trash value is enough to switch the whole sheet to the trash
        // actions.
        if (hasTrashed) {
            // Trashed notes only offer restore and permanent deletion
            String restoreText = activity.getString(NPFog.d(2142038786));
            Drawable restoreDrawable = DrawableLoader.load(activity, R.drawable.ic_restore_white);
            Objects.requireNonNull(restoreDrawable);
            menu.addItem(100, restoreText, restoreDrawable);
            String deleteText = activity.getString(R.string.menu_delete);
            Drawable deleteDrawable = DrawableLoader.load(activity, R.drawable.ic_delete_forever_white);
            Objects.requireNonNull(deleteDrawable);
            menu.addItem(110, deleteText, deleteDrawable);
        } else {
            boolean anyNotFavourite = false;
            Iterator favouriteIterator = (Iterator) IterableStream.of(updateList).iterator;
            while (favouriteIterator.hasNext()) {
                if (((DNote) favouriteIterator.next()).getFavourite() == 0) {
                    anyNotFavourite = true;
                    break;
                }
            }
            String text = activity.getString(anyNotFavourite ? NPFog.d(2142038827) : R.string.menu_unfavorite);
            Drawable drawable = DrawableLoader.load(activity, anyNotFavourite ? R.drawable.ic_star_white : R.drawable.ic_star_border_white);
            Objects.requireNonNull(drawable);
            menu.addItem(10, text, drawable);
            boolean anyUnlocked = false;
            Iterator lockIterator = (Iterator) IterableStream.of(updateList).iterator;
            while (lockIterator.hasNext()) {
                if (((DNote) lockIterator.next()).getLocked() == 0) {
                    anyUnlocked = true;
                    break;
                }
            }
            String text2 = activity.getString(anyUnlocked ? NPFog.d(2142038919) : R.string.menu_unlock);
            Drawable drawable2 = DrawableLoader.load(activity, anyUnlocked ? R.drawable.ic_lock_white : R.drawable.ic_lock_open_white);
            Objects.requireNonNull(drawable2);
            // The lock toggle appears only when a non-empty pin code is stored for the user.
            menu.addItemIf(20, text2, drawable2, !TextUtils.isEmpty(UserConfigTableHelper.getPincode(activity)));
            boolean anyNotArchived = false;
            Iterator archiveIterator = (Iterator) IterableStream.of(updateList).iterator;
            while (archiveIterator.hasNext()) {
                if (((DNote) archiveIterator.next()).getArchive() == 0) {
                    anyNotArchived = true;
                    break;
                }
            }
            String text3 = activity.getString(anyNotArchived ? NPFog.d(2142038869) : R.string.unarchive);
            Drawable drawable3 = DrawableLoader.load(activity, anyNotArchived ? R.drawable.ic_archive_white : R.drawable.ic_unarchive_white);
            Objects.requireNonNull(drawable3);
            menu.addItem(30, text3, drawable3);
            String text4 = activity.getString(NPFog.d(2142038977));
            Drawable drawable4 = DrawableLoader.load(activity, R.drawable.ic_label_outline_white);
            Objects.requireNonNull(drawable4);
            menu.addItem(40, text4, drawable4);
            String text5 = activity.getString(R.string.menu_delete);
            Drawable drawable5 = DrawableLoader.load(activity, R.drawable.ic_delete_white);
            Objects.requireNonNull(drawable5);
            // Ids are not added in ascending order: delete (90) is added before share (70), pin
            // (50), copy (60) and text size (80).
            menu.addItem(90, text5, drawable5);
            String text6 = activity.getString(NPFog.d(2142038817));
            Drawable drawable6 = DrawableLoader.load(activity, R.drawable.ic_share_white);
            Objects.requireNonNull(drawable6);
            menu.addItem(70, text6, drawable6);
            boolean anyNotPinned = false;
            Iterator pinIterator = (Iterator) IterableStream.of(updateList).iterator;
            while (pinIterator.hasNext()) {
                if (((DNote) pinIterator.next()).getPinned() == 0) {
                    anyNotPinned = true;
                    break;
                }
            }
            String text7 = activity.getString(anyNotPinned ? NPFog.d(2142038938) : R.string.unpin_as_notification);
            Drawable drawable7 = DrawableLoader.load(activity, anyNotPinned ? R.drawable.ic_pin_white : R.drawable.ic_pin_off_white);
            Objects.requireNonNull(drawable7);
            menu.addItem(50, text7, drawable7);
            String text8 = activity.getString(NPFog.d(2142038936));
            Drawable drawable8 = DrawableLoader.load(activity, R.drawable.ic_content_copy_white);
            Objects.requireNonNull(drawable8);
            menu.addItem(60, text8, drawable8);
            String text9 = activity.getString(NPFog.d(2142038933));
            Drawable drawable9 = DrawableLoader.load(activity, R.drawable.ic_format_size_white);
            Objects.requireNonNull(drawable9);
            menu.addItem(80, text9, drawable9);
        }
        BottomSheetBuilder builder = new BottomSheetBuilder();
        builder.title = activity.getString(NPFog.d(2142038708));
        builder.menu = menu;
        // The fragment is shown with an empty tag in the activity's support fragment manager.
        builder.build(activity).fragment.show(activity.getSupportFragmentManager(), "");
    }

    /**
     * Returns only the prefix plus first, not the already-typed text in second. With second
     * "Hello" and first "world" it returns ". world"; with "Hello." it returns " world"; after ".
     * ", a line separator, "[x]" or "[ ]" it returns "world"; empty second returns "world"
     * unchanged.
     */
    public String joinWithSeparator() {
        String text = (String) this.first;
        String typingText = (String) this.second;
        if (typingText.length() > 0) {
            // The property may be null, so the separator check is guarded instead of calling
            // endsWith with null.
            String separator = System.getProperty("line.separator");
            boolean endWithSeparator = separator != null && typingText.endsWith(separator);
            String str = ". ";
            boolean endWithDotSpace = typingText.endsWith(". ");
            boolean endsWithCheckbox = typingText.endsWith("[x]") || typingText.endsWith("[ ]");
            if (typingText.length() == 0 || endWithSeparator || endWithDotSpace || endsWithCheckbox) {
                str = "";
            } else if (typingText.endsWith(".")) {
                str = " ";
            }
            return str.concat(text);
        }
        return text;
    }

    /**
     * Expects first to be a Context and second the ContextHolder used by createPendingIntent. Type
     * 3 builds the notification layout with close and main-list buttons; other types use the
     * widget layout, and type 2 also hides the checklist and reminder buttons.
     */
    public RemoteViews buildQuickActionsView(int type) {
        RemoteViews templates;
        Context context = (Context) this.first;
        if (type == 3) {
            templates = new RemoteViews(context.getPackageName(), R.layout.quick_actions_notification);
            // Masking uiMode with 48 and comparing with 32 selects night mode, where the
            // dark-theme primary text colour is used.
            templates.setTextColor(R.id.text_notification, context.getColor((context.getResources().getConfiguration().uiMode & 48) == 32 ? R.color.text_primary_dark : NPFog.d(2142891732)));
            templates.setInt(R.id.image_notification_close, "setColorFilter", context.getColor(NPFog.d(2142890716)));
            AtomicInteger code = new AtomicInteger();
            if (6 + 3010 < 3010) {
                throw new IllegalStateException(String.format(
                        "Illegal request code for quick actions notification type '%d'",
                        6 + 3010));
            }
            // The close broadcast uses request code 3016, clear of the 3011 to 3015 and 3017 codes
            // given to the other buttons by createPendingIntent.
            code.set(6 + 3010);
            // FLAG_UPDATE_CURRENT refreshes an existing matching PendingIntent rather than keeping
            // stale data, and FLAG_IMMUTABLE stops the receiver of the PendingIntent from altering
            // it.
            templates.setOnClickPendingIntent(R.id.image_notification_close, PendingIntent.getBroadcast(context, code.get(), new Intent(context, ActionBroadcastReceiver.class).setAction("action_notification_quick_actions_close"), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            templates.setOnClickPendingIntent(R.id.image_notification_main_list, createPendingIntent(ArrayUtils.mainActivityIntent(context), new WorkLogger(7)));
        } else {
            templates = new RemoteViews(context.getPackageName(), R.layout.quick_actions_widget);
        }
        templates.setViewVisibility(R.id.image_notification_checklist, type == 2 ? View.GONE : View.VISIBLE);
        templates.setViewVisibility(R.id.image_notification_reminder, type == 2 ? View.GONE : View.VISIBLE);
        templates.setOnClickPendingIntent(R.id.image_notification_text_note, createPendingIntent(new Intent(context, EditorActivity.class), new WorkLogger(1)));
        DNote note = new DNote();
        note.setChecklist(1);
        Bundle extras = new Bundle();
        // The checklist button opens the editor with a new DNote that has its checklist flag set,
        // passed as a parcel under key_dnote_parcel.
        extras.putParcelable("key_dnote_parcel", CompatUtils.toUiModelNote(note));
        // The text-note and checklist intents differ only in extras, which Intent equality
        // ignores, so the distinct request codes 3011 and 3012 keep them as separate
        // PendingIntents.
        templates.setOnClickPendingIntent(R.id.image_notification_checklist, createPendingIntent(new Intent(context, EditorActivity.class).putExtras(extras), new WorkLogger(2)));
        templates.setOnClickPendingIntent(R.id.image_notification_reminder, createPendingIntent(new Intent(context, EditorActivity.class).setAction("action_create_reminder"), new WorkLogger(3)));
        templates.setOnClickPendingIntent(R.id.image_notification_photo, createPendingIntent(new Intent(context, EditorActivity.class).setAction("action_create_photo"), new WorkLogger(4)));
        templates.setOnClickPendingIntent(R.id.image_notification_voice_recording, createPendingIntent(new Intent(context, EditorActivity.class).setAction("action_create_voice_rec"), new WorkLogger(5)));
        return templates;
    }

    /**
     * The request code is 3010 plus the logger level, so level 1 gives 3011 and level 7 gives
     * 3017. The two getClass calls throw NullPointerException early when the holder or intent is
     * null.
     */
    public PendingIntent createPendingIntent(Intent quickNoteIntent, WorkLogger replyIntent) {
        ContextHolder controller = (ContextHolder) this.second;
        int id = 3010 + replyIntent.level;
        controller.getClass();
        quickNoteIntent.getClass();
        Context context = controller.context;
        // The back stack is the main activity followed by the target, so leaving the editor
        // returns to the main list.
        return TaskStackBuilder.create(context).addNextIntent(ArrayUtils.mainActivityIntent(context).addFlags(335544320)).addNextIntent(quickNoteIntent).getPendingIntent(id, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Expects second to hold the KeyStore from the type 8 constructor. A new key is generated
     * first, then the cipher is stored in first and initialised in encrypt mode; any failure is
     * logged, then rethrown unchecked through sneakyThrow.
     */
    public void initCipher() {
        try {
            KeyStore keyStore = (KeyStore) this.second;
            try {
                createFingerprintKey();
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
                Objects.requireNonNull(cipher);
                // The cipher is stored before init, so if init fails first still holds an
                // uninitialised cipher.
                this.first = cipher;
                // The Android key store must be loaded, with a null parameter, before getKey can
                // read entries.
                keyStore.load(null);
                // The key is requested with a null password, since these key store entries are
                // protected by the platform rather than a password.
                Key key = keyStore.getKey("fingerprint_authentication", null);
                Objects.requireNonNull(key);
                ((Cipher) this.first).init(1, (SecretKey) key);
            } catch (KeyPermanentlyInvalidatedException e5) {
                // An invalidated key is logged as a warning rather than an error, yet it is still
                // rethrown to the caller.
                Logger2.warn("FingerprintCryptoManager", "Key permanently invalidated", e5);
                throw e5;
            } catch (Exception e6) {
                Logger2.error("FingerprintCryptoManager", "Could not initialize cipher", e6);
                throw e6;
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
