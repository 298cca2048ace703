/*
 * Declares three argument-free void hooks, start, stop and finish; the interface itself imposes no
 * call order.
 */
package com.teldevia.serve.callback;

public interface ActivityCallback {
    void start();
    void stop();
    void finish();
}
