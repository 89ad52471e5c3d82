// Stand-in for the Cockroach crash catcher: keeps the main loop running after an exception and hands each one to the handler.
package com.wanjian.cockroach;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

public final class Cockroach {

    private static ExceptionHandler sHandler;
    private static boolean sInstalled;

    private Cockroach() {
    }

    public static synchronized void install(Context context, ExceptionHandler handler) {
        sHandler = handler;
        if (sInstalled) {
            return;
        }
        sInstalled = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            if (sHandler != null) {
                sHandler.onUncaughtExceptionHappened(thread, throwable);
            } else if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        });
        // The Robolectric main thread is the test thread: a nested Looper.loop() there would never return.
        if ("robolectric".equals(Build.FINGERPRINT)) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            while (true) {
                try {
                    Looper.loop();
                    return;
                } catch (Throwable e) {
                    if (sHandler != null) {
                        sHandler.onUncaughtExceptionHappened(Looper.getMainLooper().getThread(), e);
                    }
                }
            }
        });
    }
}
