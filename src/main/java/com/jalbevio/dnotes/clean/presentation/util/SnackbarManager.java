/*
 * Keeps one static current Snackbar that the make and show methods create and the other methods
 * configure. Every configuring call does nothing when none exists and returns the manager so calls
 * can chain. The usual order is to create, configure, then call show(). show() first attaches a
 * dismissal callback that hands the event to ClearSnackbarCallback, so the stored reference is
 * dropped once that snackbar goes away. showDelayed defers show() through a Handler that
 * HandlerProvider creates lazily.
 */
package com.jalbevio.dnotes.clean.presentation.util;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import kotlin.Lazy;
import kotlin.LazyKt;

import unnamed.ColorSpec;
import unnamed.ResourceText;
import unnamed.SnackbarDuration;
import unnamed.SnackbarModel;
import unnamed.Transformer;
import unnamed.UnitSingleton;

public final class SnackbarManager {

    public static final SnackbarManager INSTANCE = new SnackbarManager();

    /**
     * Built on the first showDelayed call, so the Handler belongs to the Looper of that calling
     * thread.
     */
    private static final Lazy handlerLazy = LazyKt.lazy(HandlerProvider.INSTANCE);

    /**
     * Shared by all callers; creating a new snackbar replaces this reference without dismissing
     * the one it held.
     */
    private static Snackbar currentSnackbar;

    private SnackbarManager() {
    }

    public static void setSnackbar(Snackbar instance) {
        currentSnackbar = instance;
    }


    // Only the snackbar shown here is forgotten: one made since then stays held.
    private void clearDismissCallback() {
        Snackbar shown = currentSnackbar;
        // ClearSnackbarCallback clears for any event except 3, so after event 3 the reference is
        // still held.
        setDismissCallback(event -> currentSnackbar == shown ? ClearSnackbarCallback.INSTANCE.transform(event) : UnitSingleton.INSTANCE);
    }

    public void dismiss() {
        if (currentSnackbar != null)
            currentSnackbar.dismiss();
    }

    public SnackbarManager makeSnackbar(View view, int textId, SnackbarDuration duration) {
        currentSnackbar = Snackbar.make(view, textId, duration.getValue());
        return this;
    }

    /**
     * Only bit 0b100 of i matters here: i = 4 forces SHORT, while i = 3 keeps the given duration.
     */
    public static SnackbarManager makeSnackbarWithDefaults(SnackbarManager s, View view, int textId, SnackbarDuration duration,
                                                           int i, Object obj) {
        return s.makeSnackbar(view, textId,
                (i & 0b100) != 0 ? SnackbarDuration.SHORT : duration);
    }

    public SnackbarManager showModel(View view, SnackbarModel model, Transformer onActionClicked) {
        String defaultMessage = model.message.resolve(view.getContext());

        currentSnackbar = Snackbar.make(view, defaultMessage, model.duration.getValue());

        ResourceText actionModel = model.actionText;
        if (actionModel != null) {
            String text = actionModel.resolve(view.getContext());
            // INSTANCE is the only instance because the constructor is private, so this configures
            // the snackbar just made. The action is set only if the text resolves to non-null.
            if (text != null) INSTANCE.setActionText(text, onActionClicked);
        }

        // The model's third value is the colour of the action text.
        ColorSpec colorModel = model.actionTextColor;
        if (colorModel != null) {
            Number color = colorModel.resolve(view.getContext());

            if (color != null) {
                INSTANCE.setActionTextColor(color.intValue());
            }

        }

        // The model's snackbars are always swipeable.
        setSwipeable(true);

        return this;
    }

    public SnackbarManager showMessage(View view, String message, SnackbarDuration duration) {
        // Only replaces the current snackbar; nothing appears until show() or showDelayed runs.
        currentSnackbar = Snackbar.make(view, message, duration.getValue());

        return this;
    }

    /**
     * This does nothing when there is no current snackbar or when its context is null.
     */
    public SnackbarManager setActionResId(int resId, final Transformer onClicked) {
        if (currentSnackbar != null && currentSnackbar.getContext() != null) {
            Context context = currentSnackbar.getContext();
            String text = context.getString(resId);
            return setActionText(text, onClicked);
        }

        return this;
    }


    public SnackbarManager setActionText(String text, final Transformer onClicked) {
        if (currentSnackbar != null) {
            // The click listener passes the clicked View on to onClicked, and setAction replaces
            // any earlier action.
            currentSnackbar.setAction(text, view -> invokeOnClick(onClicked, view));
        }

        return this;
    }

    public SnackbarManager setActionTextColor(int color) {
        if (currentSnackbar != null) {
            currentSnackbar.setActionTextColor(color);
        }

        return this;
    }

    private static void invokeOnClick(Transformer onClicked, View v) {
        onClicked.transform(v);
    }

    public SnackbarManager setDuration(int duration) {
        if (currentSnackbar != null)
            currentSnackbar.setDuration(duration);

        return this;
    }

    public SnackbarManager setAnchorView(View view) {
        if (currentSnackbar != null) {
            currentSnackbar.setAnchorView(view);
        }

        return this;
    }

    public SnackbarManager setSwipeable(final boolean swipeable) {
        if (currentSnackbar != null) {
            // Each call installs a fresh SwipeableBehavior, replacing the previous one.
            currentSnackbar.setBehavior(new SwipeableBehavior(swipeable));
        }

        return this;
    }

    public SnackbarManager setDismissCallback(Transformer onDismiss) {
        if (currentSnackbar != null) {
            // Each call adds one more listener, so after repeated calls they all fire; each
            // adapter removes itself after its dismissal.
            currentSnackbar.addCallback(new DismissCallbackAdapter(onDismiss));
        }

        return this;
    }

    /**
     * The clearing callback is attached before show() so it is already in place for any event that
     * call raises.
     */
    public void show() {
        // With no current snackbar, the captured reference is null and setDismissCallback does
        // nothing.
        clearDismissCallback();
        if (currentSnackbar != null)
            currentSnackbar.show();
    }

    private static void showInstance() {
        INSTANCE.show();
    }

    /**
     * This shows whichever snackbar is current when the delay (in milliseconds) elapses, not the
     * one current at posting.
     */
    public void showDelayed(long delay) {
        // The delay goes straight to postDelayed, so 500 waits half a second before running on the
        // handler's thread.
        getHandler().postDelayed(SnackbarManager::showInstance, delay);
    }

    private Handler getHandler() {
        return (Handler) handlerLazy.getValue();
    }
}
