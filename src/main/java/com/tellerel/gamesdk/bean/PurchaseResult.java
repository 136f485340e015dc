/*
 * Built with a status and data; the example printer reads only getStatus to report the outcome.
 */
package com.tellerel.gamesdk.bean;

/**
 * The result of a payment handed to the game: a status and its data.
 */
public class PurchaseResult {
    private int status;
    private Object data;

    public PurchaseResult(int status, Object data) {
        this.status = status;
        this.data = data;
    }

    public int getStatus() {
        return status;
    }
}
