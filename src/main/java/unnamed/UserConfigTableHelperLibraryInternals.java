package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteException;
import android.graphics.Rect;
import android.net.Uri;
import android.os.UserManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.WorkManager;
import com.jalbevio.bergnotes.R;
import com.jalbevio.dnotes.DNApplication;
import com.jalbevio.dnotes.contentprovider.NotesContentProvider;
import com.jalbevio.dnotes.sync.AutoSyncWorker;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.regex.PatternSyntaxException;
import np.NPFog;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Library code that R8 merged into UserConfigTableHelper and that nothing in the app calls; it is kept here, out
 * of the build.
 */
abstract class UserConfigTableHelperLibraryInternals {
    private static final String LOCALE_RECORD_FILE =
            "androidx.appcompat.app.AppCompatDelegate.application_locales_record_file";

    private static final String LOCALES_XML_TAG = "locales";

    private static final String LOCALES_XML_AL_ATTR = "application_locales";

    private static final String LOCALES_TAG = "AppLocalesStorageHelper";

    public static UserManager userManager;

    public static volatile boolean isUserUnlocked;

    public static final Sentinel SENTINEL = new Sentinel((byte) 16);

    /**
     * An empty value deletes the record file, so readAppLocales later returns "". Mode 0 is
     * private and replaces any earlier content.
     */
    public static void saveAppLocales(@NonNull Context context, @NonNull String appLocales) {
        if (appLocales.equals("")) {
            context.deleteFile(LOCALE_RECORD_FILE);
        } else {
            FileOutputStream fos = null;
            try {
                fos = context.openFileOutput(LOCALE_RECORD_FILE, 0);
            } catch (FileNotFoundException fnfe) {
                Log.w(LOCALES_TAG, "Storing App Locales : FileNotFoundException: Cannot open file "
                        + LOCALE_RECORD_FILE + " for writing ");
                return;
            }

            XmlSerializer serializer = Xml.newSerializer();
            try {
                serializer.setOutput(fos, null);
                // <locales application_locales="[langtags]"/>
                serializer.startDocument("UTF-8", true);
                serializer.startTag(null, LOCALES_XML_TAG);
                serializer.attribute(null, LOCALES_XML_AL_ATTR, appLocales);
                serializer.endTag(null, LOCALES_XML_TAG);
                serializer.endDocument();
                Log.d(LOCALES_TAG, "Storing App Locales : app-locales: "
                        + appLocales + " persisted successfully.");
            } catch (Exception e) {
                Log.w(LOCALES_TAG, "Storing App Locales : Failed to persist app-locales: "
                        + appLocales, e);
            } finally {
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException ignored) {
                    // Ignored
                }
            }
        }
    }

    /**
     * Returns recorded application-locales from application's internal storage if applicable.
     *
     * <p>Stored applicaiton-locales will be present in
     * [package-directory]/files/[LOCALE_RECORD_FILE]
     */
    @NonNull
    public static String readAppLocales(@NonNull Context context) {
        String appLocales = "";

        FileInputStream fis;
        try {
            fis = context.openFileInput(LOCALE_RECORD_FILE);
        } catch (FileNotFoundException e) {
            Log.w(LOCALES_TAG, "Reading app Locales : Locales record file not found: " + LOCALE_RECORD_FILE);
            return appLocales;
        }

        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(fis, "UTF-8");
            // At the document start the depth is 0, so the loop runs until END_DOCUMENT or the
            // top-level end tag.
            int outerDepth = parser.getDepth();
            int type;
            // Scan until the end of the document or of the outer tag; stop at the first locales tag
            while (((type = parser.next()) != XmlPullParser.END_DOCUMENT)
                    && (type != XmlPullParser.END_TAG || parser.getDepth() > outerDepth)) {
                if (type == XmlPullParser.END_TAG
                        || type == XmlPullParser.TEXT
                        || !parser.getName().equals(LOCALES_XML_TAG)) {
                    continue;
                }
                // Only the first locales tag counts. Later ones are never read.
                appLocales = parser.getAttributeValue(null, LOCALES_XML_AL_ATTR);
                break;
            }
        } catch (XmlPullParserException | IOException e) {
            Log.w(LOCALES_TAG, "Reading app Locales : Unable to parse through file :" + LOCALE_RECORD_FILE);
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException ignored) {
                // Ignore
            }
        }

        if (!appLocales.isEmpty()) {
            Log.d(LOCALES_TAG, "Reading app Locales : Locales read from file: " + LOCALE_RECORD_FILE
                    + " , " + "appLocales: " + appLocales);
        } else {
            context.deleteFile(LOCALE_RECORD_FILE);
        }

        return appLocales;
    }

    /**
     * Resumes the given continuation with the task's result, either directly or, when
     * requested, inside the continuation's thread context.
     */
    public static final void resumeWithResult(un $this$resumeWith, ContinuationResumer result, boolean onCancellation) {

        Object result$iv = $this$resumeWith.u();
        Throwable ex$iv = $this$resumeWith.e(result$iv);
        Object resumeResult;
        if (ex$iv != null) {
            resumeResult = new CancelledFailure(ex$iv);
        } else {
            resumeResult = $this$resumeWith.h(result$iv);
        }

        // This path resumes inside the dispatched continuation's thread context. The context must
        // be restored after resuming, including when resumeWith throws.
        if (onCancellation) {
            y70 dispatched = (y70) result;
            Continuation2 $this$resume$iv$iv$iv = dispatched.q;
            Object value$iv$iv$iv = dispatched.s;
            Combinator context$iv$iv$iv = $this$resume$iv$iv$iv.getContext();
            Object oldValue$iv$iv$iv = ge2.y(context$iv$iv$iv, value$iv$iv$iv);
            a22 undispatchedCoroutine$iv$iv$iv = oldValue$iv$iv$iv != ge2.e
                    ? ButtonStyler.updateUndispatchedCompletion($this$resume$iv$iv$iv, context$iv$iv$iv, oldValue$iv$iv$iv)
                    : null;

            try {
                $this$resume$iv$iv$iv.resumeWith(resumeResult);
            } catch (Throwable error) {
                // Restore is skipped while an undispatched completion exists and its b0() is
                // false. The normal path below uses the same rule, so both exits behave alike.
                if (undispatchedCoroutine$iv$iv$iv == null || undispatchedCoroutine$iv$iv$iv.b0()) {
                    ThemeContextRestore.restore(context$iv$iv$iv, oldValue$iv$iv$iv);
                }

                throw error;
            }

            if (undispatchedCoroutine$iv$iv$iv != null && !undispatchedCoroutine$iv$iv$iv.b0()) {
                return;
            }
            ThemeContextRestore.restore(context$iv$iv$iv, oldValue$iv$iv$iv);
        } else {
            result.resumeWith(resumeResult);
        }

    }

    /**
     * Returns a capacity of at least {@code minCapacity}, growing {@code oldCapacity} by about half.
     */
    public static int expandedCapacity(int oldCapacity, int minCapacity) {
        // A negative minCapacity means the requested size already overflowed int, so it takes the
        // error path.
        if (minCapacity >= 0) {
            if (minCapacity <= oldCapacity) {
                return oldCapacity;
            }
            int newCapacity = oldCapacity + (oldCapacity >> 1) + 1;
            if (newCapacity < minCapacity) {
                int highestOneBit = Integer.highestOneBit(minCapacity - 1);
                newCapacity = highestOneBit + highestOneBit;
            }
            // Overflow falls back to the largest possible capacity
            return newCapacity < 0 ? Integer.MAX_VALUE : newCapacity;
        }
        p31.k("cannot store more than Integer.MAX_VALUE elements");
        return 0;
    }

    /**
     * Returns the number of bytes of the string encoded as UTF-8.
     */
    public static int utf8Length(String s) {
        int length = s.length();
        int extraBytes = 0;
        int index;
        // Skip the leading ASCII characters
        for (index = 0; index < length && s.charAt(index) < '\u0080'; index++) {
        }
        // Starts from one byte per char, then adds the extra bytes each non-ASCII char needs.
        int utf8Length = length;
        while (index < length) {
            char current = s.charAt(index);
            if (current < '\u0800') {
                // (127 - c) >>> 31 is 1 only when c > 127, because only then is the difference
                // negative. Example: 'é' (233) gives 127 - 233 = -106, whose sign bit is 1, so it
                // counts as 2 bytes.
                utf8Length += (127 - current) >>> 31;
                index++;
                continue;
            }
            try {
                int fullLength = s.length();
                for (; index < fullLength; index++) {
                    char next = s.charAt(index);
                    if (next < '\u0800') {
                        extraBytes += (127 - next) >>> 31;
                    } else {
                        // Chars from U+0800 up take 3 bytes, so they add 2. A high surrogate also
                        // adds 2, and its low half is skipped, so the pair's two chars plus 2 make
                        // 4.
                        extraBytes += 2;
                        if (next >= '\ud800' && next <= '\udfff') {
                            // A lone surrogate has a code point below 65536, because codePointAt
                            // could not pair it.
                            if (Character.codePointAt(s, index) < 65536) {
                                throw new SurrogateException(
                                        "Unpaired surrogate at index " + index + " of " + fullLength);
                            }
                            index++;
                        }
                    }
                }
            } catch (SurrogateException e) {
                // An unpaired surrogate has no single byte count here, so the platform encoder's
                // count is used instead.
                return s.getBytes(StandardCharsets.UTF_8).length;
            }
            utf8Length += extraBytes;
            break;
        }
        // The count can pass Integer.MAX_VALUE and wrap negative, which makes it smaller than the
        // char count. The message adds 2^32 to show the true size.
        if (utf8Length < length) {
            throw new IllegalArgumentException(
                    "UTF-8 length does not fit in int: " + (utf8Length + 4294967296L));
        }
        return utf8Length;
    }

    /**
     * Null exceptions add nothing. A null message is stored as "". Anonymous and local classes
     * have no canonical name, so the binary name is used instead.
     */
    public static final void putExceptionDetails(LinkedHashMap<String, String> map, Throwable exception) {
        if (exception != null) {
            String message = exception.getMessage();
            map.put("exception_message", message == null ? "" : message);
            Class<?> exceptionClass = exception.getClass();
            String canonicalName = exceptionClass.getCanonicalName();
            map.put("exception_class", canonicalName == null ? exceptionClass.getName() : canonicalName);
        }
    }

    public static final void attachSavedStateController(
            TaggedViewModel viewModel, SavedStateStore registry, LifecycleTracker lifecycle) {
        Object controller;
        // The tag map is read under its own lock, because other threads may touch it.
        synchronized (viewModel.tags) {
            controller = viewModel.tags.get("androidx.lifecycle.savedstate.vm.tag");
        }
        SavedStateController savedStateController = (SavedStateController) controller;
        // Only a controller that exists and is not yet attached is set up, so repeat calls do
        // nothing.
        if (savedStateController != null && !savedStateController.attached) {
            savedStateController.attachToLifecycle(registry, lifecycle);
            LifecycleState state = lifecycle.state;
            // Past INITIALIZED but before STARTED, the next step waits for an observer. In every
            // other state runOnNextRecreation runs at once.
            if (state != LifecycleState.INITIALIZED && state.compareTo(LifecycleState.STARTED) < 0) {
                // Wait until the lifecycle has started
                lifecycle.addObserver(new LifecycleCallback(lifecycle, registry, (byte) 1));
                return;
            }
            registry.runOnNextRecreation();
        }
    }

    /**
     * Returns true when dest should replace best as the focus target moving along axis from
     * source.
     */
    public static boolean isBestCandidate(
            int axis, @NonNull Rect source, @NonNull Rect dest, @NonNull Rect best) {
        boolean destInDirection = isInDirection(axis, source, dest);
        // The candidate can only win if it is in the direction of motion and the current best is not
        if (!isInDirection(axis, source, best) && destInDirection) {
            switch (axis) {
                case View.FOCUS_LEFT:
                    // If best is not entirely beyond source's leading edge, dest is preferred at
                    // once, without comparing distances.
                    if (source.left < best.right) {
                        return true;
                    }
                    break;
                case View.FOCUS_UP:
                    if (source.top < best.bottom) {
                        return true;
                    }
                    break;
                case View.FOCUS_RIGHT:
                    if (source.right > best.left) {
                        return true;
                    }
                    break;
                case View.FOCUS_DOWN:
                    if (source.bottom > best.top) {
                        return true;
                    }
                    break;
                default:
                    p31.k("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
                    return false;
            }

            // Only up and down weigh dest's gap against best's far edge, so the left and right
            // cases above never reach this check.
            if (axis != View.FOCUS_LEFT && axis != View.FOCUS_RIGHT) {
                int gapToDest = getGapDistance(axis, source, dest);
                int farEdgeDistance;
                switch (axis) {
                    case View.FOCUS_LEFT:
                        farEdgeDistance = source.left - best.left;
                        break;
                    case View.FOCUS_UP:
                        farEdgeDistance = source.top - best.top;
                        break;
                    case View.FOCUS_RIGHT:
                        farEdgeDistance = best.right - source.right;
                        break;
                    case View.FOCUS_DOWN:
                        farEdgeDistance = best.bottom - source.bottom;
                        break;
                    default:
                        p31.k("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
                        return false;
                }
                // Dest loses if its gap is at least the distance to best's far edge. The floor of
                // 1 lets a zero gap win. Example: up, gap 20, source.top - best.top = 50 gives 20
                // < 50, so dest wins.
                if (gapToDest >= Math.max(1, farEdgeDistance)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * True when r2 overlaps r1 on the cross axis: vertically for left and right, horizontally for
     * up and down. Edges are inclusive, so rects that only touch still count.
     */
    public static boolean isInDirection(int axis, @NonNull Rect r1, @NonNull Rect r2) {
        switch (axis) {
            case View.FOCUS_LEFT:
            case View.FOCUS_RIGHT:
                return (r2.bottom >= r1.top) && (r2.top <= r1.bottom);
            case View.FOCUS_UP:
            case View.FOCUS_DOWN:
                return (r2.right >= r1.left) && (r2.left <= r1.right);
        }
        p31.k("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");

        return false;
    }

    public static final CancelledFailure createFailure(Throwable exception) {
        return new CancelledFailure(exception);
    }

    /**
     * True only when dest lies strictly further along axis than source, judged on both edges.
     */
    public static boolean isCandidateBeyond(
            int axis, @NonNull Rect source, @NonNull Rect dest) {
        switch (axis) {
            case View.FOCUS_LEFT:
                return (source.right > dest.right || source.left >= dest.right)
                        && source.left > dest.left;
            case View.FOCUS_UP:
                return (source.bottom > dest.bottom || source.top >= dest.bottom)
                        && source.top > dest.top;
            case View.FOCUS_RIGHT:
                return (source.left < dest.left || source.right <= dest.left)
                        && source.right < dest.right;
            case View.FOCUS_DOWN:
                return (source.top < dest.top || source.bottom <= dest.top)
                        && source.bottom < dest.bottom;
            default:
                p31.k("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
                return false;
        }
    }

    /**
     * The empty space between the rects along axis. Overlapping rects give 0, never a negative
     * value.
     */
    public static int getGapDistance(int axis, @NonNull Rect r1, @NonNull Rect r2) {
        switch (axis) {
            case View.FOCUS_LEFT:
                return Math.max(0, r1.left - r2.right);
            case View.FOCUS_RIGHT:
                return Math.max(0, r2.left - r1.right);
            case View.FOCUS_UP:
                return Math.max(0, r1.top - r2.bottom);
            case View.FOCUS_DOWN:
                return Math.max(0, r2.top - r1.bottom);
            default:
                p31.k("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
                return 0;
        }
    }

    /**
     * Distance between centers on the cross axis. Example: tops 0 and 100, heights 40 and 20 give
     * |20 - 110| = 90.
     */
    public static int getCenterDistance(int axis, @NonNull Rect sourceRect,
                                        @NonNull Rect otherRect) {
        switch (axis) {
            case View.FOCUS_LEFT:
            case View.FOCUS_RIGHT:
                return Math.abs(
                        (sourceRect.top + (sourceRect.height() / 2))
                                - (otherRect.top + (otherRect.height() / 2)));
            case View.FOCUS_UP:
            case View.FOCUS_DOWN:
                return Math.abs(
                        (sourceRect.left + (sourceRect.width() / 2))
                                - (otherRect.left + (otherRect.width() / 2)));
            default:
                p31.k("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
                return 0;
        }
    }

    public void reset() {
    }

    /**
     * Called when a child view is captured.
     *
     * @param capturedChild The child view that was captured
     * @param activePointerId The ID of the pointer currently dragging the captured view
     */
    public void onViewCaptured(@NonNull View capturedChild, int activePointerId) {
    }

    /**
     * Called when the captured view is released.
     *
     * @param releasedChild The captured child view now being released
     * @param xvel The horizontal velocity of the view after release
     * @param yvel The vertical velocity of the view after release
     */
    public abstract void onViewReleased(@NonNull View releasedChild, float xvel, float yvel);

    /**
     * Called when a child view should be potentially captured into the helper for
     * the purpose of dragging.
     *
     * @param child Child the user is attempting to capture
     * @param activePointerId ID of the pointer attempting the capture
     * @return true if the helper should capture this view
     */
    public abstract boolean tryCaptureView(View child, int activePointerId);

    /**
     * Called when a child view is being dragged and may be clamped horizontally.
     *
     * @param child Child view being dragged
     * @param newLeft Calculated destination for the horizontal position change
     * @return The new horizontal position for the child view
     */
    public int clampHorizontal(View child, int newLeft) {
        return child.getLeft();
    }

    /**
     * Called when a child view is being dragged and may be clamped vertically.
     *
     * @param child Child view being dragged
     * @param newTop Calculated destination for the vertical position change
     * @return The new vertical position for the child view
     */
    public int clampVertical(View child, int newTop) {
        return child.getTop();
    }

    /**
     * Return the magnitude of a draggable child view's horizontal range of motion in pixels.
     * This method should return 0 for views that cannot move horizontally.
     *
     * @param child Child view to check
     * @return range of horizontal motion in pixels
     */
    public int getHorizontalRange(View child) {
        return 0;
    }

    /**
     * Return the magnitude of a draggable child view's vertical range of motion in pixels.
     * This method should return 0 for views that cannot move vertically.
     *
     * @return range of vertical motion in pixels
     */
    public int getVerticalRange() {
        return 0;
    }

    public void onEdgeTouched(int edgeFlags, int mActivePointerId) {
    }

    /**
     * Called when the drag state changes.
     */
    public abstract void onStateChanged(int state);

    /**
     * Called when the captured view's position changes as the result of a drag or settle.
     *
     * @param changedView View whose position changed
     * @param newLeft New X coordinate of the left edge of the view
     * @param newTop New Y coordinate of the top edge of the view
     */
    public abstract void onPositionChanged(@NonNull View changedView, int newLeft, int newTop);
}
