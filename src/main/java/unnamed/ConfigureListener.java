package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.jalbevio.dnotes.widget.NoteWidgetConfigureActivity;
import com.jalbevio.dnotes.widget.NoteWidgetProvider;

/**
 * The widget configure screen's listeners: a click on a note binds it to the widget
 * (appwidget_id_&lt;widget id&gt; = the note's row id), draws the widget and returns RESULT_OK; the
 * search text reloads the list with filter 700; the search bar's menu closes the screen unbound.
 */
public final class ConfigureListener implements ItemClickSupport.OnItemClickListener,
        FloatingSearchView.OnQueryChangeListener, FloatingSearchView.OnMenuItemClickListener {
    public final NoteWidgetConfigureActivity activity;

    public ConfigureListener(NoteWidgetConfigureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, RecyclerView recyclerView) {
        NoteWidgetConfigureActivity activity = this.activity;
        // The adapter's stable ids are the notes' row ids.
        long noteId = recyclerView.getChildItemId(view);
        activity.prefs.editor.putString("appwidget_id_" + activity.widgetId, String.valueOf(noteId)).apply();
        new NoteWidgetProvider().updateWidget(activity, AppWidgetManager.getInstance(activity), activity.widgetId);
        activity.setResult(android.app.Activity.RESULT_OK,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, activity.widgetId));
        activity.finish();
    }

    @Override
    public void onSearchTextChanged(String oldQuery, String newQuery) {
        Bundle options = new Bundle();
        options.putInt("key_note_search_filter", 700);
        options.putString("key_note_search_arguments", newQuery);
        this.activity.getLoaderManager().restartLoader(0, options, this.activity);
    }

    @Override
    public void onActionMenuItemSelected(MenuItem item) {
        this.activity.finish();
    }
}
