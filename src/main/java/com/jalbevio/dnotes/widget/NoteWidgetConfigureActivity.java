/*
 * Configuration screen for a note widget. It reads the widget id from the launching intent, shows
 * non-trashed notes from the notes content provider in a staggered grid, and offers a search view
 * to filter them. Data flows through the LoaderManager callbacks: onCreateLoader builds the query,
 * onLoadFinished swaps the cursor into the adapter and toggles the empty view, and onLoaderReset
 * drops the cursor. ConfigureListener instances bound to this activity handle item clicks, search
 * queries and menu items. The result starts as RESULT_CANCELED, which tells the widget host that
 * configuration was abandoned unless it is changed later.
 */
package com.jalbevio.dnotes.widget;

import android.app.LoaderManager;
import android.appwidget.AppWidgetManager;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.jalbevio.bergnotes.R;
import com.jalbevio.dnotes.contentprovider.NotesContentProvider;

import np.NPFog;

import unnamed.AppLog;
import unnamed.AppStateHolder;
import unnamed.AppSettings;
import unnamed.ConfigureListener;
import unnamed.EditorBaseActivity;
import unnamed.FontPreference;
import unnamed.ItemClickSupport;
import unnamed.NoteCursorAdapter;
import unnamed.PrefsEditor;
import unnamed.ThemeSelector;

public class NoteWidgetConfigureActivity extends EditorBaseActivity
    implements LoaderManager.LoaderCallbacks {

    /**
     * Equal to AppWidgetManager.INVALID_APPWIDGET_ID. NoteWidgetProvider also reads it.
     */
    public static final int DEFAULT_WIDGET_ID = AppWidgetManager.INVALID_APPWIDGET_ID;

    /**
     * These field initializers run at construction, before onCreate, using appContainer from the
     * base activity.
     */
    public final PrefsEditor prefs = appContainer.prefsEditor();

    public final AppSettings appearance = appContainer.appSettings();

    /**
     * The typeface provider's value is cast to FontPreference and passed to the adapter.
     */
    public final FontPreference dataSource = (FontPreference) appContainer.typefaceProvider.get();

    public NoteCursorAdapter adapter;

    public RecyclerView recyclerView;

    public LinearLayout emptyView;

    /**
     * Stays at the invalid id until onCreate reads a real one from the intent extras.
     */
    public int widgetId = DEFAULT_WIDGET_ID;

    @Override
    public final Integer getLayoutResId() {
        return R.layout.activity_widget_configure;
    }

    /**
     * Applies the theme resource from the ThemeSelector held in the state.
     */
    @Override
    public final void onResult(AppStateHolder state) {
        setTheme(((ThemeSelector) state.delegate).getThemeResId());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set cancelled result in case user cancels activity
        this.setResult(RESULT_CANCELED);

        // Get widget ID
        final Bundle extras = this.getIntent().getExtras();
        // Missing extras leave widgetId at its invalid default, which the next check treats as
        // having no widget to configure.
        if (extras != null) {
            widgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        // No valid widget ID, finish activity
        if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            // RESULT_CANCELED was already set above, so finishing here reports a cancelled
            // configuration.
            finish();
            return;
        }

        // Set up views
        this.emptyView = findViewById(NPFog.d(2142628729));
        this.adapter = new NoteCursorAdapter(
                this,
                appearance,
                dataSource);
        this.recyclerView = findViewById(NPFog.d(2142627962));
        this.recyclerView.setAdapter(this.adapter);
        // The single-column setting gives one column. Otherwise, the column count comes from the
        // recycler_view_note_columns integer resource.
        this.recyclerView.setLayoutManager(
                new StaggeredGridLayoutManager(
                        this.appearance.isSingleColumn()
                                ? 1
                                : this.getResources().getInteger(R.integer.recycler_view_note_columns),
                        StaggeredGridLayoutManager.VERTICAL));

        // Add click listener
        ItemClickSupport.attach(this.recyclerView).clickListener = new ConfigureListener(this);

        // The query listener and the menu listener are separate ConfigureListener instances, and
        // they share state only through this activity.
        final FloatingSearchView searchView = findViewById(NPFog.d(2142628861));
        searchView.setOnQueryChangeListener(new ConfigureListener(this));
        searchView.setOnMenuItemClickListener(new ConfigureListener(this));

        // Start loader
        this.getLoaderManager().initLoader(0, null, this);
    }

    /**
     * Without options, or when key_note_search_filter is not 700, the query lists every row with
     * is_trash = 0. With filter 700, it matches the title or the content using LIKE. For example,
     * the search text milk becomes %milk% for both placeholders.
     */
    @Override
    public final Loader onCreateLoader(int id, Bundle options) {
        AppLog.debug();

        // Initialize selection and arguments
        String selection = "is_trash = 0";
        String arguments[] = null;

        // Search the title and content of notes that are not in the trash
        if (options != null &&
            options.containsKey("key_note_search_filter") &&
            options.getInt("key_note_search_filter") == 700) {

            selection = "(is_trash = 0 AND content like ?) OR (is_trash = 0 AND title LIKE ?)";

            if (options.containsKey("key_note_search_arguments")) {
                arguments = new String[]{
                        "%" + options.getString("key_note_search_arguments") + "%",
                        "%" + options.getString("key_note_search_arguments") + "%"
                };

            } else {
                AppLog.debug();
            }
        }

        "Selection: ".concat(selection);
        AppLog.debug();

        // Build cursor loader
        final CursorLoader cursorLoader = new CursorLoader(
                this,
                NotesContentProvider.notesUri,
                null,
                selection,
                arguments,
                null);

        // With a null projection and a null sort order, all columns come back in the provider's
        // default order.
        return cursorLoader;
    }

    /**
     * Receives the cursor from the loader started in onCreate, and a null cursor is ignored.
     */
    @Override
    public final void onLoadFinished(Loader loader, Object obj) {
        final Cursor cursor = (Cursor) obj;
        if (cursor == null) {
            AppLog.debug();
            return;
        }
        cursor.getCount();
        AppLog.debug();

        // Set cursor
        this.adapter.swapCursor(cursor);
        // After the cursor is swapped in, notifyDataSetChanged redraws the grid from the new rows.
        this.adapter.notifyDataSetChanged();

        // Check if list is empty and display an info if so
        if (cursor.getCount() == 0) {
            // Zero rows shows the empty view, and any other count hides it.
            this.emptyView.setVisibility(View.VISIBLE);
        } else {
            this.emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onLoaderReset(Loader loader) {
        // Detaches the cursor so the adapter stops reading from it after the loader resets.
        adapter.swapCursor(null);
    }
}
