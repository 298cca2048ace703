/*
 * Loads the home screen's data. Each ActionCallback override builds one request through
 * HttpManager.initWithContract, registers it with addCall and enqueues it. A non-null body from a
 * 2xx reply goes to a matching HomeCallback success method, and anything else goes to a failure
 * method. The requests map as follows: setPhone gets banners, clearAll the project config,
 * setAddress the next order's driver, refresh the car trip, setNote a task order's detail,
 * setRange a page of orders, submit the main info and dismiss the user state. cancel stops pending
 * requests through CallManager.cancelAll.
 */
package com.teldevia.serve.presenter

import android.content.Context
import com.teldevia.serve.callback.ActionCallback
import com.teldevia.serve.callback.HomeCallback
import com.teldevia.serve.model.BannerModel
import com.teldevia.serve.model.CarTripModel
import com.teldevia.serve.model.MainInfoModel
import com.teldevia.serve.model.NextOrderDriverInfoModel
import com.teldevia.serve.model.OrderDetailModel
import com.teldevia.serve.model.OrdersModel
import com.teldevia.serve.model.ProjectConfigModel
import com.teldevia.serve.model.UserStateModel
import com.teldevia.serve.presenter.net.CallManager
import com.teldevia.serve.presenter.net.HttpManager
import com.teldevia.serve.presenter.net.NetworkErrorCallback
import retrofit2.Call
import retrofit2.Response

/**
 * Implementing ActionCallback lets callers start each request through that interface, while
 * results go to the HomeCallback view.
 */
class HomePresenter(val view: HomeCallback, mContext: Context) : CallManager(), ActionCallback {

    private val context: Context

    init {
        this.context=mContext
    }

    /**
     * bannerColumn is the only request argument and is forwarded unchanged to getBanners.
     */
    override fun setPhone(bannerColumn: String) {
        val call = HttpManager.initWithContract(context).getBanners(bannerColumn)
        addCall(call)
        call.enqueue(object : NetworkErrorCallback<BannerModel>() {
            override fun onResponse(call: Call<BannerModel>, response: Response<BannerModel>) {
                if (response.isSuccessful) {
                    val model = response.body()
                    if (model != null) {
                        view.getBannerInfoSucess(model)
                        return
                    }
                }
                view.getBanberInfoFail()
            }

            // This is the only override in the class that also handles transport failure. It keeps
            // the base behaviour through super, then reports getBanberInfoFail.
            override fun onFailure(call: Call<BannerModel>, t: Throwable) {
                super.onFailure(call, t)
                view.getBanberInfoFail()
            }
        })
    }

    override fun clearAll() {
        val call = HttpManager.initWithContract(context).getProjectConfig()
        addCall(call)
        call.enqueue(object : NetworkErrorCallback<ProjectConfigModel>() {
            override fun onResponse(call: Call<ProjectConfigModel>, response: Response<ProjectConfigModel>) {
                if (response.isSuccessful) {
                    val model: ProjectConfigModel? = response.body()
                    if (model != null) {
                        view.onGetConfigSucess(model)
                        return
                    }
                }
                // Four requests share onGetOrderDetailFail as their failure signal: clearAll,
                // setAddress, refresh and setNote. Each ends there on a non-2xx reply or a null
                // body.
                view.onGetOrderDetailFail()
            }
        })
    }

    override fun setAddress(orderNo: String) {
        // orderNo is forwarded unchanged to getNextOrderDriver, and its result goes to
        // onGetCarInfoByIdSucess.
        val call = HttpManager.initWithContract(context).getNextOrderDriver(orderNo)
        addCall(call)
        call.enqueue(object : NetworkErrorCallback<NextOrderDriverInfoModel>() {
            override fun onResponse(call: Call<NextOrderDriverInfoModel>,
                                    response: Response<NextOrderDriverInfoModel>
                                    ) {
                if (response.isSuccessful) {
                    val model = response.body()
                    if (model != null) {
                        view.onGetCarInfoByIdSucess(model)
                        return
                    }
                }
                view.onGetOrderDetailFail()
            }
        })
    }

    override fun refresh() {
        val call = HttpManager.initWithContract(context).getCarTrip()
        addCall(call)
        call.enqueue(object : NetworkErrorCallback<CarTripModel>() {
            override fun onResponse(call: Call<CarTripModel>, response: Response<CarTripModel>) {
                if (response.isSuccessful) {
                    val model = response.body()
                    if (model != null) {
                        view.onGetCarTripSucess(model)
                        return
                    }
                }
                view.onGetOrderDetailFail()
            }
        })
    }

    override fun setNote(taskId: String) {
        // taskId is forwarded unchanged to getDriverTaskOrderDetail.
        val call = HttpManager.initWithContract(context).getDriverTaskOrderDetail(taskId)
        addCall(call)
        call.enqueue(object : NetworkErrorCallback<OrderDetailModel>() {
            override fun onResponse(call: Call<OrderDetailModel>, response: Response<OrderDetailModel>) {
                if (response.isSuccessful) {
                    val model = response.body()
                    if (model != null) {
                        view.onGetOrderDetailSuccsee(model)
                        return
                    }
                }
                view.onGetOrderDetailFail()
            }
        })

    }

    override fun setRange(currentPage: Int, pageSize: Int) {
        // The first argument is fixed at true, and the paging values pass through with no range
        // check. For example, setRange(2, 20) requests getOrders(true, 2, 20).
        val call = HttpManager.initWithContract(context).getOrders(true, currentPage, pageSize)
        addCall(call)
        call.enqueue(object : NetworkErrorCallback<OrdersModel>() {
            override fun onResponse(call: Call<OrdersModel>, response: Response<OrdersModel>) {
                if (response.isSuccessful) {
                    val model = response.body()
                    if (model != null) {
                        view.onGetOrdersSuccess(model)
                        return
                    }
                }
                // A failed page of orders is reported through onGetOrdersFail rather than the
                // shared order detail failure.
                view.onGetOrdersFail()
            }
        })
    }

    override fun submit() {
        val call = HttpManager.initWithContract(context).getMainInfo()
        addCall(call)
        call.enqueue(object : NetworkErrorCallback<MainInfoModel>() {
            override fun onResponse(call: Call<MainInfoModel>, response: Response<MainInfoModel>) {
                if (response.isSuccessful) {
                    val model = response.body()
                    if (model != null) {
                        view.onGetMainInfoSuccess(model)
                        return
                    }
                }
                // Main info has its own failure callback, separate from the order detail one.
                view.onGetMainInfoFail()
            }
        })
    }

    override fun dismiss() {
        val call = HttpManager.initWithContract(context).getUserState()
        addCall(call)
        call.enqueue(object : NetworkErrorCallback<UserStateModel>() {

            override fun onResponse(call: Call<UserStateModel>, response: Response<UserStateModel>) {
                if (response.isSuccessful) {
                    val model: UserStateModel? = response.body()
                    if (model != null) {
                        view.onGetUserStateSuccess(model)
                        return
                    }
                }
                // A failed user state request goes to onGetUserStateFail.
                view.onGetUserStateFail()
            }
        })
    }

    override fun cancel() {
        // Delegates to CallManager.cancelAll, and every request in this class is registered
        // through addCall before it is enqueued.
        cancelAll()
    }

}
