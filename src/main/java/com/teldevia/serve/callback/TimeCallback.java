/*
 * Declares a long time setter, with the same signature as CountdownCallback's setTime, and an
 * argument-free stop.
 */
package com.teldevia.serve.callback;

public interface TimeCallback {
    void setTime(long time);
    void stop();
}
