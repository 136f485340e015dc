/*
 * Stores the Application in a static field through init; each call replaces the earlier value.
 */
package com.tellerel.gamesdk.common.utils_base.app;

import android.app.Application;

/**
 * Keeps the game's Application.
 */
public class AppHolder {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }
}
