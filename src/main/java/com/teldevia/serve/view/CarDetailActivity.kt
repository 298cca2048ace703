/*
 * Shows one car's details, lets the user edit them, and submits them through a presenter; an empty
 * car id means a new car entered from scratch. initViews creates the presenter and, for an
 * existing car, asks it for the details. Results come back in the onGet…, onBind…, onUpload… and
 * getPicSucess overrides, and each one first dismisses the progress indicator. Three URL lists are
 * the shared state: car photos, licence photos and insurance photos. Loading and picking photos
 * fill them, the adapter and the two licence image views show them, and submit sends them.
 */
package com.teldevia.serve.view

import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.teldevia.serve.R
import com.teldevia.serve.callback.PicCallback
import com.teldevia.serve.callback.SubmitCallback
import com.teldevia.serve.presenter.CarInfoPresenter
import com.teldevia.serve.model.CarBrandDetailModel
import com.teldevia.serve.model.CarColorModel
import com.teldevia.serve.model.CarDetailModel
import com.teldevia.serve.model.PicInfoModel
import com.teldevia.serve.model.UploadModel
import com.teldevia.serve.model.base.BaseModel
import com.teldevia.serve.presenter.net.ServerConfig
import com.teldevia.serve.view.adapter.CarDetailPicsAdapter
import com.teldevia.serve.view.base.BaseActivity
import com.teldevia.serve.view.utils.ChineseInputTextWatcher
import com.teldevia.serve.view.utils.Contact
import com.teldevia.serve.view.utils.PhotoUtil
import com.teldevia.serve.view.utils.ToastUtil
import com.teldevia.serve.view.utils.ValidateUtils
import kotlinx.android.synthetic.main.act_car_detail.*
import options.picker.core.builder.OptionsPickerBuilder
import options.picker.core.listener.OnOptionsSelectListener

/**
 * Acts as its own click listener for the title action, the submit button and the brand and colour
 * rows, and as the PicCallback whose getPicSucess receives licence photo results.
 */
class CarDetailActivity : BaseActivity(),View.OnClickListener,PicCallback {

    /**
     * isFrontImage was set when the user tapped the front or back image, and it picks which view
     * shows the photo; either way the URL is appended to driverLicensePicDatas. When the response
     * carries licence fields, they overwrite the plate, VIN, owner and engine number in the form.
     */
    override fun getPicSucess(info: PicInfoModel) {
        dismissProgress()
        if(info.data != null){
            if(isFrontImage){
                Glide.with(this).load(info.data!!.imgUrl).into(FPic)
                driverLicensePicDatas.add(info.data!!.imgUrl)
            }else{
                Glide.with(this).load(info.data!!.imgUrl).into(BPic)
                driverLicensePicDatas.add(info.data!!.imgUrl)
            }
            var node = info.data!!.vehicleLienceInfo
            if(node != null){
                carNumEdit.setText(node.plate_no)
                carriageNumEdit.setText(node.vin)
                carOwnerEdit.setText(node.owner)
                motorNumEdit.setText(node.engine_no)
            }
        }
    }

    override fun onClick(v: View?) {
        // Switches a read-only detail page into edit mode; the action hides itself so it is not
        // offered again.
        if(v == rightActionLab){
            rightActionLab.visibility = View.GONE
            updatePageState(true)
        }else if(v == submitBtn){
            var carNumStr = carNumEdit.text.toString()
            var carOwnerStr = carOwnerEdit.text.toString()
            var carriageNumStr = carriageNumEdit.text.toString()
            var motorNumStr = motorNumEdit.text.toString()
            // Checks run in this order and stop at the first failure, each with its own toast:
            // plate (non-empty and passing ValidateUtils.isCarNum), owner, brand model, colour,
            // then at least one licence, car and insurance photo. Carriage and motor numbers are
            // not checked.
            if(TextUtils.isEmpty(carNumStr) || !ValidateUtils.isCarNum(carNumStr)){
                ToastUtil.showShortToast(getString(R.string.fail_carnum),mContext)
                return
            }
            if(TextUtils.isEmpty(carOwnerStr)){
                ToastUtil.showShortToast(getString(R.string.fail_carowner),mContext)
                return
            }
            if(curCarBrandDetail == null){
                ToastUtil.showShortToast(getString(R.string.fail_choose_carbrand),mContext)
                return
            }
            if(curCarColor == null){
                ToastUtil.showShortToast(getString(R.string.fail_choose_carcolor),mContext)
                return
            }
            if(driverLicensePicDatas.size <= 0){
                ToastUtil.showShortToast(getString(R.string.fail_choose_driverlicense),mContext)
                return
            }
            if(carPicDatas.size <= 0){
                ToastUtil.showShortToast(getString(R.string.fail_choose_carpic),mContext)
                return
            }
            if(instruancePicDatas.size <= 0){
                ToastUtil.showShortToast(getString(R.string.fail_choose_instruance),mContext)
                return
            }
            // The progress shown here is dismissed in onBindCarSuccess or onBindCarFail. carId is
            // null for a new car, and the two !! are reached only after the checks above proved
            // both selections non-null.
            showProgress()
            presenter!!.submitForm(carId,carNumStr,curCarBrandDetail!!.id,curCarColor!!.name,carOwnerStr,carriageNumStr,motorNumStr,carPicDatas.toTypedArray(),driverLicensePicDatas.toTypedArray(),instruancePicDatas.toTypedArray())

        }else if(v == carBrandModelLab){
            // The chosen brand model comes back in onActivityResult under
            // REQUEST_CODE_CHOOSE_CAR_BRAND.
            var intent = Intent(mContext,CarBrandListActivity::class.java);
            startActivityForResult(intent,Contact.REQUEST_CODE_CHOOSE_CAR_BRAND)
        }else if(v == carColorLab){
            // Once onGetCarColorsSuccess has cached a non-empty list in colorModel, later taps
            // reopen the picker from that cache instead of calling the presenter again.
            if(colorModel != null){
                onGetCarColorsSuccess(colorModel!!)
            }else{
                showProgress()
                presenter!!.hideLoading()
            }
        }
    }

    private var presenter : SubmitCallback? = null

    /**
     * FPic and BPic share REQUEST_CODE_F_PIC, so this flag is the only thing telling getPicSucess
     * which side was picked.
     */
    private var isFrontImage : Boolean = true;//true表示是表头

    private var adapter : CarDetailPicsAdapter? = null

    /**
     * Null or empty means a new car; it is read once from the launching intent in initViews.
     */
    private var carId : String ?= null

    private  var carPicDatas : ArrayList<String> = ArrayList<String>() ;//车辆信息图片集合

    private  var driverLicensePicDatas : ArrayList<String> = ArrayList<String>() ;//行驶证照片集合

    private  var instruancePicDatas : ArrayList<String> = ArrayList<String>() ;//保险单集合

    /**
     * Set only after a successful response with a non-empty colour list.
     */
    private var colorModel : CarColorModel ?= null//车辆颜色数据

    /**
     * Either chosen from the brand list or rebuilt from the loaded detail with only id and
     * modelName filled; submit sends its id.
     */
    private var curCarBrandDetail: CarBrandDetailModel.CarBrandDetail? = null//当前选中的数据

    /**
     * Submit sends its name field, while the label shows colorName.
     */
    private var curCarColor: CarColorModel.CarColor? = null
    /**
     * true enables the inputs, shows the submit button and uses the primary text colour; false
     * disables them and greys the text. The flag is passed on to the adapter so the photo rows
     * follow the same mode.
     */
    private fun updatePageState(editing : Boolean){
        titleLab.setText(if(editing) R.string.save else R.string.car_info)
        submitBtn.visibility = if(editing) View.VISIBLE else View.GONE
        carNumEdit.setEnabled(editing)
        carColorLab.setEnabled(editing)
        carOwnerEdit.setEnabled(editing)
        carriageNumEdit.setEnabled(editing)
        motorNumEdit.setEnabled(editing)
        carBrandModelLab.setEnabled(editing)
        var txtColor = ContextCompat.getColor(mContext, if(editing) R.color.colorPrimary else R.color.color_99999999)
        carNumEdit.setTextColor(txtColor)
        carOwnerEdit.setTextColor(txtColor)
        carriageNumEdit.setTextColor(txtColor)
        motorNumEdit.setTextColor(txtColor)
        adapter?.modifyEditing(editing)
    }

    override fun getContentResId(): Int {
        return R.layout.act_car_detail
    }

    /**
     * Front and back licence photos are taken from indexes 0 and 1 of driverLicensePicDatas.
     * Placeholder drawables are used when the list is empty or when this block throws. Both views
     * then open the picker for a single image. Called from initViews and again after details load.
     */
    private fun setDefaultImage(){
        try {
            if(driverLicensePicDatas.size > 0) {
                Glide.with(this).load(driverLicensePicDatas[0]).into(FPic)
                Glide.with(this).load(driverLicensePicDatas[1]).into(BPic)
            }else{
                FPic.setBackgroundResource(R.drawable.icon_f_idcard)
                BPic.setBackgroundResource(R.drawable.icon_b_idcard)
            }
        }catch (e : Exception){
            FPic.setBackgroundResource(R.drawable.icon_f_idcard)
            BPic.setBackgroundResource(R.drawable.icon_b_idcard)
        }
        FPic.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                PhotoUtil.selectImage(this@CarDetailActivity,Contact.REQUEST_CODE_F_PIC,1)
                isFrontImage = true
            }
        })
        BPic.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                PhotoUtil.selectImage(this@CarDetailActivity,Contact.REQUEST_CODE_F_PIC,1)
                isFrontImage = false
            }
        })
    }
    override fun onGetCarDetailFail() {
        dismissProgress()
        showNetworkError()
    }

    override fun onGetCarDetailSuccess(model: CarDetailModel) {
        dismissProgress()
        // Any exception while filling the form is printed and swallowed, so the fields set before
        // it stay filled.
        if(model.code == ServerConfig.successCode){
            try {
                if(model.data != null){
                    carNumEdit.setText(model.data?.carNumber)
                    carOwnerEdit.setText(model.data?.carSource)
                    carriageNumEdit.setText(model.data?.frameNumber)
                    motorNumEdit.setText(model.data?.engineId)
                    // Brand and colour objects are rebuilt from the detail's ids and names, so
                    // submit validation passes without the user choosing again.
                    curCarBrandDetail = CarBrandDetailModel.CarBrandDetail()
                    curCarBrandDetail?.id = model.data!!.carModelId
                    curCarBrandDetail?.modelName = model.data!!.carModelName
                    carBrandModelLab.setText(curCarBrandDetail?.modelName)


                    curCarColor = CarColorModel.CarColor()
                    curCarColor?.colorName = model.data!!.carColorName
                    curCarColor?.name = model.data!!.carColorCode
                    carColorLab.setText(curCarColor?.colorName)

                    // Files are sorted into the three lists by their remarks value, and entries
                    // with any other value are dropped. The lists are appended to, not cleared
                    // first.
                    var list = model.data?.carFIlesInfoResponeList
                    if(list != null && list.size != 0){
                        list.forEach {
                            when(it.remarks){
                                "CAR_IMAGE" ->carPicDatas.add(it.recodePicture)
                                "DRIVER_LICENSE" ->driverLicensePicDatas.add(it.recodePicture)//0表示正面，1表示反面
                                "CAR_INSURANCE" ->instruancePicDatas.add(it.recodePicture)
                            }
                        }
                    }

                    // The adapter rows were built in initViews on these same list objects, so a
                    // refresh is enough to show them.
                    adapter?.notifyDataSetChanged()
                    setDefaultImage()
                }
            }catch (e : Exception){
                e.printStackTrace()
            }

        }else{
            if(!TextUtils.isEmpty(model.msg)){
                ToastUtil.showShortToast(model.msg,mContext)
            }
        }
    }

    override fun onBindCarFail() {
        dismissProgress()
        showNetworkError()
    }

    override fun onBindCarSuccess(model: BaseModel) {
        dismissProgress()
        // Only a success code closes the screen, with RESULT_OK. Otherwise the server message, if
        // any, is shown and the form stays open for another try.
        if(model.code == ServerConfig.successCode){
            setResult(RESULT_OK)
            finish()
        }else{
            if(!TextUtils.isEmpty(model.msg)){
                ToastUtil.showShortToast(model.msg,mContext)
            }
        }
    }

    override fun onGetCarColorsFail() {
        dismissProgress()
        showNetworkError()
    }

    /**
     * Shows no message; the picked photo is simply not added.
     */
    override fun onUploadFail() {
        dismissProgress()
    }

    /**
     * The request code identifies the adapter row: pos = requestCode - requestCodeBase. For
     * example, with a base of 100 and requestCode 101 the URL goes to row 1, the insurance row
     * built in initViews. Only the first URL in data is added.
     */
    override fun onUploadSuccess(model: UploadModel, requestCode: Int) {
        dismissProgress()

        if(model.code == ServerConfig.successCode){
            if(model.data!!.isNotEmpty()){
                if(adapter != null){
                    var pos = requestCode - adapter!!.requestCodeBase
                    var tempItem = (adapter!!.getItem(pos) as CarDetailPicsAdapter.CarDetailPicsItem)
                    tempItem.picUrls.add(model.data!!.get(0))
                    adapter!!.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * With a non-empty colour list, caches the model and opens a single-column picker. The
     * selected index options1 picks curCarColor from that same list, and the label shows its
     * colorName. Null or empty data does nothing beyond dismissing progress.
     */
    override fun onGetCarColorsSuccess(model: CarColorModel) {
        dismissProgress()
        if(model.code == ServerConfig.successCode){
            var colorDatas = model.data
            if(colorDatas != null && colorDatas.size != 0){
                colorModel = model
                //条件选择器
                val pvOptions = OptionsPickerBuilder(mContext,object : OnOptionsSelectListener {
                    override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
                        curCarColor  = colorDatas.get(options1)
                        carColorLab.setText(curCarColor!!.colorName)
                    }
                }).run {
                    setTitleText(getString(R.string.choose_car_color))
                    setBgColor(ContextCompat.getColor(mContext,R.color.color_f5f6f7))
                    setSubmitColor(ContextCompat.getColor(mContext,R.color.colorPrimaryDark))
                    setCancelColor(ContextCompat.getColor(mContext,R.color.colorPrimaryDark))
                    build<CarColorModel.CarColor>()
                }
                var datas = ArrayList<CarColorModel.CarColor>()
                datas.addAll(colorDatas);
                pvOptions.setPicker(datas)
                pvOptions.show()
            }
        }else{
            if(!TextUtils.isEmpty(model.msg)){
                ToastUtil.showShortToast(model.msg,mContext)
            }
        }
    }

    override fun initViews() {

        presenter = CarInfoPresenter(this@CarDetailActivity, mContext)
        showDefaultLeftAction()
        rightActionLab.setText(R.string.car_detail_edit)
        rightActionLab.setOnClickListener(this)
        submitBtn.setOnClickListener(this)
        carBrandModelLab.setOnClickListener(this)
        carColorLab.setOnClickListener(this)
        carId = intent.getStringExtra(Contact.KEY_CAR_ID)

        // A missing or empty car id starts in edit mode without the edit action. Otherwise the
        // page starts read-only and shows progress while the details are requested.
        var editing = TextUtils.isEmpty(carId)
        if(editing){
            rightActionLab.visibility = View.GONE;
        }else{
            showProgress(true)
            presenter!!.showLoading()
        }
        // Row 0 holds car photos and row 1 insurance photos, over the same lists that submit
        // sends; licence photos are shown separately in FPic and BPic.
        var arrays = arrayOf<CarDetailPicsAdapter.CarDetailPicsItem>(CarDetailPicsAdapter.CarDetailPicsItem(getString(R.string.car_pic),carPicDatas),CarDetailPicsAdapter.CarDetailPicsItem(getString(R.string.insurance_pic),instruancePicDatas))
        adapter = CarDetailPicsAdapter(arrays,editing,mContext)
        picListView.adapter = adapter
        updatePageState(editing)
        carOwnerEdit.addTextChangedListener(ChineseInputTextWatcher(carOwnerEdit))
        setDefaultImage()
    }

    /**
     * Anything but RESULT_OK is ignored. A brand result replaces curCarBrandDetail and its label.
     * REQUEST_CODE_F_PIC sends the first picked image's compressed path to the presenter, tagged
     * "VEHICLE_LICENSE". Any other code is treated as an adapter row and passed along with the
     * file, matching the row mapping in onUploadSuccess.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(resultCode == RESULT_OK){
            if(requestCode == Contact.REQUEST_CODE_CHOOSE_CAR_BRAND){
                if(data != null && data.hasExtra(Contact.KEY_CAR_BRAND_DETAIL)){
                    curCarBrandDetail = data.getSerializableExtra(Contact.KEY_CAR_BRAND_DETAIL) as CarBrandDetailModel.CarBrandDetail
                    carBrandModelLab.setText(curCarBrandDetail!!.modelName)
                }
            }else{
                if(requestCode == Contact.REQUEST_CODE_F_PIC){
                    if(data != null){
                        val selectList: List<LocalMedia> = PictureSelector.obtainMultipleResult(data)
                        showProgress()
                        presenter!!.setPair(selectList[0].compressPath!!,"VEHICLE_LICENSE")
                    }
                }else{
                    if(data != null){
                        showProgress()
                        val selectList: List<LocalMedia> = PictureSelector.obtainMultipleResult(data)
                        var files = ArrayList<String>()
                        selectList.forEach{
                            files.add(it.compressPath)
                        }
                        // All compressed paths are collected, but only the first is sent.
                        presenter!!.showMessage(requestCode,files[0])
                    }
                }

            }
        }
    }
}
