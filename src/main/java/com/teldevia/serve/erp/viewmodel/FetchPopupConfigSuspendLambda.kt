/*
 * Requests the popup config for visitType from the default ApiService, then reads the result as a
 * PopupConfigModel through data(PopupConfigModel::class.java).
 */
package com.teldevia.serve.erp.viewmodel

import com.teldevia.serve.erp.http.ApiService
import com.teldevia.serve.erp.http.ServiceCreator
import com.teldevia.serve.model.PopupConfigModel

internal suspend fun fetchPopupConfig(visitType: Int) =
    ServiceCreator.create(ApiService::class.java)
                        .findPopupConfig(visitType)
                        .data(PopupConfigModel::class.java)
