/*
 * Declares outcome hooks: order detail and trip state each have a success taking a model and an
 * argument-free fail. onSucesss and upadteOrderDestinationSucess have no fail counterpart.
 */
package com.teldevia.serve.callback;

import com.teldevia.serve.model.ChangeRouteModel;
import com.teldevia.serve.model.OrderDetailModel;
import com.teldevia.serve.model.base.BaseModel;

import org.jetbrains.annotations.NotNull;

public interface ChangeRouteCallback {
    void onGetOrderDetailSuccsee(@NotNull OrderDetailModel result);
    void onGetOrderDetailFail();
    void onChangeTripStateSuccess(@NotNull ChangeRouteModel result);
    void onChangeTripStateFail();
    void onSucesss(@NotNull BaseModel result);
    /**
     * Reports its outcome as a boolean instead of a model, so false is the only failure signal
     * this method can give.
     */
    void onSurePassengerActionResult(boolean result);
    void upadteOrderDestinationSucess(@NotNull BaseModel result);
}
