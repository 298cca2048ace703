/*
 * Declares result hooks for car info, car list, car trip and order detail. Only the car list has
 * both a success and a fail; order detail has only a fail, and the info and trip hooks have only a
 * success.
 */
package com.teldevia.serve.callback;

import com.teldevia.serve.model.CarListModel;
import com.teldevia.serve.model.CarTripModel;
import com.teldevia.serve.model.EnterHouseCarInfo;

import org.jetbrains.annotations.NotNull;

public interface EnterHouseCallback {
    void getEnterHouseSucess(@NotNull EnterHouseCarInfo info);
    void onGetCarListSuccess(@NotNull CarListModel list);
    void onGetCarListFail();
    void onGetOrderDetailFail();
    void onGetCarTripSucess(@NotNull CarTripModel info);

}
