/*
 * Static helpers around a few shared singleton states. One group turns a saved Bundle, or a Bundle
 * of defaults, into a SavedState map. Another parses path-data text such as "M1,2L3-4z" into
 * PathSegment commands with float parameters, and drawPathSegments replays those commands onto an
 * android.graphics.Path, carrying the current point, last control point and sub-path start from
 * one segment to the next. The rest are small utilities: tagged logging, dp-to-pixel rounding,
 * flag checks, a null- and duplicate-rejecting set builder and a compare-and-set retry loop.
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
 * Library code that R8 merged into CompatUtils and that nothing in the app calls; it is kept here, out
 * of the build.
 */
final class CompatUtilsLibraryInternals {
    /**
     * These five states share kind 4 and the false flag, so only their names tell them apart.
     */
    public static final JobState completingAlreadyState = new JobState((byte) 4, "COMPLETING_ALREADY", false);

    public static final JobState completingWaitingChildrenState = new JobState((byte) 4, "COMPLETING_WAITING_CHILDREN", false);

    public static final JobState completingRetryState = new JobState((byte) 4, "COMPLETING_RETRY", false);

    public static final JobState tooLateToCancelState = new JobState((byte) 4, "TOO_LATE_TO_CANCEL", false);

    public static final JobState sealedState = new JobState((byte) 4, "SEALED", false);

    /**
     * Shared instances for the two flag values, so callers need not allocate a FlagState per use.
     */
    public static final FlagState falseFlag = new FlagState(false);

    public static final FlagState trueFlag = new FlagState(true);

    public static final ByteState byteHolder = new ByteState((byte) 3);

    /**
     * Copies the first min(newLength, source.length) values and leaves any extra slots at 0, so
     * {1,2,3} gives {1,2} for length 2 and {1,2,3,0,0} for length 5. A negative length goes to
     * Preconditions.failNegativeSize, and null is returned if that call comes back.
     */
    public static float[] copyFloats(float[] source, int newLength) {
        if (newLength < 0) {
            Preconditions.failNegativeSize();
            return null;
        } else {
            float[] copy = new float[newLength];
            System.arraycopy(source, 0, copy, 0, Math.min(newLength, source.length));
            return copy;
        }
    }

    /**
     * With no bundle, the result is an empty SavedState, or a HashMap copy of every key in
     * defaults. Otherwise the bundle must hold two equally long parcelable lists, "keys" and
     * "values", which are paired by index. A missing list or a size mismatch is reported through
     * Logger2.fail and yields null.
     */
    public static SavedState toSavedState(Bundle bundle, Bundle defaults) {
        if (bundle == null) {
            if (defaults == null) {
                return new SavedState();
            }
            var map = new HashMap<String, Object>();

            Set<String> keys = defaults.keySet();

            for (String key : keys) {
                Object value = defaults.get(key);
                map.put(key, value);
            }

            return new SavedState(map);
        }

        // The class loader is set before the lists are read, so parcelables inside them unmarshal
        // with classes visible to SavedState's loader.
        ClassLoader classLoader = SavedState.class.getClassLoader();
        //noinspection ConstantConditions
        bundle.setClassLoader(classLoader);
        ArrayList keys = bundle.getParcelableArrayList("keys");
        ArrayList values = bundle.getParcelableArrayList("values");

        if (keys == null || values == null || keys.size() != values.size()) {
            Logger2.fail("Invalid bundle passed as restored state");
            return null;
        }

        // A LinkedHashMap keeps the entries in the order the keys list gives them.
        var map = new LinkedHashMap<String, Object>();

        int size = keys.size();

        for (int i = 0; i < size; i++) {
            map.put((String) keys.get(i), values.get(i));
        }

        return new SavedState(map);
    }

    /**
     * Splits the text at each command letter and parses the floats that follow it. For "M1,2L3-4z"
     * this gives M{1,2}, L{3,-4} and z{}. Any unparsable number makes the whole result null rather
     * than a partial path.
     */
    public static PathSegment[] parsePathData(String pathData) {
        ArrayList<PathSegment> segments = new ArrayList<>();
        int start = 0;
        int end;
        // end starts one past start, so the letter that opens the current command is never taken
        // as the next split point.
        for (end = 1; end < pathData.length(); end++) {
            // Advance to the next command letter; 'e' and 'E' belong to exponents
            for (; end < pathData.length(); end++) {
                char charAt = pathData.charAt(end);
                // (c-'Z')*(c-'A') <= 0 holds exactly when c lies between 'A' and 'Z', and likewise
                // for lowercase; 'e' and 'E' are left out so exponents such as "1e-5" stay inside
                // one number.
                if (((charAt - 'Z') * (charAt - 'A') <= 0 || (charAt - 'z') * (charAt - 'a') <= 0) && charAt != 'e' && charAt != 'E') {
                    break;
                }
            }
            String command = pathData.substring(start, end).trim();
            if (!command.isEmpty()) {
                float[] params;
                if (command.charAt(0) != 'z' && command.charAt(0) != 'Z') {
                    try {
                        // A command of n characters cannot hold more than n numbers, so this array
                        // is large enough; copyFloats later trims it to count.
                        float[] values = new float[command.length()];
                        int length = command.length();
                        int count = 0;
                        // Parsing starts at index 1 to skip the command letter.
                        int numberStart = 1;
                        while (numberStart < length) {
                            boolean afterExponent = false;
                            boolean seenDot = false;
                            boolean endOfNumber = false;
                            boolean nextStartsHere = false;
                            int numberEnd;
                            for (numberEnd = numberStart; numberEnd < command.length(); numberEnd++) {
                                char charAt = command.charAt(numberEnd);
                                if (charAt != ' ') {
                                    if (charAt != 'E' && charAt != 'e') {
                                        switch (charAt) {
                                            case ',':
                                                afterExponent = false;
                                                endOfNumber = true;
                                                break;
                                            // In "3-4" the minus at the third character ends "3",
                                            // and with nextStartsHere set it becomes the first
                                            // character of "-4". In "1e-5" afterExponent is true,
                                            // so the minus stays inside the number.
                                            case '-':
                                                // A minus sign not following an exponent starts a new number
                                                if (numberEnd != numberStart && !afterExponent) {
                                                    afterExponent = false;
                                                    endOfNumber = true;
                                                    nextStartsHere = true;
                                                    break;
                                                }
                                                afterExponent = false;
                                                break;
                                            // ".5.5" is read as 0.5 and 0.5: the second dot closes
                                            // the first number and opens the next.
                                            case '.':
                                                // A second dot starts a new number
                                                if (!seenDot) {
                                                    afterExponent = false;
                                                    seenDot = true;
                                                    break;
                                                }
                                                afterExponent = false;
                                                endOfNumber = true;
                                                nextStartsHere = true;
                                                break;
                                            default:
                                                afterExponent = false;
                                                break;
                                        }
                                    } else {
                                        afterExponent = true;
                                    }
                                } else {
                                    afterExponent = false;
                                    endOfNumber = true;
                                }
                                if (endOfNumber) {
                                    break;
                                }
                            }
                            // Empty spans, such as those between two separators in a row, add no
                            // value.
                            if (numberStart < numberEnd) {
                                values[count] = Float.parseFloat(command.substring(numberStart, numberEnd));
                                count++;
                            }
                            // When the separator itself opens the next number (a minus or a dot)
                            // it is not skipped; a comma or space is skipped.
                            if (nextStartsHere) {
                                numberStart = numberEnd;
                            } else {
                                numberStart = numberEnd + 1;
                            }
                        }
                        params = copyFloats(values, count);
                    } catch (NumberFormatException e) {
                        Logger2.logFailure("error in parsing \"" + command + "\"", e);
                        return null;
                    }
                } else {
                    params = new float[0];
                }
                segments.add(new PathSegment(command.charAt(0), params));
            }
            start = end;
        }
        // When the last letter is the final character, the outer loop ends before slicing it, so a
        // trailing one-letter command such as the "z" in "...-4z" is added here with no
        // parameters.
        if (end - start == 1 && start < pathData.length()) {
            segments.add(new PathSegment(pathData.charAt(start), new float[0]));
        }
        return segments.toArray(new PathSegment[0]);
    }

    /**
     * Level 3 is Log.DEBUG. The message is formatted only when the "TRuntime."-prefixed tag is
     * loggable at that level.
     */
    public static void logDebug(String component, String format, Object arg) {
        String tag = "TRuntime.".concat(component);
        if (Log.isLoggable(tag, 3)) {
            Log.d(tag, String.format(format, arg));
        }
    }

    /**
     * Unit 1 is TypedValue.COMPLEX_UNIT_DIP. The result is rounded half up, and a positive size
     * that would round to 0 becomes 1 pixel; for example 0.2dp at density 2 is 0.4px, which gives
     * 1 rather than 0.
     */
    public static int dpToPx(float dp, Context context) {
        float applyDimension = TypedValue.applyDimension(1, dp, context.getResources().getDisplayMetrics());
        int px = (int) (applyDimension + 0.5);
        if (px == 0 && applyDimension > 0.0f) {
            return 1;
        }
        return px;
    }

    /**
     * Level 6 is Log.ERROR, checked against the same prefixed tag as logDebug.
     */
    public static void logError(String component, String message, Exception exception) {
        String tag = "TRuntime.".concat(component);
        if (Log.isLoggable(tag, 6)) {
            Log.e(tag, message, exception);
        }
    }

    /**
     * Tests bit 15 (0x8000) only; all other bits are ignored.
     */
    public static boolean hasHighBitSet(int value) {
        return (value & 0x8000) != 0;
    }

    /**
     * 0, 15 and 255 are accepted on every SDK level. 0x8000 alone needs SDK 30 or higher, 0x800f
     * is rejected on SDK 28 and 29, 0x80ff is accepted, and any other combination is rejected.
     */
    public static boolean isCompatibleFlags(int flags) {
        if (flags == 15 || flags == 255 || flags == 0) {
            return true;
        }

        switch (flags) {
            case 0x8000:
                return Build.VERSION.SDK_INT >= 30;

            case 0x800f:
                return Build.VERSION.SDK_INT < 28 || Build.VERSION.SDK_INT > 29;

            case 0x80ff:
                return true;

            default:
                return false;
        }
    }

    /**
     * A nonzero stored value always wins. For 0 the result depends only on whether a helper is
     * given: 15 with one, 0xff without.
     */
    public static int resolveCapStyle(ByteFlags flags, NoteSyncHelper helper) {
        int value = flags.value;

        if (value != 0) {
            return value;
        }

        return helper != null ? 15 : 0xff;
    }

    /**
     * Lowercase commands move relative to the current point, uppercase commands are absolute. Each
     * command's parameters are consumed in steps of its length, so "m10,10 5,0" moves to (10,10)
     * and then draws a line to (15,10).
     */
    public static void drawPathSegments(PathSegment[] segments, Path path) {
        // Current point, last control point and start of the current sub-path
        float[] blankArgArray = new float[6];
        char previousType = 'm';

        for (PathSegment segment : segments) {
            char type = segment.type;
            float[] segParams = segment.params;

            float segX = blankArgArray[0];
            float segY = blankArgArray[1];
            float curCtrlX = blankArgArray[2];
            float curCtrlY = blankArgArray[3];
            float startMoveX = blankArgArray[4];
            float startMoveY = blankArgArray[5];

            int length;

            switch (type) {
                case 'A':
                case 'a':
                    length = 7;
                    break;

                case 'C':
                case 'c':
                    length = 6;
                    break;

                case 'H':
                case 'V':
                case 'h':
                case 'v':
                    length = 1;
                    break;

                case 'Q':
                case 'S':
                case 'q':
                case 's':
                    length = 4;
                    break;

                // Closing returns the pen to the sub-path start. The case then falls into the
                // default stride, but z carries no parameters, so the loop below does not run for
                // it.
                case 'Z':
                case 'z':
                    path.close();
                    path.moveTo(startMoveX, startMoveY);
                    segX = startMoveX;
                    curCtrlX = segX;
                    segY = startMoveY;
                    curCtrlY = segY;
                default:
                    length = 2;
                    break;
            }

            int funcIdx = 0;

            while (funcIdx < segParams.length) {
                float newX;
                float newY;

                if (type == 'A') {
                    // Parameters follow the arc order: radii at 0-1, rotation at 2, the large-arc
                    // and sweep flags at 3-4 (any nonzero value counts as true) and the end point
                    // at 5-6.
                    PathSegment.visitRelativeCurveTo(path, segX, segY, segParams[funcIdx + 5], segParams[funcIdx + 6], segParams[funcIdx], segParams[funcIdx + 1], segParams[funcIdx + 2], segParams[funcIdx + 3] != 0.0F, segParams[funcIdx + 4] != 0.0F);
                    curCtrlX = segParams[funcIdx + 5];
                    newY = segParams[funcIdx + 6];
                    curCtrlY = newY;
                    newX = curCtrlX;
                } else if (type == 'C') {
                    path.cubicTo(segParams[funcIdx], segParams[funcIdx + 1], segParams[funcIdx + 2], segParams[funcIdx + 3], segParams[funcIdx + 4], segParams[funcIdx + 5]);
                    newX = segParams[funcIdx + 4];
                    newY = segParams[funcIdx + 5];
                    curCtrlX = segParams[funcIdx + 2];
                    curCtrlY = segParams[funcIdx + 3];
                } else if (type == 'H') {
                    newY = segY;
                    path.lineTo(segParams[funcIdx], newY);
                    newX = segParams[funcIdx];
                } else if (type == 'Q') {
                    path.quadTo(segParams[funcIdx], segParams[funcIdx + 1], segParams[funcIdx + 2], segParams[funcIdx + 3]);
                    curCtrlX = segParams[funcIdx];
                    curCtrlY = segParams[funcIdx + 1];
                    newX = segParams[funcIdx + 2];
                    newY = segParams[funcIdx + 3];
                } else if (type == 'V') {
                    newX = segX;
                    path.lineTo(newX, segParams[funcIdx]);
                    newY = segParams[funcIdx];
                } else if (type == 'a') {
                    float endX = segParams[funcIdx + 5] + segX;
                    float endY = segParams[funcIdx + 6] + segY;
                    PathSegment.visitRelativeCurveTo(path, segX, segY, endX, endY, segParams[funcIdx], segParams[funcIdx + 1], segParams[funcIdx + 2], segParams[funcIdx + 3] != 0.0F, segParams[funcIdx + 4] != 0.0F);
                    newX = segX + segParams[funcIdx + 5];
                    newY = segY + segParams[funcIdx + 6];
                    curCtrlX = newX;
                    curCtrlY = newY;
                } else if (type == 'c') {
                    path.rCubicTo(segParams[funcIdx], segParams[funcIdx + 1], segParams[funcIdx + 2], segParams[funcIdx + 3], segParams[funcIdx + 4], segParams[funcIdx + 5]);
                    curCtrlX = segParams[funcIdx + 2] + segX;
                    curCtrlY = segParams[funcIdx + 3] + segY;
                    segX += segParams[funcIdx + 4];
                    segY += segParams[funcIdx + 5];
                    newX = segX;
                    newY = segY;
                } else if (type == 'h') {
                    path.rLineTo(segParams[funcIdx], 0.0F);
                    segX += segParams[funcIdx];
                    newX = segX;
                    newY = segY;
                } else if (type == 'q') {
                    path.rQuadTo(segParams[funcIdx], segParams[funcIdx + 1], segParams[funcIdx + 2], segParams[funcIdx + 3]);
                    curCtrlX = segParams[funcIdx] + segX;
                    curCtrlY = segParams[funcIdx + 1] + segY;
                    segX += segParams[funcIdx + 2];
                    segY += segParams[funcIdx + 3];
                    newX = segX;
                    newY = segY;
                } else if (type == 'v') {
                    path.rLineTo(0.0F, segParams[funcIdx]);
                    segY += segParams[funcIdx];
                    newX = segX;
                    newY = segY;
                } else if (type == 'L') {
                    path.lineTo(segParams[funcIdx], segParams[funcIdx + 1]);
                    newX = segParams[funcIdx];
                    newY = segParams[funcIdx + 1];
                } else if (type == 'M') {
                    newX = segParams[funcIdx];
                    newY = segParams[funcIdx + 1];
                    // Coordinate pairs after the first in an M command draw lines from the
                    // previous point instead of starting new sub-paths; only the first pair
                    // records the sub-path start.
                    if (funcIdx > 0) {
                        path.lineTo(newX, newY);
                    } else {
                        path.moveTo(newX, newY);
                        startMoveX = newX;
                        startMoveY = newY;
                    }
                } else if (type == 'S') {
                    // Reflect the previous control point
                    if (previousType == 'c' || previousType == 's' || previousType == 'C' || previousType == 'S') {
                        // The first control point is the previous one mirrored through the current
                        // point: at (10,10) with a previous control of (8,6) it becomes (12,14).
                        // It is mirrored only after another cubic command, otherwise the current
                        // point itself is used.
                        segX = segX * 2.0F - curCtrlX;
                        segY = segY * 2.0F - curCtrlY;
                    }
                    path.cubicTo(segX, segY, segParams[funcIdx], segParams[funcIdx + 1], segParams[funcIdx + 2], segParams[funcIdx + 3]);
                    curCtrlX = segParams[funcIdx];
                    curCtrlY = segParams[funcIdx + 1];
                    newX = segParams[funcIdx + 2];
                    newY = segParams[funcIdx + 3];
                } else if (type == 'T') {
                    // Reflect the previous control point
                    if (previousType == 'q' || previousType == 't' || previousType == 'Q' || previousType == 'T') {
                        segX = segX * 2.0F - curCtrlX;
                        segY = segY * 2.0F - curCtrlY;
                    }
                    path.quadTo(segX, segY, segParams[funcIdx], segParams[funcIdx + 1]);
                    newX = segParams[funcIdx];
                    newY = segParams[funcIdx + 1];
                    curCtrlX = segX;
                    curCtrlY = segY;
                } else if (type == 'l') {
                    path.rLineTo(segParams[funcIdx], segParams[funcIdx + 1]);
                    segX += segParams[funcIdx];
                    segY += segParams[funcIdx + 1];
                    newX = segX;
                    newY = segY;
                } else if (type == 'm') {
                    float dx = segParams[funcIdx];
                    segX += dx;
                    float dy = segParams[funcIdx + 1];
                    segY += dy;
                    if (funcIdx <= 0) {
                        path.rMoveTo(dx, dy);
                        startMoveX = segX;
                        startMoveY = segY;
                    } else {
                        path.rLineTo(dx, dy);
                    }
                    newX = segX;
                    newY = segY;
                } else if (type == 's') {
                    float ctrlDx;
                    float ctrlDy;
                    // After a non-cubic command the relative first control offset is (0,0),
                    // meaning the current point.
                    if (previousType != 'c' && previousType != 's' && previousType != 'C' && previousType != 'S') {
                        ctrlDx = 0.0F;
                        ctrlDy = 0.0F;
                    } else {
                        ctrlDy = segY - curCtrlY;
                        ctrlDx = segX - curCtrlX;
                    }
                    path.rCubicTo(ctrlDx, ctrlDy, segParams[funcIdx], segParams[funcIdx + 1], segParams[funcIdx + 2], segParams[funcIdx + 3]);
                    curCtrlX = segParams[funcIdx] + segX;
                    curCtrlY = segParams[funcIdx + 1] + segY;
                    segX += segParams[funcIdx + 2];
                    segY += segParams[funcIdx + 3];
                    newX = segX;
                    newY = segY;
                } else if (type == 't') {
                    float ctrlDx;
                    float ctrlDy;
                    // Only after another quadratic command is the previous control mirrored;
                    // otherwise its offset is (0,0).
                    if (previousType != 'q' && previousType != 't' && previousType != 'Q' && previousType != 'T') {
                        ctrlDy = 0.0F;
                        ctrlDx = 0.0F;
                    } else {
                        ctrlDx = segX - curCtrlX;
                        ctrlDy = segY - curCtrlY;
                    }
                    path.rQuadTo(ctrlDx, ctrlDy, segParams[funcIdx], segParams[funcIdx + 1]);
                    curCtrlY = ctrlDy + segY;
                    newX = segX + segParams[funcIdx];
                    segY += segParams[funcIdx + 1];
                    curCtrlX = ctrlDx + segX;
                    newY = segY;
                } else {
                    newX = segX;
                    newY = segY;
                }

                // Moving to the next parameter group also updates the current point and
                // previousType, so a following S, s, T or t in the same command mirrors the
                // control point just recorded.
                funcIdx += length;
                segX = newX;
                segY = newY;
                previousType = type;
            }

            // The state is saved so the next segment starts from where this one ended.
            blankArgArray[0] = segX;
            blankArgArray[1] = segY;
            blankArgArray[2] = curCtrlX;
            blankArgArray[3] = curCtrlY;
            blankArgArray[4] = startMoveX;
            blankArgArray[5] = startMoveY;
            previousType = segment.type;
        }
    }

    /**
     * These three lifecycle hooks do nothing.
     */
    public void onStart() {
        // Do nothing by default
    }

    public void onStop() {
        // Do nothing by default
    }

    public void onDestroy() {
        // Do nothing by default
    }

    /**
     * A null element throws from requireNonNull. A repeated element, compared by equals, goes to
     * failIllegalArgumentMessage and null is returned if that call comes back; for example
     * {"a","b","a"} fails on the third element. The result cannot be modified, and being a HashSet
     * copy it does not keep the array's order.
     */
    public static Set setOf(Object[] arr) {
        var set = new HashSet<>(arr.length);

        for (Object element : arr) {
            Objects.requireNonNull(element);
            if (!set.add(element)) {
                ComponentFactory.failIllegalArgumentMessage(element, "duplicate element: ");
                return null;
            }
        }

        return Collections.unmodifiableSet(set);
    }

    /**
     * A failed swap is retried only while the field still holds the expected object (compared by
     * reference). The method returns false as soon as the field holds another object, and true
     * once a swap succeeds.
     */
    public static boolean compareAndSetField(Unsafe u, AtomicTarget o, long offset, Object expected, Object newValue) {
        do {
            if (u.compareAndSwapObject(o, offset, expected, newValue)) {
                return true;
            }
        } while (u.getObject(o, offset) == expected);

        return false;
    }
}
