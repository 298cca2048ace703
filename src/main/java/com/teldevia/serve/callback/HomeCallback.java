/*
 * Declares result hooks for eight kinds of data, from user state to banners. User state, order
 * detail, orders, main info and banner each have a success taking a non-null model and an
 * argument-free fail. Car info, config and car trip have only a success method, so their failures
 * have no hook here.
 */
package com.teldevia.serve.callback;

import com.teldevia.serve.model.BannerModel;
import com.teldevia.serve.model.CarTripModel;
import com.teldevia.serve.model.MainInfoModel;
import com.teldevia.serve.model.NextOrderDriverInfoModel;
import com.teldevia.serve.model.OrderDetailModel;
import com.teldevia.serve.model.OrdersModel;
import com.teldevia.serve.model.ProjectConfigModel;
import com.teldevia.serve.model.UserStateModel;

import org.jetbrains.annotations.NotNull;

public interface HomeCallback {
    void onGetUserStateSuccess(@NotNull UserStateModel result);
    void onGetUserStateFail();
    void onGetCarInfoByIdSucess(@NotNull NextOrderDriverInfoModel result);
    /**
     * Has the same signature as the matching methods in OrderDetailOnlyCallback,
     * ChangeRouteCallback and TripStateCallback, so one method body can serve all four interfaces.
     */
    void onGetOrderDetailSuccsee(@NotNull OrderDetailModel result);
    void onGetOrderDetailFail();
    void onGetConfigSucess(@NotNull ProjectConfigModel result);
    void onGetOrdersSuccess(@NotNull OrdersModel result);
    void onGetOrdersFail();
    void onGetCarTripSucess(@NotNull CarTripModel result);
    void onGetMainInfoSuccess(@NotNull MainInfoModel result);
    void onGetMainInfoFail();
    /**
     * Pairs with getBanberInfoFail below, whose name is spelled differently, so each method must
     * be implemented exactly as named.
     */
    void getBannerInfoSucess(@NotNull BannerModel result);
    void getBanberInfoFail();
}
