/*
 * Collects standalone helpers that do not call one another: binary search over sorted primitive
 * arrays, a null check over an array prefix, string tests for bracket wrapping, parsing of an
 * easing control point, and a cached instant-app query. It also holds list-row listener wiring,
 * service provider instantiation, a main-looper probe, a merge of copy-on-write maps, and a cursor
 * copier for queries whose window does not hold all rows. The largest part, applyChain, turns the
 * chains of a layout container into equations: a first pass walks each chain once and caches its
 * visible ends, tail and weights, and a second pass adds the equalities, inequalities, weight
 * ratios and centerings to the equation system. The only state shared between calls is the pair of
 * instant-app cache fields, which are read and written together under the method's class lock, and
 * the two empty arrays set up in the static block.
 */
package unnamed;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.AbstractWindowedCursor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;
import androidx.core.content.FileProvider;
import androidx.work.impl.WorkDatabase;
import com.jalbevio.bergnotes.R;
import com.jalbevio.dnotes.AddCategoryActivity;
import com.jalbevio.dnotes.EditorActivity;
import com.jalbevio.dnotes.MainActivity;
import com.jalbevio.dnotes.contentprovider.NotesContentProvider;
import com.jalbevio.dnotes.model.DAttachment;
import com.jalbevio.dnotes.model.DNote;
import com.jalbevio.dnotes.widget.NoteWidgetProvider;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.ServiceConfigurationError;
import java.util.UUID;
import np.NPFog;

/**
 * Library code that R8 merged into ArrayUtils and that nothing in the app calls; it is kept here, out
 * of the build.
 */
final class ArrayUtilsLibraryInternals {
    /**
     * Searches only the first size entries, which must be sorted ascending; returns the index of a
     * match, or ~insertionPoint when absent. For {10, 20, 30}, size 3 and value 25: mid 1 gives 20
     * < 25 so lo becomes 2, then mid 2 gives 30 > 25 so hi becomes 1, and the result is ~2 = -3,
     * from which -(-3) - 1 = 2 recovers the insertion point.
     */
    public static final int binarySearchLongs(long[] longs, int size, long value) {
        int lo = 0;
        int hi = size - 1;

        while (lo <= hi) {
            // The + binds before >>>, so this is (lo + hi) >>> 1; the unsigned shift keeps mid
            // correct even when lo + hi overflows past Integer.MAX_VALUE.
            int mid = lo + hi >>> 1;
            long midVal = longs[mid];
            if (midVal < value) {
                lo = mid + 1;
            } else {
                // Reached only when midVal >= value, so this test means midVal == value; with
                // duplicate values any one of their indexes may be returned.
                if (midVal <= value) {
                    return mid;
                }

                hi = mid - 1;
            }
        }

        return ~lo;
    }

    /**
     * Same search as the long version, over ints and with the arguments in a different order; a
     * negative result is again ~insertionPoint.
     */
    public static final int binarySearchInts(int size, int value, int[] array) {
        // Dereferences the array up front so a null array fails with NullPointerException before
        // the search starts, even when size is 0.
        array.getClass();
        int lo = 0;
        int hi = size - 1;

        while (lo <= hi) {
            int mid = lo + hi >>> 1;
            int midVal = array[mid];
            if (midVal < value) {
                lo = mid + 1;
            } else {
                if (midVal <= value) {
                    return mid;
                }

                hi = mid - 1;
            }
        }

        return ~lo;
    }

    private static final int ZERO = 0;

    /**
     * Shared zero-length arrays; having no elements to change, a single instance of each can be
     * handed out everywhere. Both are created in the static block.
     */
    public static final int[] EMPTY_INTS;

    public static final Object[] EMPTY_OBJECTS;

    /**
     * Checks only indexes 0 to size - 1; later entries are not looked at. The exception message
     * names the first null index found, for example "at index 2".
     */
    public static void checkElementsNotNull(int size, Object[] value) {
        for (int i = ZERO; i < size; ++i) {
            if (value[i] == null) {
                throw new NullPointerException("at index " + i);
            }
        }
    }

    /**
     * Returns true when source equals ref, or when source is wholly wrapped in one pair of
     * brackets whose trimmed content equals ref.
     */
    public static boolean equalsIgnoreBrackets(String source, String ref) {
        // An exact match wins at once, so source "abc" with ref "abc" returns true without any
        // bracket check.
        if (source.equals(ref)) {
            return true;
        }
        if (source.length() == 0) {
            return false;
        }
        // Tracks bracket nesting across the whole string; a string must open with '(' and its
        // outermost pair may close only on the last character. "(a)(b)" fails because depth
        // returns to 0 at index 2, before the end.
        int depth = 0;
        for (int index = 0; index < source.length(); index++) {
            char c = source.charAt(index);
            if (index == 0 && c != '(') {
                return false;
            }
            if (c == '(') {
                depth++;
            } else if (c == ')' && --depth == 0 && index != source.length() - 1) {
                return false;
            }
        }
        // Rejects unbalanced input such as "((a)", whose depth ends at 1.
        if (depth != 0) {
            return false;
        }
        // Strips exactly one outer pair, so "((abc))" is compared as "(abc)" and does not match
        // ref "abc".
        String inner = source.substring(1, source.length() - 1);
        int end = inner.length() - 1;
        int start = 0;
        boolean startFound = false;
        // Trims blanks from both ends of the inner text: start advances over leading blanks first,
        // then end moves back over trailing ones. Both Character.isWhitespace and isSpaceChar
        // count as blank, so no-break spaces are trimmed as well. For "( abc )" the inner text "
        // abc " trims to "abc"; an all-blank inner text leaves start past end and yields an empty
        // string.
        while (start <= end) {
            char c = inner.charAt(!startFound ? start : end);
            boolean blank = Character.isWhitespace(c) || Character.isSpaceChar(c);
            if (!startFound) {
                if (!blank) {
                    startFound = true;
                    continue;
                }
                start++;
                continue;
            }
            if (!blank) {
                break;
            }
            end--;
        }
        return ObjectUtils.areEqual(inner.subSequence(start, end + 1).toString(), ref);
    }

    /**
     * Accepts values in the closed range 0 to 1, so "0" and "1" both pass and "1.5" throws
     * IllegalArgumentException; text that is not a number fails earlier with NumberFormatException
     * from Float.parseFloat.
     */
    public static float parseControlPoint(String[] values, int offset) {
        String str = values[offset];
        float value = Float.parseFloat(str);

        if (value < 0f || value > 1f) {
            throw new IllegalArgumentException(
                    "Motion easing control point value must be between 0 and 1; instead got: "
                            + value);
        }
        return value;
    }

    /**
     * Cache for isInstantApp, valid only together with cachedContext; both are read and written
     * under the class lock of that synchronized method.
     */
    public static Boolean cachedInstantApp;

    public static Context cachedContext;

    /**
     * Keys the cache by application context identity, so different Activities of one app share a
     * single lookup, while a different application context forces a fresh query.
     */
    public static synchronized boolean isInstantApp(Context context) {
        Context appCtx = context.getApplicationContext();
        Context lastContext = cachedContext;
        if (lastContext != null) {
            Boolean lastResult = cachedInstantApp;
            if (lastResult != null && lastContext == appCtx) {
                return lastResult;
            }
        }
        // Clears the cached answer before querying, so if the package manager call throws, the
        // stale answer cannot be paired with the context that is about to be stored and the next
        // call queries again.
        cachedInstantApp = null;
        Boolean result = cachedInstantApp = appCtx.getPackageManager().isInstantApp();
        cachedContext = appCtx;
        return result;
    }

    /**
     * Attaches at most one listener, tested in the order click, long-click, touch; an item that
     * implements several of these types gets only the first that matches, and an item that
     * implements none gets no listener.
     */
    public static void attachListener(Item item, ItemViewHolder holder, View rowView) {
        if (item instanceof ClickableItem) {
            rowView.setOnClickListener(new ItemClickListener(holder, item));
            return;
        }
        if (item instanceof LongClickableItem) {
            rowView.setOnLongClickListener(new ItemLongClickListener(holder, item));
            return;
        }
        if (item instanceof TouchableItem) {
            rowView.setOnTouchListener(new ItemTouchListener(holder, item));
        }
    }

    /**
     * The provider class must be a subtype of the service and have a public no-argument
     * constructor. Any failure, including the ClassCastException from asSubclass or an exception
     * thrown by the constructor, is rethrown as ServiceConfigurationError with the original
     * exception as its cause.
     */
    public static Object instantiateProvider(Class provider, Class service) {
        try {
            return provider.asSubclass(service).getConstructor().newInstance();
        } catch (Exception e) {
            throw new ServiceConfigurationError("Provider " + provider.getName() + " could not be instantiated.", e);
        }
    }

    public static Method mainLooperMethod;

    public static boolean initialized;

    public static boolean enabled;

    public static final Object LOCK = new Object();

    /**
     * Uses reflection so the check also runs where android.os.Looper is not on the class path;
     * that case, a missing method or a failed call all give false. It returns true only when
     * getMainLooper returns a non-null Looper.
     */
    public static boolean isMainLooperAvailable() {
        boolean hasAndroid = false;

        try {
            Class<?> loopType = Class.forName("android.os.Looper");
            Method mainLooper = loopType.getDeclaredMethod("getMainLooper", new Class[0]);
            Object looper = mainLooper.invoke((Object) null);
            if (looper != null) {
                hasAndroid = true;
            }
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException
                | InvocationTargetException ignored) {
        }

        return hasAndroid;
    }

    /**
     * Builds the solver equations for the horizontal (orientation 0) or vertical chains of the container.
     */
    public static void applyChain(LayoutContainer container,
                                  EquationSystem system, ArrayList widgets, int orientation) {
        // Picks the chain list for the axis. offset is the index of the begin anchor on that axis
        // (0 horizontal, 2 vertical), and offset + 1 is its end anchor.
        int offset;
        Chain[] chains;
        int chainsSize;

        if (orientation == 0) {
            chainsSize = container.hChainCount;
            chains = container.hChains;
            offset = 0;
        } else {
            chainsSize = container.vChainCount;
            chains = container.vChains;
            offset = 2;
        }

        for (int index = 0; index < chainsSize; ++index) {
            Chain chain = chains[index];
            boolean visited = chain.visited;
            Widget first = chain.first;
            Anchor[] firstAnchors = first.anchors;
            SystemVariable missingVariable = null;

            // The first pass runs once per chain and caches its results on the chain: first and
            // last visible widget, weighted widgets, match count, total weight, tail and boundary.
            // Later calls reuse them because visited is set below.
            if (!visited) {
                // walk the chain once, linking widgets and collecting weights
                int side = chain.reversed ? 1 : 0;
                int anchorIndex = side * 2;
                Widget element = first;
                Widget previous = element;
                boolean loopdone = false;

                while (!loopdone) {
                    // Counts every widget in the chain, GONE ones included; the centering code
                    // later compares this count with matchCount to see whether every widget was
                    // counted as matching.
                    ++chain.visitCount;
                    Widget[] nexts = element.nextWidgets;
                    Anchor[] anchores = element.anchors;
                    // Clears this widget's forward links for the side before relinking, so links
                    // left over from an earlier walk cannot survive if the chain has changed.
                    nexts[side] = null;
                    element.nextWeightedWidgets[side] = null;

                    if (element.visibility != View.GONE) {
                        element.resetAnchor(side);
                        anchores[anchorIndex].getMargin();
                        int endIndex = anchorIndex + 1;
                        anchores[endIndex].getMargin();
                        anchores[anchorIndex].getMargin();
                        anchores[endIndex].getMargin();
                        // firstVisible is set once, at the first non-GONE widget, and lastVisible
                        // is overwritten on each visible one, so after the walk they hold the
                        // visible ends. Both are set together, so if one is non-null, the other is
                        // too.
                        if (chain.firstVisible == null) {
                            chain.firstVisible = element;
                        }
                        chain.lastVisible = element;

                        int dimBehaviour = element.dimBehaviours[side];
                        // Only widgets with dimension behaviour 3 and behaviour 0, 3 or 2 add to
                        // matchCount, and only positive weights add to totalWeight. For example,
                        // weights 2 and -1 give a totalWeight of 2 and a matchCount of 2.
                        if (dimBehaviour == 3) {
                            int behaviour = element.behaviours[side];
                            if (behaviour == 0 || behaviour == 3 || behaviour == 2) {
                                chain.matchCount++;
                                float weight = element.weights[side];
                                if (weight > 0.0F) {
                                    chain.totalWeight += weight;
                                }

                                // Behaviour 2 widgets are counted but not put in the weighted
                                // list. A weight of exactly 0 sets hasPositiveWeight, because only
                                // negative weights take the other branch.
                                if (element.visibility != View.GONE && dimBehaviour == 3
                                        && (behaviour == 0 || behaviour == 3)) {
                                    if (weight < 0.0F) {
                                        chain.hasNegativeWeight = true;
                                    } else {
                                        chain.hasPositiveWeight = true;
                                    }
                                    ArrayList chainList = chain.weighted;
                                    if (chainList == null) {
                                        chainList = new ArrayList<>();
                                        chain.weighted = chainList;
                                    }
                                    chainList.add(element);
                                }

                                // Links the counted widgets through nextWeightedWidgets in chain
                                // order, from firstWeighted to lastWeighted.
                                if (chain.firstWeighted == null) {
                                    chain.firstWeighted = element;
                                }

                                Widget lastWeighted = chain.lastWeighted;
                                if (lastWeighted != null) {
                                    lastWeighted.nextWeightedWidgets[side] = element;
                                }

                                chain.lastWeighted = element;
                            }

                            if (side == 0) {
                                if (element.leftMargin == 0 && element.rightMargin == 0) {
                                    int leftPad = element.leftPad;
                                }
                            } else if (element.topMargin == 0 && element.bottomMargin == 0) {
                                int topPad = element.topPad;
                            }
                        }
                    }

                    // Skipped on the first iteration, where previous and element are both the
                    // first widget, so no widget ever links to itself.
                    if (previous != element) {
                        previous.nextWidgets[side] = element;
                    }

                    // A widget follows the current one only when the link is mutual: this widget's
                    // end anchor targets it, and its begin anchor targets back to this widget. If
                    // A's end points at B but B's begin points at the container, the walk stops at
                    // A.
                    Anchor endTarget = anchores[anchorIndex + 1].target;
                    Widget tNext;
                    if (endTarget != null) {
                        tNext = endTarget.owner;
                        Anchor nextTarget = tNext.anchors[anchorIndex].target;
                        if (nextTarget == null || nextTarget.owner != element) {
                            tNext = null;
                        }
                    } else {
                        tNext = null;
                    }

                    // At the tail, element is left on the last widget, so after the loop element
                    // is the chain's final widget, GONE or not.
                    if (tNext == null) {
                        tNext = element;
                        loopdone = true;
                    }

                    previous = element;
                    element = tNext;
                }

                Widget firstVisible = chain.firstVisible;
                if (firstVisible != null) {
                    firstVisible.anchors[anchorIndex].getMargin();
                }
                Widget lastVisible = chain.lastVisible;
                if (lastVisible != null) {
                    lastVisible.anchors[anchorIndex + 1].getMargin();
                }
                // end is the tail. boundary, which later supplies the chain style and bias, is the
                // tail only on side 0 when the chain fills its parent; in every other case it is
                // the first widget.
                chain.end = element;
                if (side == 0 && chain.fillsParent) {
                    chain.boundary = element;
                } else {
                    chain.boundary = first;
                }
                // True only when the chain has both a negative weight and a non-negative one; this
                // decides below whether negative weights are skipped or treated as 1.
                chain.mixedWeights = chain.hasPositiveWeight && chain.hasNegativeWeight;
            }

            // Marked even when the chain is filtered out below, so its first pass is never
            // repeated.
            chain.visited = true;
            // A null list means every chain; otherwise only chains whose first widget is in the
            // list get equations.
            if (widgets == null || widgets.contains(first)) {
                Widget chainEnd = chain.end;
                Widget chainFirstVisible = chain.firstVisible;
                Widget chainLastVisible = chain.lastVisible;
                Widget chainBoundary = chain.boundary;
                float chainTotalWeight = chain.totalWeight;
                int[] dimBehaviours = container.dimBehaviours;
                Anchor[] wAnchors = container.anchors;
                // Dimension behaviour 2 of the container on this axis switches on the extra
                // equations that tie the chain to the container's own anchors.
                boolean wrapParent = dimBehaviours[orientation] == 2;
                boolean chainStyleSpread;
                boolean chainStyleSpreadInside;
                boolean chainStylePacked;

                // The boundary widget's style for this axis selects the path below: 0 spread, 1
                // spread inside, 2 packed; any other value selects none of the three.
                if (orientation == 0) {
                    int hchainStyle = chainBoundary.horizontalChainStyle;
                    chainStyleSpread = hchainStyle == 0;
                    chainStyleSpreadInside = hchainStyle == 1;
                    chainStylePacked = hchainStyle == 2;
                } else {
                    int vchainStyle = chainBoundary.verticalChainStyle;
                    chainStyleSpread = vchainStyle == 0;
                    chainStyleSpreadInside = vchainStyle == 1;
                    chainStylePacked = vchainStyle == 2;
                }

                Widget current = first;
                boolean done = false;
                // The second walk follows the axis's own anchors (offset), using the same
                // mutual-link rule as the first pass rather than the cached nextWidgets links.
                while (!done) {
                    Anchor[] anchors = current.anchors;
                    int[] dims = current.dimBehaviours;
                    Anchor anchor = anchors[offset];
                    // The default strength is 1 for packed chains and 4 for the others. In a
                    // packed chain it rises to 8 for widgets other than the first and the first
                    // visible one, which holds the packed widgets against their neighbours.
                    int strength = chainStylePacked ? 1 : 4;
                    int margin = anchor.getMargin();
                    boolean matchSpread = dims[orientation] == 3 && current.behaviours[orientation] == 0;
                    Anchor target = anchor.target;
                    // After the first widget, the gap adds the neighbour's end margin to this
                    // widget's begin margin: a begin margin of 8 and a previous end margin of 4
                    // give 12.
                    if (target != null && current != first) {
                        margin = target.getMargin() + margin;
                    }

                    if (chainStylePacked && current != first && current != chainFirstVisible) {
                        strength = 8;
                    }

                    Anchor beginTarget = anchor.target;
                    if (beginTarget != null) {
                        SystemVariable beginVariable = anchor.variable;
                        SystemVariable targetVariable = beginTarget.variable;
                        // The begin anchor is tied to its target at strength 6 for the first
                        // visible widget and 8 for the others.
                        if (current == chainFirstVisible) {
                            system.addEquality(beginVariable, targetVariable, margin, 6);
                        } else {
                            system.addEquality(beginVariable, targetVariable, margin, 8);
                        }

                        // A non-packed widget with dimension behaviour 3 and behaviour 0 lowers
                        // the minimum-gap strength to 5; the first visible widget of a packed
                        // chain that wraps its content on this axis also uses 5.
                        if (matchSpread && !chainStylePacked) {
                            strength = 5;
                        }

                        int minStrength = current == chainFirstVisible && chainStylePacked
                                && current.wrapContent[orientation] ? 5 : strength;
                        system.addGreaterOrEqual(anchor.variable, anchor.target.variable, margin, minStrength);
                    }

                    // In a wrapped container the begin anchor is tied to the container's begin
                    // with no margin. A visible widget with dimension behaviour 3 also gets end
                    // equal to begin at strength 5.
                    if (wrapParent) {
                        if (current.visibility != View.GONE && dims[orientation] == 3) {
                            system.addEquality(anchors[offset + 1].variable, anchors[offset].variable, 0, 5);
                        }
                        system.addEquality(anchors[offset].variable, wAnchors[offset].variable, 0, 8);
                    }

                    Anchor endTarget = anchors[offset + 1].target;
                    Widget tNext;
                    if (endTarget != null) {
                        tNext = endTarget.owner;
                        Anchor nextStart = tNext.anchors[offset].target;
                        if (nextStart == null || nextStart.owner != current) {
                            tNext = null;
                        }
                    } else {
                        tNext = null;
                    }

                    if (tNext != null) {
                        current = tNext;
                    } else {
                        done = true;
                    }
                }

                // Adds the end bound only when the tail's end anchor is connected: the last
                // visible widget's end stays at or before that target, less its margin, at
                // strength 6.
                if (chainLastVisible != null) {
                    int endIndex = offset + 1;
                    if (chainEnd.anchors[endIndex].target != null) {
                        Anchor right = chainLastVisible.anchors[endIndex];
                        Anchor rightTarget;
                        // The assignment to rightTarget runs only when the first three tests pass,
                        // because && stops at the first false one, so rightTarget is always set
                        // before it is used.
                        if (chainLastVisible.dimBehaviours[orientation] == 3
                                && chainLastVisible.behaviours[orientation] == 0
                                && !chainStylePacked
                                && (rightTarget = right.target).owner == container) {
                            system.addGreaterOrEqual(right.variable, rightTarget.variable, -right.getMargin(), 5);
                        } else if (chainStylePacked) {
                            Anchor packedTarget = right.target;
                            if (packedTarget.owner == container) {
                                system.addGreaterOrEqual(right.variable, packedTarget.variable, -right.getMargin(), 4);
                            }
                        }

                        system.addLowerOrEqual(right.variable, chainEnd.anchors[endIndex].target.variable,
                                -right.getMargin(), 6);
                    }
                }

                // In a wrapped container, the container's end is tied to the tail's end plus its
                // margin at strength 8.
                if (wrapParent) {
                    int endIndex = offset + 1;
                    SystemVariable containerEnd = wAnchors[endIndex].variable;
                    Anchor endAnchor = chainEnd.anchors[endIndex];
                    system.addEquality(containerEnd, endAnchor.variable, endAnchor.getMargin(), 8);
                }

                // distribute the space between weighted widgets
                ArrayList weighted = chain.weighted;
                // Weight ratios need at least two weighted widgets; with one or none, no ratio
                // rows are added.
                if (weighted != null) {
                    int weightedSize = weighted.size();
                    if (weightedSize > 1) {
                        // When every weight is negative, the total becomes matchCount and each
                        // negative weight is read as 1, so the space is shared equally. Three
                        // widgets with weight -1 give a total of 3 and a weight of 1 each.
                        if (chain.hasNegativeWeight && !chain.mixedWeights) {
                            chainTotalWeight = chain.matchCount;
                        }

                        Widget lastWeighted = null;
                        float lastWeight = 0.0F;
                        for (int i = 0; i < weightedSize; i++) {
                            Widget weightedWidget = (Widget) weighted.get(i);
                            float[] weights = weightedWidget.weights;
                            Anchor[] anchors = weightedWidget.anchors;
                            float weight = weights[orientation];
                            if (weight < 0.0F) {
                                // With mixed signs, a negatively weighted widget takes no part in
                                // the ratios; it only gets end >= begin at strength 4.
                                if (chain.mixedWeights) {
                                    system.addGreaterOrEqual(anchors[offset + 1].variable, anchors[offset].variable, 0, 4);
                                    continue;
                                }
                                weight = 1.0F;
                            }

                            // Negative weights have been skipped or replaced by 1 above, so
                            // comparison is 1 or 0 here. Zero-weight widgets only get end >= begin
                            // at strength 8 and are not paired with the next weighted widget.
                            int comparison = weight > 0.0F ? 1 : weight == 0.0F ? 0 : -1;
                            if (comparison == 0) {
                                system.addGreaterOrEqual(anchors[offset + 1].variable, anchors[offset].variable, 0, 8);
                            } else {
                                // Each positively weighted widget is paired with the previous one.
                                // The row holds lastBegin - lastEnd + ratio * (currentEnd -
                                // currentBegin), which sets the previous widget's size to ratio
                                // times the current one's.
                                if (lastWeighted != null) {
                                    Anchor[] lastAnchors = lastWeighted.anchors;
                                    SystemVariable lastBegin = lastAnchors[offset].variable;
                                    int endIndex = offset + 1;
                                    SystemVariable lastEnd = lastAnchors[endIndex].variable;
                                    SystemVariable currentBegin = anchors[offset].variable;
                                    SystemVariable currentEnd = anchors[endIndex].variable;
                                    SystemRow row = system.createRow();
                                    row.constant = 0.0F;
                                    if (chainTotalWeight != 0.0F && lastWeight != weight) {
                                        RowTerms terms = row.terms;
                                        if (lastWeight == 0.0F) {
                                            terms.addTerm(lastBegin, 1.0F);
                                            row.terms.addTerm(lastEnd, -1.0F);
                                        } else if (comparison == 0) {
                                            terms.addTerm(currentBegin, 1.0F);
                                            row.terms.addTerm(currentEnd, -1.0F);
                                        } else {
                                            // The total cancels, so ratio is lastWeight / weight:
                                            // weights 2 and 1 with a total of 3 give (2/3)/(1/3) =
                                            // 2, making the earlier widget twice as large.
                                            float ratio = lastWeight / chainTotalWeight / (weight / chainTotalWeight);
                                            terms.addTerm(lastBegin, 1.0F);
                                            row.terms.addTerm(lastEnd, -1.0F);
                                            row.terms.addTerm(currentEnd, ratio);
                                            row.terms.addTerm(currentBegin, -ratio);
                                        }
                                    } else {
                                        // Used when the weights are equal or the total is 0: a
                                        // ratio of 1, so the two widgets get equal sizes.
                                        row.terms.addTerm(lastBegin, 1.0F);
                                        row.terms.addTerm(lastEnd, -1.0F);
                                        row.terms.addTerm(currentEnd, 1.0F);
                                        row.terms.addTerm(currentBegin, -1.0F);
                                    }

                                    system.addConstraint(row);
                                }

                                lastWeight = weight;
                                lastWeighted = weightedWidget;
                            }
                        }
                    }
                }

                centering:
                {
                    // A chain with a single visible widget, or any packed chain, is centered as
                    // one block between the first widget's begin target and the tail's end target.
                    // It uses the boundary's bias for the axis at strength 7, and only when both
                    // targets exist.
                    if (chainFirstVisible != null && (chainFirstVisible == chainLastVisible || chainStylePacked)) {
                        Anchor begin = firstAnchors[offset];
                        int endIndex = offset + 1;
                        Anchor endAnchor = chainEnd.anchors[endIndex];
                        Anchor beginTarget = begin.target;
                        SystemVariable beginTargetVariable = beginTarget != null ? beginTarget.variable : null;
                        Anchor endTarget = endAnchor.target;
                        SystemVariable endTargetVariable = endTarget != null ? endTarget.variable : null;
                        Anchor firstBegin = chainFirstVisible.anchors[offset];
                        if (chainLastVisible != null) {
                            // The end side is measured from the last visible widget, not from the
                            // tail, so trailing GONE widgets take no space in the centering.
                            endAnchor = chainLastVisible.anchors[endIndex];
                        }
                        if (beginTargetVariable != null && endTargetVariable != null) {
                            float bias = orientation == 0 ? chainBoundary.horizontalBias : chainBoundary.verticalBias;
                            int beginMargin = firstBegin.getMargin();
                            int endMargin = endAnchor.getMargin();
                            system.addCentering(firstBegin.variable, beginTargetVariable, beginMargin, bias,
                                    endTargetVariable, endAnchor.variable, endMargin, 7);
                        }
                    } else {
                        // Spread: each visible widget is centered at 0.5 between the previous
                        // visible widget's end (for the first, the chain's begin target) and the
                        // next visible widget's begin (for the last, the tail's end target). The
                        // strength is 8 when every widget in the chain was counted as matching,
                        // and 5 otherwise.
                        if (chainStyleSpread && chainFirstVisible != null) {
                            int matchCount = chain.matchCount;
                            boolean allMatch = matchCount > 0 && chain.visitCount == matchCount;
                            Widget widget = chainFirstVisible;
                            Widget previousVisible = widget;
                            while (true) {
                                Anchor[] previousAnchors = previousVisible.anchors;
                                if (widget == null) {
                                    // Leaves the whole labelled block once the walk passes the
                                    // last widget, which also skips the spread-inside branch.
                                    break centering;
                                }
                                Anchor[] anchors = widget.anchors;
                                Widget next;
                                // The empty loop body is deliberate; the loop only steps past GONE
                                // widgets to find the next visible one, or null.
                                for (next = widget.nextWidgets[orientation]; next != null && next.visibility == View.GONE;
                                     next = next.nextWidgets[orientation]) {
                                }
                                // A widget with no visible widget after it is centered only if it
                                // is the last visible one; trailing GONE widgets are passed over.
                                if (next != null || widget == chainLastVisible) {
                                    Anchor begin = anchors[offset];
                                    SystemVariable beginVariable = begin.variable;
                                    Anchor beginTarget = begin.target;
                                    SystemVariable beginTargetVariable = beginTarget != null ? beginTarget.variable : null;
                                    if (previousVisible != widget) {
                                        beginTargetVariable = previousAnchors[offset + 1].variable;
                                    } else if (widget == chainFirstVisible) {
                                        Anchor firstTarget = firstAnchors[offset].target;
                                        beginTargetVariable = firstTarget != null ? firstTarget.variable : null;
                                    }
                                    int beginMargin = begin.getMargin();
                                    int endIndex = offset + 1;
                                    int endMargin = anchors[endIndex].getMargin();
                                    Anchor nextAnchor;
                                    SystemVariable nextVariable;
                                    if (next != null) {
                                        nextAnchor = next.anchors[offset];
                                        nextVariable = nextAnchor.variable;
                                    } else {
                                        nextAnchor = chainEnd.anchors[endIndex].target;
                                        nextVariable = nextAnchor != null ? nextAnchor.variable : null;
                                    }
                                    SystemVariable endVariable = anchors[endIndex].variable;
                                    if (nextAnchor != null) {
                                        endMargin += nextAnchor.getMargin();
                                    }
                                    // The gap normally adds the previous visible widget's end
                                    // margin to this begin margin; the first and last visible
                                    // widgets use only their own outer margins instead.
                                    int margin = previousAnchors[endIndex].getMargin() + beginMargin;
                                    if (beginVariable != null && beginTargetVariable != null
                                            && nextVariable != null && endVariable != null) {
                                        if (widget == chainFirstVisible) {
                                            margin = chainFirstVisible.anchors[offset].getMargin();
                                        }
                                        if (widget == chainLastVisible) {
                                            endMargin = chainLastVisible.anchors[endIndex].getMargin();
                                        }
                                        system.addCentering(beginVariable, beginTargetVariable, margin, 0.5F,
                                                nextVariable, endVariable, endMargin, allMatch ? 8 : 5);
                                    }
                                }
                                if (widget.visibility != View.GONE) {
                                    previousVisible = widget;
                                }
                                widget = next;
                            }
                        }

                        // Spread inside: only the inner visible widgets are centered between their
                        // neighbours, at strength 8 when every widget matched and 4 otherwise. The
                        // outer widgets are pinned to the chain's targets after the loop.
                        if (chainStyleSpreadInside && chainFirstVisible != null) {
                            int matchCount = chain.matchCount;
                            boolean allMatch = matchCount > 0 && chain.visitCount == matchCount;
                            Widget previousVisible = chainFirstVisible;
                            Widget widget = previousVisible;
                            while (true) {
                                Anchor[] previousAnchors = previousVisible.anchors;
                                if (widget == null) {
                                    break;
                                }
                                Anchor[] anchors = widget.anchors;
                                Widget next;
                                for (next = widget.nextWidgets[orientation]; next != null && next.visibility == View.GONE;
                                     next = next.nextWidgets[orientation]) {
                                }
                                if (widget != chainFirstVisible && widget != chainLastVisible && next != null) {
                                    // When the next visible widget is the last one, its begin
                                    // anchor is used against this widget's end, and next becomes
                                    // null, so the walk stops without visiting the last widget.
                                    if (next == chainLastVisible) {
                                        next = null;
                                    }
                                    Anchor begin = anchors[offset];
                                    SystemVariable beginVariable = begin.variable;
                                    int endIndex = offset + 1;
                                    SystemVariable previousEnd = previousAnchors[endIndex].variable;
                                    int beginMargin = begin.getMargin();
                                    int endMargin = anchors[endIndex].getMargin();
                                    Anchor nextAnchor;
                                    SystemVariable nextVariable;
                                    SystemVariable nextTargetVariable;
                                    if (next != null) {
                                        nextAnchor = next.anchors[offset];
                                        nextVariable = nextAnchor.variable;
                                        Anchor nextTarget = nextAnchor.target;
                                        nextTargetVariable = nextTarget != null ? nextTarget.variable : null;
                                    } else {
                                        nextAnchor = chainLastVisible.anchors[offset];
                                        nextVariable = nextAnchor != null ? nextAnchor.variable : null;
                                        nextTargetVariable = anchors[endIndex].variable;
                                    }
                                    if (nextAnchor != null) {
                                        endMargin += nextAnchor.getMargin();
                                    }
                                    int margin = previousAnchors[endIndex].getMargin() + beginMargin;
                                    int centerStrength = allMatch ? 8 : 4;
                                    if (beginVariable != null && previousEnd != null
                                            && nextVariable != null && nextTargetVariable != null) {
                                        system.addCentering(beginVariable, previousEnd, margin, 0.5F,
                                                nextVariable, nextTargetVariable, endMargin, centerStrength);
                                    }
                                }
                                if (widget.visibility != View.GONE) {
                                    previousVisible = widget;
                                }
                                widget = next;
                            }

                            // firstVisible is non-null here, so lastVisible is too. With two or
                            // more visible widgets, each end is held at or inside its outer target
                            // at strength 5; a single visible widget is centered at 0.5 instead
                            // when both targets exist.
                            Anchor firstBegin = chainFirstVisible.anchors[offset];
                            Anchor firstTarget = firstAnchors[offset].target;
                            int endIndex = offset + 1;
                            Anchor lastEnd = chainLastVisible.anchors[endIndex];
                            Anchor endTarget = chainEnd.anchors[endIndex].target;
                            if (firstTarget != null) {
                                if (chainFirstVisible != chainLastVisible) {
                                    system.addGreaterOrEqual(firstBegin.variable, firstTarget.variable, firstBegin.getMargin(), 5);
                                } else if (endTarget != null) {
                                    system.addCentering(firstBegin.variable, firstTarget.variable, firstBegin.getMargin(), 0.5F,
                                            lastEnd.variable, endTarget.variable, lastEnd.getMargin(), 5);
                                }
                            }
                            if (endTarget != null && chainFirstVisible != chainLastVisible) {
                                system.addGreaterOrEqual(lastEnd.variable, endTarget.variable, -lastEnd.getMargin(), 5);
                            }
                        }
                    }
                }

                // For spread styles with at least two visible widgets, the visible group as a
                // whole is also centered at 0.5, strength 5, between the first visible widget's
                // begin target and the end target.
                if ((chainStyleSpread || chainStyleSpreadInside) && chainFirstVisible != null
                        && chainFirstVisible != chainLastVisible) {
                    Anchor[] firstVisibleAnchors = chainFirstVisible.anchors;
                    Anchor begin = firstVisibleAnchors[offset];
                    if (chainLastVisible == null) {
                        chainLastVisible = chainFirstVisible;
                    }
                    Anchor[] lastAnchors = chainLastVisible.anchors;
                    int endIndex = offset + 1;
                    Anchor endAnchor = lastAnchors[endIndex];
                    Anchor beginTarget = begin.target;
                    SystemVariable beginTargetVariable = beginTarget != null ? beginTarget.variable : null;
                    Anchor endTarget = endAnchor.target;
                    SystemVariable endTargetVariable = endTarget != null ? endTarget.variable : null;
                    // When the tail is not the last visible widget, meaning trailing widgets are
                    // GONE, the end target is taken from the tail's end anchor; if that is
                    // unconnected, no centering is added.
                    if (chainEnd != chainLastVisible) {
                        Anchor chainEndTarget = chainEnd.anchors[endIndex].target;
                        if (chainEndTarget != null) {
                            missingVariable = chainEndTarget.variable;
                        }
                        endTargetVariable = missingVariable;
                    }
                    if (chainFirstVisible == chainLastVisible) {
                        endAnchor = firstVisibleAnchors[endIndex];
                    }
                    if (beginTargetVariable != null && endTargetVariable != null) {
                        int beginMargin = begin.getMargin();
                        int endMargin = lastAnchors[endIndex].getMargin();
                        system.addCentering(begin.variable, beginTargetVariable, beginMargin, 0.5F,
                                endTargetVariable, endAnchor.variable, endMargin, 5);
                    }
                }
            }
        }
    }

    /**
     * True when value is value2 followed by an opening bracket and ends with a closing bracket, as
     * "scale(0.5)" is for "scale"; the brackets in between are not checked, so "scale()" and
     * "scale(a)(b)" also pass.
     */
    public static boolean isWrappedIn(String value, String value2) {
        return value.startsWith(value2.concat("(")) && value.endsWith(")");
    }

    /**
     * If right is empty, left is returned as it came, the same instance. Otherwise a left map not
     * marked mutable is replaced by a new map, empty or a copy of left, before right's entries are
     * added, so the map passed in as left is not changed in that case.
     */
    public static final CopyOnWriteMap mergeMaps(Object leftMap, Object rightMap) {
        CopyOnWriteMap left = (CopyOnWriteMap) leftMap;
        AbstractMap right = (CopyOnWriteMap) rightMap;
        if (!right.isEmpty()) {
            if (!left.mutable) {
                if (left.isEmpty()) {
                    left = new CopyOnWriteMap();
                } else {
                    left = new CopyOnWriteMap(left);
                    left.mutable = true;
                }
            }

            left.ensureMutable();
            if (!right.isEmpty()) {
                left.putAll(right);
            }
        }

        return left;
    }

    /**
     * With useWindowCopy false, or a cursor that is not windowed, the cursor from n is returned
     * unchanged.
     */
    public static final Cursor queryWithWindowCopy(WorkDatabase database, QuerySpec query, boolean useWindowCopy) {
        Cursor original = database.n(query);
        if (useWindowCopy && original instanceof AbstractWindowedCursor) {
            AbstractWindowedCursor windowed = (AbstractWindowedCursor) original;
            int count = windowed.getCount();
            // copy the rows into memory when the cursor window does not hold all of them
            if ((windowed.hasWindow() ? windowed.getWindow().getNumRows() : count) < count) {
                MatrixCursor copy;
                try {
                    copy = new MatrixCursor(original.getColumnNames(), original.getCount());
                    while (original.moveToNext()) {
                        Object[] row = new Object[original.getColumnCount()];
                        int columnCount = original.getColumnCount();
                        for (int i = 0; i < columnCount; i++) {
                            // The type codes follow Cursor's FIELD_TYPE constants: 0 null, 1
                            // integer read as long, 2 float read as double, 3 string and 4 blob.
                            // Any other code throws IllegalStateException.
                            int type = original.getType(i);
                            if (type != 0) {
                                if (type != 1) {
                                    if (type != 2) {
                                        if (type != 3) {
                                            if (type != 4) {
                                                throw new IllegalStateException();
                                            }
                                            row[i] = original.getBlob(i);
                                        } else {
                                            row[i] = original.getString(i);
                                        }
                                    } else {
                                        row[i] = original.getDouble(i);
                                    }
                                } else {
                                    row[i] = original.getLong(i);
                                }
                            } else {
                                row[i] = null;
                            }
                        }
                        copy.addRow(row);
                    }
                } catch (Throwable e) {
                    // On any failure the original cursor is closed through closeFinally with the
                    // failure passed along, and the failure is then rethrown; on success the
                    // original is closed here and only the in-memory copy is returned.
                    try {
                        throw e;
                    } finally {
                        CloseableUtils.closeFinally(original, e);
                    }
                }
                original.close();
                return copy;
            }
        }

        return original;
    }

    static {
        // Runs once, when the class is initialised, so both fields hold their arrays before any
        // other code in the class can read them.
        EMPTY_INTS = new int[ZERO];
        EMPTY_OBJECTS = new Object[ZERO];
    }
}
