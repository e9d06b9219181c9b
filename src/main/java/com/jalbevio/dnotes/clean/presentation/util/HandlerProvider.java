package com.jalbevio.dnotes.clean.presentation.util;

import android.os.Handler;

import he.a_2;

import ie.o_2;

/**
 * new Handler() throws when the calling thread has no looper.
 */
final class HandlerProvider extends o_2 implements a_2<Handler> {

    public static final HandlerProvider INSTANCE = new HandlerProvider();

    HandlerProvider() {
        super(0);
    }

    @Override
    public final Handler a() {
        return new Handler();
    }
}
