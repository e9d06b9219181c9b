/*
 * Supplies the manager's lazily created Handler; new Handler() binds to the Looper of whichever
 * thread first asks for it.
 */
package com.jalbevio.dnotes.clean.presentation.util;

import android.os.Handler;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class HandlerProvider extends Lambda<Handler> implements Function0<Handler> {

    public static final HandlerProvider INSTANCE = new HandlerProvider();

    HandlerProvider() {
        super(0);
    }

    @Override
    public final Handler invoke() {
        return new Handler();
    }
}
