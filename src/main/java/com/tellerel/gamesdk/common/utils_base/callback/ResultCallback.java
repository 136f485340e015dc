/*
 * Single-method listener that initGame takes; the example and tests pass lambdas.
 */
package com.tellerel.gamesdk.common.utils_base.callback;

/**
 * The game's callback for the end of initGame.
 */
public interface ResultCallback {
    void onSuccess(Object obj);
}
