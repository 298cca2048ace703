/*
 * Declares trip-state outcome hooks. Order detail, orders, rental biz type and trip-state change
 * each have a success taking a non-null model and an argument-free fail; car info has only a
 * success.
 */
package com.teldevia.serve.callback;

import com.teldevia.serve.model.CarRentalBizTypeModel;
import com.teldevia.serve.model.NextOrderDriverInfoModel;
import com.teldevia.serve.model.OrderDetailModel;
import com.teldevia.serve.model.OrdersModel;
import com.teldevia.serve.model.base.BaseModel;
import com.teldevia.serve.model.obj.Order;

import org.jetbrains.annotations.NotNull;

public interface TripStateCallback {
    void onGetCarInfoByIdSucess(@NotNull NextOrderDriverInfoModel result);
    void onGetOrderDetailSuccsee(@NotNull OrderDetailModel result);
    void onGetOrderDetailFail();
    void onGetOrdersSuccess(@NotNull OrdersModel result);
    void onGetOrdersFail();
    void onGetCarRentalBizTypeSuccess(@NotNull CarRentalBizTypeModel result);
    void onGetCarRentalBizTypeFail();
    /**
     * Passes the non-null action string and Order along with the BaseModel, so handling can branch
     * on which action and order the result belongs to.
     */
    void onChangeTripStateSuccess(@NotNull BaseModel result, @NotNull String action, @NotNull Order order);
    void onChangeTripStateFail();
}
