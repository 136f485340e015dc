/*
 * Records the wall-clock milliseconds of start() in a static field; each later call overwrites it.
 */
package com.tellerel.gamesdk.common.data.session;

/**
 * Marks the start of the play session.
 */
public class SessionManager {
    private static long startTime;

    public static void start() {
        startTime = System.currentTimeMillis();
    }
}
