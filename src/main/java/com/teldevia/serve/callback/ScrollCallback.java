/*
 * Declares a reset hook and a scroll to integer x and y coordinates.
 */
package com.teldevia.serve.callback;

public interface ScrollCallback {
    void reset();
    void scrollTo(int x, int y);
}
