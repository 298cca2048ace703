/*
 * Loads the car brand list, the models of a brand and a model's detail, and passes each result to
 * the CarBrandDetailCallback view. Each request comes from HttpManager.initWithContract, is
 * registered with addCall and then enqueued, and clear() runs cancelAll() over those calls. The
 * brand list is kept as JSON in ACache. That copy supplies the version sent to the server and
 * stands in whenever a fresh list cannot be used.
 */
package com.teldevia.serve.presenter

import android.content.Context
import android.text.TextUtils
import com.google.gson.Gson
import com.teldevia.serve.callback.CarBrandCallback
import com.teldevia.serve.callback.CarBrandDetailCallback
import com.teldevia.serve.model.CarBrandDetailModel
import com.teldevia.serve.model.CarBrandListModel
import com.teldevia.serve.model.CarModelModel
import com.teldevia.serve.presenter.net.CallManager
import com.teldevia.serve.presenter.net.HttpManager
import com.teldevia.serve.presenter.net.NetworkErrorCallback
import com.teldevia.serve.presenter.net.ServerConfig
import com.teldevia.serve.view.utils.ACache
import com.teldevia.serve.view.utils.Contact
import retrofit2.Call
import retrofit2.Response

/**
 * 车辆品牌
 */
class CarBrandPresenter(private val view: CarBrandDetailCallback,
                        private val context: Context) : CallManager(), CarBrandCallback {


    fun getView() = view

    /**
     * Only the HTTP status and a non-null body are checked here, not model.code. The tapped item
     * is handed back with the models so the view can tie the reply to the brand row it came from.
     */
    override fun selectBrand(carBrandId:String,item:CarBrandListModel.CarBrand) {
        val call = HttpManager.initWithContract(context).getCarModels(carBrandId)
        addCall(call)
        call.enqueue(object : NetworkErrorCallback<CarModelModel>() {
            override fun onResponse(call: Call<CarModelModel>?, response: Response<CarModelModel>) {
                if (response.isSuccessful) {
                    val model = response.body()
                    if (model != null) {
                        getView().onQueryUpThreeSuccess(model,item)
                        return
                    }
                }
                getView().onQueryUpThreeFail()
            }
        })
    }

    /**
     * Uses the same success and failure checks as selectBrand. The detail comes back paired with
     * the tapped CarModel item.
     */
    override fun selectModel(carBrandId:String, item:CarBrandListModel.CarModel) {
        val call = HttpManager.initWithContract(context).getCarBrandDetail(carBrandId)
        addCall(call)
        call.enqueue(object : NetworkErrorCallback<CarBrandDetailModel>() {
            override fun onResponse(call: Call<CarBrandDetailModel>, response: Response<CarBrandDetailModel>) {
                if (response.isSuccessful) {
                    val model = response.body()
                    if (model != null) {
                        getView().onGetCarBrandDetailsSuccess(model,item)
                        return
                    }
                }
                getView().onGetCarBrandDetailsFail()
            }
        })
    }

    override fun clear() {
        cancelAll()
    }

    /**
     * Parses the cached list first to read its data.version. With no cache, null data or a parse
     * error, version stays empty. A parse error is only printed and also leaves cacheResult null,
     * so no cached fallback is available later.
     */
    override fun showEmpty() {
        val aCache = ACache.get(context)
        val cacheString = aCache.getAsString(Contact.ACACHE_KEY_CAR_BRAND)
        var version = ""
        var cacheResult:CarBrandListModel? = null
        //转换成缓存结果
        val gson = Gson()
        try {

            if(!TextUtils.isEmpty(cacheString)) {
                cacheResult = gson.fromJson<CarBrandListModel>(cacheString, CarBrandListModel::class.java)
                if(cacheResult?.data != null) {
                    version = cacheResult!!.data!!.version
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
        val call = HttpManager.initWithContract(context).getCarBrands(version)
        addCall(call)
        call.enqueue(object : NetworkErrorCallback<CarBrandListModel>() {
            override fun onResponse(call: Call<CarBrandListModel>, response: Response<CarBrandListModel>) {
                if (response.isSuccessful) {
                    val model = response.body()
                    if (model != null) {
                            // A fresh list counts only when code equals ServerConfig.successCode
                            // and data is non-null. Otherwise any parsed cached list is delivered
                            // instead of an error.
                            if (model.code == ServerConfig.successCode && model.data != null) {
                                // The whole model is cached on a new thread, so the view gets the
                                // list at once, possibly before the write ends. The next call
                                // parses this JSON for its version.
                                val thread = Thread(Runnable {
                                    aCache.put(Contact.ACACHE_KEY_CAR_BRAND, gson.toJson(model))
                                })
                                thread.start()
                                getView().onGetCarBrandsSuccess(model)
                                return
                            } else if(cacheResult != null){
                                getView().onGetCarBrandsSuccess(cacheResult)
                                return
                            }

                    }
                }

                // A non-2xx status or an empty body takes the same fallback, and onFailure below
                // repeats it. So onGetCarBrandsFail runs only when no cached list was parsed.
                if(cacheResult != null){
                    getView().onGetCarBrandsSuccess(cacheResult)
                }else {
                    getView().onGetCarBrandsFail()
                }
            }

            override fun onFailure(call: Call<CarBrandListModel>, t: Throwable) {
                if(cacheResult != null){
                    getView().onGetCarBrandsSuccess(cacheResult)
                }else {
                    getView().onGetCarBrandsFail()
                }
            }
        })
    }


}
