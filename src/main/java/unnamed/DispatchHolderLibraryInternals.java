/*
 * Gives one object several unrelated roles, chosen by the byte $id, with each role keeping its
 * state in the untyped slots first and second and each method casting those slots to the types its
 * role needs. Calling a method on an instance built for another role fails with a
 * ClassCastException. The richest role is a grouped map: first holds a sentinel LinkedEntry
 * heading a doubly linked ring of groups, and second holds a HashMap from CacheKey to group.
 * putValue, takeValue and removeOldestValue each update the map and the ring together, and
 * toString reads the ring. acquireLock's result must be handed back through releaseLock.
 */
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
 * Moved out of DispatchHolder: the library roles of the merged class that nothing in the app calls
 * (Glide's GroupedLinkedMap and decoder registry, Firebase installations' persisted file and
 * cross-process lock, WorkManager's dependency query, AppCompat's progress bar drawables, the
 * Play services result delivery, crash report stack trimming, the billing consume continuation,
 * and the other typed constructors). Not built (listed in the README's list of files left out of the build and the pom's excludes).
 */
final class DispatchHolderLibraryInternals {
    /**
     * Picks the role; toString checks it only for 9, the grouped map.
     */
    public final byte $id;
    public Object first;
    public Object second;

    /**
     * Builds the role's empty state: 8 puts a KeyStore in second; 9 a sentinel entry and a
     * key-to-group HashMap; 14 a list of names and a name-to-list map; 15 a lock object and a
     * LinkedHashMap; 17 two synchronized WeakHashMaps. Any other id leaves both slots null. A
     * failure such as KeyStore.getInstance throwing KeyStoreException escapes unchecked through
     * sneakyThrow.
     */
    DispatchHolderLibraryInternals(byte type) {
        this.$id = type;
        try {
            switch (type) {
                case 8:
                    KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                    Objects.requireNonNull(keyStore);
                    this.second = keyStore;
                    return;
                case 9:
                    // The sentinel heads the ring but is never put in the map, so toString and
                    // removeOldestValue stop when they reach it again.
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

    /**
     * Seek bar role: second stays null until wrapProgressDrawable stores the first bitmap it
     * wraps.
     */
    DispatchHolderLibraryInternals(AbsSeekBar seekBar) {
        this.$id = (byte) 1;
        this.first = seekBar;
    }

    DispatchHolderLibraryInternals(WorkDatabase_Impl database) {
        this.$id = (byte) 0;
        this.first = database;
        this.second = new DatabaseWrapper(database, (byte) 0);
    }

    DispatchHolderLibraryInternals(ResponseResult result, ArrayList purchases) {
        this.$id = (byte) 19;
        this.first = purchases;
        this.second = result;
    }

    DispatchHolderLibraryInternals(String key, CoroutineUtils coroutineUtils, Extras extras) {
        this.$id = (byte) 2;
        this.second = key;
        this.first = coroutineUtils;
    }

    /**
     * requireNonNull rejects a null config here, not at first use.
     */
    DispatchHolderLibraryInternals(SourceHolder config, ObjectHolder coroutine) {
        this.$id = (byte) 7;
        Objects.requireNonNull(config);
        this.first = config;
        this.second = coroutine;
    }

    DispatchHolderLibraryInternals(Collector statusCallback) {
        this.$id = (byte) 10;
        this.second = new HashSet();
        Objects.requireNonNull(statusCallback);
        this.first = statusCallback;
    }

    /**
     * trim tries the given trimmers first and falls back to the ItemState built here.
     */
    DispatchHolderLibraryInternals(StackTraceTrimmer[] eventTrimmers) {
        this.$id = (byte) 11;
        this.first = eventTrimmers;
        this.second = new ItemState((byte) 5);
    }

    /**
     * Opens or creates generatefid.lock in the app files dir and waits for an exclusive lock,
     * returning an id 6 instance with the channel in first and the lock in second. The caller must
     * later call releaseLock on it. On an IOException, an Error or an overlapping lock held in
     * this JVM, it logs, releases whatever it got and returns null, so callers must handle null.
     */
    public static DispatchHolderLibraryInternals acquireLock(Context context) {
        FileChannel channel = null;
        FileLock lock = null;
        try {
            File file = new File(context.getFilesDir(), "generatefid.lock");
            channel = new RandomAccessFile(file, "rw").getChannel();
            // FileChannel.lock blocks until no other process holds the file. It throws
            // OverlappingFileLockException if this JVM already holds an overlapping lock.
            lock = channel.lock();
            return new DispatchHolderLibraryInternals(channel, lock, (byte) 6);
        } catch (IOException | Error | OverlappingFileLockException e) {
            Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e);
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
     * Each map is copied while holding its own monitor, and the copies are walked after the locks
     * are released. Another thread can then change the maps during delivery without a
     * ConcurrentModificationException. With withStatus true every entry gets the status; otherwise
     * only entries stored with true. Example: {A=true, B=false} with withStatus false reaches only
     * A.
     */
    public void deliverResults(boolean withStatus, Status apiClient) {
        HashMap<BasePendingResult<?>, Boolean> copyOfPendingResults;
        HashMap<CompletionSourceHolder, Boolean> copyIfSuccess;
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

    /**
     * Registers the handler under the key in second on the builder returned by newBuilder, marks
     * that key true in its flags, and returns that builder.
     */
    public RequestBuilder intercept(ScriptValue handler) {
        RequestBuilder options = ((RequestBuilder) this.first).newBuilder();
        Object obj = this.second;
        options.addEntry((String) obj, handler);
        ((HashMap) options.flags).put((String) obj, Boolean.TRUE);
        return options;
    }

    /**
     * Uses the first slot's monitor, the same lock taken by removeEntry, removeAllWithId and
     * getOrCreateEntry.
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
     * Finds the key's group or creates and maps one. When the group exists, the caller's key is
     * recycled, because the map keeps its own key. The group then moves to just after the head,
     * away from head.prev, where removeOldestValue starts. It returns the newest value in the
     * group, or null if the group is empty.
     */
    public Object takeValue(CacheKey key) {
        HashMap hashMap = (HashMap) this.second;
        LinkedEntry entry = (LinkedEntry) hashMap.get(key);
        if (entry == null) {
            entry = new LinkedEntry(key);
            hashMap.put(key, entry);
        } else {
            key.recycle();
        }
        // Move the entry right behind the head
        LinkedEntry entry2 = entry.prev;
        // Unlinks the group from its neighbours before splicing it in after the head.
        entry2.next = entry.next;
        entry.next.prev = entry2;
        LinkedEntry entry3 = (LinkedEntry) this.first;
        LinkedEntry entry4 = entry3.next;
        entry.next = entry4;
        entry.prev = entry3;
        entry4.prev = entry;
        entry3.next = entry;
        ArrayList arrayList = entry.values;
        // Example: values [a, b, c] give count 3, so c is removed and returned, leaving [a, b].
        int count = arrayList != null ? arrayList.size() : 0;
        if (count > 0) {
            return entry.values.remove(count - 1);
        }
        return null;
    }

    /**
     * Lazily builds the file name once, using a check, then a check again inside
     * synchronized(this), so concurrent callers build the name only once. initialize() runs before
     * the context and app id are read. The name is PersistedInstallation.<appId>.json in the app
     * files dir.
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
     * Lists the work_spec_id values whose prerequisite_id equals rootTaskId. In SQL a comparison
     * with NULL never matches, so a null rootTaskId gives an empty list. Null column values are
     * kept as null entries.
     */
    public ArrayList getDependencyIds(String rootTaskId) {
        WorkDatabase db = (WorkDatabase_Impl) this.first;
        SqlQuery sql = SqlQuery.create("SELECT work_spec_id FROM dependency WHERE prerequisite_id=?", 1);
        if (rootTaskId == null) {
            sql.bindNull(1);
        } else {
            // bindString takes the value first and the 1-based position second.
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
            // The finally block closes the cursor and releases the query even if reading a row
            // throws.
            cursor.close();
            sql.release();
        }
    }

    /**
     * Records each new name once, in order of first use, so findRegisteredClasses visits names in
     * that order. It returns the stored mutable list, so entries the caller adds persist.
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
     * For every name with a list, adds the type of each registration whose base is cls or a
     * supertype of it and whose type is cls2 or a subtype of it. Each type is added only once, at
     * its first match. Example: cls FileInputStream and a registration with base InputStream and a
     * type assignable to cls2 add that type.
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
     * Arrays of at most 1024 frames come back unchanged. Longer arrays go to eventTrimmers[0], and
     * if the result is still above 1024 the ItemState trimmer is applied. An empty trimmer array
     * throws ArrayIndexOutOfBoundsException once trimming is needed. Example: 1500 frames trimmed
     * to 900 return those 900.
     */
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
     * Writes the fields as JSON to a temp file and renames it onto the persistence file. Readers
     * then see either the old file or the complete new one. A JSONException or IOException is
     * swallowed, so nothing is saved on failure.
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
            // The temp file goes in the same files dir as the target, so the rename stays on one
            // file system.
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
     * Reads drawable attribute 0 as the indeterminate drawable and 1 as the progress drawable,
     * wrapping both. A null attribute leaves that drawable of the view unchanged. recycle comes
     * after both reads, because the attribute set is unusable once recycled.
     */
    public void setupSeekBarDrawables(AttributeSet items, int def) {
        AbsSeekBar view;
        Drawable aw;
        view = (AbsSeekBar) this.first;
        ThemedAttributes a = ThemedAttributes.obtain(view.getContext(), items, progressDrawableAttrs, def, 0);
        aw = a.getDrawable(0);
        if (aw != null) {
            // Animation frames are rebuilt one by one with their durations, since only the frames,
            // not the whole animation, can be wrapped.
            if (aw instanceof AnimationDrawable) {
                AnimationDrawable _anim = (AnimationDrawable) aw;
                AnimationDrawable newAnimationDrawable = new AnimationDrawable();
                newAnimationDrawable.setOneShot(_anim.isOneShot());
                int n = _anim.getNumberOfFrames();
                for (int i = 0; i < n; i++) {
                    Drawable frame = this.wrapProgressDrawable(_anim.getFrame(i), true);
                    // Each frame is wrapped with clip true, so it is a ClipDrawable that draws
                    // nothing at level 0. 10000 is the top drawable level, so the whole frame
                    // shows.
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
     * Response code 0 resumes the continuation with UnitValue. Any other code resumes it with a
     * FailureResult wrapping an IllegalStateException that names the purchases and the code, for
     * example "... with response code: 7". It resumes only while the state is ActiveState, so a
     * late callback after resumption or cancellation does nothing.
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
     * A new key gets a group spliced in just before the head, at head.prev, where
     * removeOldestValue starts. For a known key, the caller's key is recycled and the group stays
     * in place. Values are appended, and takeValue and removeOldestValue remove from the end.
     */
    public void putValue(CacheKey key, Object value) {
        HashMap hashMap = (HashMap) this.second;
        LinkedEntry entry = (LinkedEntry) hashMap.get(key);
        if (entry == null) {
            entry = new LinkedEntry(key);
            entry.prev = entry;
            // Insert the new entry right before the head
            LinkedEntry head = (LinkedEntry) this.first;
            // The new group's links are set first, then head.prev, then the old last group's next
            // via entry.prev, so the ring is whole again when the map is updated.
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
     * Reads the whole file in 16 KiB chunks. A missing file or bad JSON gives an empty object, so
     * fields fall back to null strings, status 0 and times 0. A nonzero mapped status yields an
     * InstallationResult; zero goes to NullChecks.fail and returns null.
     */
    public InstallationResult readPersistedInstallation() {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buf = new byte[16384];
        JSONObject json;
        try (FileInputStream fis = new FileInputStream(this.getPersistenceFile())) {
            while (true) {
                // read returns -1 at end of file, which ends the loop and parses everything
                // collected.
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
        // The stored integer indexes the array from statusValues(5); a value outside it throws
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

    @Override
    public String toString() {
        // For the grouped map, walks the ring from head.next back to the head, printing each key
        // with its value count. Example: groups k1 with 3 values and k2 with none give
        // "GroupedLinkedMap( {k1:3}, {k2:0} )". The delete removes the trailing ", " only when at
        // least one group was printed.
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
     * Releases the lock before closing its channel. An IOException is logged, not thrown, so
     * callers cannot tell whether the release succeeded.
     */
    public void releaseLock() {
        try {
            ((FileLock) this.second).release();
            ((FileChannel) this.first).close();
        } catch (IOException e) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e);
        }
    }

    /**
     * Returns the removed value, or null when the key was absent.
     */
    public EntryValue removeEntry(EntryKey type) {
        EntryValue value;
        synchronized (this.first) {
            value = (EntryValue) ((LinkedHashMap) this.second).remove(type);
        }
        return value;
    }

    /**
     * getClass() throws NullPointerException on a null id before the lock is taken. Matches are
     * collected first and removed afterwards, because removing during the entrySet loop would
     * throw ConcurrentModificationException. Example: keys named a, b, a map to v1, v2, v3; id a
     * returns [v1, v3] and leaves only b.
     */
    public List removeAllWithId(String serialNumber) {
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
     * Starts at head.prev and takes the newest value of the first group that has one. Empty groups
     * met on the way are unlinked, dropped from the map and their keys recycled. It returns null
     * once the walk reaches the head.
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
                // Unlinking changed only the neighbours' links, so current.prev still leads to the
                // next group to try.
                current = current.prev;
            } else {
                return null;
            }
        }
    }

    /**
     * Copies layer drawables layer by layer, recursing into each layer. Only layers with either of
     * the two ids compared here are clipped; every layer keeps its id, gravity, size and insets. A
     * BitmapDrawable becomes a rounded ShapeDrawable painted with its bitmap and color filter,
     * wrapped in a left-anchored ClipDrawable when clip is true. Any other drawable is returned as
     * is.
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
            // Only the first bitmap wrapped is kept in second; later ones do not replace it.
            if (((Bitmap) this.second) == null) {
                this.second = b;
            }
            // The eight values are the x and y radii of the four corners. Null inset and inner
            // radii make the shape solid.
            RoundRectShape holShape = new RoundRectShape(new float[]{5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f}, null, null);
            ShapeDrawable newShapeDrawable = new ShapeDrawable(holShape);
            // The bitmap repeats along the width and its edge pixels stretch along the height.
            BitmapShader bg = new BitmapShader(b, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
            newShapeDrawable.getPaint().setShader(bg);
            newShapeDrawable.getPaint().setColorFilter(holBitmapDrawable.getPaint().getColorFilter());
            return clip ? new ClipDrawable(newShapeDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL) : newShapeDrawable;
        } else {
            return drawable;
        }
    }

    /**
     * Creating and storing under one lock means concurrent callers with the same key receive the
     * same EntryValue.
     */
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

    DispatchHolderLibraryInternals(Object first, Object second, byte id) {
        this.$id = id;
        this.first = first;
        this.second = second;
    }

    /**
     * T is inferred as RuntimeException at the call site, so checked exceptions pass without a
     * throws clause. The cast is erased, so the original throwable is thrown and the method never
     * returns.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
