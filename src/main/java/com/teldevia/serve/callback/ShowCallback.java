/*
 * Declares three argument-free hooks: show, hide and retry.
 */
package com.teldevia.serve.callback;

public interface ShowCallback {
    void show();
    void hide();
    void retry();
}
