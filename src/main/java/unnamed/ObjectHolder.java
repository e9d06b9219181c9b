/*
 * Holds an untyped target plus a kind byte, and each method casts target to the type it needs: a
 * NavigationDrawerActivity, a NoteSelectionFragment or an AlarmManager. A method may therefore
 * only be called when the matching object is held. run maps the fragment's selected ids to a list,
 * and onResult takes that list and either asks for pin or biometric authentication, when any note
 * is locked, or populates the menu directly.
 */
package unnamed;

import android.app.AlarmManager;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.jalbevio.dnotes.model.DNote;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class ObjectHolder implements Parcelable2 {
    public final byte kind;
    public Object target;

    public ObjectHolder(Object obj, byte b) {
        kind = b;
        target = obj;
    }

    /**
     * kind 23 holds an empty SparseArray; any other kind leaves target null.
     */
    public ObjectHolder(byte b) {
        kind = b;
        switch (kind) {
            case 23: {
                target = new SparseArray();
                return;
            }
        }
    }

    /**
     * Leaves target null; the boolean parameter is ignored.
     */
    public ObjectHolder(byte b, final boolean dummy) {
        kind = b;
    }

    public void collapseMenuActionView() {
        // Throws ClassCastException unless target is a NavigationDrawerActivity.
        Fragment fragment = ((NavigationDrawerActivity) target).getCurrentFragment();
        if (fragment instanceof NoteListFragment3) {
            NoteListFragment3 noteListFragment = (NoteListFragment3) fragment;
            // The search view is collapsed only when the menu item, its action view and that
            // view's visibility all check out.
            if (noteListFragment.searchMenuItem != null
                && noteListFragment.searchMenuItem.getActionView() != null
                && noteListFragment.searchMenuItem.getActionView().isShown()) {
                noteListFragment.searchMenuItem.collapseActionView();
            }
        }
    }

    public boolean onDispatchAction(int viewId, int action, Bundle arguments) {
        // Always reports the action as not handled.
        return false;
    }

    @Override
    public Object run() {
        NoteSelectionFragment noteSelectionFragment = (NoteSelectionFragment) target;
        // A null selection yields an empty list instead of an error.
        List list = (List) noteSelectionFragment.noteAdapter.selectedIds.getValue();
        if (list != null) {
            // Each selected entry is mapped through a MultiModeHandler of kind 1.
            return IterableStream.of(list).map(new MultiModeHandler(this, (byte) 1)).toList();
        }
        else {
            return Collections.EMPTY_LIST;
        }
    }

    @Override
    public void onResult(Object value) {
        NoteSelectionFragment noteSelectionFragment = (NoteSelectionFragment) target;
        List notes = (List) value;

        // An empty list does nothing.
        if (!notes.isEmpty()) {
            final NoteSelectionFragment fragment = noteSelectionFragment;

            TaggedDispatcher dispatcher = new TaggedDispatcher(fragment, notes, (byte) 2);
            DispatchHolder dispatchHolder = new DispatchHolder(notes, dispatcher, (byte) 5);

            FragmentActivity fragmentManagerHolder = fragment.requireActivity();

            // The scan stops at the first note whose locked flag equals 1.
            Iterator iterator = (Iterator) IterableStream.of(notes).iterator;
            boolean isLocked = false;
            while (iterator.hasNext()) {
                if (((DNote) iterator.next()).getLocked() == 1) {
                    isLocked = true;
                    break;
                }
            }

            if (isLocked) {
                // requireNonNull throws NullPointerException when no pin code is returned.
                String pinCode = UserConfigTableHelper.getPincode(fragmentManagerHolder);
                Objects.requireNonNull(pinCode);

                // The authenticator gets a dispatcher that wraps dispatchHolder and the activity,
                // replacing the earlier dispatcher.
                dispatcher = new TaggedDispatcher(dispatchHolder, fragmentManagerHolder, (byte) 3);

                PincodeAuthenticator pincodeDialog = new PincodeAuthenticator(fragmentManagerHolder, 1, pinCode, dispatcher);
                pincodeDialog.startBiometricAuthentication(fragmentManagerHolder);
            } else {
                // With no locked note, authentication is skipped.
                dispatchHolder.populateMenu(fragmentManagerHolder);
            }
        }
    }

    public boolean canScheduleExactAlarms() {
        boolean canScheduleExactAlarms = true;

        // Below API 31 the result stays true.
        if (Build.VERSION.SDK_INT >= 31) {
            Object result;
            try {
                // Any throwable becomes a CancelledFailure, which counts as not allowed, so on API
                // 33 a throwing call returns false.
                result = AlarmCompat.canScheduleExactAlarms((AlarmManager) target);
            } catch (Throwable throwable) {
                result = new CancelledFailure(throwable);
            }

            boolean exactAlarmAllowed = false;
            if (!(result instanceof CancelledFailure)) {
                exactAlarmAllowed = (boolean) result;
            }

            if (!exactAlarmAllowed) {
                canScheduleExactAlarms = false;
            }

        }

        return canScheduleExactAlarms;
    }

}
