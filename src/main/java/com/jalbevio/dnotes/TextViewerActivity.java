/*
 * Shows a text/plain or text/xml file received through a VIEW intent as read-only text under its
 * file name. From the menu the user can copy the text into a new note in EditorActivity or change
 * the viewer's text size. onCreate reads the content URI into fileText and fileName, lets
 * enforceLengthLimit close files that are too long, and then styles the text from AppSettings. A
 * different action or type, a missing URI or a failed read makes onCreate finish the activity.
 */
package com.jalbevio.dnotes;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.jalbevio.bergnotes.R;
import com.jalbevio.dnotes.model.DNote;

import np.NPFog;

import unnamed.AppLog;
import unnamed.AppSettings;
import unnamed.AppStateHolder;
import unnamed.AttachmentTableHelper;
import unnamed.CompatUtils;
import unnamed.DrawableLoader;
import unnamed.EditorBaseActivity;
import unnamed.FontPreference;
import unnamed.GeneralUtils;
import unnamed.IntentUtils;
import unnamed.MenuTinter;
import unnamed.MultiModeHandler;
import unnamed.NoteTextUtils;
import unnamed.PrefsEditor;
import unnamed.SeekBarConfig;
import unnamed.SeekBarDialog;
import unnamed.Strings;
import unnamed.ThemeSelector;
import unnamed.ThemeUtils;
import unnamed.ToastManager;

public class TextViewerActivity extends EditorBaseActivity
{
    public static final int NO_FLAGS;

    static
    {
        NO_FLAGS = 0;
    }

    public final PrefsEditor preferenceStore;
    public final AppSettings textSizeSettings;
    public       TextView    contentView;

    /**
     * Stays empty until onCreate reads the file, and the import action copies it into the new
     * note.
     */
    public String            fileText;

    public String            fileName;

    public TextViewerActivity()
    {
        this.preferenceStore = navigationState;
        this.textSizeSettings = resources;
        this.fileName = "";
        this.fileText = "";
    }

    @Override
    public final Integer getLayoutResId()
    {
        return R.layout.activity_text_viewer;
    }

    // Closes the viewer when the file has more than 200000 characters
    public final void enforceLengthLimit()
    {
        final int length = this.fileText.length();
        AppLog.trace();
        // finish() does not end onCreate, which goes on to fill the views after this returns. A
        // failure to show the toast is only logged, and the activity still finishes.
        if (length > 200000)
        {
            final String message = this.getString(NPFog.d(2142038212));
            message.getClass();
            final Toast toast = ToastManager.create(this, message, DrawableLoader.load(this, R.drawable.ic_clear_white_24dp),
                    this.getColor(NPFog.d(2142890615)), this.getColor(NPFog.d(2142890648)), 1, true, true);
            final String errorMessage = Strings.concat("Could not show error toast with message '", message, "'");
            try
            {
                toast.show();
            }
            catch (final Exception e)
            {
                AppLog.logError("ToastManager", errorMessage, e);
            }
            this.finish();
            String.format("Input characters limit(%d) exceeded: %d", Integer.valueOf(200000), Integer.valueOf(length));
            AppLog.trace();
        }
    }

    @Override
    public final void onResult(final AppStateHolder appStateHolder)
    {
        this.setTheme(((ThemeSelector)appStateHolder.delegate).getThemeResId());
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (IntentUtils.hasAction(this.getIntent(), "android.intent.action.VIEW"))
        {
            final Intent intent = this.getIntent();
            final String[] array = { "text/plain", "text/xml" };
            // The type must equal one of the two strings exactly, so any other MIME type ends in
            // finish().
            for (int i = 0; i < 2; i++)
            {
                if (array[i].equals(intent.getType()))
                {
                    GeneralUtils.logIntent(this.getIntent(), "TextViewerActivity");
                    final Uri data = this.getIntent().getData();
                    // With no URI, or with a read error, the loop is left and onCreate ends in
                    // finish().
                    if (data != null)
                    {
                        try
                        {
                            this.fileText = AttachmentTableHelper.readStream(this.getContentResolver().openInputStream(data));
                            this.fileName = data.getLastPathSegment();
                            this.enforceLengthLimit();
                        }
                        catch (final Exception obj)
                        {
                            AppLog.logError("TextViewerActivity", "Could not read file contents", obj);
                            break;
                        }
                        final ActionBar actionBar = this.getSupportActionBar();
                        if (actionBar != null)
                        {
                            actionBar.setTitle("");
                        }
                        final TextView textView = (TextView)this.findViewById(NPFog.d(2142628296));
                        this.contentView = (TextView)this.findViewById(NPFog.d(2142628343));
                        textView.setText(this.fileName);
                        this.contentView.setText(NoteTextUtils.formatText(this.fileText));
                        final FontPreference fontPreference = (FontPreference) appContainer.typefaceProvider.get();
                        this.contentView.setTypeface(fontPreference.getTypeface(), 0);
                        final AppSettings textSizeSettings = this.textSizeSettings;
                        // The size preference falls back to the default_external_content_text_size
                        // resource; the size dialog reads the same key the same way.
                        final int textSize = textSizeSettings.prefs.getInt("external_text_viewer_text_size",
                                textSizeSettings.context.getResources()
                                .getInteger(R.integer.default_external_content_text_size));
                        this.contentView.setTextSize(textSize);
                        final int color = textSizeSettings.getTextColor();
                        // -1 means no custom text color, so the theme colors stay. With
                        // settings_change_title_text_color also set, the hint color is changed
                        // too.
                        if (color != -1)
                        {
                            this.contentView.setTextColor(color);
                            this.contentView.setLinkTextColor(color);
                            if (textSizeSettings.prefs.getBoolean("settings_change_title_text_color", false))
                            {
                                this.contentView.setTextColor(color);
                                this.contentView.setHintTextColor(color);
                                this.contentView.setLinkTextColor(color);
                            }
                        }
                        // Returning here is the only way past the final finish().
                        return;
                    }
                    break;
                }
            }
        }
        this.finish();
    }

    @Override
    public final boolean onCreateOptionsMenu(final Menu menu)
    {
        this.getMenuInflater().inflate(R.menu.menu_external_intent, menu);
        int color;
        // Menu icons get the dark tint or white depending on ThemeUtils.isLightTheme.
        if (ThemeUtils.isLightTheme(this))
        {
            AppLog.trace();
            color = this.getColor(NPFog.d(2142891689));
        }
        else
        {
            AppLog.trace();
            color = this.getColor(android.R.color.white);
        }
        MenuTinter.tintMenuIcons(color, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem menuItem)
    {
        final int itemId = menuItem.getItemId();
        if (itemId == android.R.id.home)
        {
            this.finish();
            return true;
        }
        if (itemId == R.id.menu_external_import)
        {
            final DNote dNote = new DNote();
            dNote.setContent(this.fileText);
            // The new note holds only the file text. It reaches the editor as the key_dnote_parcel
            // extra after CompatUtils conversion, and the viewer closes itself afterwards.
            final Intent editorIntent = new Intent(this, EditorActivity.class).setFlags(1073741824);
            final Bundle extras = new Bundle();
            extras.putParcelable("key_dnote_parcel", CompatUtils.toUiModelNote(dNote));
            editorIntent.putExtras(extras);
            this.startActivity(editorIntent);
            this.finish();
            return true;
        }
        if (itemId == R.id.menu_external_text_size)
        {
            final AppSettings textSizeSettings = this.textSizeSettings;
            // The dialog starts from the currently stored size. Its changes go to a
            // MultiModeHandler bound to this activity.
            final SeekBarConfig seekBarConfig = new SeekBarConfig(1,
                    textSizeSettings.prefs.getInt("external_text_viewer_text_size",
                    textSizeSettings.context.getResources().getInteger(R.integer.default_external_content_text_size)),
                    DrawableLoader.load(this, R.drawable.ic_format_size_white), this.getString(NPFog.d(2142038261)), -1);
            seekBarConfig.showCheckBox = false;
            seekBarConfig.updateListenerIncrementally = true;
            new SeekBarDialog(this, seekBarConfig, new MultiModeHandler(this, (byte)20)).show();
        }
        // Every item is reported as handled, so no selection reaches the superclass.
        return true;
    }
}
