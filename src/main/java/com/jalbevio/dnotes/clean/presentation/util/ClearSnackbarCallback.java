package com.jalbevio.dnotes.clean.presentation.util;

import he.l_2;

import ie.o_2;

import ud.s_2;

/**
 * Dismiss listener that forgets the shared snackbar in SnackbarManager.
 */
final class ClearSnackbarCallback extends o_2 implements l_2 {

    public static final ClearSnackbarCallback INSTANCE = new ClearSnackbarCallback();

    ClearSnackbarCallback() {
        super(1);
    }

    /**
     * Only event 3 keeps the reference; every other event code clears it.
     */
    public final void clearOnDismissed(int event) {
        // 3 = dismissed manually
        if (event != 3) {
            SnackbarManager.setSnackbar(null);
        }
    }

    @Override
    public Object m(Object event) {
        // DismissCallbackAdapter passes the event as a boxed int.
        clearOnDismissed(((Number) event).intValue());
        return s_2.a;
    }

}
