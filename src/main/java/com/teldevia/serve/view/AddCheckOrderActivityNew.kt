package com.teldevia.serve.view

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText

import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.teldevia.serve.R
import com.teldevia.serve.callback.CheckOrderSubmitCallback
import com.teldevia.serve.callback.PhotoCallback
import com.teldevia.serve.model.CheckOrderDateModel
import com.teldevia.serve.model.LastKimModel
import com.teldevia.serve.model.RentCheckOrderPrice
import com.teldevia.serve.model.UpLoadProgressBean
import com.teldevia.serve.model.UploadModel
import com.teldevia.serve.model.base.BaseModel
import com.teldevia.serve.model.obj.Order
import com.teldevia.serve.presenter.CheckOrderPresenter
import com.teldevia.serve.presenter.net.HttpManager
import com.teldevia.serve.presenter.net.ServerConfig
import com.teldevia.serve.upload.UploadProgressEmitter
import com.teldevia.serve.upload.body.ProgressObserver
import com.teldevia.serve.view.adapter.AddCheckOrderAdapter
import com.teldevia.serve.view.adapter.AddPicAdapterNew
import com.teldevia.serve.view.base.BaseActivity
import com.teldevia.serve.view.dialog.NormalDialog
import com.teldevia.serve.view.model.FeeItem
import com.teldevia.serve.view.utils.Arith
import com.teldevia.serve.view.utils.Contact
import com.teldevia.serve.view.utils.FixedThreadPoolUtils
import com.teldevia.serve.view.utils.GlideUtil
import com.teldevia.serve.view.utils.PhotoUtil
import com.teldevia.serve.view.utils.PicType
import com.teldevia.serve.view.utils.TimeUtils
import com.teldevia.serve.view.utils.ToastUtil
import com.teldevia.serve.view.widgets.SwipeButton

import io.reactivex.Observable

import java.util.Date

import kotlinx.android.synthetic.main.activity_addcheckorder_new.*

import me.jessyan.autosize.utils.LogUtils

class AddCheckOrderActivityNew : BaseActivity(), CheckOrderSubmitCallback {

    private var isJumpList: Boolean = false
    private var order: Order? = null
    private var presenter: PhotoCallback? = null
    private var checkToken: String? = ""
    private var currentDate: Long = System.currentTimeMillis()
    private var checkOrderAdapter: AddCheckOrderAdapter? = null
    private var feeList: ArrayList<FeeItem> = ArrayList()
    private var lastKim: Float = 0f
    var oilAdapter: AddPicAdapterNew? = null
    var oilList = ArrayList<UpLoadProgressBean>()
    private var requestSelectOilImagesCode = 291

    override fun initViews() {
        intent.apply {
            // isJumpList must be read before initData, because initRecyclerViewData and
            // confirmData both use it to decide on the hotel fee row.
            isJumpList = getBooleanExtra(Contact.KEY_JUMP_CHECKORDER_LIST, isJumpList)
            order = getSerializableExtra(Contact.KEY_ORDER) as Order
        }
        presenter = CheckOrderPresenter(this, mContext)
        showDefaultLeftAction()
        presenter!!.showPhoto(order!!.orderNo)
        initData()
        sureBtn.setDefaultSetting("提交今日核对单", object : SwipeButton.swipeConfirmListener {
            override fun onSwipeConfirm() {
                confirmData()
            }
        })
        // Exceptions from closing these screens are swallowed so that opening this one never fails
        // because of them.
        try {
            CustomerApplication.instance.finishActivityByName("OrderMapActivity")
            CustomerApplication.instance.finishActivityByName("NavigationActivity")
        } catch (e: Exception) {

        }

        // The toolbar back action and the hardware back key share the same exit confirmation.
        leftActionLab.setOnClickListener {
            showTipDialog();
        }
    }

    override fun onAddCheckOrderFail() {
        showNetworkError()
        dismissProgress()
    }

    override fun onAddCheckOrderSuccess(model: BaseModel) {
        dismissProgress()
        if (model.code == ServerConfig.successCode) {
            val tipDialog = TipDialog(this, "添加核对单成功")
            tipDialog.setmListener(object : TipDialog.onDissmissListener {
                override fun onDissmiss() {
                    // From the list flow the order is handed to CheckOrderListActivity. Otherwise
                    // the caller gets RESULT_OK. In both cases this screen closes.
                    if (isJumpList) {
                        var intent = Intent(mContext, CheckOrderListActivity::class.java)
                        intent.putExtra(Contact.KEY_ORDER, order)
                        mContext.startActivity(intent)
                    } else {
                        setResult(Activity.RESULT_OK)
                    }
                    finish()
                }
            })
            tipDialog.showDialog(tipDialog)
        } else {
            if (!TextUtils.isEmpty(model.msg)) {
                ToastUtil.showShortToast(model.msg, mContext)
            }
        }
    }

    override fun onUploadFail() {
        dismissProgress()
    }

    override fun onUploadSuccess(model: UploadModel, requestCode: Int) {
        dismissProgress()
    }

    override fun onGetCheckOrderDateTimeFail() {

    }

    override fun onGetCheckOrderDateTimeSuccess(model: CheckOrderDateModel) {
        if (model.code == ServerConfig.successCode) {

            // A missing or empty token only raises a toast, and checkToken keeps its previous
            // value.
            if (model.data?.checkToken != null && !TextUtils.isEmpty(model.data?.checkToken))
                checkToken = model.data?.checkToken ?: null
            else
                ToastUtil.showShortToast("提交凭证为空", mContext)

            model.data?.let {

                // The date, duration and lastKim are taken only when both ageDate and dayDuration
                // are present. Otherwise lastKim stays 0 and today's run equals the full reading.
                if (!TextUtils.isEmpty(model.data!!.ageDate) && !TextUtils.isEmpty(it.dayDuration)) {

                    // ageDate is parsed as a Long and passed to Date, which takes epoch
                    // milliseconds.
                    todayTxt.text = TimeUtils.convertYMD(Date(model.data!!.ageDate.toLong()))
                    todayHourTxt.text = TimeUtils.convertHMNo(it.dayDuration.toLong() / 1000)
                    lastKim = it.dayKilometer.toFloat()
                }
            }
        } else {
            ToastUtil.showShortToast(model.msg, mContext)
        }

    }

    fun onGetRentCheckOrderPriceSucess(model: RentCheckOrderPrice) {

    }

    fun onGetLastKimSucess(data: LastKimModel) {
    }

    fun onGetLastKimFail() {

    }

    override fun getContentResId(): Int {
        return R.layout.activity_addcheckorder_new
    }

    fun initData() {
        order = intent.getSerializableExtra(Contact.KEY_ORDER) as Order
        order?.let { order ->
            Glide.with(mContext).load(order.carmodelImg).apply(GlideUtil.initOption(R.mipmap.ic_launcher)).into(carPicImageView)
            carNumTxt.text = order.carNumber
            carBrandLab.text = order.carDes
            // A null or empty colour both show the "暂无" placeholder.
            order.color?.let {
                if (!TextUtils.isEmpty(order.color)) {
                    carColorTxt.text = order.color
                } else {
                    carColorTxt.text = "暂无"
                }
            } ?: run {
                carColorTxt.text = "暂无"
            }
        }
        initRecyclerViewData()
        checkOrderAdapter = AddCheckOrderAdapter(feeList)
        checkOrderAdapter!!.setNewData(feeList)
        feeRecyclerView.layoutManager = LinearLayoutManager(mContext)
        feeRecyclerView.adapter = checkOrderAdapter
        feeRecyclerView.isNestedScrollingEnabled = false
        initListener()
    }

    fun initListener() {
        enterMileageInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The run display is cleared when the mileage field is empty and otherwise
                // recomputed against lastKim on every keystroke.
                if (s != null && !TextUtils.isEmpty(s.toString()))
                    todayRunKilTxt.text = getTodayKim(s.toString().toFloat(), lastKim)
                else
                    todayRunKilTxt.text = ""
            }

        })

    }

    /**
     * Readings below the previous day's kilometre give "0". Otherwise the difference is truncated,
     * e.g. input 1250.5 with lastKim 1200 gives 50.5, shown as "50".
     */
    fun getTodayKim(input: Float, lastKim: Float): String {
        if (input < lastKim)
            return "0"

        return (Arith.sub(input, lastKim)).toInt().toString()
    }

    private fun isCanSubmit(): Boolean {


        return true;
    }

    private fun confirmData() {
        if (!isCanSubmit()) {
            return
        }
        // Each typed amount is copied from the row's EditText into feeList by position, so list
        // index and row position must stay aligned.
        for (i in 0.until(feeList.size)) {
            feeList[i].feeMoney = (checkOrderAdapter!!.getViewByPosition(feeRecyclerView, i, R.id.feeInput) as EditText).text.toString()
        }

        val rentCheckJson = JsonObject()
        // If the server returned no token, this sends whatever checkToken already holds, initially
        // "".
        rentCheckJson.addProperty("checkToken", checkToken)
        // currentDate is set when the activity is created, so checkDate is that moment rather than
        // the moment of submission.
        rentCheckJson.addProperty("checkDate", TimeUtils.convertChinaY_M_DHMs(Date(currentDate)))
        rentCheckJson.addProperty("carKilometre", enterMileageInput.text.toString())
        // The indices follow the order of initRecyclerViewData: 0 road, 1 parking, 2 fuel, 3 meal,
        // and 4 hotel only when isJumpList added that row.
        rentCheckJson.addProperty("roadPrice", feeList[0].feeMoney)
        rentCheckJson.addProperty("parkingPrice", feeList[1].feeMoney)
        rentCheckJson.addProperty("fuelPrice", feeList[2].feeMoney)
        rentCheckJson.addProperty("mealPrice", feeList[3].feeMoney)
        if (isJumpList) {
            rentCheckJson.addProperty("hotelPrice", feeList[4].feeMoney)
        }
        rentCheckJson.addProperty("orderNo", order!!.orderNo)
        var rentPicsJson = JsonArray()
        // Beans whose url is still empty are skipped, so only uploaded images are sent, each
        // tagged DISPATCH_OLI_KILOMETRE.
        for (oil in oilList) {
            if (!TextUtils.isEmpty(oil.url)) {
                var pisItemJson = JsonObject()
                pisItemJson.addProperty("rentCarUri", oil.url)
                pisItemJson.addProperty("checkImageType", PicType.DISPATCH_OLI_KILOMETRE.name)
                rentPicsJson.add(pisItemJson)
            }
        }

        rentCheckJson.add("rentDispacthImageRequestList", rentPicsJson)
        // The progress indicator is dismissed again in onAddCheckOrderSuccess or
        // onAddCheckOrderFail.
        showProgress()
        presenter!!.showTitle(rentCheckJson.toString())
    }

    /**
     * Row order here fixes the feeList indices that confirmData reads.
     */
    private fun initRecyclerViewData() {
        var fee = FeeItem()
        fee.feeName = "今日过路费"
        fee.hintTxt = "请输入金额"
        feeList.add(fee)
        fee = FeeItem()
        fee.feeName = "今日停车费"
        fee.hintTxt = "请输入金额"
        feeList.add(fee)
        fee = FeeItem()
        fee.feeName = "今日加油费"
        fee.hintTxt = "请输入金额"
        feeList.add(fee)
        fee = FeeItem()
        fee.feeName = "今日司机餐饮费"
        fee.hintTxt = "请输入金额"
        feeList.add(fee)
        if (isJumpList) {
            fee = FeeItem()
            fee.feeName = "司机住宿费"
            fee.hintTxt = "请输入金额"
            feeList.add(fee)
        }
        initOilAdapter()
    }

    private fun initOilAdapter() {
        oilAdapter = AddPicAdapterNew(mContext, oilList, true)
        oilAdapter!!.setMaxCount(1)
        oilGridView.setAdapter(oilAdapter)
        oilGridView.setOnItemClickListener(object : android.widget.AdapterView.OnItemClickListener {
            override fun onItemClick(parent: android.widget.AdapterView<*>?, view: android.view.View?, position: Int, id: Long) {
                PhotoUtil.selectImage(this@AddCheckOrderActivityNew, requestSelectOilImagesCode, 9)
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == android.app.Activity.RESULT_OK) {
            if (data != null) {
                // Only each item's compressPath is uploaded.
                var selectList: List<LocalMedia> = PictureSelector.obtainMultipleResult(data)
                selectList?.let {
                    var paths = ArrayList<String>()
                    for (selectMedia in selectList) {
                        paths.add(selectMedia.compressPath)
                    }
                    uploadFiles(paths)
                }
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: android.view.KeyEvent?): Boolean {
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
            showTipDialog()
            // Returning true consumes the back key, so leaving happens only through sureClick in
            // the dialog.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun showTipDialog() {
        var tooldialog = NormalDialog(mContext, "温馨提示", "今日行程数据未提交，是否确认退出?", true, false, false)
        tooldialog.setListener(object : NormalDialog.onClickListener {
            override fun sureClick() {
                finish()
            }
        })
        tooldialog.showDialog(tooldialog)
    }

    /**
     * Uploading runs on a pool thread. Each file gets a bean whose TAG is its index in this batch,
     * and progress events are routed by that TAG.
     */
    private fun uploadFiles(files: ArrayList<String>) {
        FixedThreadPoolUtils.getInstance().addTask(object : Runnable {
            override fun run() {
                for (j in 0.until(files.size)) {
                    val bean = UpLoadProgressBean(files[j], "0", j.toString())
                    // The bean is added before its upload starts, so the grid can show it at 0
                    // percent.
                    oilList.add(bean)
                    val loadOnSubscribe = UploadProgressEmitter(j.toString())
                    // combine the progress source with the upload request
                    Observable.merge(Observable.create(loadOnSubscribe), HttpManager.getInstanceWithContext(mContext).uploadFileWithCallback(files[j], loadOnSubscribe))
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(object : ProgressObserver<Any>() {
                                override fun onSuccess(t: Any?) {
                                }

                                override fun onProgress(percent: String?, TAG: String?) {
                                    super.onProgress(percent, TAG)
                                    LogUtils.e("TAG" + TAG + "：进度" + percent)
                                    // Only the bean whose TAG matches the event is updated, after
                                    // which the whole list is pushed back to the adapter.
                                    if (bean.TAG.equals(TAG)) {
                                        bean.Percentage = percent
                                        oilAdapter?.setNewData(oilList)
                                    }
                                }
                            })
                }
            }
        })
    }


}
