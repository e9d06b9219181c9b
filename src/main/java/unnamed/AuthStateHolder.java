/*
 * Builds and shows a bottom-sheet grid of actions for a single note. The constructor stores the
 * note, a flag for where "select" is placed, and the dispatcher that receives item picks.
 * buildMenu reads the note's trash, favourite, lock, alarm, archive and pinned values to choose
 * labels, icons and which items appear. Items are added in a fixed sequence with numeric ids, and
 * the finished sheet is shown through the activity's support fragment manager.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.jalbevio.bergnotes.R;
import com.jalbevio.dnotes.DNApplication;
import com.jalbevio.dnotes.model.DNote;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAuthIOException;
import com.google.api.client.googleapis.extensions.android.gms.auth.GooglePlayServicesAvailabilityIOException;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Queue;
import java.util.Set;
import java.util.WeakHashMap;

import np.NPFog;

public class AuthStateHolder {
    /**
     * Set to 2 by the only constructor shown.
     */
    public final byte type;
    /**
     * Holds the DNote; buildMenu casts it back, so it must stay a DNote.
     */
    public Object value;
    /**
     * Holds the TaggedDispatcher handed to the menu config, which receives the chosen item.
     */
    public Object extra;
    /**
     * Holds the selectFirst flag: true puts the select item right after the label item, false puts
     * it after the pin item.
     */
    public boolean paused;

    public AuthStateHolder(DNote dNote, boolean selectFirst, TaggedDispatcher taggedDispatcher) {
        this.type = (byte) 2;
        this.value = dNote;
        this.paused = selectFirst;
        this.extra = taggedDispatcher;
    }

    public void buildMenu(FragmentActivity fragmentManagerHolder) {
        SheetMenuConfig menuBuilder = new SheetMenuConfig(fragmentManagerHolder, SheetMode.GRID_MODE, (TaggedDispatcher) this.extra);
        boolean selectFirst = this.paused;
        DNote dNote = (DNote) this.value;
        // Only a trash value of exactly 0 counts as not trashed; any other value takes the trashed
        // path.
        boolean notTrashed = dNote.getTrash() == 0;
        // A trashed note gets restore (111) and delete-forever (112) as unconditional items. Every
        // later item except select (170) is gated on notTrashed, and delete (110) is added only
        // when notTrashed.
        if (!notTrashed) {
            String string = fragmentManagerHolder.getString(NPFog.d(2142038786));
            Drawable drawable = DrawableLoader.load(fragmentManagerHolder, R.drawable.ic_restore_white);
            // A missing drawable fails here with NullPointerException instead of reaching the menu
            // config.
            Objects.requireNonNull(drawable);
            menuBuilder.addItem(111, string, drawable);
            String string2 = fragmentManagerHolder.getString(R.string.menu_delete);
            Drawable drawable2 = DrawableLoader.load(fragmentManagerHolder, R.drawable.ic_delete_forever_white);
            Objects.requireNonNull(drawable2);
            menuBuilder.addItem(112, string2, drawable2);
        }
        // Toggle items pick label and icon from the flag: 0 shows the "set" action, any other
        // value shows the "unset" one. The same rule applies to lock, archive and pin below.
        String string3 = fragmentManagerHolder.getString(dNote.getFavourite() == 0 ? NPFog.d(2142038827) : R.string.menu_unfavorite);
        Drawable drawable3 = DrawableLoader.load(fragmentManagerHolder, dNote.getFavourite() == 0 ? R.drawable.ic_star_white : R.drawable.ic_star_border_white);
        Objects.requireNonNull(drawable3);
        menuBuilder.addItemIf(10, string3, drawable3, notTrashed);
        String string4 = fragmentManagerHolder.getString(dNote.getLocked() == 0 ? NPFog.d(2142038919) : R.string.menu_unlock);
        Drawable drawable4 = DrawableLoader.load(fragmentManagerHolder, dNote.getLocked() == 0 ? R.drawable.ic_lock_white : R.drawable.ic_lock_open_white);
        Objects.requireNonNull(drawable4);
        // The lock item needs both a non-empty stored pincode and a note that is not in the trash.
        menuBuilder.addItemIf(20, string4, drawable4, !TextUtils.isEmpty(UserConfigTableHelper.getPincode(fragmentManagerHolder)) && notTrashed);
        String string5 = fragmentManagerHolder.getString(NPFog.d(2142038831));
        // The alarm label is fixed, but the icon switches to the "on" variant when the alarm value
        // is positive, so 0 or negative shows the add icon.
        Drawable drawable5 = DrawableLoader.load(fragmentManagerHolder, dNote.getAlarm() > 0 ? R.drawable.ic_alarm_on_white : R.drawable.ic_add_alarm_white);
        Objects.requireNonNull(drawable5);
        menuBuilder.addItemIf(160, string5, drawable5, notTrashed);
        String string6 = fragmentManagerHolder.getString(dNote.getArchive() == 0 ? NPFog.d(2142038869) : R.string.unarchive);
        Drawable drawable6 = DrawableLoader.load(fragmentManagerHolder, dNote.getArchive() == 0 ? R.drawable.ic_archive_white : R.drawable.ic_unarchive_white);
        Objects.requireNonNull(drawable6);
        menuBuilder.addItemIf(30, string6, drawable6, notTrashed);
        String string7 = fragmentManagerHolder.getString(NPFog.d(2142038977));
        Drawable drawable7 = DrawableLoader.load(fragmentManagerHolder, R.drawable.ic_label_outline_white);
        Objects.requireNonNull(drawable7);
        menuBuilder.addItemIf(40, string7, drawable7, notTrashed);
        // Select (170) is added once in total, because this block and the one after the pin item
        // test opposite values of selectFirst. For example, selectFirst=false gives the order
        // …label, delete, share, camera, mic, pin, select…
        if (selectFirst) {
            String string8 = fragmentManagerHolder.getString(R.string.menu_select);
            Drawable drawable8 = DrawableLoader.load(fragmentManagerHolder, R.drawable.ic_select_all_white);
            Objects.requireNonNull(drawable8);
            menuBuilder.addItem(170, string8, drawable8);
        }
        if (notTrashed) {
            String string9 = fragmentManagerHolder.getString(R.string.menu_delete);
            Drawable drawable9 = DrawableLoader.load(fragmentManagerHolder, R.drawable.ic_delete_white);
            Objects.requireNonNull(drawable9);
            menuBuilder.addItem(110, string9, drawable9);
        }
        String string10 = fragmentManagerHolder.getString(NPFog.d(2142038817));
        Drawable drawable10 = DrawableLoader.load(fragmentManagerHolder, R.drawable.ic_share_white);
        Objects.requireNonNull(drawable10);
        menuBuilder.addItemIf(70, string10, drawable10, notTrashed);
        String string11 = fragmentManagerHolder.getString(NPFog.d(2142038966));
        Drawable drawable11 = DrawableLoader.load(fragmentManagerHolder, R.drawable.ic_camera_white);
        Objects.requireNonNull(drawable11);
        menuBuilder.addItemIf(120, string11, drawable11, notTrashed);
        String string12 = fragmentManagerHolder.getString(NPFog.d(2142038889));
        Drawable drawable12 = DrawableLoader.load(fragmentManagerHolder, R.drawable.ic_mic_white);
        Objects.requireNonNull(drawable12);
        menuBuilder.addItemIf(130, string12, drawable12, notTrashed);
        String string13 = fragmentManagerHolder.getString(dNote.getPinned() == 0 ? NPFog.d(2142038938) : R.string.unpin_as_notification);
        Drawable drawable13 = DrawableLoader.load(fragmentManagerHolder, dNote.getPinned() == 0 ? R.drawable.ic_pin_white : R.drawable.ic_pin_off_white);
        Objects.requireNonNull(drawable13);
        menuBuilder.addItemIf(50, string13, drawable13, notTrashed);
        // Counterpart of the selectFirst block above, placing select after the pin item.
        if (!selectFirst) {
            String string14 = fragmentManagerHolder.getString(R.string.menu_select);
            Drawable drawable14 = DrawableLoader.load(fragmentManagerHolder, R.drawable.ic_select_all_white);
            Objects.requireNonNull(drawable14);
            menuBuilder.addItem(170, string14, drawable14);
        }
        String string15 = fragmentManagerHolder.getString(NPFog.d(2142038888));
        Drawable drawable15 = DrawableLoader.load(fragmentManagerHolder, R.drawable.ic_videocam_white);
        Objects.requireNonNull(drawable15);
        menuBuilder.addItemIf(140, string15, drawable15, notTrashed);
        String string16 = fragmentManagerHolder.getString(NPFog.d(2142038918));
        Drawable drawable16 = DrawableLoader.load(fragmentManagerHolder, R.drawable.ic_attach_file_white);
        Objects.requireNonNull(drawable16);
        menuBuilder.addItemIf(150, string16, drawable16, notTrashed);
        String string17 = fragmentManagerHolder.getString(NPFog.d(2142038936));
        Drawable drawable17 = DrawableLoader.load(fragmentManagerHolder, R.drawable.ic_content_copy_white);
        Objects.requireNonNull(drawable17);
        menuBuilder.addItemIf(60, string17, drawable17, notTrashed);
        String string18 = fragmentManagerHolder.getString(NPFog.d(2142038925));
        Drawable drawable18 = DrawableLoader.load(fragmentManagerHolder, R.drawable.ic_clipboard_white);
        Objects.requireNonNull(drawable18);
        menuBuilder.addItemIf(90, string18, drawable18, notTrashed);
        String string19 = fragmentManagerHolder.getString(NPFog.d(2142038933));
        Drawable drawable19 = DrawableLoader.load(fragmentManagerHolder, R.drawable.ic_format_size_white);
        Objects.requireNonNull(drawable19);
        menuBuilder.addItemIf(100, string19, drawable19, notTrashed);
        String string20 = fragmentManagerHolder.getString(NPFog.d(2142038928));
        Drawable drawable20 = DrawableLoader.load(fragmentManagerHolder, R.drawable.ic_shortcut_white);
        Objects.requireNonNull(drawable20);
        menuBuilder.addItemIf(180, string20, drawable20, notTrashed);
        // The sheet gets its own title, and the menu config built above becomes its content.
        BottomSheetBuilder bottomSheetBuilder = new BottomSheetBuilder();
        bottomSheetBuilder.title = fragmentManagerHolder.getString(NPFog.d(2142038708));
        bottomSheetBuilder.menu = menuBuilder;
        // The menu is shown with an empty fragment tag.
        bottomSheetBuilder.build(fragmentManagerHolder).fragment.show(fragmentManagerHolder.getSupportFragmentManager(), "");
    }
}
