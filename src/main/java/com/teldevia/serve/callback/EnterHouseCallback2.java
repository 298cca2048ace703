/*
 * Callback interface with six methods covering the BaseModel result of onCreatEnterHouseSucess, a
 * no-argument network notice and upload success or failure. It also covers delivery detail and car
 * info results, each delivered as its own model.
 */
package com.teldevia.serve.callback;

import com.teldevia.serve.model.DeliverCarInfoModel;
import com.teldevia.serve.model.EnterHouseCarInfo;
import com.teldevia.serve.model.UploadModel;
import com.teldevia.serve.model.base.BaseModel;

import org.jetbrains.annotations.NotNull;

public interface EnterHouseCallback2 {
    void onCreatEnterHouseSucess(@NotNull BaseModel entity);

    void onNetWork();

    void onUploadSuccess(@NotNull UploadModel entity, int i);

    void onUploadFail();

    void onGetDeliverDetailSucess(@NotNull DeliverCarInfoModel result);

    void onGetCarInfoSucess(@NotNull EnterHouseCarInfo result);

}
