/*
 * Declares two success/fail pairs: one delivers a CheckOrderListModel, the other a BaseModel from
 * creating a total order; both fail methods take no arguments.
 */
package com.teldevia.serve.callback;

import com.teldevia.serve.model.CheckOrderListModel;
import com.teldevia.serve.model.base.BaseModel;

import org.jetbrains.annotations.NotNull;

public interface CreateOrderCallback {
    void onGetCheckOrderListSuccess(@NotNull CheckOrderListModel result);
    void onGetCheckOrderListFail();
    void onCreateTotalOrderSuccess(@NotNull BaseModel result);
    void onCreateTotalOrderFail();
}
