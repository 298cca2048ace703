/*
 * Puts the permission route list from a successful personal-route response into the shared
 * NormalDataModel, where other screens can read it.
 */
package com.teldevia.serve.erp

import com.teldevia.serve.erp.bean.NormalDataModel
import com.teldevia.serve.erp.bean.PersonalRoute
import com.teldevia.serve.presenter.net.NetworkErrorCallback

import retrofit2.Call
import retrofit2.Response

class PersonalRouteCallback: NetworkErrorCallback<PersonalRoute>() {
    override fun onResponse(call: Call<PersonalRoute>, response: Response<PersonalRoute>) {
        if (response.isSuccessful) {
            // An error status, an empty body or null data all leave the previously stored
            // routeData unchanged.
            response.body()?.data?.let {
                NormalDataModel.get().routeData = it
            }
        }
    }

}
