package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ShortcutInfo;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalbevio.bergnotes.R;
import com.jalbevio.dnotes.EditorExternalInterceptorActivity;
import com.jalbevio.dnotes.TextViewerActivity;
import com.jalbevio.dnotes.model.DNote;
import com.google.firebase.encoders.EncodingException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import np.NPFog;

/**
 * One object serves many callback interfaces. Each method casts target to the type that callback
 * needs, and where a method covers several cases, kind picks the branch. A target of any other
 * type fails with ClassCastException.
 */
public final class MultiModeHandler implements ItemConsumer, ItemMapper, ResultListener, WindowInsetsListener, SearchQueryListener, SheetItemListener, GuardedBlock, ObjectFilter, DeferredCallback, CancelListener, IntListener, DependencyFactory, TaskContinuation {
    public final Object target;
    public final byte kind;

    public MultiModeHandler(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onComponentAvailable(ValueProvider provider) {
        NativeComponentProxy proxy = (NativeComponentProxy) target;
        // Level 3 is Log.DEBUG, so the message is written only when this tag is loggable at debug
        // level.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null);
        }
        proxy.availableComponent.set((NativeComponentProxy) provider.get());
    }

    @Override
    public void accept(Object obj) {
        byte kind = this.kind;
        Object o = this.target;
        switch (kind) {
            case 9: {
                Dialog dialog = (Dialog) o;
                SheetMenuConfig config = (SheetMenuConfig) obj;
                Context context = config.activity;
                SheetMode mode = config.mode;
                ArrayList arrayList = config.items;
                // Without a menu, only the items already in config.items are shown. Hidden items
                // are skipped. A submenu item is flattened into an optional header followed by its
                // visible children.
                if (config.menu != null) {
                    int i2 = 0;
                    for (int i3 = 0; i3 < config.menu.menuItems.size(); i3++) {
                        MenuItem item = config.menu.getItem(i3);
                        if (item.isVisible()) {
                            if (item.hasSubMenu()) {
                                Menu subMenu = item.getSubMenu();
                                // i2 turns 1 only after a submenu child is added, so plain items
                                // never trigger a divider. Only a submenu that follows earlier
                                // submenu entries gets one, and in grid mode that case aborts the
                                // whole setup before the list is configured.
                                if (i3 != 0 && i2 != 0) {
                                    if (mode == SheetMode.GRID_MODE) {
                                        TagDispatcher.fail("Grid mode can't have submenus. Use list mode instead");
                                        return;
                                    }
                                    arrayList.add(new SheetDivider());
                                }
                                CharSequence title = item.getTitle();
                                if (!TextUtils.isEmpty(title)) {
                                    arrayList.add(new SheetHeader(title.toString(), (byte) 0));
                                }
                                // A null submenu counts as empty, so only its header is added.
                                for (int i4 = 0; i4 < (subMenu != null ? subMenu.size() : 0); i4++) {
                                    MenuItem item2 = subMenu.getItem(i4);
                                    if (item2.isVisible()) {
                                        arrayList.add(new SheetMenuItem(item2));
                                        i2 = 1;
                                    }
                                }
                            } else {
                                arrayList.add(new SheetMenuItem(item));
                            }
                        }
                    }
                }
                RecyclerView recyclerView = (RecyclerView) dialog.findViewById(NPFog.d(2142627960));
                // 0 is View.VISIBLE.
                recyclerView.setVisibility(0);
                recyclerView.setHasFixedSize(true);
                recyclerView.setNestedScrollingEnabled(false);
                Activity activity = config.activity;
                SheetClickHandler clickHandler = new SheetClickHandler(config, dialog);
                SheetClickHandler clickHandler2 = new SheetClickHandler(config, dialog);
                SheetClickHandler clickHandler3 = new SheetClickHandler(config, dialog);
                SheetAdapter adapter = new SheetAdapter(activity, arrayList, mode, clickHandler, clickHandler2, clickHandler3);
                // Ordinal 0 gets a grid and 1 a vertical list. Any other mode logs an error and
                // returns before the adapter is set.
                int ordinal = mode.ordinal();
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        AppLog.error("Unsupported list mode (must be 'GRID_MODE' or 'LIST_MODE')");
                        return;
                    }
                    dialog.getContext();
                    recyclerView.setLayoutManager(new LinearLayoutManager(false));
                } else {
                    int integer = context.getResources().getInteger(R.integer.default_grid_item_columns);
                    // The column count is capped at the item count. For example, a configured 4
                    // with 3 items gives 3 columns.
                    recyclerView.setLayoutManager(new GridLayoutManager(Math.min(integer, arrayList.size())));
                    // -2 is WRAP_CONTENT in both directions, so the grid sheet shrinks to its
                    // content.
                    recyclerView.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
                }
                recyclerView.setAdapter(adapter);
                return;
            }
            case 11: {
                StringBuilder sb = (StringBuilder) o;
                DNote dNote = (DNote) obj;
                // Writes one note as Markdown. Title "A" with content "b" gives "#
                // A\n\nb\n-----\n". An empty title adds nothing, and empty content still adds
                // "\n-----\n".
                sb.append(!TextUtils.isEmpty(dNote.getTitle()) ? Strings.concat("# ", dNote.getTitle(), "\n\n") : "")
                        .append(!TextUtils.isEmpty(dNote.getContent()) ? dNote.getContent() + "\n-----\n" : "\n-----\n");
                return;
            }
            default: {
                SortChangeSubscriber pr = (SortChangeSubscriber) o;
                View view = (View) obj;
                AppSettings appSettings = pr.settings;
                pr.orderGroup = (RadioGroup) view.findViewById(NPFog.d(2142627941));
                int sortOrder;
                // An unparsable stored value falls back to 2, and that value is both kept in pr
                // and used to pick the button.
                try {
                    sortOrder = HashUtils.parseSortOrder(appSettings.prefs.getString("setting_sort_order", "DESC"));
                    pr.sortOrder = sortOrder;
                } catch (Exception e) {
                    Logger2.error("sheet_sort_options", "Could not parse value of SortOrder from preferences", e);
                    pr.sortOrder = 2;
                    sortOrder = 2;
                }
                // Every order except 1 checks the descending button.
                if (sortOrder == 1) {
                    pr.orderGroup.check(R.id.button_ascending_sort_order);
                } else {
                    pr.orderGroup.check(R.id.button_descending_sort_order);
                }
                pr.sortGroup = (RadioGroup) view.findViewById(NPFog.d(2142627940));
                int sortBy;
                try {
                    sortBy = HashUtils.parseSortBy(appSettings.prefs.getString("settings_sort_by", "EDITED_DATE"));
                    pr.sortBy = sortBy;
                } catch (Exception e2) {
                    Logger2.error("sheet_sort_options", "Could not parse value of SortBy from preferences", e2);
                    pr.sortBy = 2;
                    sortBy = 2;
                }
                // 0 selects title, 1 edited date, 2 created date, 3 reminder and 5 categories.
                // Every other value, 4 included, selects colour.
                int r = Strings.ordinalOf(sortBy);
                if (r == 0) {
                    pr.sortGroup.check(R.id.button_title_sort);
                } else if (r != 1) {
                    if (r == 2) {
                        pr.sortGroup.check(R.id.button_created_date_sort);
                    } else if (r != 3) {
                        if (r != 5) {
                            pr.sortGroup.check(R.id.button_color_sort);
                        } else {
                            pr.sortGroup.check(R.id.button_categories_sort);
                        }
                    } else {
                        pr.sortGroup.check(R.id.button_reminder_sort);
                    }
                } else {
                    pr.sortGroup.check(R.id.button_edited_date_sort);
                }
                pr.favoritesSwitch = (SwitchCompat) view.findViewById(NPFog.d(2142627860));
                // Favourites stay on top unless the setting was stored as false.
                boolean a = appSettings.prefs.getBoolean("settings_show_favorite_notes_on_top", true);
                pr.favoritesOnTop = a;
                pr.favoritesSwitch.setChecked(a);
                return;
            }
        }
    }

    @Override
    public Object apply(Object obj) {
        byte kind = this.kind;
        Object o = this.target;
        switch (kind) {
            case 1: {
                ObjectHolder objectHolder = (ObjectHolder) o;
                return CoroutineLauncher.of(((NoteSelectionFragment) objectHolder.target).getSource(), (Integer) obj);
            }
            default:
                // The function must return a UUID or null, otherwise the cast throws.
                return (UUID) ((TaskFunction) o).invoke(obj);
        }
    }

    @Override
    public void onResult(Object obj) {
        byte kind = this.kind;
        Object o = this.target;
        switch (kind) {
            case 13: {
                SelectionState selectionState = (SelectionState) o;
                ((Map) obj).getClass();
                selectionState.selection = DefaultSelection.EMPTY;
                return;
            }
            default: {
                PendingRequest pendingRequest = (PendingRequest) o;
                Boolean bool = (Boolean) obj;
                // getClass() throws on a null result before the callback runs.
                bool.getClass();
                Transformer transformer = pendingRequest.callback;
                if (transformer != null) {
                    transformer.transform(bool);
                }
                // Clearing both fields makes this one-shot: a later result finds no callback and
                // does nothing.
                pendingRequest.callback = null;
                pendingRequest.request = null;
                return;
            }
        }
    }

    @Override
    public Object execute() {
        byte kind = this.kind;
        Object o = this.target;
        switch (kind) {
            case 21: {
                MetricsTask task = (MetricsTask) o;
                EventStore eventStore = (EventStore) task.store;
                SQLiteDatabase database = eventStore.getDatabase();
                // Deleting the dropped-event rows and stamping the upload time share one
                // transaction, so both apply or neither does.
                database.beginTransaction();
                try {
                    database.compileStatement("DELETE FROM log_event_dropped").execute();
                    String str = "UPDATE global_log_event_state SET last_metrics_upload_ms=" + eventStore.clock.getTime();
                    database.compileStatement(str).execute();
                    database.setTransactionSuccessful();
                    return null;
                } finally {
                    database.endTransaction();
                }
            }
            default: {
                NoteSyncHelper helper = (NoteSyncHelper) o;
                // Every event context the store returns is handed to the scheduler.
                for (EventContext eventContext : (Iterable<EventContext>) ((EventStore) helper.second).inTransaction(new TagDispatcher((byte) 12))) {
                    ((RequestContext) helper.scheduler).schedule(eventContext, 1, false);
                }
                return null;
            }
        }
    }

    @Override
    public void setFlag(String str) {
        InterceptorState state = (InterceptorState) target;
        final int i = EditorExternalInterceptorActivity.INITIAL_RESULT_CODE;
        // The string argument is ignored. Any call just sets the flag.
        state.flagged = true;
    }

    public BackendResponse sendRequest(RequestContext request) throws IOException {
        TransportBackend backend = (TransportBackend) target;
        URL url = (URL) request.url;
        if (Log.isLoggable("TRuntime.CctTransportBackend", 4)) {
            Log.i("TRuntime.CctTransportBackend", String.format("Making request to: %s", url));
        }
        HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
        // Connecting may take up to 30 s, and each read may block up to 130 s.
        httpURLConnection.setConnectTimeout(30000);
        httpURLConnection.setReadTimeout(130000);
        httpURLConnection.setDoOutput(true);
        // Redirects are not followed here. A 301, 302 or 307 is returned with its Location for the
        // caller to handle.
        httpURLConnection.setInstanceFollowRedirects(false);
        httpURLConnection.setRequestMethod("POST");
        httpURLConnection.setRequestProperty("User-Agent", "datatransport/" + "3.1.9" + " android/");
        httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
        httpURLConnection.setRequestProperty("Content-Type", "application/json");
        httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
        String str = (String) request.apiKey;
        if (str != null) {
            httpURLConnection.setRequestProperty("X-Goog-Api-Key", str);
        }
        // The body is written as gzip-compressed JSON, which matches the Content-Encoding header
        // set above.
        try (OutputStream outputStream = httpURLConnection.getOutputStream();
             GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(outputStream)) {
            MultiTypeHolder multiTypeHolder = backend.encoder;
            BatchedRequest body = (BatchedRequest) request.body;
            BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(gZIPOutputStream));
            EncoderConfig encoderConfig = (EncoderConfig) multiTypeHolder.value;
            JsonEncoderContext encoderContext = new JsonEncoderContext(bufferedWriter, encoderConfig.objectEncoders,
                    encoderConfig.valueEncoders, encoderConfig.fallbackEncoder, encoderConfig.ignoreNullValues);
            encoderContext.add(body);
            encoderContext.finish();
            encoderContext.jsonWriter.flush();
        } catch (ConnectException | UnknownHostException e) {
            CompatUtils.logError("CctTransportBackend", "Couldn't open connection, returning with 500", e);
            return new BackendResponse(500, null, 0L);
        } catch (EncodingException | IOException e2) {
            CompatUtils.logError("CctTransportBackend", "Couldn't encode request, returning with 400", e2);
            return new BackendResponse(400, null, 0L);
        }
        int responseCode = httpURLConnection.getResponseCode();
        if (Log.isLoggable("TRuntime.CctTransportBackend", 4)) {
            Log.i("TRuntime.CctTransportBackend", String.format("Status Code: %d", Integer.valueOf(responseCode)));
        }
        CompatUtils.logDebug("CctTransportBackend", "Content-Type: %s", httpURLConnection.getHeaderField("Content-Type"));
        CompatUtils.logDebug("CctTransportBackend", "Content-Encoding: %s", httpURLConnection.getHeaderField("Content-Encoding"));
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            // A missing or malformed Location makes new URL throw MalformedURLException, which
            // leaves this method as an IOException.
            return new BackendResponse(responseCode, new URL(httpURLConnection.getHeaderField("Location")), 0L);
        }
        // Any other non-200 status is returned without reading the body.
        if (responseCode != 200) {
            return new BackendResponse(responseCode, null, 0L);
        }
        try (InputStream inputStream = httpURLConnection.getInputStream();
             InputStream responseStream = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding"))
                     ? new GZIPInputStream(inputStream) : inputStream) {
            // The wait time comes from the response body and is passed back with the status.
            long waitMillis = UploadResponse.parse(new BufferedReader(new InputStreamReader(responseStream))).waitMillis;
            return new BackendResponse(responseCode, null, waitMillis);
        }
    }

    @Override
    public void onBottomSheetItemSelected(SheetMenuItem model) {
        NoteListFragment2 noteListFragment2 = (NoteListFragment2) target;
        noteListFragment2.getClass();
        // Every create option starts from a fresh, empty note.
        final DNote dNote = new DNote();
        int i = model.itemId;
        if (i == R.id.menu_bottom_sheet_create_note_reminder) {
            // pendingAction is set before onNoteSelected, so it is already in place when the new
            // note opens.
            noteListFragment2.pendingAction = "action_create_reminder";
            noteListFragment2.onNoteSelected(dNote);
        } else if (i == R.id.menu_bottom_sheet_create_note_checklist) {
            dNote.setType(1);
            noteListFragment2.onNoteSelected(dNote);
        } else if (i == R.id.menu_bottom_sheet_create_note_text) {
            noteListFragment2.onNoteSelected(dNote);
        } else if (i == R.id.menu_bottom_sheet_create_note_photo) {
            noteListFragment2.pendingAction = "action_create_photo";
            noteListFragment2.onNoteSelected(dNote);
        } else if (i == R.id.menu_bottom_sheet_create_note_voice_recording) {
            noteListFragment2.pendingAction = "action_create_voice_rec";
            noteListFragment2.onNoteSelected(dNote);
        } else if (i == R.id.menu_bottom_sheet_create_note_category && noteListFragment2.getHostActivity() != null) {
            CategoryDialog.show(noteListFragment2.requireHostContext(), -1);
        }
    }

    @Override
    public Object createComponent(ComponentLookup lookup) {
        // target is the qualified key used to look up the executor handed to the service.
        QualifiedKey executorKey = (QualifiedKey) target;
        return new HeartbeatService((Context) lookup.get(Context.class), ((AppInstance) lookup.get(AppInstance.class)).getPersistenceKey(), lookup.setOf(QualifiedKey.of(CoroutineExceptionKey.class)), lookup.providerOf(UserAgentSource.class), (Executor) lookup.getQualified(executorKey));
    }

    @Override
    public void onChanged(int i) {
        TextViewerActivity textViewerActivity = (TextViewerActivity) target;
        int i2 = TextViewerActivity.NO_FLAGS;
        // The size is stored first and then applied to the view, so the stored and shown sizes
        // agree.
        textViewerActivity.preferenceStore.editor.putInt("external_text_viewer_text_size", i).apply();
        textViewerActivity.contentView.setTextSize(i);
    }

    @Override
    public void onCancel() {
        ((CancelHandler) target).cancel();
    }

    @Override
    public InsetsSnapshot onApplyWindowInsets(View view, InsetsSnapshot insets) {
        // basePadding holds left, top, right and bottom padding, and the insets are added on top
        // of it.
        int[] basePadding = (int[]) target;
        view.getClass();
        InsetsImpl impl = insets.impl;
        // 135: system bars and display cutout; 8: IME
        InsetValues barInsets = impl.getInsets(135);
        barInsets.getClass();
        InsetValues imeInsets = impl.getInsets(8);
        imeInsets.getClass();
        // The bottom uses the larger of the bar and IME insets so the keyboard is not counted
        // twice. For example, a 48 bar, a 300 IME and a base of 16 give 316.
        view.setPadding(barInsets.left + basePadding[0], barInsets.top + basePadding[1], barInsets.right + basePadding[2], Math.max(barInsets.bottom, imeInsets.bottom) + basePadding[3]);
        // Returning CONSUMED keeps child views from receiving these insets again.
        return InsetsSnapshot.CONSUMED;
    }

    @Override
    public boolean test(Object obj) {
        byte kind = this.kind;
        Object o = this.target;
        switch (kind) {
            case 12: {
                HashSet hashSet = (HashSet) o;
                final ShortcutInfo shortcutInfo = (ShortcutInfo) obj;
                // A shortcut is kept only when its id is not in the set, it is enabled and it was
                // not declared in the manifest.
                return !hashSet.contains(shortcutInfo.getId()) && shortcutInfo.isEnabled() && !shortcutInfo.isDeclaredInManifest();
            }
            case 17: {
                // Names are normalized before the lookup, so the set must hold normalized names.
                return !((Set) o).contains(FileNameHelper.normalize(((File) obj).getName()));
            }
            default:
                // Unboxing throws if the function returns null.
                return ((Boolean) ((TaskFunction) o).invoke(obj)).booleanValue();
        }
    }

    @Override
    public Object onComplete(PendingTask task) {
        ((CountDownLatch) target).countDown();
        return null;
    }
}
