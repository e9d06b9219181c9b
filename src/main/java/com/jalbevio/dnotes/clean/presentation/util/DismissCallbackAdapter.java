package com.jalbevio.dnotes.clean.presentation.util;

import com.google.android.material.snackbar.Snackbar;

import he.l_2;

/**
 * Forwards each Snackbar dismissal to an l_2 callback, passing the int event code boxed.
 */
public final class DismissCallbackAdapter extends Snackbar.Callback {

    final l_2 callback;

    DismissCallbackAdapter(l_2 callback) {
        this.callback = callback;
    }

    @Override
    public void onDismissed(Snackbar snackbar, int event) {
        super.onDismissed(snackbar, event);
        callback.m(event);
        if (snackbar != null) snackbar.T(this);
    }
}
