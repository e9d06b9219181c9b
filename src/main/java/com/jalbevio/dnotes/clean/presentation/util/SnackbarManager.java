package com.jalbevio.dnotes.clean.presentation.util;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import he.l_2;

import shared.SnackbarDuration;
import shared.SnackbarModel;

import ud.f_2;
import ud.g_2;

import uimodel.NumberResource;
import uimodel.TextResource;

/**
 * Singleton whose builder methods all act on one static snackbar. Each make/show call replaces it,
 * so a later call from any screen takes over the chain.
 */
public final class SnackbarManager {

    public static final SnackbarManager INSTANCE = new SnackbarManager();

    /**
     * HandlerProvider builds this with new Handler(), which binds to the looper of the thread that
     * runs it.
     */
    private static final f_2 handlerLazy = g_2.a(HandlerProvider.INSTANCE);

    private static Snackbar currentSnackbar;

    private SnackbarManager() {
    }

    /**
     * ClearSnackbarCallback passes null here to drop the shared reference.
     */
    public static void setSnackbar(Snackbar instance) {
        currentSnackbar = instance;
    }


    private void clearDismissCallback() {
        setDismissCallback(ClearSnackbarCallback.INSTANCE);
    }

    public void hide() {
        if (currentSnackbar != null)
            currentSnackbar.x();
    }

    public SnackbarManager makeSnackbar(View view, int textId, SnackbarDuration duration) {
        currentSnackbar = Snackbar.q0(view, textId, duration.getValue());
        return this;
    }

    /**
     * When bit 0b100 of i is set, SHORT replaces the given duration. For example, i = 4 or 5 gives
     * SHORT, and i = 0 keeps the passed duration.
     */
    public static SnackbarManager makeSnackbarWithDefaults(SnackbarManager s, View view, int textId, SnackbarDuration duration,
                                                           int i, Object obj) {
        return s.makeSnackbar(view, textId,
                (i & 0b100) != 0 ? SnackbarDuration.SHORT : duration);
    }

    /**
     * The duration override is applied after the base duration, so it wins. Action text is set
     * only when it resolves to non-null. INSTANCE is the same object as this because the
     * constructor is private.
     */
    public SnackbarManager showModel(View view, SnackbarModel model, l_2 onActionClicked) {
        String defaultMessage = model.getMessage().resolve(view.getContext());

        currentSnackbar = Snackbar.r0(view, defaultMessage, model.getDuration().getValue());

        TextResource actionModel = model.getActionText();
        if (actionModel != null) {
            String text = actionModel.resolve(view.getContext());
            if (text != null) INSTANCE.setActionText(text, onActionClicked);
        }

        NumberResource durationModel = model.getDurationOverride();
        if (durationModel != null) {
            Number duration = durationModel.resolve(view.getContext());

            if (duration != null) {
                // A fractional override is truncated, so 2500.9 becomes 2500.
                int durationSeg = duration.intValue();
                INSTANCE.setDuration(durationSeg);
            }

        }

        setSwipeable(model.isSwipeable());

        if (currentSnackbar != null) currentSnackbar.X(model.getAnimationMode());

        return this;
    }

    public SnackbarManager showMessage(View view, String message, SnackbarDuration duration) {
        currentSnackbar = Snackbar.r0(view, message, duration.getValue());

        return this;
    }

    /**
     * This does nothing when there is no current snackbar or when its B() is null.
     */
    public SnackbarManager setActionResId(int resId, final l_2 onClicked) {
        if (currentSnackbar != null && currentSnackbar.B() != null) {
            Context context = currentSnackbar.B();
            String text = context.getString(resId);
            return setActionText(text, onClicked);
        }

        return this;
    }


    private SnackbarManager setActionText(String text, final l_2 onClicked) {
        if (currentSnackbar != null) {
            currentSnackbar.t0(text, view -> invokeOnClick(onClicked, view));
        }

        return this;
    }

    private static void invokeOnClick(l_2 onClicked, View v) {
        onClicked.m(v);
    }

    public SnackbarManager setDuration(int duration) {
        if (currentSnackbar != null)
            currentSnackbar.u0(duration);

        return this;
    }

    public SnackbarManager setAnchorView(View view) {
        if (currentSnackbar != null) {
            currentSnackbar.U(view);
        }

        return this;
    }

    public SnackbarManager setSwipeable(final boolean swipeable) {
        if (currentSnackbar != null) {
            currentSnackbar.V(new SwipeableBehavior(swipeable));
        }

        return this;
    }

    public SnackbarManager setDismissCallback(l_2 onDismiss) {
        if (currentSnackbar != null) {
            currentSnackbar.r(new DismissCallbackAdapter(onDismiss));
        }

        return this;
    }

    /**
     * The clearing callback is attached before b0() so it is already in place for any event that
     * call raises.
     */
    public void dismiss() {
        clearDismissCallback();
        if (currentSnackbar != null)
            currentSnackbar.b0();
    }

    private static void dismissInstance() {
        INSTANCE.dismiss();
    }

    /**
     * This dismisses whichever snackbar is current when the delay (in milliseconds) elapses, not
     * the one current at posting.
     */
    public void runDelayed(long delay) {
        getHandler().postDelayed(SnackbarManager::dismissInstance, delay);
    }

    private Handler getHandler() {
        return (Handler) handlerLazy.getValue();
    }
}
