/*
 * Declares only the order-detail success/fail pair, with the same signatures as the matching
 * methods in HomeCallback and TripStateCallback.
 */
package com.teldevia.serve.callback;

import com.teldevia.serve.model.OrderDetailModel;

import org.jetbrains.annotations.NotNull;

public interface OrderDetailOnlyCallback {
    void onGetOrderDetailSuccsee(@NotNull OrderDetailModel result);
    void onGetOrderDetailFail();
}
