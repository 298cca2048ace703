/*
 * Declares a single argument-free refresh hook with the same signature as ActionCallback's
 * refresh.
 */
package com.teldevia.serve.callback;

public interface RefreshCallback {
    void refresh();
}
