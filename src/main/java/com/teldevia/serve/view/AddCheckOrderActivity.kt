/*
 * Collects one day's check order for an order and submits it as JSON. initViews reads the Order,
 * the jump flag and the final-check flag from the intent, creates the CheckOrderPresenter, and
 * fills in the car header, the eight fee rows and the photo grid. onGetCheckOrderDateTimeSuccess
 * stores checkToken and lastKim: the mileage watcher reads lastKim and confirmData sends
 * checkToken. Photos picked in onActivityResult are uploaded on a pool thread, and each finished
 * upload writes its url into oilList, which is where confirmData takes the pictures from. Swiping
 * the button runs confirmData, and onAddCheckOrderSuccess closes the screen when the server
 * returns the success code.
 */
package com.teldevia.serve.view

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.luck.picture.lib.PictureSelector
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
import com.teldevia.serve.view.widgets.FixGridView
import com.teldevia.serve.view.widgets.SwipeButton
import io.reactivex.Observable
import me.jessyan.autosize.utils.LogUtils
import java.util.Date

/**
 * Submission and upload results come back through the CheckOrderSubmitCallback overrides below,
 * and each of them clears the progress spinner that confirmData shows.
 */
class AddCheckOrderActivity : BaseActivity(),CheckOrderSubmitCallback {
    /**
     * Read from the "isFinalCheck" extra with 0 as the default and sent unchanged as finalCheck.
     */
    private var mFinalCheck = 0
    /**
     * Starts empty and is replaced only when the date response carries a non-empty token;
     * confirmData sends whatever it holds at submit time.
     */
    private var checkToken: String? = ""
    /**
     * Captured when the activity object is created, so checkDate records when the screen opened,
     * not when the swipe happened.
     */
    private var currentDate = System.currentTimeMillis()
        /**
         * Typed as PhotoCallback but holds a CheckOrderPresenter, on which showPhoto and showTitle
         * are called.
         */
        private var presenter: PhotoCallback? = null
        private var checkOrderAdapter: AddCheckOrderAdapter? = null
        private var oilAdapter: AddPicAdapterNew? = null
        /**
         * Kilometre value from the date response; while it is 0f the mileage watcher shows only a
         * dash hint instead of a computed distance.
         */
        private var lastKim = 0f
        private var order: Order? = null
        /**
         * Always holds eight items in a fixed order, and confirmData maps indexes 0 to 7 onto
         * named JSON price fields, so adding or reordering rows means changing both places.
         */
        private var feeList = ArrayList<FeeItem>()
        /**
         * Grows by one bean per uploaded file; beans stay in the list and gain a url when their
         * upload succeeds.
         */
        private var oilList = ArrayList<UpLoadProgressBean>()
        /**
         * Passed to PhotoUtil.selectImage; onActivityResult never compares against it.
         */
        private var requestSelectOilImagesCode=291                      //油表图片
        private var isJumpList=false           //判断是否需要跳转到 核对单列表页
        override fun initViews() {
            isJumpList=intent.getBooleanExtra(Contact.KEY_JUMP_CHECKORDER_LIST,isJumpList)
            // The caller must put an Order under KEY_ORDER; if the extra is missing, this cast
            // throws.
            order = intent.getSerializableExtra(Contact.KEY_ORDER) as Order
            mFinalCheck = intent.getIntExtra("isFinalCheck", 0)
            // The presenter has to exist before showPhoto is called on it in the next steps.
            presenter = CheckOrderPresenter(this@AddCheckOrderActivity, mContext)
            showDefaultLeftAction()
            presenter!!.showPhoto(order!!.orderNo)
            initData()
            // Swipe confirmation is the only place confirmData is called from.
            findViewById<SwipeButton>(R.id.sureBtn).setDefaultSetting("提交今日核对单",object : SwipeButton.swipeConfirmListener {
                override fun onSwipeConfirm() {
                    confirmData()
                }
            })
            // Closes two map screens if they are still open; any exception is swallowed so this
            // screen opens regardless.
            try {
                CustomerApplication.instance.finishActivityByName("OrderMapActivity")
                CustomerApplication.instance.finishActivityByName("NavigationActivity")
            } catch (e: java.lang.Exception) {

            }
          // The top-left action asks for confirmation the same way the back key does in onKeyDown.
          leftActionLab.setOnClickListener {
              showTipDialog()
          }
        }

        override fun onAddCheckOrderFail() {
            showNetworkError()
            dismissProgress()
        }

        /**
         * On the success code, the tip dialog's dismiss decides how the screen exits: with
         * isJumpList the list screen opens for the same order, otherwise RESULT_OK goes back to
         * the caller, and finish runs in both cases. Any other code only toasts a non-empty msg
         * and leaves the form open for another swipe.
         */
        override fun onAddCheckOrderSuccess(model: BaseModel) {
            dismissProgress()
            if (model.code == ServerConfig.successCode) {
                val tip = TipDialog(this@AddCheckOrderActivity,"添加核对单成功")
                tip.setmListener(object :TipDialog.onDissmissListener{
                    override fun onDissmiss() {
                       if(isJumpList){
                           val intent=Intent(mContext,CheckOrderListActivity::class.java)
                           intent.putExtra(Contact.KEY_ORDER,order)
                           mContext.startActivity(intent)
                       }else{
                           setResult(Activity.RESULT_OK)
                       }
                        finish()
                    }
                } )
                tip.showDialog(tip)
                return
            }
            if (!TextUtils.isEmpty(model.msg)) {
                ToastUtil.showShortToast(model.msg, mContext)
            }
        }

        override fun onUploadFail() {
            dismissProgress()
        }

        /**
         * Only clears the spinner; the photo grid is updated by the observers in uploadFiles.
         */
        override fun onUploadSuccess(model: UploadModel, requestCode: Int) {
            dismissProgress()
        }

        override fun onGetCheckOrderDateTimeFail() {

        }

        /**
         * The token and the date display are handled separately: a missing token only shows a
         * toast, while the date, hours and lastKim still update when ageDate and dayDuration are
         * both non-empty. ageDate goes to Date as a long, and dayDuration is divided by 1000
         * before formatting, so 3600000 is passed as 3600.
         */
        override fun onGetCheckOrderDateTimeSuccess(model: CheckOrderDateModel) {
            if (model.code == ServerConfig.successCode) {
                //保存checkToken
                if (model.data?.checkToken !=null&& !TextUtils.isEmpty(model.data?.checkToken)) {
                    checkToken = model.data?.checkToken
                } else {
                    ToastUtil.showShortToast("提交凭证为空", mContext)
                }
                model.data?.let {
                    //显示今日日期、 时间
                    if (!TextUtils.isEmpty(model.data!!.ageDate) && !TextUtils.isEmpty(it.dayDuration)) {
                        findViewById<TextView>(R.id.todayTxt).text = TimeUtils.convertYMD(Date(model.data!!.ageDate.toLong()))
                        findViewById<TextView>(R.id.todayHourTxt).text =
                            TimeUtils.convertHMNo(it.dayDuration.toLong() / 1000)
                        // lastKim is set only inside this check, so a response without ageDate or
                        // dayDuration leaves it at its previous value.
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
           return R.layout.activity_add_check_order
        }

        /**
         * Reads the order from the intent again and fills the header; a null or empty color shows
         * 暂无. feeList must be filled by initRecyclerViewData before the adapter is built from it.
         */
        fun initData() {
            order = intent.getSerializableExtra(Contact.KEY_ORDER) as Order
            order?.let {
                Glide.with(mContext).load(it.carmodelImg).apply(GlideUtil.initOption(R.drawable.car_placeholder))
                    .into(findViewById<ImageView>(R.id.carPicImageView))
                findViewById<TextView>(R.id.carNumTxt).text = it.carNumber
                findViewById<TextView>(R.id.carBrandLab).text = it.getCarDes()
                if (it.color != null&& !TextUtils.isEmpty(it.color!!)) {
                    findViewById<TextView>(R.id.carColorTxt).text = it.color
                } else {
                    findViewById<TextView>(R.id.carColorTxt).text = "暂无"
                }
            }
            initRecyclerViewData()
            checkOrderAdapter = AddCheckOrderAdapter(feeList)
            checkOrderAdapter!!.setNewData(feeList)
            findViewById<RecyclerView>(R.id.feeRecyclerView).layoutManager = LinearLayoutManager(mContext)
            findViewById<RecyclerView>(R.id.feeRecyclerView).adapter = checkOrderAdapter
            // With nested scrolling off, the fee list moves with its scrolling parent instead of
            // scrolling on its own.
            findViewById<RecyclerView>(R.id.feeRecyclerView).isNestedScrollingEnabled = false
            initListener()
        }

        fun initListener() {
            findViewById<EditText>(R.id.enterMileageInput).addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                // A lone "0" is cleared. The setText call re-enters this callback with empty text,
                // which falls into the else branch and clears todayRunKilTxt. Text that is not a
                // number, such as ".", is read as 0f, so getTodayKim returns "0" whenever lastKim
                // is positive.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    if (s != null&& s.length == 1 && s.toString() == "0") {
                        findViewById<EditText>(R.id.enterMileageInput).setText("")
                        return
                    }
                    if (s != null && !TextUtils.isEmpty(s.toString())) {
                        // With no lastKim, only the hint changes, and any text already shown
                        // stays.
                        if (lastKim == 0f) {
                            findViewById<TextView>(R.id.todayRunKilTxt).hint="——"
                        }else{
                            findViewById<TextView>(R.id.todayRunKilTxt).text = getTodayKim(s.toString().toFloatOrNull() ?: 0f, lastKim)
                        }
                    }else{
                        findViewById<TextView>(R.id.todayRunKilTxt).text =""
                    }
                }
            })
        }
        
        /**
         * Returns "0" whenever the new reading is below the last one, so a lower reading never
         * shows a negative distance; for example, input 11990 with lastKim 12000 gives "0" without
         * calling Arith. Otherwise toInt truncates the result of Arith.sub toward zero.
         */
        fun getTodayKim(input: Float, lastKim: Float): String {
            if (input < lastKim) {
                return "0"
            }
            return Arith.sub(input, lastKim).toInt().toString()
        }

        /**
         * 判断是否能提交
         */
        private fun isCanSubmit():Boolean{
            return true
        }

        /**
         * Fee amounts live only in the row EditTexts until this point, so each row's valueEdt text
         * is copied into feeList before the JSON is built. Amounts and mileage are sent as the raw
         * typed text, so an empty field is sent as an empty string.
         */
        private fun confirmData() {
            if (!isCanSubmit()) {
                return;
            }
            //添加数据到list
            for (i in 0 until feeList.size) {
                (checkOrderAdapter!!.getViewByPosition(
                    findViewById<RecyclerView>(R.id.feeRecyclerView),
                    i,
                    R.id.valueEdt
                ) as EditText).let {
                    feeList[i].feeMoney = it.text.toString()
                }
            }
            //提交后台
            val obj = JsonObject()
            obj.addProperty("checkToken", checkToken)
            obj.addProperty("checkDate", TimeUtils.convertChinaY_M_DHMs(Date(currentDate)))
            obj.addProperty("carKilometre", findViewById<EditText>(R.id.enterMileageInput).text.toString())
            // Index order follows initRecyclerViewData: 0 ETC toll, 1 cash toll, 2 parking, 3
            // fuel, 4 driver meals, 5 car wash, 6 driver hotel, 7 other.
            obj.addProperty("etcRoadPrice", feeList[0].feeMoney)
            obj.addProperty("roadPrice", feeList[1].feeMoney)
            obj.addProperty("parkingPrice", feeList[2].feeMoney)
            obj.addProperty("fuelPrice", feeList[3].feeMoney)
            obj.addProperty("mealPrice", feeList[4].feeMoney)
            obj.addProperty("carWashPrice", feeList[5].feeMoney)
            obj.addProperty("hotelPrice", feeList[6].feeMoney)
            obj.addProperty("otherPrice", feeList[7].feeMoney)
            obj.addProperty("orderNo", order!!.orderNo)

            val pics = JsonArray()
            // Beans without a url are skipped; in this code url is set only when an upload
            // succeeds, so a photo still uploading is left out.
            for (item in oilList) {
                if(!TextUtils.isEmpty(item.url)) {
                    val picItem = JsonObject()
                    picItem.addProperty("rentCarUri", item.url)
                    picItem.addProperty("checkImageType", PicType.DISPATCH_OLI_KILOMETRE.name)
                    pics.add(picItem)
                }
            }
            // Sent as a number, taken straight from the intent extra.
            obj.addProperty("finalCheck",mFinalCheck)
            obj.add("rentDispacthImageRequestList",pics);
            // The spinner shown here is cleared in the callback methods above.
            showProgress()
            presenter!!.showTitle(obj.toString())
        }

        /**
         * Builds the eight fee rows in the order confirmData reads them, then sets up the photo
         * grid; calling it a second time would append eight more rows.
         */
        private fun initRecyclerViewData() {
            feeList.add(FeeItem().apply {
                feeName = "今日ETC过路费"
                hintTxt = "请输入金额"
            })
            feeList.add(FeeItem().apply {
                feeName = "今日现金过路费"
                hintTxt = "请输入金额"
            })
            feeList.add(FeeItem().apply {
                feeName = "今日停车费"
                hintTxt = "请输入金额"
            })
            feeList.add(FeeItem().apply {
                feeName = "今日加油费"
                hintTxt = "请输入金额"
            })
            feeList.add(FeeItem().apply {
                feeName = "今日司机餐饮费"
                hintTxt = "请输入金额"
            })
            feeList.add(FeeItem().apply {
                feeName = "洗车费"
                hintTxt = "请输入金额"
            })
            feeList.add(FeeItem().apply {
                feeName = "司机住宿费"
                hintTxt = "请输入金额"
            })
            feeList.add(FeeItem().apply {
                feeName = "其他费用"
                hintTxt = "请输入金额"
            })
            initOilAdapter()
        }

    /**
     * The adapter gets a max count of 1, and any tap on the grid opens the picker for a single
     * image.
     */
    private fun initOilAdapter() {
        oilAdapter=AddPicAdapterNew(mContext,oilList,true)
        oilAdapter!!.setMaxCount(1)
        findViewById<FixGridView>(R.id.oilGridView).adapter=oilAdapter
        findViewById<FixGridView>(R.id.oilGridView).setOnItemClickListener { parent, view, position, id ->
           //添加图片
            PhotoUtil.selectImage(this@AddCheckOrderActivity,requestSelectOilImagesCode,1)
        }
    }

    /**
     * requestCode is not checked, so any RESULT_OK result with data is read as a PictureSelector
     * result; a cancelled pick does nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            super.onActivityResult(requestCode, resultCode, data)
            if (resultCode == RESULT_OK && data != null) {

                val lists = PictureSelector.obtainMultipleResult(data)
                val datas = ArrayList<String>()
                for (item in lists) {
                    datas.add(item.compressPath)
                }
                // The compressed local paths are uploaded one by one, each showing its own
                // progress in the grid.
                uploadFiles(datas)

            }
        }

        /**
         * The back key is consumed and routed through the confirmation dialog, so leaving by back
         * always requires the dialog's confirm button.
         */
        override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                showTipDialog()
                return true;
            }
            return super.onKeyDown(keyCode, event)
        }
        /**
         * Only the confirm button finishes the activity; no result is set, so the caller receives
         * the default canceled result.
         */
        private fun showTipDialog(){
            val dialog = NormalDialog(mContext, "温馨提示", "今日行程数据未提交，是否确认退出?", true, false, false)
            dialog.setBtnMessage("取消", "确定")
            dialog.setListener(object : NormalDialog.onClickListener {
                override fun sureClick() {
                    finish()
                }
            })
            dialog.showDialog(dialog)
        }

    /**
     * Work is queued on the shared pool so the loop stays off the main thread; each RxJava chain
     * uploads on io and delivers callbacks on the main thread. Each bean is appended to oilList
     * before its upload starts, with progress "0" and TAG set to the file's index within this
     * batch.
     */
    private fun uploadFiles(files: ArrayList<String>) {
        FixedThreadPoolUtils.getInstance().addTask(object : Runnable {
            override fun run() {
                for (j in 0.until(files.size)) {
                    val bean = UpLoadProgressBean(files[j], "0", j.toString())
                    oilList.add(bean)
                    // The emitter is tagged with the same index as the bean's TAG, which lets
                    // onProgress ignore events carrying a different tag.
                    val loadOnSubscribe = UploadProgressEmitter(j.toString())
                    // combine the progress source with the upload request
                    Observable.merge(Observable.create(loadOnSubscribe), HttpManager.initWithContract(mContext).uploadFileWithCallback(files[j], loadOnSubscribe))
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(object : ProgressObserver<Any>() {
                                // A result that is not an UploadModel, or that has no first entry,
                                // leaves the bean unchanged.
                                override fun onSuccess(t: Any?) {
                                    // The uploaded address replaces the local path, so the grid
                                    // loads it and confirmData sends it.
                                    (t as? UploadModel)?.data?.getOrNull(0)?.let {
                                        bean.url = it
                                        bean.Percentage = "100"
                                        oilAdapter?.setNewData(oilList)
                                    }
                                }

                                override fun onProgress(percent: String?, TAG: String?) {
                                    super.onProgress(percent, TAG)
                                    LogUtils.e("TAG" + TAG + "：进度" + percent)
                                    // Each observer holds its own bean, so indexes repeated across
                                    // separate picks never mix up their progress values.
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
