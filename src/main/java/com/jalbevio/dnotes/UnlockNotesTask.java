/*
 * Clears the lock flag on every locked note, then clears the stored pincode, and reports the
 * result to the user. run does the database work and returns Boolean.FALSE if the update throws
 * SQLException, or null otherwise. On failure it shows an error toast through the application
 * context. onResult stops at once when given Boolean.FALSE. For any other value it refreshes note
 * state, unchecks the owner fragment's lock preference, updates its summary and shows a success
 * toast.
 */
package com.jalbevio.dnotes;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.jalbevio.bergnotes.R;

import np.NPFog;

import unnamed.Parcelable2;
import unnamed.Logger2;
import unnamed.DrawableLoader;
import unnamed.ArrayUtils;
import unnamed.CoroutineLauncher;
import unnamed.Strings;
import unnamed.UserConfigTableHelper;
import unnamed.ObjectUtils;
import unnamed.ToastManager;

public final class UnlockNotesTask implements Parcelable2 {

    /**
     * Settings fragment whose context is used for the pincode reset and whose lockPreference
     * onResult updates.
     */
    public final SettingsActivity.SettingsFragment owner;

    public UnlockNotesTask(SettingsActivity.SettingsFragment settingsFragment) {
        this.owner = settingsFragment;
    }

    @Override
    public final Object run() {
        Logger2.trace();
        try {
            ContentValues contentValues = new ContentValues();
            // Every row that matches the where clause on the next line gets is_locked set to 0, so
            // all locked notes are unlocked in one update.
            contentValues.put("is_locked", 0);
            // The update uses the application context, while the pincode step after it uses the
            // owner fragment's context through requireContext.
            CoroutineLauncher.updateNotes(ObjectUtils.getAppContext(), "is_locked = 1", contentValues);
            // The pincode is reset only after the update succeeds.
            UserConfigTableHelper.setPincode(this.owner.requireContext(), "");

            Logger2.trace();
        } catch (SQLException e2) {
            Context appContext = ObjectUtils.getAppContext();
            String message = ObjectUtils.getAppContext().getString(NPFog.d(2142038650));
            Toast toast = ToastManager.create(appContext, message, DrawableLoader.load(appContext, R.drawable.ic_clear_white_24dp),
                    appContext.getColor(NPFog.d(2142890615)), appContext.getColor(NPFog.d(2142890648)), 1, true, true);
            String logMessage = Strings.concat("Could not show error toast with message '", message, "'");
            // If the toast throws, the failure is only logged, so the database error below is
            // still logged and FALSE is still returned.
            try {
                toast.show();
            } catch (Exception e) {
                Logger2.error("ToastManager", logMessage, e);
            }
            // FALSE is returned after logging, and onResult treats that value as failure.
            Logger2.error("NoteTableHelper", "Could not update database by unlocking all locked notes", e2);
            return Boolean.FALSE;
        }
        // Null on success; a failed update returns Boolean.FALSE above.
        return null;
    }

    @Override
    public final void onResult(Object result) {
        // Any value other than Boolean.FALSE counts as success, including the null that run
        // returns when the update succeeds.
        if (Boolean.FALSE.equals(result)) {
            return;
        }
        SettingsActivity.SettingsFragment fragment = this.owner;
        UserConfigTableHelper.notifyNotesChanged(fragment.requireContext());
        ArrayUtils.refresh(fragment.requireContext());

        // Unchecking the preference keeps the switch in line with the notes just unlocked and the
        // pincode just cleared.
        fragment.lockPreference.setChecked(false);
        fragment.lockPreference.setSummary(fragment.requireContext().getString(NPFog.d(2142038268)));

        Context context = fragment.requireContext();
        String message = fragment.requireContext().getString(NPFog.d(2142038948));
        Drawable icon = DrawableLoader.load(context, R.drawable.ic_check_white_24dp);
        int titleTxtColor = context.getColor(NPFog.d(2142891737));
        int contentTxtColor = context.getColor(NPFog.d(2142890648));
        // This toast passes duration 0, while the error toast in run passes 1.
        int duration = 0;
        Toast toast = ToastManager.create(context, message, icon, titleTxtColor, contentTxtColor, duration, true, true);
        String logMessage = Strings.concat("Could not show success toast with message '", message, "'");
        try {
            toast.show();
        } catch (Exception e) {
            Logger2.error("ToastManager", logMessage, e);
        }
    }
}
