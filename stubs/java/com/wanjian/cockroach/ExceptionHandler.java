// Stand-in for Cockroach's handler type: receives the exceptions the crash catcher keeps from killing the app.
package com.wanjian.cockroach;

public abstract class ExceptionHandler {

    public abstract void onUncaughtExceptionHappened(Thread thread, Throwable throwable);

    public abstract void onBandageExceptionHappened(Throwable throwable);

    public abstract void onEnterSafeMode();
}
