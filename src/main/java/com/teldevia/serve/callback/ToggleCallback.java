/*
 * Declares two argument-free hooks, open and close.
 */
package com.teldevia.serve.callback;

public interface ToggleCallback {
    void open();
    void close();
}
