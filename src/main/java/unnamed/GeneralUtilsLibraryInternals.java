/*
 * A grab bag of static helpers that share only the three marker constants: reflection hooks that
 * report no record support, a bridge that waits on a CrashTask from a suspending caller, a lookup
 * in a sorted int-keyed map, dp-to-pixel and character comparison helpers, a licenses XML reader,
 * a continuation resume path that either dispatches or runs inline on the thread's event loop,
 * Bundle value helpers, and index range checks that build their messages through indexMessage.
 * Only the XML helpers call each other in a chain: parseNotices hands child elements to readText
 * and skipElement.
 */
package unnamed;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.ImageView;
import android.widget.TextView;
import com.jalbevio.dnotes.model.DAttachment;
import com.jalbevio.dnotes.model.DCategory;
import de.psdev.licensesdialog.model.Notice;
import de.psdev.licensesdialog.model.Notices;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.CancellationException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Library code that R8 merged into GeneralUtils and that nothing in the app calls; it is kept here, out
 * of the build.
 */
final class GeneralUtilsLibraryInternals {
    /**
     * REUSABLE_CLAIMED and UNDEFINED carry the same byte and flag, so code that tells them apart
     * must compare references rather than fields.
     */
    public static final JobState REUSABLE_CLAIMED = new JobState((byte)0x4, "REUSABLE_CLAIMED", false);

    /**
     * A slot of ArrayMap2 values holding this object counts as empty: getValue returns null for
     * it, just as for a key that is not there.
     */
    public static final Object SENTINEL = new Object();

    public static final JobState UNDEFINED = new JobState((byte)0x4, "UNDEFINED", false);

    /**
     * The three record methods below always throw, and isRecord always answers false, so a caller
     * that asks isRecord first never reaches them.
     */
    public Constructor getCanonicalConstructor(Class objectClass) {
        throw new UnsupportedOperationException("Records are not supported on this JVM, this method should not be called");
    }

    public Method getAccessorMethod(Class objectClass, Field field) {
        throw new UnsupportedOperationException("Records are not supported on this JVM, this method should not be called");
    }

    public String[] getComponentNames(Class objectClass) {
        throw new UnsupportedOperationException("Records are not supported on this JVM, this method should not be called");
    }

    public boolean isRecord(Class objectClass) {
        return false;
    }

    /**
     * A finished task answers at once; otherwise the listener is added to the task's listener set
     * before start() is called, so a completion raised during start still reaches the
     * continuation.
     */
    public static final Object awaitTask(CrashTask forId, Continuation continuation) {
        try {
            if (forId.isDone()) {
                // The exception is looked at before the cancelled flag, so a task that failed
                // throws its own exception even when it is also marked cancelled.
                Exception e = forId.getException();
                if (e != null) {
                    throw e;
                } else {
                    if (forId.cancelled) {
                        throw new CancellationException("Task " + forId + " was cancelled normally.");
                    }
                    return forId.getResult();
                }
            } else {
                CancellableContinuation gpsCallback = new CancellableContinuation(1, CoroutineUtils.intercepted(continuation));
                gpsCallback.initCancellability();
                

                EmptyContext contextFactory = EmptyContext.INSTANCE;

                BillingConnectionListener emptyListener = new BillingConnectionListener(gpsCallback);
                


                DisposeHandler handle = new DisposeHandler(contextFactory, emptyListener);

                TaskListenerSet listenerSet = forId.listenerSet;
                listenerSet.addListener(handle);

                forId.start();
                return gpsCallback.getResult();
            }
        } catch (Throwable thrown) {
            // Checked exceptions pass through unchanged rather than being wrapped, because rethrow
            // casts to an unchecked type variable.
            throw rethrow(thrown);
        }
    }

    public static final Object getValue(ArrayMap2 arrayMap, int i) {
        int[] keys = arrayMap.keys;
        // Keys must be ascending within the first size entries for the binary search; a negative
        // index means the key is absent.
        int index = ArraySearch.binarySearch(arrayMap.size, i, keys);
        if (index >= 0) {
            Object value = arrayMap.values[index];
            // SENTINEL marks a removed entry
            if (value != SENTINEL) {
                return value;
            }
        }
        return null;
    }

    public static int dpToPx(int dp) {
        // The cast truncates: with density 2.0, 8 dp gives 16 px, and with density 1.5, 1 dp gives
        // 1 px, not 2.
        return (int) (((float) dp) * Resources.getSystem().getDisplayMetrics().density);
    }

    public static final boolean charEquals(char c, char other, boolean ignoreCase) {
        if (c == other) {
            return true;
        }
        if (!ignoreCase) {
            return false;
        }
        char upper = Character.toUpperCase(c);
        char otherUpper = Character.toUpperCase(other);
        // Comparing the lowercase forms as well catches pairs whose uppercase forms differ but
        // whose lowercase forms match.
        return upper == otherUpper || Character.toLowerCase(upper) == Character.toLowerCase(otherUpper);
    }

    public static DisposableHandle invokeOnCompletion(Job2 job2, CoroutineStart coroutineStart, int editText) {
        // Bit 0 clear maps to the first argument being true, and bit 1 set maps to the second:
        // editText 2 passes (true, true), 1 passes (false, false), 3 passes (false, true).
        boolean lowBitClear = (editText & 1) == 0;
        boolean secondBitSet = (editText & 2) != 0;
        return ((Job) job2).invokeOnCompletion(lowBitClear, secondBitSet, coroutineStart);
    }

    public static void walkParentsForHint(EditorInfo info, InputConnection connection, TextView view) {
        if (connection != null && info.hintText == null) {
            // walks up the view hierarchy without taking any hint from it
            for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {}
        }
    }

    /**
     * The parser must be at the start tag of "notices". Each "notice" child becomes one Notice,
     * and any field left out stays null. An unregistered license name makes the whole call log an
     * error and return null, which drops every notice read so far.
     */
    public static Notices parseNotices(XmlPullParser parser) throws IOException, XmlPullParserException {
        Notices notices = new Notices();
        parser.require(XmlPullParser.START_TAG, null, "notices");

        // The loop stops at the closing "notices" tag only because readText and skipElement each
        // consume their element up to its own end tag.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() == XmlPullParser.START_TAG) {
                if ("notice".equals(parser.getName())) {
                    parser.require(XmlPullParser.START_TAG, null, "notice");
                    String name = null;
                    String url = null;
                    String copyright = null;
                    License license = null;

                    while (parser.next() != XmlPullParser.END_TAG) {
                        if (parser.getEventType() == XmlPullParser.START_TAG) {
                            String tagName = parser.getName();
                            if ("name".equals(tagName)) {
                                name = readText(parser, "name");
                            } else if ("url".equals(tagName)) {
                                url = readText(parser, "url");
                            } else if ("copyright".equals(tagName)) {
                                copyright = readText(parser, "copyright");
                            } else if ("license".equals(tagName)) {
                                String licenseName = readText(parser, "license");
                                if (LicenseTypes.licenses.containsKey(licenseName.trim())) {
                                    license = (License) LicenseTypes.licenses.get(licenseName.trim());
                                } else {
                                    AppLog.logError("no such license available: " + licenseName.trim() + ", did you forget to register it?");
                                    return null;
                                }
                            } else {
                                skipElement(parser);
                            }
                        }
                    }

                    Notice entry = new Notice(name, url, copyright, license);
                    notices.m.add(entry);
                } else {
                    skipElement(parser);
                }
            }
        }

        return notices;
    }

    /**
     * An empty element such as <name/> gives "". Text followed by another tag makes nextTag or the
     * final require throw XmlPullParserException, and so does a child element in place of text.
     */
    public static String readText(XmlPullParser parser, String tag) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, tag);
        String text;
        if (parser.next() == XmlPullParser.TEXT) {
            text = parser.getText();
            parser.nextTag();
        } else {
            text = "";
        }
        parser.require(XmlPullParser.END_TAG, null, tag);
        return text;
    }

    public static void resumeWith(ContinuationResumer continuationPointer, Object result) {
        resumeWithResult(continuationPointer, result);
    }

    /**
     * A failed result is wrapped in CompletedExceptionally so that a dispatched resume carries the
     * failure as state. When the dispatcher asks for dispatch, the state and resume mode 1 are
     * stored before handing this_ over. Any resumer that is not a DispatchedContinuation is
     * resumed directly.
     */
    public static void resumeWithResult(ContinuationResumer core_ptr, Object result) {
        // Check if pointer is DispatchedContinuation
        if (core_ptr instanceof DispatchedContinuation) {
            DispatchedContinuation this_ = (DispatchedContinuation) core_ptr;

            AbstractDispatcher dispatcher = this_.dispatcher;
            Continuation2 cont = this_.continuation;

            Throwable throwable = ResultKt.exceptionOrNull(result);
            Object resumeState;
            if (throwable == null) {
                resumeState = result;
            } else {
                resumeState = new CompletedExceptionally(throwable, false);
            }

            cont.getContext();
            if (dispatcher.isDispatchNeeded()) {

                this_.state = resumeState;
                this_.resumeMode = 1;
                dispatcher.dispatch(cont.getContext(), this_);
            } else {
                EventLoop eventLoop = ThreadLocalEventLoop.getEventLoop();
                // At or above 0x100000000 the resume is queued with dispatchUnconfined rather than
                // run here; below it the count is raised for an inline run and lowered again in
                // the finally.
                if (eventLoop.useCount >= 0x100000000L) {
                    this_.state = resumeState;
                    this_.resumeMode = 1;
                    eventLoop.dispatchUnconfined(this_);
                } else {
                    eventLoop.incrementUseCount(true);

                    try {
                        Job2 job = (Job2) cont.getContext().get(CoroutineExceptionKey.KEY);
                        // When the context's job is no longer active, the continuation is resumed
                        // with a CancelledFailure carrying the job's cause instead of the result.
                        if (job != null && !job.isActive()) {
                            CancellationException cause = ((Job) job).getCancellationException();

                            this_.cancelWith(resumeState, cause);

                            this_.resume(new CancelledFailure(cause));
                        } else {
                            Object state = this_.threadState;

                            Combinator context = cont.getContext();
                            // The continuation's thread context is installed before resumeWith. It
                            // is restored in the finally unless an undispatched coroutine reports
                            // that it should not be.
                            Object oldVal = ThemeUtils.updateThreadContext(context, state);

                            UndispatchedCoroutine undispatched = null;
                            if (oldVal != ThemeUtils.NO_STATE) {

                                undispatched = ButtonStyler.createUndispatched(cont, context, oldVal);
                            }

                            try {
                                cont.resumeWith(result);
                            } finally {
                                if (undispatched == null || undispatched.shouldRestoreContext()) {
                                    ThemeUtils.restoreThreadContext(context, oldVal);
                                }
                            }
                        }

                        // Work queued on the loop while the continuation ran is drained here,
                        // before the use count drops.
                        while (eventLoop.processUnconfinedEvent()) {
                            // Process all unconfined events
                        }
                    } catch (Throwable e) {
                        this_.handleException(e, null);
                    } finally {
                        eventLoop.decrementUseCount(true);
                    }
                }
            }
        } else {

            core_ptr.resumeWith(result);
        }
    }

    /**
     * Depth counting consumes the whole subtree: for <a><b/></a>, starting on a gives depth 1,
     * then b's start 2, b's end 1, and a's end 0.
     */
    public static void skipElement(XmlPullParser parser) throws IOException, XmlPullParserException {
        if (parser.getEventType() != XmlPullParser.START_TAG) {
            throw new IllegalStateException();
        } else {
            int depth = 1;

            while(depth != 0) {
                switch(parser.next()) {
                    case XmlPullParser.START_TAG:
                        ++depth;
                        continue;
                    case XmlPullParser.END_TAG:
                        --depth;
                }
            }

        }
    }

    /**
     * A missing key, or a null value, gives the default o. A value of the wrong class is logged
     * and gives null, not the default.
     */
    public static Object getBundleValue(final Bundle bundle, final String s, final Class clazz, final Object o) {
        final Object value = bundle.get(s);
        if (value == null) return o;
        if (clazz.isAssignableFrom(value.getClass())) {
            return value;
        }
        final String canonicalName = clazz.getCanonicalName();
        final String canonicalName2 = value.getClass().getCanonicalName();
        AppLog.logError(new StringBuilder("Invalid conditional user property field type. '").append(s).append("' expected [").append(canonicalName).append("] but was [").append(canonicalName2).append("]").toString());
        return null;
    }

    /**
     * Double and Long keep their type under the key "value"; every other value, Integer included,
     * is stored as its toString text, so o must not be null.
     */
    public static void putBundleValue(final Bundle bundle, final Object o) {
        if (o instanceof Double) {
            bundle.putDouble("value", ((Double)o).doubleValue());
        } else if (o instanceof Long) {
            bundle.putLong("value", ((Long)o).longValue());
        } else {
            bundle.putString("value", o.toString());
        }
    }

    /**
     * n may equal size here. An index out of range only logs a warning and does not throw.
     */
    public static void checkElementIndex(int n, int size) {
        if (n < 0 || n > size) {
            AppLog.logWarning(indexMessage(n, size, "index"));
        }
    }

    /**
     * A negative index wins over every other check. For example, (5, 3, "index") gives "index (5)
     * must not be greater than size (3)". A negative size is reported through Preconditions and
     * yields null.
     */
    public static String indexMessage(int index, int size, String desc) {
        if (index < 0) {
            return DrawableLoader.format("%s (%s) must not be negative", desc, index);
        } else if (size >= 0) {
            return DrawableLoader.format("%s (%s) must not be greater than size (%s)", desc, index, size);
        } else {
            Preconditions.reportError(HashUtils.concat("negative size: ", size));
            return null;
        }
    }

    /**
     * Valid indexes run from 0 to size - 1: index 3 with size 3 throws "index (3) must be less
     * than size (3)". A non-negative index with a negative size is only reported and returns
     * without throwing.
     */
    public static void checkIndex(int index, int size) {
        if (index < 0 || index >= size) {
            String message;
            if (index >= 0) {
                if (size < 0) {
                    Preconditions.reportError(HashUtils.concat("negative size: ", size));
                    return;
                }
                message = DrawableLoader.format("%s (%s) must be less than size (%s)", "index", index, size);
            } else {
                message = DrawableLoader.format("%s (%s) must not be negative", "index", index);
            }
            throw new IndexOutOfBoundsException(message);
        }
    }

    /**
     *
     * @throws IndexOutOfBoundsException if startIndex is less than zero or greater than size,
     * or endIndex is less than zero or greater than size,
     * or startIndex is greater than endIndex.
     */
    public static void checkFromToIndex(int startIndex, int endIndex, int size) {
        // The start index is checked first, then the end index, then their order. Start 4, end 2,
        // size 5 passes both range checks and throws "end index (2) must not be less than start
        // index (4)".
        if (startIndex < 0 || startIndex > endIndex || endIndex > size) {
            String message;
            if (startIndex < 0 || startIndex > size) {
                message = indexMessage(startIndex, size, "start index");
            } else if (endIndex < 0 || endIndex > size) {
                message = indexMessage(endIndex, size, "end index");
            } else {
                message = DrawableLoader.format("end index (%s) must not be less than start index (%s)", Integer.valueOf(endIndex), Integer.valueOf(startIndex));
            }
            throw new IndexOutOfBoundsException(message);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T lets the compiler accept throwing a checked Throwable without
        // declaring it; at run time the original object is thrown as it is.
        throw (T) thrown;
    }
}
