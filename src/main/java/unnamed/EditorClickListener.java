/*
 * On each click, builds and shows the editor UI for the bar button chosen by kind, reading the
 * current note from the activity at click time. Two kinds fill a grid bottom sheet whose item ids
 * are resolved by an EditorActionListener of the matching mode. One kind configures and shows the
 * colour picker, and any other kind saves the note. The note sheet's labels and icons reflect the
 * note's flags as they stand when it opens, which is why the sheet is rebuilt on every click.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.jalbevio.bergnotes.R;
import com.jalbevio.dnotes.EditorActivity;
import com.jalbevio.dnotes.clean.presentation.model.UIModelNote;

/**
 * Clicks on the editor's bar buttons; kind picks the button: 0 the attachment sheet (items handled
 * by EditorActionListener mode 1), 1 the note action sheet (EditorActionListener mode 0), 2 the
 * note colour picker, 3 save and close.
 */
public final class EditorClickListener implements View.OnClickListener {
    public final byte kind;
    public final EditorActivity activity;

    public EditorClickListener(EditorActivity activity, byte kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        EditorActivity activity = this.activity;
        // note is used only by kinds 1 and 2; kind 0 and the default branch never touch it.
        UIModelNote note = activity.note;
        switch (kind) {
            case 0: {
                // The ids are the ones EditorActionListener's attachment menu handles.
                SheetMenuConfig menu = new SheetMenuConfig(activity, SheetMode.GRID_MODE, new EditorActionListener(activity, (byte) 1));
                menu.addItem(0, activity.getString(R.string.menu_photo), DrawableLoader.load(activity, R.drawable.ic_photo_camera_white));
                menu.addItem(1, activity.getString(R.string.menu_video), DrawableLoader.load(activity, R.drawable.ic_videocam_white));
                menu.addItem(2, activity.getString(R.string.menu_files), DrawableLoader.load(activity, R.drawable.ic_attach_file_white));
                menu.addItem(3, activity.getString(R.string.menu_voice_recording), DrawableLoader.load(activity, R.drawable.ic_mic_white));
                menu.addItem(4, activity.getString(R.string.nav_reminder), DrawableLoader.load(activity, R.drawable.ic_access_time_white));
                menu.addItem(5, activity.getString(R.string.menu_categorize), DrawableLoader.load(activity, R.drawable.ic_label_outline_white));
                menu.addItem(6, activity.getString(R.string.menu_pin_shortcut), DrawableLoader.load(activity, R.drawable.ic_pin_white));
                // A new sheet is built on every click and shown under a fixed tag, by which the
                // fragment manager can find it.
                BottomSheetBuilder builder = new BottomSheetBuilder();
                builder.menu = menu;
                builder.build(activity).fragment.show(activity, "sheet_editor_attachments");
                return;
            }
            case 1: {
                // The ids are the ones EditorActionListener's note menu handles; without a PIN, lock
                // only tells the user to create one.
                SheetMenuConfig menu = new SheetMenuConfig(activity, SheetMode.GRID_MODE, new EditorActionListener(activity, (byte) 0));
                // Each toggle entry offers the action that flips the current state: a favourite
                // note gets unfavourite with the empty star, and a plain note gets favourite with
                // the filled star.
                menu.addItem(0, activity.getString(note.isFavourite ? R.string.menu_unfavorite : R.string.menu_favorite),
                        DrawableLoader.load(activity, note.isFavourite ? R.drawable.ic_star_border_white : R.drawable.ic_star_white));
                menu.addItem(1, activity.getString(note.isLocked ? R.string.menu_unlock : R.string.menu_lock),
                        DrawableLoader.load(activity, note.isLocked ? R.drawable.ic_lock_open_white : R.drawable.ic_lock_white));
                menu.addItem(2, activity.getString(note.isArchived ? R.string.unarchive : R.string.menu_archive),
                        DrawableLoader.load(activity, note.isArchived ? R.drawable.ic_unarchive_white : R.drawable.ic_archive_white));
                menu.addItem(3, activity.getString(R.string.nav_share), DrawableLoader.load(activity, R.drawable.ic_share_white));
                menu.addItem(4, activity.getString(R.string.menu_make_a_copy), DrawableLoader.load(activity, R.drawable.ic_content_copy_white));
                // Id 5 is not added to this sheet, so the ids jump from 4 to 6.
                menu.addItem(6, activity.getString(R.string.menu_read_mode), DrawableLoader.load(activity, R.drawable.ic_chrome_reader_mode_white));
                // Pin as notification follows the same flip rule as the favourite, lock and
                // archive entries.
                menu.addItem(7, activity.getString(note.isPinned ? R.string.unpin_as_notification : R.string.pin_as_notification),
                        DrawableLoader.load(activity, note.isPinned ? R.drawable.ic_pin_off_white : R.drawable.ic_pin_white));
                menu.addItem(8, activity.getString(R.string.menu_change_note_type), DrawableLoader.load(activity, R.drawable.ic_swap_horiz_white));
                menu.addItem(9, activity.getString(R.string.menu_text_size), DrawableLoader.load(activity, R.drawable.ic_format_size_white));
                menu.addItem(10, activity.getString(R.string.menu_copy_content), DrawableLoader.load(activity, R.drawable.ic_content_copy_white));
                menu.addItem(11, activity.getString(R.string.menu_read_aloud), DrawableLoader.load(activity, R.drawable.ic_record_voice_over_white));
                menu.addItem(12, activity.getString(R.string.menu_speech_input), DrawableLoader.load(activity, R.drawable.ic_mic_white));
                menu.addItem(13, activity.getString(R.string.menu_delete), DrawableLoader.load(activity, R.drawable.ic_delete_white));
                menu.addItem(14, activity.getString(R.string.menu_discard_changes), DrawableLoader.load(activity, R.drawable.ic_clear_white_24dp));
                BottomSheetBuilder builder = new BottomSheetBuilder();
                // An empty or null title leaves the sheet without a heading; otherwise the note
                // title is shown above the grid.
                builder.title = TextUtils.isEmpty(note.title) ? null : note.title;
                builder.menu = menu;
                // Its tag differs from the attachment sheet's, which keeps the two sheets apart in
                // the fragment manager.
                builder.build(activity).fragment.show(activity, "sheet_editor_note_actions");
                return;
            }
            case 2: {
                // The picker answers through the activity's ColorSelectionListener.onColorSelected.
                ColorPickerBuilder b = new ColorPickerBuilder();
                b.titleRes = R.string.colors;
                // The palette comes from ColorUtils for this activity, and the note's own colour
                // is preselected, so the picker opens on the current colour.
                b.colors = ColorUtils.getColorPalette(activity);
                b.doneButtonRes = R.string.md_done;
                b.customButtonRes = R.string.md_custom;
                b.cancelButtonRes = R.string.md_cancel;
                b.backButtonRes = R.string.md_back;
                b.presetsButtonRes = R.string.md_presets;
                b.preselectedColor = note.getColor(activity);
                // Custom colours are allowed, so the custom button set above is offered alongside
                // the presets.
                b.allowCustomColor = true;
                b.show(activity);
                return;
            }
            default:
                // Kind 3 and any value above it end here and save the note through the activity.
                activity.saveNote(true, null);
        }
    }
}
