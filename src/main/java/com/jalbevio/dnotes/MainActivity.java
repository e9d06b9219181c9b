/*
 * Hosts the main notes screen inside a navigation-drawer activity and keeps the drawer selection
 * in step with whichever fragment sits in the layout_fragment_container_recycler container.
 * Results from launched activities arrive in onActivityResult. It branches on request code and
 * result code, then restarts the shown fragment's loader, swaps in a notes-list or category
 * fragment through handleNavigationResult, or shows an undo snackbar for a trashed or archived
 * note. Drawer rebuilds go through dispatchDrawerTask, usually seeded with getCurrentScreenId, and
 * lastSelectedId and currentCategoryId carry the selection between these calls. Every
 * onActivityResult run ends with commitTransaction, which schedules a delayed action on the list's
 * FAB.
 */
package com.jalbevio.dnotes;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.jalbevio.bergnotes.R;
import com.jalbevio.dnotes.model.DCategory;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.jalbevio.dnotes.clean.presentation.util.SnackbarManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import unnamed.AppLog;
import unnamed.AppStateHolder;
import unnamed.ArrayUtils;
import unnamed.BackPressedCallback;
import unnamed.BaseFragment;
import unnamed.CategoryFragment;
import unnamed.CategoryUtils;
import unnamed.ColorUtils;
import unnamed.DelayedAction;
import unnamed.DrawerAsyncTaskEvent;
import unnamed.DrawerLoadRequest;
import unnamed.NavigationDrawerActivity;
import unnamed.NoteListFragment2;
import unnamed.NoteQueryBuilder;
import unnamed.NotesListFragment;
import unnamed.PrefsEditor;
import unnamed.ReviewCompleteListener;
import unnamed.SnackbarDuration;
import unnamed.Strings;
import unnamed.ThemeSelector;
import unnamed.TransactionRecord;
import unnamed.TrashArchiveAction;
import unnamed.TrashListFragment;

import kotlin.text.StringsKt;

import org.greenrobot.eventbus.Subscribe;

public final class MainActivity extends NavigationDrawerActivity
{
    public static final int NO_FLAGS;

    static
    {
        NO_FLAGS = 0;
    }

    public Boolean pendingFlag;

    public MainActivity()
    {
        this.pendingFlag = Boolean.FALSE;
    }

    @Override
    public final Integer getLayoutResId()
    {
        return R.layout.activity_main;
    }

    /**
     * Acts only when the shown fragment is a NoteListFragment2, making its FAB visible again; for
     * any other fragment, or none, it does nothing.
     */
    @Override
    public final void clearFragmentBackStack()
    {
        final Fragment fragment = getCurrentFragment();
        final NoteListFragment2 ig = fragment instanceof NoteListFragment2 ? (NoteListFragment2) fragment : null;
        if (ig != null)
        {
            ig.showFab();
        }
    }

    /**
     * Pops the top back-stack entry first, then replaces the container content, so the new
     * fragment takes the place of the current one. Any exception is logged with the fragment tag
     * and swallowed, which leaves whatever was already showing.
     */
    @Override
    public final void replaceFragment(final BaseFragment fragment, final String fragmentTag)
    {
        try
        {
            AppLog.trace();
            final FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.popBackStack();
            final TransactionRecord transaction = new TransactionRecord(getSupportFragmentManager());
            transaction.replace(R.id.layout_fragment_container_recycler, fragment, fragmentTag);
            transaction.commit(false);
        }
        catch (final Exception e)
        {
            AppLog.logError("MainActivity", "Could not replace current fragment with new fragment with tag '" + fragmentTag + "'", e);
        }
    }

    /**
     * Despite its name this commits nothing: for a NoteListFragment2 with a FAB it posts a
     * DelayedAction after the fab_show_animation_delay_on_result delay. For other fragments, or a
     * null FAB, it is a no-op.
     */
    @Override
    public final void commitTransaction()
    {
        final Fragment fragment = getCurrentFragment();
        final NoteListFragment2 ig = fragment instanceof NoteListFragment2 ? (NoteListFragment2) fragment : null;
        if (ig != null)
        {
            final int delay = getResources().getInteger(R.integer.fab_show_animation_delay_on_result);
            if (ig.fab != null)
            {
                ig.fab.postDelayed(new DelayedAction(ig, (byte) 12), delay);
            }
        }
    }

    /**
     * Passes the shared resources settings to runDrawerTask. In this class, flag 1 always comes
     * with a DrawerLoadRequest carrying the id to select; flag 2 comes with null.
     */
    public final void dispatchDrawerTask(final int flags, final DrawerLoadRequest drawerLoadRequest)
    {
        runDrawerTask(flags, drawerLoadRequest, resources);
    }

    // Drawer selection id of the fragment currently shown, or -1
    public final long getCurrentScreenId()
    {
        long id;
        final Fragment fragment = getCurrentFragment();
        if (fragment != null)
        {
            if (fragment instanceof NotesListFragment)
            {
                final NotesListFragment listFragment = (NotesListFragment) fragment;
                AppLog.trace();
                // Maps the list's navigation mode to a fixed drawer id. Ordinal 4 gives 605 and
                // ordinal 5 gives 604, so the ids are not in ordinal order; ordinal 0 or any
                // unlisted value falls to 600.
                switch (Strings.ordinalOf(listFragment.navigationMode))
                {
                    case 1:
                        AppLog.trace();
                        id = 601L;
                        break;

                    case 2:
                        AppLog.trace();
                        id = 602L;
                        break;

                    case 3:
                        AppLog.trace();
                        id = 603L;
                        break;

                    case 4:
                        AppLog.trace();
                        id = 605L;
                        break;

                    case 5:
                        AppLog.trace();
                        id = 604L;
                        break;

                    default:
                        AppLog.trace();
                        id = 600L;
                }
            }
            else if (fragment instanceof TrashListFragment)
            {
                id = 606L;
            }
            else if (fragment instanceof CategoryFragment)
            {
                // Category screens report the category's own id, so the drawer selects category
                // entries by DCategory.getId().
                id = ((CategoryFragment) fragment).category.getId();
            }
            else
            {
                id = -1L;
            }
        }
        else
        {
            id = -1L;
        }
        return id;
    }

    /**
     * Branches on the shown fragment, sets lastSelectedId in every branch, and then reloads the
     * drawer with that id at the end.
     */
    public final void handleNavigationResult(final int result, final int categoryId)
    {
        AppLog.trace();
        final Fragment fragment = getCurrentFragment();
        // The trash list stays in place for 1006 or 1005; it only reselects 606 and restarts its
        // loader.
        if ((result == 1006 || result == 1005) && fragment instanceof TrashListFragment)
        {
            AppLog.trace();
            lastSelectedId = 606L;
            restartListLoader(result);
        }
        else if (fragment instanceof NotesListFragment)
        {
            AppLog.trace();
            long selectedId = 600L;
            // Results 1008, 1010 and 1012 reset the query builder and switch the list to
            // navigation 600. Other results keep the current mode and reselect its id through
            // getCurrentScreenId.
            if (result == 1008 || result == 1010 || result == 1012)
            {
                final NotesListFragment listFragment = (NotesListFragment) fragment;
                listFragment.noteQueryBuilder = new NoteQueryBuilder((byte) 11);
                listFragment.selectNavigation(600);
            }
            else
            {
                // 1005 clears the list's query builder but keeps the navigation mode.
                if (result == 1005)
                {
                    ((NotesListFragment) fragment).noteQueryBuilder = new NoteQueryBuilder((byte) 11);
                }
                selectedId = getCurrentScreenId();
            }
            lastSelectedId = selectedId;
            restartListLoader(result);
        }
        else
        {
            // A category screen is refreshed in place only for 1005 with a real category id. Any
            // other case, including no fragment at all, installs a fresh NotesListFragment and
            // selects 600.
            if (categoryId != -1 && result == 1005 && fragment instanceof CategoryFragment)
            {
                AppLog.trace();
                ((CategoryFragment) fragment).showCategory(CategoryUtils.findCategory(this, categoryId));
                currentCategoryId = (int) categoryId;
                lastSelectedId = categoryId;
            }
            else
            {
                AppLog.trace();
                final TransactionRecord transaction = new TransactionRecord(getSupportFragmentManager());
                transaction.replace(R.id.layout_fragment_container_recycler, new NotesListFragment(), "intent_fragment_main_list");
                onPostResume();
                try
                {
                    transaction.commit(false);
                }
                catch (final IllegalStateException ise)
                {
                    AppLog.logError("MainActivity", "Could not commit fragment transaction", ise);
                    transaction.commit(true);
                }
                lastSelectedId = 600L;
            }
        }
        // Runs after all three branches, so the drawer always reloads with the id just chosen.
        dispatchDrawerTask(1, new DrawerLoadRequest(true, lastSelectedId));
    }

    /**
     * Finds the fragment by container id instead of getCurrentFragment. A null result or a
     * non-BaseFragment skips the restart.
     */
    public final void restartListLoader(final int result)
    {
        final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.layout_fragment_container_recycler);
        if (fragment instanceof BaseFragment)
        {
            "Restarting loader of ".concat(fragment.getClass().getSimpleName());
            AppLog.trace();
            final BaseFragment baseFragment = (BaseFragment) fragment;
            baseFragment.restartLoader();
            // Result 1009 also reapplies the swipe action. The settings_swipe_action string is
            // parsed as an int, and a non-numeric value gives null, so "2" yields 2 and "abc"
            // yields 0.
            if (result == 1009)
            {
                final Integer action = StringsKt.toIntOrNull(baseFragment.settings.prefs.getString("settings_swipe_action", "0"));
                baseFragment.setSwipeAction(action != null ? action : 0);
            }
        }
    }

    /**
     * Applies the theme from the holder's delegate, which this cast requires to be a
     * ThemeSelector.
     */
    @Override
    public final void onResult(final AppStateHolder appStateHolder)
    {
        setTheme(((ThemeSelector) appStateHolder.delegate).getThemeResId());
    }

    /**
     * EventBus calls this for each posted DrawerAsyncTaskEvent, which triggers a flag-2 drawer
     * task with no request. The getClass call throws on a null event.
     */
    @Subscribe
    public final void handleDrawerAsyncTaskEvent(final DrawerAsyncTaskEvent event)
    {
        event.getClass();
        runDrawerTask(2, null, resources);
    }

    /**
     * The back-press callback is tied to this activity's lifecycle. The first NotesListFragment is
     * added only when there is no saved state, because on recreation the FragmentManager restores
     * the previous fragment and adding again would stack a second list.
     */
    @Override
    public final void onCreate(final Bundle savedInstanceState)
    {
        // The launcher's splash screen was installed here, before super.onCreate (androidx
        // core-splashscreen, not in this build; the theme has no splash to replace).
        super.onCreate(savedInstanceState);
        getOnBackPressedDispatcher().addCallback(this, new BackPressedCallback(this, (byte) 3));
        if (savedInstanceState == null)
        {
            final TransactionRecord fragmentTransaction = new TransactionRecord(getSupportFragmentManager());
            fragmentTransaction.add(R.id.layout_fragment_container_recycler, new NotesListFragment(), "intent_fragment_main_list", 1);
            fragmentTransaction.commit(false);
        }
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        final Fragment fragment = getCurrentFragment();
        // Request 1 skips list and drawer updates when resultCode is 0, but still counts toward
        // the review prompt below.
        if (requestCode == 1)
        {
            AppLog.trace();
            if (resultCode != 0)
            {
                // A flag-2 drawer reload runs after the loader restart unless key_add_drawer_items
                // already caused a flag-1 reload with the current selection. A null data intent
                // always takes the flag-2 reload.
                int reloadDrawer;
                if (data != null)
                {
                    if (data.hasExtra("key_restart_main_loader_and_update_selection") && fragment instanceof NotesListFragment)
                    {
                        ((NotesListFragment) fragment).noteQueryBuilder = new NoteQueryBuilder((byte) 11);
                    }
                    if (data.hasExtra("key_add_drawer_items"))
                    {
                        dispatchDrawerTask(1, new DrawerLoadRequest(true, getCurrentScreenId()));
                        reloadDrawer = 0;
                    }
                    else
                    {
                        reloadDrawer = 1;
                    }
                    if (data.hasExtra("key_navigation_drawer_header_image_refresh"))
                    {
                        updateHeaderImage();
                    }
                    final int noteId = data.getIntExtra("key_note_id", -1);
                    // -1 is the getIntExtra default, so the note-specific handling runs only when
                    // key_note_id was supplied.
                    if (noteId != -1)
                    {
                        AppLog.trace();
                        // 1002 leads to the moved-to-trash snackbar and 1003 to the archived
                        // snackbar. 1011 reopens the note with request code 1, so its next result
                        // comes back through this same branch.
                        if (resultCode != 1002 && resultCode != 1003)
                        {
                            if (resultCode != 1011)
                            {
                                if (requestCode != -1)
                                {
                                    AppLog.trace();
                                }
                            }
                            else
                            {
                                final Intent intent = ArrayUtils.noteIntent(this, noteId, null);
                                intent.getClass();
                                startActivityForResult(intent, 1);
                            }
                        }
                        else if (data.hasExtra("key_note_last_modified_date"))
                        {
                            final boolean isNotesList = fragment instanceof NotesListFragment;
                            final SnackbarDuration duration = SnackbarDuration.LONG;
                            if (isNotesList)
                            {
                                AppLog.trace();
                                final NotesListFragment listFragment = (NotesListFragment) fragment;
                                final String date = data.getStringExtra("key_note_last_modified_date");
                                AppLog.trace();
                                AppLog.trace();
                                // A null context means the fragment is detached, so no snackbar is
                                // built. TrashArchiveAction gets mode 0 on the trash path and mode
                                // 1 on the archive path.
                                if (listFragment.getContext() != null)
                                {
                                    if (resultCode == 1002)
                                    {
                                        final SnackbarManager instance = SnackbarManager.INSTANCE;
                                        instance.makeSnackbar(listFragment.snackbarParent, R.string.moved_to_trash, duration);
                                        instance.setActionResId(R.string.md_undo, new TrashArchiveAction(listFragment, date, noteId, (byte) 0));
                                        instance.setActionTextColor(ColorUtils.resolveColor(R.attr.fabColorNormal, R.color.color_accent_light, listFragment.requireContext()));
                                        instance.show();
                                    }
                                    else
                                    {
                                        final SnackbarManager instance2 = SnackbarManager.INSTANCE;
                                        instance2.makeSnackbar(listFragment.snackbarParent, R.string.note_archived, duration);
                                        instance2.setActionResId(R.string.md_undo, new TrashArchiveAction(listFragment, date, noteId, (byte) 1));
                                        instance2.setActionTextColor(ColorUtils.resolveColor(R.attr.fabColorNormal, R.color.color_accent_light, listFragment.requireContext()));
                                        instance2.show();
                                    }
                                }
                            }
                            else if (fragment instanceof CategoryFragment)
                            {
                                final CategoryFragment categoryFragment = (CategoryFragment) fragment;
                                final String date2 = data.getStringExtra("key_note_last_modified_date");
                                AppLog.trace();
                                AppLog.trace();
                                if (categoryFragment.getContext() != null)
                                {
                                    if (resultCode == 1002)
                                    {
                                        final SnackbarManager instance3 = SnackbarManager.INSTANCE;
                                        instance3.makeSnackbar(categoryFragment.snackbarParent, R.string.moved_to_trash, duration);
                                        instance3.setActionResId(R.string.md_undo, new TrashArchiveAction(categoryFragment, date2, noteId, (byte) 0));
                                        instance3.setActionTextColor(ColorUtils.resolveColor(R.attr.fabColorNormal, R.color.color_accent_light, categoryFragment.requireContext()));
                                        instance3.show();
                                    }
                                    else
                                    {
                                        final SnackbarManager instance4 = SnackbarManager.INSTANCE;
                                        instance4.makeSnackbar(categoryFragment.snackbarParent, R.string.note_archived, duration);
                                        instance4.setActionResId(R.string.md_undo, new TrashArchiveAction(categoryFragment, date2, noteId, (byte) 1));
                                        instance4.setActionTextColor(ColorUtils.resolveColor(R.attr.fabColorNormal, R.color.color_accent_light, categoryFragment.requireContext()));
                                        instance4.show();
                                    }
                                }
                            }
                        }
                        else
                        {
                            AppLog.trace();
                        }
                    }
                }
                else
                {
                    reloadDrawer = 1;
                }
                // Runs for every non-zero result, including one with null data.
                restartListLoader(resultCode);
                if (reloadDrawer != 0)
                {
                    dispatchDrawerTask(2, null);
                }
            }
            // Ask for a Play Store review after more than 18 actions and at least five days
            final PrefsEditor prefs = navigationState;
            prefs.getClass();
            final SharedPreferences.Editor editor = prefs.editor;
            // Counting stops for good once pref_rate_trigger_reset_count reaches 10. Until then
            // the counter is incremented and persisted before the threshold is checked.
            if (prefs.getInt("pref_rate_trigger_reset_count", 0) < 10)
            {
                final int triggerCount = prefs.getInt("pref_rate_trigger_count", 0) + 1;
                editor.putInt("pref_rate_trigger_count", triggerCount).apply();
                long lastTriggerDate = prefs.getLong("pref_rate_last_trigger_date");
                // The first counted action stores the current time as the baseline.
                if (lastTriggerDate == 0L)
                {
                    lastTriggerDate = System.currentTimeMillis();
                    editor.putLong("pref_rate_last_trigger_date", lastTriggerDate).apply();
                }
                final Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(lastTriggerDate);
                new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ROOT).format(calendar.getTime());
                final int logLevel = AppLog.level;
                AppLog.trace();
                int enoughTriggers;
                if (triggerCount > 18)
                {
                    enoughTriggers = 1;
                }
                else
                {
                    enoughTriggers = 0;
                }
                int enoughDays;
                // 432000000 ms is 5 × 86,400,000, which is five days. With a baseline on day 0,
                // the 19th action on day 5 passes both tests.
                if (System.currentTimeMillis() >= lastTriggerDate + 432000000L)
                {
                    enoughDays = 1;
                }
                else
                {
                    enoughDays = 0;
                }
                if (enoughTriggers != 0 && enoughDays != 0)
                {
                    final Context applicationContext = getApplicationContext();
                    // Falls back to the activity itself when there is no application context.
                    final Context context = applicationContext == null ? this : applicationContext;
                    final ReviewManager reviewInfo = ReviewManagerFactory.create(context);
                    // The review request is asynchronous; ReviewCompleteListener gets the manager,
                    // this activity and the prefs when the task completes.
                    final Task<ReviewInfo> task = reviewInfo.requestReviewFlow();
                    task.addOnCompleteListener(new ReviewCompleteListener(reviewInfo, this, prefs, (byte) 2));
                }
            }
        }
        else if (requestCode == 2)
        {
            AppLog.trace();
            // Request 2 with 1008 resets the list to navigation 600. Every other result refreshes
            // the options menu and restarts the loader, and 1013 also refreshes the header image
            // first.
            if (resultCode == 1008)
            {
                handleNavigationResult(resultCode, -1);
            }
            else
            {
                if (resultCode == 1013)
                {
                    AppLog.trace();
                    updateHeaderImage();
                }
                invalidateOptionsMenu();
                restartListLoader(resultCode);
            }
        }
        else if (requestCode == 5 && (resultCode == 1010 || resultCode == 1012))
        {
            AppLog.trace();
            handleNavigationResult(resultCode, -1);
        }
        else if (requestCode == 6)
        {
            AppLog.trace();
            switch (resultCode)
            {
                case 1006:
                    handleNavigationResult(resultCode, -1);
                    break;

                case 1005:
                    // Without data the category id stays -1, so handleNavigationResult never
                    // refreshes a category in place.
                    if (data != null)
                    {
                        handleNavigationResult(resultCode, data.getIntExtra("key_category_id", -1));
                        break;
                    }
                    handleNavigationResult(resultCode, -1);
                    break;

                // 1004 opens the returned category. An already shown CategoryFragment is updated
                // in place; otherwise a new one receives the category as the key_dcategory_parcel
                // argument and replaces the container content after a back-stack pop. Both paths
                // select the category in the drawer.
                case 1004:
                    if (data != null)
                    {
                        final int intExtra = data.getIntExtra("key_category_id", -1);
                        if (intExtra != -1)
                        {
                            final DCategory category = CategoryUtils.findCategory(this, intExtra);
                            if (fragment instanceof CategoryFragment)
                            {
                                ((CategoryFragment) fragment).showCategory(category);
                                lastSelectedId = category.getId();
                                currentCategoryId = category.getId();
                                dispatchDrawerTask(1, new DrawerLoadRequest(true, category.getId()));
                                break;
                            }
                            try
                            {
                                final Bundle arguments = new Bundle();
                                arguments.putParcelable("key_dcategory_parcel", category);
                                final Fragment categoryFragment2 = new CategoryFragment();
                                categoryFragment2.setArguments(arguments);
                                final FragmentManager fragmentManager = getSupportFragmentManager();
                                fragmentManager.popBackStack();
                                final TransactionRecord transaction = new TransactionRecord(getSupportFragmentManager());
                                transaction.replace(R.id.layout_fragment_container_recycler, categoryFragment2, "intent_fragment_category_list");
                                transaction.commit(false);
                                lastSelectedId = category.getId();
                                currentCategoryId = category.getId();
                                dispatchDrawerTask(1, new DrawerLoadRequest(true, category.getId()));
                            }
                            catch (final IllegalStateException ex2)
                            {
                                AppLog.logError("MainActivity", "Could not create new instance of " + CategoryFragment.class.getSimpleName(), ex2);
                                dispatchDrawerTask(1, new DrawerLoadRequest(true, getCurrentScreenId()));
                            }
                            break;
                        }
                        break;
                    }
                    break;
            }
        }
        else if (requestCode == 7 && resultCode == 1004)
        {
            AppLog.trace();
            dispatchDrawerTask(1, new DrawerLoadRequest(true, getCurrentScreenId()));
        }
        // Reached for every request code, including unmatched ones.
        commitTransaction();
    }
}
