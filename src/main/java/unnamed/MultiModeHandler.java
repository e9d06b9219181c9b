/*
 * Routes several callback interfaces through one class, using the kind byte stored with the target
 * to pick behaviour. accept builds a bottom-sheet menu list (kind 9), appends a note as text to a
 * StringBuilder (kind 11), or otherwise binds a sort options view to stored preferences. apply and
 * test either run a kind-specific branch or call the target as a TaskFunction. The other callbacks
 * ignore kind and cast the target to one fixed type each.
 */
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

public final class MultiModeHandler implements ItemConsumer, ShortcutFunction, SheetItemListener, ObjectFilter, IntListener, PincodeListener {
    /**
     * Shared receiver for every callback; its runtime type must match the cast made by the chosen
     * kind or method, or a ClassCastException follows.
     */
    public final Object target;
    /**
     * Read only by accept, apply and test; the other callbacks never look at it.
     */
    public final byte kind;

    public MultiModeHandler(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 6: the PIN check before a locked note opens from outside passed (target is the
     * UnlockState).
     */
    @Override
    public void onPincodeResult(String pin) {
        ((UnlockState) target).passed = true;
    }

    @Override
    public void accept(Object obj) {
        byte kind = this.kind;
        Object o = this.target;
        switch (kind) {
            case 9: {
                // Kind 9: the target is the sheet dialog and obj its SheetMenuConfig; visible menu
                // items are flattened into config.items, then shown in the dialog's RecyclerView.
                Dialog dialog = (Dialog) o;
                SheetMenuConfig config = (SheetMenuConfig) obj;
                Context context = config.activity;
                SheetMode mode = config.mode;
                ArrayList arrayList = config.items;
                if (config.menu != null) {
                    // Becomes 1 once a submenu has added an item; a later submenu not at index 0
                    // then gets a divider first, while plain items never set it.
                    int i2 = 0;
                    for (int i3 = 0; i3 < config.menu.size(); i3++) {
                        MenuItem item = config.menu.getItem(i3);
                        if (item.isVisible()) {
                            if (item.hasSubMenu()) {
                                Menu subMenu = item.getSubMenu();
                                if (i3 != 0 && i2 != 0) {
                                    if (mode == SheetMode.GRID_MODE) {
                                        // Dividers only work in list mode; grid mode stops the
                                        // whole build here, before any adapter is attached.
                                        AppLog.fail("Grid mode can't have submenus. Use list mode instead");
                                        return;
                                    }
                                    arrayList.add(new SheetDivider());
                                }
                                CharSequence title = item.getTitle();
                                if (!TextUtils.isEmpty(title)) {
                                    arrayList.add(new SheetHeader(title.toString(), (byte) 0));
                                }
                                // A null submenu counts as size zero, so its header can appear
                                // with no items under it.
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
                recyclerView.setVisibility(View.VISIBLE);
                recyclerView.setHasFixedSize(true);
                recyclerView.setNestedScrollingEnabled(false);
                Activity activity = config.activity;
                SheetClickHandler clickHandler = new SheetClickHandler(config, dialog);
                SheetClickHandler clickHandler2 = new SheetClickHandler(config, dialog);
                SheetClickHandler clickHandler3 = new SheetClickHandler(config, dialog);
                SheetAdapter adapter = new SheetAdapter(activity, arrayList, mode, clickHandler, clickHandler2, clickHandler3);
                // Ordinal 0 takes the grid layout and ordinal 1 the list layout; any other mode is
                // logged and leaves the list without an adapter.
                int ordinal = mode.ordinal();
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        AppLog.error("Unsupported list mode (must be 'GRID_MODE' or 'LIST_MODE')");
                        return;
                    }
                    dialog.getContext();
                    recyclerView.setLayoutManager(new LinearLayoutManager(dialog.getContext()));
                } else {
                    int integer = context.getResources().getInteger(R.integer.default_grid_item_columns);
                    // Columns are capped at the item count, e.g. 4 configured columns with 3 items
                    // gives 3 columns.
                    recyclerView.setLayoutManager(new GridLayoutManager(context, Math.min(integer, arrayList.size())));
                    // Both -2 values are WRAP_CONTENT, so the grid takes only the width its
                    // columns need.
                    recyclerView.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
                }
                recyclerView.setAdapter(adapter);
                return;
            }
            case 11: {
                // Kind 11: the target collects notes in turn; a non-empty title adds a heading
                // plus a blank line, and empty content still writes the separator, so each note
                // ends in a "-----" line.
                StringBuilder sb = (StringBuilder) o;
                DNote dNote = (DNote) obj;
                sb.append(!TextUtils.isEmpty(dNote.getTitle()) ? Strings.concat("# ", dNote.getTitle(), "\n\n") : "")
                        .append(!TextUtils.isEmpty(dNote.getContent()) ? dNote.getContent() + "\n-----\n" : "\n-----\n");
                return;
            }
            default: {
                // Default kind: the target is a SortChangeSubscriber and obj the sort sheet view;
                // its radio groups and switch are found, set from preferences, and the parsed
                // values are cached on the subscriber.
                SortChangeSubscriber pr = (SortChangeSubscriber) o;
                View view = (View) obj;
                AppSettings appSettings = pr.settings;
                pr.orderGroup = (RadioGroup) view.findViewById(NPFog.d(2142627941));
                int sortOrder;
                try {
                    sortOrder = HashUtils.parseSortOrder(appSettings.prefs.getString("setting_sort_order", "DESC"));
                    pr.sortOrder = sortOrder;
                } catch (Exception e) {
                    Logger2.error("sheet_sort_options", "Could not parse value of SortOrder from preferences", e);
                    // An unparsable stored order falls back to 2, which checks the descending
                    // button like the "DESC" default.
                    pr.sortOrder = 2;
                    sortOrder = 2;
                }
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
                    // A parse failure stores and uses 2 as the sort key.
                    pr.sortBy = 2;
                    sortBy = 2;
                }
                // Position 0 checks title, 1 edited date, 2 created date, 3 reminder, 5
                // categories, and any other value, 4 included, checks color.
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
                // Favorites stay on top when the preference was never written.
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
                // Kind 1: the target is an ObjectHolder wrapping a NoteSelectionFragment, and obj
                // is the Integer passed with that fragment's context to getNote.
                ObjectHolder objectHolder = (ObjectHolder) o;
                return CoroutineLauncher.getNote(((NoteSelectionFragment) objectHolder.target).requireContext(), (Integer) obj);
            }
            default:
                // Any other kind calls the TaskFunction target and casts its result to UUID, so it
                // must return a UUID or null.
                return (UUID) ((TaskFunction) o).invoke(obj);
        }
    }

    @Override
    public void onBottomSheetItemSelected(SheetMenuItem model) {
        // Each creation option starts from a new empty DNote handed to onNoteSelected.
        NoteListFragment2 noteListFragment2 = (NoteListFragment2) target;
        // Throws a NullPointerException here when the target is null.
        noteListFragment2.getClass();
        final DNote dNote = new DNote();
        int i = model.itemId;
        if (i == R.id.menu_bottom_sheet_create_note_reminder) {
            // Reminder, photo and voice options record a pending action string before the note
            // opens; checklist sets the checklist flag to 1 instead, and plain text sets neither.
            noteListFragment2.pendingAction = "action_create_reminder";
            noteListFragment2.onNoteSelected(dNote);
        } else if (i == R.id.menu_bottom_sheet_create_note_checklist) {
            dNote.setChecklist(1);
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
            ArrayUtils.startAddCategory(noteListFragment2.requireActivity(), -1);
        }
    }

    @Override
    public void onChanged(int i) {
        TextViewerActivity textViewerActivity = (TextViewerActivity) target;
        int i2 = TextViewerActivity.NO_FLAGS;
        // The size is saved under external_text_viewer_text_size and applied to the content view
        // immediately, keeping the setting and the display in step.
        textViewerActivity.preferenceStore.editor.putInt("external_text_viewer_text_size", i).apply();
        textViewerActivity.contentView.setTextSize(i);
    }

    @Override
    public boolean test(Object obj) {
        byte kind = this.kind;
        Object o = this.target;
        switch (kind) {
            case 12: {
                // Kind 12: a shortcut passes only if its id is not in the target set, it is
                // enabled, and it was not declared in the manifest.
                HashSet hashSet = (HashSet) o;
                final ShortcutInfo shortcutInfo = (ShortcutInfo) obj;
                return !hashSet.contains(shortcutInfo.getId()) && shortcutInfo.isEnabled() && !shortcutInfo.isDeclaredInManifest();
            }
            case 17: {
                // Kind 17: a file passes when its normalized name is absent from the target set;
                // only the file side is normalized here.
                return !((Set) o).contains(FileNameHelper.normalize(((File) obj).getName()));
            }
            default:
                // Other kinds call the TaskFunction target, whose result must be a Boolean.
                return ((Boolean) ((TaskFunction) o).invoke(obj)).booleanValue();
        }
    }

}
