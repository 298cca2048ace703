/*
 * Declares one success/fail pair delivering an OrderLineModel on success and nothing on failure.
 */
package com.teldevia.serve.callback;

import com.teldevia.serve.model.OrderLineModel;

import org.jetbrains.annotations.NotNull;

public interface OrderLineCallback {
    void onGetOrderLineSuccess(@NotNull OrderLineModel result);
    void onGetOrderLineFail();
}
