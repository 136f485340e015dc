/*
 * Wraps Toast.makeText with the short duration, so callers pass only a context and text.
 */
package com.tellerel.gamesdk.common.utils_ui;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    /**
     * Shows a short toast; must run on the main thread.
     */
    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
