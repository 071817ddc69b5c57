package com.wanjian.cockroach;

/**
 * Stands in for Cockroach, the crash catcher, under its scrambled name. A plain stand-in: the
 * handler is not installed, so crashes stay crashes (and tests see them).
 */
public class a {

    public static void a(a_2 handler) {
    }

    /** The handler of caught exceptions (scrambled name of ExceptionHandler). */
    public interface a_2 {
        void a(Thread thread, Throwable throwable);
    }
}
