/*
 * Dismissal handler that drops the manager's stored snackbar for every event code except 3; the
 * event arrives boxed as a Number and the unit value is returned to fit Transformer.
 */
package com.jalbevio.dnotes.clean.presentation.util;

import unnamed.Transformer;
import unnamed.UnitSingleton;

final class ClearSnackbarCallback implements Transformer {

    public static final ClearSnackbarCallback INSTANCE = new ClearSnackbarCallback();

    ClearSnackbarCallback() {
    }

    public final void clearOnDismissed(int event) {
        // 3 = dismissed manually
        if (event != 3) {
            SnackbarManager.setSnackbar(null);
        }
    }

    @Override
    public Object transform(Object event) {
        clearOnDismissed(((Number) event).intValue());
        return UnitSingleton.INSTANCE;
    }

}
