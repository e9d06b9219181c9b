package unnamed;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.jalbevio.bergnotes.R;

import java.util.List;

/**
 * Lists the drawer header image choices (the gallery by its title, images by their uri) and hands
 * the picked one to the settings handler.
 */
public final class ImageOptionDialog {
    public final Context context;
    public final List<? extends DrawerImageChoice> choices;
    public final SettingsClickHandler listener;

    public ImageOptionDialog(Context context, List<? extends DrawerImageChoice> choices, SettingsClickHandler listener) {
        this.context = context;
        this.choices = choices;
        this.listener = listener;
    }

    public void show() {
        CharSequence[] labels = new CharSequence[this.choices.size()];
        for (int i = 0; i < labels.length; i++) {
            DrawerImageChoice choice = this.choices.get(i);
            labels[i] = choice.title.isEmpty() ? choice.uri.getLastPathSegment() : choice.title;
        }
        new AlertDialog.Builder(this.context)
                .setTitle(R.string.settings_drawer_image)
                .setItems(labels, (dialog, which) -> this.listener.onDrawerImagePicked(this.choices.get(which)))
                .show();
    }
}
