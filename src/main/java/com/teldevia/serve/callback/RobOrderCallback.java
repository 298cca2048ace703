/*
 * Declares two success/fail pairs: one carries a RobOrderModel, the other a BaseModel from
 * ignoring an order; both fails take no arguments.
 */
package com.teldevia.serve.callback;

import com.teldevia.serve.model.RobOrderModel;
import com.teldevia.serve.model.base.BaseModel;

import org.jetbrains.annotations.NotNull;

public interface RobOrderCallback {
    void onRobOrderSuccess(@NotNull RobOrderModel order);
    void onRobOrderFail();
    void onIgnoreOrderSuccess(@NotNull BaseModel result);
    void onIgnoreOrderFail();
}
