package unnamed;

import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsSeekBar;
import android.widget.RemoteViews;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkDatabase_Impl;

import com.jalbevio.bergnotes.R;
import com.jalbevio.dnotes.EditorActivity;
import com.jalbevio.dnotes.model.DNote;
import com.jalbevio.dnotes.service.ActionBroadcastReceiver;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import np.NPFog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One class serves several unrelated roles, selected by $id, and first and second hold different
 * types in each role. A method only works on an instance built for its role; otherwise the casts
 * throw ClassCastException.
 */
public class DispatchHolder implements StackTraceTrimmer, RequestInterceptor {
    public static final int[] progressDrawableAttrs = {android.R.attr.indeterminateDrawable, android.R.attr.progressDrawable};
    public final byte $id;
    public Object first;
    public Object second;

    /**
     * Only types 8, 9, 14, 15 and 17 allocate state here; any other type leaves both fields null.
     * Checked exceptions from KeyStore.getInstance escape unchecked through sneakyThrow.
     */
    public DispatchHolder(byte type) {
        this.$id = type;
        try {
            switch (type) {
                case 8:
                    KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                    Objects.requireNonNull(keyStore);
                    this.second = keyStore;
                    return;
                case 9:
                    this.first = new LinkedEntry((CacheKey) null);
                    this.second = new HashMap();
                    return;
                case 14:
                    this.first = new ArrayList();
                    this.second = new HashMap();
                    return;
                case 15:
                    this.first = new Object();
                    this.second = new LinkedHashMap();
                    return;
                case 17:
                    this.first = Collections.synchronizedMap(new WeakHashMap());
                    this.second = Collections.synchronizedMap(new WeakHashMap());
                    return;
                default:
                    return;
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public DispatchHolder(AbsSeekBar seekBar) {
        this.$id = (byte) 1;
        this.first = seekBar;
    }

    public DispatchHolder(WorkDatabase_Impl database) {
        this.$id = (byte) 0;
        this.first = database;
        this.second = new DatabaseWrapper(database, (byte) 0);
    }

    public DispatchHolder(ResponseResult result, ArrayList purchases) {
        this.$id = (byte) 19;
        this.first = purchases;
        this.second = result;
    }

    /**
     * first stays null.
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
     * requestId must be non-null; requestType may be null.
     */
    public DispatchHolder(String requestType, String requestId) {
        this.$id = (byte) 16;
        Objects.requireNonNull(requestId);
        this.first = requestType;
        this.second = requestId;
    }

    /**
     * extras is accepted but not stored.
     */
    public DispatchHolder(String key, CoroutineUtils coroutineUtils, Extras extras) {
        this.$id = (byte) 2;
        this.second = key;
        this.first = coroutineUtils;
    }

    public DispatchHolder(SourceHolder config, ObjectHolder coroutine) {
        this.$id = (byte) 7;
        Objects.requireNonNull(config);
        this.first = config;
        this.second = coroutine;
    }

    public DispatchHolder(Collector statusCallback) {
        this.$id = (byte) 10;
        this.second = new HashSet();
        Objects.requireNonNull(statusCallback);
        this.first = statusCallback;
    }

    public DispatchHolder(StackTraceTrimmer[] eventTrimmers) {
        this.$id = (byte) 11;
        this.first = eventTrimmers;
        this.second = new ItemState((byte) 5);
    }

    /**
     * channel.lock() blocks until no other process holds the lock. On failure, including a lock
     * already held in this process, anything acquired is released and null is returned.
     */
    public static DispatchHolder acquireLock(Context context) {
        FileChannel channel = null;
        FileLock lock = null;
        try {
            File file = new File(context.getFilesDir(), "generatefid.lock");
            channel = new RandomAccessFile(file, "rw").getChannel();
            lock = channel.lock();
            return new DispatchHolder(channel, lock, (byte) 6);
        } catch (IOException | Error | OverlappingFileLockException e) {
            Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e);
            // The lock is released before its channel is closed, and the channel is closed so the
            // descriptor does not leak.
            if (lock != null) {
                try {
                    lock.release();
                } catch (IOException ignored) {
                }
            }
            if (channel != null) {
                try {
                    channel.close();
                } catch (IOException ignored) {
                }
            }
            return null;
        }
    }

    /**
     * AES key for CBC with PKCS7 padding that can be used only after user authentication.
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
            // Rethrown so the caller sees the original checked exception.
            throw e;
        }
    }

    /**
     * Snapshots both maps under their own locks, then runs callbacks outside them, so a callback
     * that changes a map cannot deadlock or break the iteration. With withStatus true every entry
     * is notified; with false, only entries whose flag is true.
     */
    public void deliverResults(boolean withStatus, Status apiClient) {
        HashMap<BasePendingResult<?>, Boolean> copyOfPendingResults;
        HashMap<CompletionSourceHolder, Boolean> copyIfSuccess;
        // Copying iterates the synchronized map, so its lock must be held for the whole copy.
        synchronized ((Map) this.first) {
            copyOfPendingResults = new HashMap<>((Map) this.first);
        }
        synchronized ((Map) this.second) {
            copyIfSuccess = new HashMap<>((Map) this.second);
        }
        for (Map.Entry<BasePendingResult<?>, Boolean> callback : copyOfPendingResults.entrySet()) {
            if (withStatus || callback.getValue().booleanValue()) {
                callback.getKey().c(apiClient);
            }
        }
        for (Map.Entry<CompletionSourceHolder, Boolean> callback2 : copyIfSuccess.entrySet()) {
            if (withStatus || callback2.getValue().booleanValue()) {
                callback2.getKey().trySetException(new ApiException(apiClient));
            }
        }
    }

    @Override
    public RequestBuilder intercept(ScriptValue handler) {
        RequestBuilder options = ((RequestBuilder) this.first).newBuilder();
        Object obj = this.second;
        options.addEntry((String) obj, handler);
        ((HashMap) options.flags).put((String) obj, Boolean.TRUE);
        return options;
    }

    /**
     * If any selected note is trashed, only restore (100) and delete forever (110) are offered.
     * Otherwise each toggle offers the setting action while at least one note lacks the flag. For
     * example, one favourite and one plain note offers favourite; unfavourite appears only when
     * all are favourites.
     */
    public void populateMenu(FragmentManagerHolder activity) {
        TaggedDispatcher dispatcher = (TaggedDispatcher) this.second;
        ActionMenu menu = new ActionMenu(activity, LayoutMode.GRID_MODE, dispatcher);
        List updateList = (List) this.first;
        boolean hasTrashed = false;
        Iterator trashIterator = (Iterator) Lists.wrap(updateList).iterator;
        while (trashIterator.hasNext()) {
            if (((DNote) trashIterator.next()).getTrash() != 0) {
                hasTrashed = true;
                break;
            }
        }
        if (hasTrashed) {
            // Trashed notes only offer restore and permanent deletion
            String restoreText = activity.getString(NPFog.d(2142038786));
            Drawable restoreDrawable = DrawableLoader.loadDrawable(activity, R.drawable.ic_restore_white);
            Objects.requireNonNull(restoreDrawable);
            menu.addItem(100, restoreText, restoreDrawable);
            String deleteText = activity.getString(R.string.menu_delete);
            Drawable deleteDrawable = DrawableLoader.loadDrawable(activity, R.drawable.ic_delete_forever_white);
            Objects.requireNonNull(deleteDrawable);
            menu.addItem(110, deleteText, deleteDrawable);
        } else {
            boolean anyNotFavourite = false;
            Iterator favouriteIterator = (Iterator) Lists.wrap(updateList).iterator;
            while (favouriteIterator.hasNext()) {
                if (((DNote) favouriteIterator.next()).getFavourite() == 0) {
                    anyNotFavourite = true;
                    break;
                }
            }
            String text = activity.getString(anyNotFavourite ? NPFog.d(2142038827) : R.string.menu_unfavorite);
            Drawable drawable = DrawableLoader.loadDrawable(activity, anyNotFavourite ? R.drawable.ic_star_white : R.drawable.ic_star_border_white);
            Objects.requireNonNull(drawable);
            menu.addItem(10, text, drawable);
            boolean anyUnlocked = false;
            Iterator lockIterator = (Iterator) Lists.wrap(updateList).iterator;
            while (lockIterator.hasNext()) {
                if (((DNote) lockIterator.next()).getLocked() == 0) {
                    anyUnlocked = true;
                    break;
                }
            }
            String text2 = activity.getString(anyUnlocked ? NPFog.d(2142038919) : R.string.menu_unlock);
            Drawable drawable2 = DrawableLoader.loadDrawable(activity, anyUnlocked ? R.drawable.ic_lock_white : R.drawable.ic_lock_open_white);
            Objects.requireNonNull(drawable2);
            // The last argument is true only when a non-empty pincode is stored.
            menu.addItemWithState(20, text2, drawable2, !TextUtils.isEmpty(UserConfigTableHelper.getPincode(activity)));
            boolean anyNotArchived = false;
            Iterator archiveIterator = (Iterator) Lists.wrap(updateList).iterator;
            while (archiveIterator.hasNext()) {
                if (((DNote) archiveIterator.next()).getArchive() == 0) {
                    anyNotArchived = true;
                    break;
                }
            }
            String text3 = activity.getString(anyNotArchived ? NPFog.d(2142038869) : R.string.unarchive);
            Drawable drawable3 = DrawableLoader.loadDrawable(activity, anyNotArchived ? R.drawable.ic_archive_white : R.drawable.ic_unarchive_white);
            Objects.requireNonNull(drawable3);
            menu.addItem(30, text3, drawable3);
            String text4 = activity.getString(NPFog.d(2142038977));
            Drawable drawable4 = DrawableLoader.loadDrawable(activity, R.drawable.ic_label_outline_white);
            Objects.requireNonNull(drawable4);
            menu.addItem(40, text4, drawable4);
            String text5 = activity.getString(R.string.menu_delete);
            Drawable drawable5 = DrawableLoader.loadDrawable(activity, R.drawable.ic_delete_white);
            Objects.requireNonNull(drawable5);
            menu.addItem(90, text5, drawable5);
            String text6 = activity.getString(NPFog.d(2142038817));
            Drawable drawable6 = DrawableLoader.loadDrawable(activity, R.drawable.ic_share_white);
            Objects.requireNonNull(drawable6);
            menu.addItem(70, text6, drawable6);
            boolean anyNotPinned = false;
            Iterator pinIterator = (Iterator) Lists.wrap(updateList).iterator;
            while (pinIterator.hasNext()) {
                if (((DNote) pinIterator.next()).getPinned() == 0) {
                    anyNotPinned = true;
                    break;
                }
            }
            String text7 = activity.getString(anyNotPinned ? NPFog.d(2142038938) : R.string.unpin_as_notification);
            Drawable drawable7 = DrawableLoader.loadDrawable(activity, anyNotPinned ? R.drawable.ic_pin_white : R.drawable.ic_pin_off_white);
            Objects.requireNonNull(drawable7);
            menu.addItem(50, text7, drawable7);
            String text8 = activity.getString(NPFog.d(2142038936));
            Drawable drawable8 = DrawableLoader.loadDrawable(activity, R.drawable.ic_content_copy_white);
            Objects.requireNonNull(drawable8);
            menu.addItem(60, text8, drawable8);
            String text9 = activity.getString(NPFog.d(2142038933));
            Drawable drawable9 = DrawableLoader.loadDrawable(activity, R.drawable.ic_format_size_white);
            Objects.requireNonNull(drawable9);
            menu.addItem(80, text9, drawable9);
        }
        BottomSheetBuilder builder = new BottomSheetBuilder();
        builder.title = activity.getString(NPFog.d(2142038708));
        builder.menu = menu;
        builder.build(activity).dialog.show(activity.fragmentManager(), "");
    }

    /**
     * Role 15 guards the map in second with the plain object in first; every access here holds
     * that lock.
     */
    public boolean hasKey(EntryKey userId) {
        synchronized (this.first) {
            if (((LinkedHashMap) this.second).containsKey(userId)) {
                return true;
            }
            return false;
        }
    }

    /**
     * Prefix rules for appending text after typingText. "Hello" gives ". " + text, and "Hello."
     * gives " " + text. A trailing ". ", line separator, "[x]" or "[ ]" adds nothing. Empty
     * typingText returns text unchanged.
     */
    public String joinWithSeparator() {
        String text = (String) this.first;
        String typingText = (String) this.second;
        if (typingText.length() > 0) {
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
     * Returns the most recently added value for key, or null when none is left, and moves the
     * entry to just behind the head so removeOldestValue reaches it last. An emptied entry stays
     * linked until removeOldestValue drops it.
     */
    public Object takeValue(CacheKey key) {
        HashMap hashMap = (HashMap) this.second;
        LinkedEntry entry = (LinkedEntry) hashMap.get(key);
        if (entry == null) {
            entry = new LinkedEntry(key);
            hashMap.put(key, entry);
        } else {
            // The map already holds an equal key, so this duplicate is handed back through
            // recycle.
            key.recycle();
        }
        // Move the entry right behind the head
        LinkedEntry entry2 = entry.prev;
        entry2.next = entry.next;
        entry.next.prev = entry2;
        // first is the sentinel head of a circular list. After relinking, the order is head,
        // entry, then the previous front entry.
        LinkedEntry entry3 = (LinkedEntry) this.first;
        LinkedEntry entry4 = entry3.next;
        entry.next = entry4;
        entry.prev = entry3;
        entry4.prev = entry;
        entry3.next = entry;
        ArrayList arrayList = entry.values;
        int count = arrayList != null ? arrayList.size() : 0;
        if (count > 0) {
            return entry.values.remove(count - 1);
        }
        return null;
    }

    /**
     * Double-checked lazy init. initialize() runs before the context and app id are read. The name
     * has the form PersistedInstallation.<appId>.json in the files dir.
     */
    public File getPersistenceFile() {
        File dir = (File) this.first;
        if (dir == null) {
            synchronized (this) {
                dir = (File) this.first;
                if (dir == null) {
                    ((InstallationInfo) this.second).initialize();
                    dir = new File(((InstallationInfo) this.second).context.getFilesDir(), "PersistedInstallation." + ((InstallationInfo) this.second).getAppId() + ".json");
                    this.first = dir;
                }
            }
            return dir;
        }
        return dir;
    }

    /**
     * Returns the work_spec_id of every row whose prerequisite is rootTaskId. A null id binds
     * NULL, which never matches "=", so the list is then empty. NULL cells become null entries.
     */
    public ArrayList getDependencyIds(String rootTaskId) {
        WorkDatabase db = (WorkDatabase_Impl) this.first;
        SqlQuery sql = SqlQuery.create("SELECT work_spec_id FROM dependency WHERE prerequisite_id=?", 1);
        if (rootTaskId == null) {
            sql.bindNull(1);
        } else {
            sql.bindString(rootTaskId, 1);
        }
        db.b();
        Cursor cursor = db.n(sql);
        try {
            ArrayList<String> parentIds = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                parentIds.add(cursor.isNull(0) ? null : cursor.getString(0));
            }
            return parentIds;
        } finally {
            // Cursor and statement are released even when reading fails.
            cursor.close();
            sql.release();
        }
    }

    /**
     * Type 3 uses the notification layout with close and main-list buttons; any other type uses
     * the widget layout. Type 2 hides the checklist and reminder buttons.
     */
    public RemoteViews buildQuickActionsView(int type) {
        RemoteViews templates;
        Context context = (Context) this.first;
        if (type == 3) {
            templates = new RemoteViews(context.getPackageName(), R.layout.quick_actions_notification);
            templates.setTextColor(R.id.text_notification, context.getColor((context.getResources().getConfiguration().uiMode & 48) == 32 ? R.color.text_primary_dark : NPFog.d(2142891732)));
            templates.setInt(R.id.image_notification_close, "setColorFilter", context.getColor(NPFog.d(2142890716)));
            AtomicInteger code = new AtomicInteger();
            ValueHolder generator = new ValueHolder(code, (byte) 2);
            if (6 + 3010 < 3010) {
                throw new IllegalStateException(String.format(
                        "Illegal request code for quick actions notification type '%d'",
                        6 + 3010));
            }
            ((AtomicInteger) generator.first).set(6 + 3010);
            // The close broadcast uses request code 3016 (6 + 3010).
            templates.setOnClickPendingIntent(R.id.image_notification_close, PendingIntent.getBroadcast(context, code.get(), new Intent(context, ActionBroadcastReceiver.class).setAction("action_notification_quick_actions_close"), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            templates.setOnClickPendingIntent(R.id.image_notification_main_list, createPendingIntent(ArrayUtils.getLaunchIntent(context), new WorkLogger(7)));
        } else {
            templates = new RemoteViews(context.getPackageName(), R.layout.quick_actions_widget);
        }
        templates.setViewVisibility(R.id.image_notification_checklist, type == 2 ? View.GONE : View.VISIBLE);
        templates.setViewVisibility(R.id.image_notification_reminder, type == 2 ? View.GONE : View.VISIBLE);
        templates.setOnClickPendingIntent(R.id.image_notification_text_note, createPendingIntent(new Intent(context, EditorActivity.class), new WorkLogger(1)));
        DNote note = new DNote();
        note.setChecklist(1);
        Bundle extras = new Bundle();
        extras.putParcelable("key_dnote_parcel", CompatUtils.toUiModelNote(note));
        // This intent differs from the text-note one only in its extras, and Intent matching
        // ignores extras. The distinct request code keeps FLAG_UPDATE_CURRENT from merging the
        // two.
        templates.setOnClickPendingIntent(R.id.image_notification_checklist, createPendingIntent(new Intent(context, EditorActivity.class).putExtras(extras), new WorkLogger(2)));
        templates.setOnClickPendingIntent(R.id.image_notification_reminder, createPendingIntent(new Intent(context, EditorActivity.class).setAction("action_create_reminder"), new WorkLogger(3)));
        templates.setOnClickPendingIntent(R.id.image_notification_photo, createPendingIntent(new Intent(context, EditorActivity.class).setAction("action_create_photo"), new WorkLogger(4)));
        templates.setOnClickPendingIntent(R.id.image_notification_voice_recording, createPendingIntent(new Intent(context, EditorActivity.class).setAction("action_create_voice_rec"), new WorkLogger(5)));
        return templates;
    }

    /**
     * A queue name is recorded in first only once, and its list is created on first use.
     */
    public synchronized List getOrCreateList(String queue) {
        if (!((ArrayList) this.first).contains(queue)) {
            ((ArrayList) this.first).add(queue);
        }
        List list = (List) ((HashMap) this.second).get(queue);
        if (list == null) {
            list = new ArrayList();
            ((HashMap) this.second).put(queue, list);
        }
        return list;
    }

    /**
     * Builds a back stack of the launch intent, then the target, so Back from the target returns
     * into the app. The request code comes from replyIntent, so each button keeps its own
     * PendingIntent.
     */
    public PendingIntent createPendingIntent(Intent quickNoteIntent, WorkLogger replyIntent) {
        ContextHolder controller = (ContextHolder) this.second;
        int id = ObjectUtils.requestCodeOf(replyIntent);
        // Both getClass calls only force a NullPointerException before anything is built.
        controller.getClass();
        quickNoteIntent.getClass();
        Context context = controller.context;
        return TaskStackBuilder.create(context).addNextIntent(ArrayUtils.getLaunchIntent(context).addFlags(335544320)).addNextIntent(quickNoteIntent).getPendingIntent(id, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Scans keys in their first-registration order and collects each registered type whose base
     * accepts cls and which is assignable to cls2. Duplicates are skipped, so the first occurrence
     * fixes the order.
     */
    public synchronized ArrayList findRegisteredClasses(Class cls, Class cls2) {
        ArrayList arrayList = new ArrayList();
        ArrayList registryKeys = (ArrayList) this.first;
        int size = registryKeys.size();
        int index = 0;
        while (index < size) {
            String registryKey = (String) registryKeys.get(index);
            index++;
            List list = (List) ((HashMap) this.second).get(registryKey);
            if (list == null) {
                continue;
            }
            Iterator it = list.iterator();
            while (it.hasNext()) {
                ClassRegistration registration = (ClassRegistration) it.next();
                boolean cls3 = registration.base.isAssignableFrom(cls);
                if (cls3 && cls2.isAssignableFrom(registration.type) && !arrayList.contains(registration.type)) {
                    arrayList.add(registration.type);
                }
            }
        }
        return arrayList;
    }

    /**
     * Arrays of 1024 elements or fewer are returned unchanged. Otherwise only eventTrimmers[0] is
     * consulted, so the array must hold at least one trimmer. The ItemState in second is applied
     * when the result is still too long.
     */
    @Override
    public StackTraceElement[] trim(StackTraceElement[] elements) {
        if (elements.length <= 1024) {
            return elements;
        }
        StackTraceTrimmer[] eventTrimmers = (StackTraceTrimmer[]) this.first;
        StackTraceElement[] original = elements;
        for (int i = 0; i < 1; i++) {
            StackTraceTrimmer stackTraceTrimmer = eventTrimmers[i];
            if (original.length <= 1024) {
                break;
            }
            original = stackTraceTrimmer.trim(elements);
        }
        if (original.length <= 1024) {
            return original;
        }
        StackTraceElement[] copy = ((ItemState) this.second).trim(original);
        return copy;
    }

    /**
     * Generates a new key under the alias, creates the cipher and loads the keystore before
     * reading the key back; getKey needs a loaded keystore. Mode 1 is Cipher.ENCRYPT_MODE.
     */
    public void initCipher() {
        try {
            KeyStore keyStore = (KeyStore) this.second;
            try {
                createFingerprintKey();
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
                Objects.requireNonNull(cipher);
                this.first = cipher;
                keyStore.load(null);
                Key key = keyStore.getKey("fingerprint_authentication", null);
                Objects.requireNonNull(key);
                ((Cipher) this.first).init(1, (SecretKey) key);
            } catch (KeyPermanentlyInvalidatedException e5) {
                Logger2.reportInvalidation();
                throw e5;
            } catch (Exception e6) {
                Logger2.error("FingerprintCryptoManager", "Could not initialize cipher", e6);
                throw e6;
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Writes to a temp file in the same directory, then renames it over the target, so a reader
     * never sees half-written JSON. JSON and IO errors are swallowed and leave the previous file
     * in place.
     */
    public void persistInstallation(InstallationResult installationTokenResult) {
        try {
            JSONObject json = new JSONObject();
            json.put("Fid", installationTokenResult.fid);
            json.put("Status", Strings.statusToString(installationTokenResult.registrationStatus));
            json.put("AuthToken", installationTokenResult.authToken);
            json.put("RefreshToken", installationTokenResult.refreshToken);
            json.put("TokenCreationEpochInSecs", installationTokenResult.tokenCreationEpochInSecs);
            json.put("ExpiresInSecs", installationTokenResult.expiresInSecs);
            json.put("FisError", installationTokenResult.fisError);
            ((InstallationInfo) this.second).initialize();
            File tmpFile = File.createTempFile("PersistedInstallation", "tmp", ((InstallationInfo) this.second).context.getFilesDir());
            FileOutputStream output = new FileOutputStream(tmpFile);
            output.write(json.toString().getBytes("UTF-8"));
            output.close();
            if (!tmpFile.renameTo(this.getPersistenceFile())) {
                throw new IOException("unable to rename the tmpfile to PersistedInstallation");
            }
        } catch (JSONException | IOException ignored) {
        }
    }

    /**
     * Index 0 is the indeterminate drawable and index 1 the progress drawable, in the order of
     * progressDrawableAttrs. The attributes are recycled only after both reads.
     */
    public void setupSeekBarDrawables(AttributeSet items, int def) {
        AbsSeekBar view;
        Drawable aw;
        view = (AbsSeekBar) this.first;
        ThemedAttributes a = ThemedAttributes.obtain(view.getContext(), items, progressDrawableAttrs, def, 0);
        aw = a.getDrawable(0);
        if (aw != null) {
            if (aw instanceof AnimationDrawable) {
                AnimationDrawable _anim = (AnimationDrawable) aw;
                AnimationDrawable newAnimationDrawable = new AnimationDrawable();
                newAnimationDrawable.setOneShot(_anim.isOneShot());
                int n = _anim.getNumberOfFrames();
                for (int i = 0; i < n; i++) {
                    Drawable frame = this.wrapProgressDrawable(_anim.getFrame(i), true);
                    // 10000 is the top of the drawable level range, so the wrapped ClipDrawable
                    // frame is shown in full.
                    frame.setLevel(10000);
                    newAnimationDrawable.addFrame(frame, _anim.getDuration(i));
                }
                newAnimationDrawable.setLevel(10000);
                aw = newAnimationDrawable;
            }
            view.setIndeterminateDrawable(aw);
        }
        Drawable pd = a.getDrawable(1);
        if (pd != null) {
            view.setProgressDrawable(this.wrapProgressDrawable(pd, false));
        }
        a.recycle();
    }

    /**
     * Resumes only while the continuation is still active, so a late or repeated callback cannot
     * resume it twice. Code 0 resumes with the unit value; any other code resumes with a failure
     * naming the purchases and the code.
     */
    public void onConsumeResponse(ResponseResult result, String token) {
        Objects.requireNonNull(result);
        Objects.requireNonNull(token);
        int responseCode = result.responseCode;
        PendingContinuation continuation = (PendingContinuation) this.first;
        if (responseCode == 0) {
            if (continuation.getState() instanceof ActiveState) {
                continuation.resume(UnitValue.INSTANCE);
                return;
            }
        } else {
            ArrayList purchases = ((PurchaseHolder) this.second).getPurchases();
            int code = result.responseCode;
            String message = "Could not consume purchase '" + purchases + "' with response code: " + code;
            IllegalStateException e = new IllegalStateException(message);
            if (continuation.getState() instanceof ActiveState) {
                continuation.resume(new FailureResult(e));
            }
        }
    }

    /**
     * New keys are linked just before the head, at the oldest end, so removeOldestValue tries them
     * first until takeValue touches them. Values per key form a stack: putValue appends and both
     * removals pop the last one.
     */
    public void putValue(CacheKey key, Object value) {
        HashMap hashMap = (HashMap) this.second;
        LinkedEntry entry = (LinkedEntry) hashMap.get(key);
        if (entry == null) {
            entry = new LinkedEntry(key);
            entry.prev = entry;
            // Insert the new entry right before the head
            LinkedEntry head = (LinkedEntry) this.first;
            entry.prev = head.prev;
            entry.next = head;
            head.prev = entry;
            entry.prev.next = entry;
            hashMap.put(key, entry);
        } else {
            key.recycle();
        }
        ArrayList values = entry.values;
        if (values == null) {
            values = new ArrayList();
            entry.values = values;
        }
        values.add(value);
    }

    /**
     * Reads in 16 KB chunks. A missing or unparsable file becomes an empty object, so strings
     * default to null and numbers to 0.
     */
    public InstallationResult readPersistedInstallation() {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buf = new byte[16384];
        JSONObject json;
        try (FileInputStream fis = new FileInputStream(this.getPersistenceFile())) {
            while (true) {
                int n = fis.read(buf, 0, 16384);
                if (n < 0) {
                    json = new JSONObject(output.toString());
                    break;
                }
                output.write(buf, 0, n);
            }
        } catch (IOException | JSONException ex) {
            json = new JSONObject();
        }
        String fid = json.optString("Fid", null);
        int status = json.optInt("Status", 0);
        String authToken = json.optString("AuthToken", null);
        String refreshToken = json.optString("RefreshToken", null);
        long tokenCreationEpochInSecs = json.optLong("TokenCreationEpochInSecs", 0L);
        long expiresInSecs = json.optLong("ExpiresInSecs", 0L);
        String fisError = json.optString("FisError", null);
        // The stored Status is an index into statusValues(5); an index outside that array throws
        // ArrayIndexOutOfBoundsException.
        int registrationStatus = Strings.statusValues(5)[status];
        if (registrationStatus != 0) {
            String missing;
            if (registrationStatus == 0) {
                missing = " registrationStatus";
            } else {
                missing = "";
            }
            if (missing.isEmpty()) {
                return new InstallationResult(fid, registrationStatus, authToken, refreshToken, expiresInSecs, tokenCreationEpochInSecs, fisError);
            }
            Checks.fail("Missing required properties:".concat(missing));
            return null;
        }
        NullChecks.fail("Null registrationStatus");
        return null;
    }

    /**
     * Role 9 prints each key with its value count, for example "GroupedLinkedMap( {a:2}, {b:0} )".
     * The trailing ", " is cut only when at least one entry was printed.
     */
    @Override
    public String toString() {
        switch (this.$id) {
            case 9:
                StringBuilder builder = new StringBuilder("GroupedLinkedMap( ");
                boolean hadAtLeastOneItem = false;
                LinkedEntry first = (LinkedEntry) this.first;
                LinkedEntry current = first.next;
                while (!current.equals(first)) {
                    hadAtLeastOneItem = true;
                    builder.append('{');
                    builder.append(current.key);
                    builder.append(':');
                    ArrayList arrayList = current.values;
                    builder.append(arrayList != null ? arrayList.size() : 0);
                    builder.append("}, ");
                    current = current.next;
                }
                if (hadAtLeastOneItem) {
                    builder.delete(builder.length() - 2, builder.length());
                }
                builder.append(" )");
                return builder.toString();
            default:
                return super.toString();
        }
    }

    /**
     * Errors are logged, not thrown.
     */
    public void releaseLock() {
        try {
            ((FileLock) this.second).release();
            ((FileChannel) this.first).close();
        } catch (IOException e) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e);
        }
    }

    public EntryValue removeEntry(EntryKey type) {
        EntryValue value;
        synchronized (this.first) {
            value = (EntryValue) ((LinkedHashMap) this.second).remove(type);
        }
        return value;
    }

    /**
     * Matches are collected first and removed afterwards, because removing while iterating the
     * entry set would throw ConcurrentModificationException. Values come back in insertion order.
     */
    public List removeAllWithId(String serialNumber) {
        // Forces a NullPointerException for a null id.
        serialNumber.getClass();
        synchronized (this.first) {
            LinkedHashMap map = (LinkedHashMap) this.second;
            Map result = new LinkedHashMap();
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                if (ObjectUtils.isEqual(((EntryKey) entry.getKey()).name, serialNumber)) {
                    result.put(entry.getKey(), entry.getValue());
                }
            }
            for (EntryKey entry : (Set<EntryKey>) result.keySet()) {
                ((LinkedHashMap) this.second).remove(entry);
            }
            return CollectionUtils.copyToList((Iterable) result.values());
        }
    }

    /**
     * Walks from the oldest end toward the head and pops a value from the first entry that still
     * has one. Empty entries met on the way are unlinked, removed from the map and their keys
     * recycled. Returns null only when every entry is empty.
     */
    public Object removeOldestValue() {
        LinkedEntry current = ((LinkedEntry) this.first).prev;
        while (true) {
            LinkedEntry head = (LinkedEntry) this.first;
            if (!current.equals(head)) {
                Object removed = null;
                ArrayList arrayList = current.values;
                int size = arrayList != null ? arrayList.size() : 0;
                if (size > 0) {
                    removed = current.values.remove(size - 1);
                }
                if (removed != null) {
                    return removed;
                }
                // Entry is empty: unlink it and drop its key
                LinkedEntry next = current.next;
                next.prev = current.prev;
                current.prev.next = next;
                ((HashMap) this.second).remove(current.key);
                ((CacheKey) current.key).recycle();
                // Unlinking leaves current's own prev untouched, so the walk can continue from it.
                current = current.prev;
            } else {
                return null;
            }
        }
    }

    /**
     * Rebuilds layers recursively. Layers with either of the two ids are clipped; all others are
     * wrapped unclipped. Types other than layer and bitmap are returned unchanged.
     */
    public Drawable wrapProgressDrawable(Drawable drawable, boolean clip) {
        if (drawable instanceof LayerDrawable) {
            LayerDrawable holLayer = (LayerDrawable) drawable;
            int N = holLayer.getNumberOfLayers();
            Drawable[] outLayers = new Drawable[N];
            for (int i = 0; i < N; i++) {
                int id = holLayer.getId(i);
                outLayers[i] = this.wrapProgressDrawable(holLayer.getDrawable(i), id == 16908301 || id == 16908303);
            }
            // Id, gravity, size and insets are copied per index so the new layer stack lays out
            // like the original and keeps its ids.
            LayerDrawable newLayer = new LayerDrawable(outLayers);
            for (int i2 = 0; i2 < N; i2++) {
                newLayer.setId(i2, holLayer.getId(i2));
                newLayer.setLayerGravity(i2, holLayer.getLayerGravity(i2));
                newLayer.setLayerWidth(i2, holLayer.getLayerWidth(i2));
                newLayer.setLayerHeight(i2, holLayer.getLayerHeight(i2));
                newLayer.setLayerInsetLeft(i2, holLayer.getLayerInsetLeft(i2));
                newLayer.setLayerInsetRight(i2, holLayer.getLayerInsetRight(i2));
                newLayer.setLayerInsetTop(i2, holLayer.getLayerInsetTop(i2));
                newLayer.setLayerInsetBottom(i2, holLayer.getLayerInsetBottom(i2));
                newLayer.setLayerInsetStart(i2, holLayer.getLayerInsetStart(i2));
                newLayer.setLayerInsetEnd(i2, holLayer.getLayerInsetEnd(i2));
            }
            return newLayer;
        } else if (drawable instanceof BitmapDrawable) {
            BitmapDrawable holBitmapDrawable = (BitmapDrawable) drawable;
            Bitmap b = holBitmapDrawable.getBitmap();
            // Only the first bitmap seen is stored in second.
            if (((Bitmap) this.second) == null) {
                this.second = b;
            }
            RoundRectShape holShape = new RoundRectShape(new float[]{5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f}, null, null);
            ShapeDrawable newShapeDrawable = new ShapeDrawable(holShape);
            // Repeats horizontally and clamps vertically. A horizontal ClipDrawable anchored left
            // then shows a width proportional to its level.
            BitmapShader bg = new BitmapShader(b, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
            newShapeDrawable.getPaint().setShader(bg);
            newShapeDrawable.getPaint().setColorFilter(holBitmapDrawable.getPaint().getColorFilter());
            return clip ? new ClipDrawable(newShapeDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL) : newShapeDrawable;
        } else {
            return drawable;
        }
    }

    public EntryValue getOrCreateEntry(EntryKey position) {
        EntryValue entry;
        synchronized (this.first) {
            LinkedHashMap map = (LinkedHashMap) this.second;
            entry = (EntryValue) map.get(position);
            if (entry == null) {
                entry = new EntryValue(position);
                map.put(position, entry);
            }
        }
        return entry;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, and the cast is erased, so the
        // original throwable propagates unchanged. The method never returns normally; its return
        // type only lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
