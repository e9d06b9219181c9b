/*
 * Static helpers load a drawable so that failures come back as null, and forward a
 * notification-permission request to the hosting editor activity. They also unwrap ValueHolder
 * instances and convert in both directions between stored DNote records and UIModelNote view
 * models. The two note conversions mirror each other: DNote stores flags as ints, and reading them
 * treats only 1 as true, while writing stores true as 1 and false as 0. Several fields pass
 * between the two types unchanged, including nulls in the DNote direction.
 */
package unnamed;

import android.content.Context;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;

import com.jalbevio.dnotes.clean.presentation.model.UIModelNote;
import com.jalbevio.dnotes.model.DNote;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import sun.misc.Unsafe;

/**
 * Static helpers for drawables, the notification permission and note mapping. (The path data,
 * saved state, logging, unit conversion, coroutine state and AnimationActions members that R8
 * merged in are in CompatUtilsLibraryInternals, out of the build.)
 */
public abstract class CompatUtils {

    public static CategoryDialog dispatcher;

    public static final Drawable loadDrawable(Context context, int resId) {
        Object result;
        // Any Throwable, Errors included, is wrapped in a CancelledFailure and then turned into a
        // null return, so callers must null-check instead of catching.
        try {
            result = DrawableLoader.load(context, resId);
        } catch (Throwable e) {
            result = new CancelledFailure(e);
        }
        return (Drawable) (result instanceof CancelledFailure ? null : result);
    }

    public static final void requestNotificationPermission(androidx.fragment.app.Fragment fragment, Transformer transformer) {
        // requireContext throws if the fragment is not attached. If the context is any host other
        // than EditorBaseActivity, nothing is requested and transformer is never used.
        Context context = fragment.requireContext();
        EditorBaseActivity activity = context instanceof EditorBaseActivity ? (EditorBaseActivity) context : null;
        if (activity != null) {
            activity.requestPermission("android.permission.POST_NOTIFICATIONS", transformer);
        }
    }

    public static final UIModelNote toUiModelNote(DNote dNote) {
        // The constructor takes numeric fields and flags directly, with uuid, title and content
        // passed as null. Each int flag becomes true only when it equals 1, so a stored 2 reads as
        // false.
        UIModelNote uIModelNote = new UIModelNote(dNote.getId(), null, null, dNote.getColor(), dNote.getFontSize(), dNote.getFavourite() == 1, dNote.getLocked() == 1, dNote.getArchive() == 1, dNote.getPinned() == 1, dNote.getTrash() == 1, dNote.getChecklist() == 1, dNote.getDeleteChecklistItemOnChecked() == 1, dNote.getAlarm(), dNote.getReminderFired() == 1, dNote.getRecurrenceRule(), 786494);
        // Each nullable string from dNote is applied after construction. A null keeps whatever
        // value the constructor left in the model rather than overwriting it.
        String uuid = dNote.getUuid();
        if (uuid == null) {
            uuid = uIModelNote.uuid;
        }
        uIModelNote.uuid = uuid;
        String title = dNote.getTitle();
        if (title == null) {
            title = uIModelNote.title;
        }
        uIModelNote.title = title;
        String content = dNote.getContent();
        if (content == null) {
            content = uIModelNote.content;
        }
        uIModelNote.content = content;
        String dateCreated = dNote.getCreatedDate();
        if (dateCreated == null) {
            dateCreated = uIModelNote.createdDate;
        }
        uIModelNote.createdDate = dateCreated;
        String reminderDate = dNote.getLastModifiedDate();
        if (reminderDate == null) {
            reminderDate = uIModelNote.lastModifiedDate;
        }
        uIModelNote.lastModifiedDate = reminderDate;
        String categoryTitle = dNote.getCategoryId();
        if (categoryTitle == null) {
            categoryTitle = uIModelNote.categoryId;
        }
        uIModelNote.categoryId = categoryTitle;
        List files = dNote.attachments;
        if (files == null) {
            files = uIModelNote.attachments;
        }
        // The list reference is assigned as is, so the model and dNote share one attachments list.
        uIModelNote.attachments = files;
        return uIModelNote;
    }

    public static final DNote toDNote(UIModelNote uIModelNote) {
        DNote dNote = new DNote();
        dNote.setId(uIModelNote.id);
        dNote.setUuid(uIModelNote.uuid);
        dNote.setTitle(uIModelNote.title);
        dNote.setContent(uIModelNote.content);
        dNote.setCreatedDate(uIModelNote.createdDate);
        dNote.setLastModifiedDate(uIModelNote.lastModifiedDate);
        dNote.setColor(uIModelNote.color);
        dNote.setFontSize(uIModelNote.textSize);
        // Booleans are stored as 1 or 0, matching the == 1 test in toUiModelNote so that flags
        // survive a round trip.
        dNote.setFavourite(uIModelNote.isFavourite ? 1 : 0);
        dNote.setLocked(uIModelNote.isLocked ? 1 : 0);
        dNote.setArchive(uIModelNote.isArchived ? 1 : 0);
        dNote.setPinned(uIModelNote.isPinned ? 1 : 0);
        dNote.setTrash(uIModelNote.isTrash ? 1 : 0);
        dNote.setChecklist(uIModelNote.isChecklist ? 1 : 0);
        dNote.setDeleteChecklistItemOnChecked(uIModelNote.isDeleteChecklistItemOnChecked ? 1 : 0);
        dNote.setAlarm(uIModelNote.alarm);
        dNote.setReminderFired(uIModelNote.isReminderFired ? 1 : 0);
        dNote.setRecurrenceRule(uIModelNote.recurrenceRule);
        dNote.setCategoryId(uIModelNote.categoryId);
        List list = uIModelNote.attachments;
        // A null list leaves dNote.attachments as DNote's constructor set it. Otherwise a new
        // ArrayList holding the same elements is stored, so later adds or removes on either list
        // do not affect the other.
        if (list != null) {
            ArrayList arrayList = new ArrayList<>();
            arrayList.addAll(list);
            dNote.attachments = arrayList;
        }
        return dNote;
    }

    /**
     * Returns the held value when obj is a ValueHolder, and otherwise obj itself, including null.
     */
    public static final Object unwrapValue(Object obj) {
        ValueHolder loc = obj instanceof ValueHolder ? (ValueHolder) obj : null;

        return loc != null ? loc.value : obj;
    }

}
