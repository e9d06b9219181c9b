package com.jalbevio.dnotes.clean.presentation.util;

import com.google.android.material.snackbar.Snackbar;

import unnamed.Transformer;

/**
 * Forwards each Snackbar dismissal to a Transformer callback, passing the int event code boxed.
 */
public final class DismissCallbackAdapter extends Snackbar.Callback {

    final Transformer callback;

    DismissCallbackAdapter(Transformer callback) {
        this.callback = callback;
    }

    @Override
    public void onDismissed(Snackbar snackbar, int event) {
        super.onDismissed(snackbar, event);
        callback.transform(event);
        if (snackbar != null) snackbar.removeCallback(this);
    }
}
