/*
 * Shows one reimbursement's order number, date range, route, a fixed list of five fee rows with
 * their attached pictures, and remarks. initViews reads the id from the launching intent and asks
 * the presenter to load it. The presenter reports back through the two callback methods, and each
 * of them hides the progress indicator. Pictures are sorted into the five fee rows by their type
 * tag before the rows are handed to DisplayFeeAdapter. The presenter is stopped when the activity
 * is destroyed.
 */
package com.teldevia.serve.view

import android.annotation.SuppressLint
import android.text.TextUtils
import android.widget.TextView
import com.teldevia.serve.R
import com.teldevia.serve.callback.ReimbursementDetailCallback
import com.teldevia.serve.callback.TimeCallback
import com.teldevia.serve.model.ReimbursementDetailModel
import com.teldevia.serve.presenter.ReimbursementDetailPresenter
import com.teldevia.serve.presenter.net.ServerConfig
import com.teldevia.serve.view.adapter.DisplayFeeAdapter
import com.teldevia.serve.view.base.BaseActivity
import com.teldevia.serve.view.model.FeeItem
import com.teldevia.serve.view.utils.Contact
import com.teldevia.serve.view.utils.TimeUtils
import com.teldevia.serve.view.utils.ToastUtil
import com.teldevia.serve.view.widgets.FixListView
import java.util.ArrayList
import java.util.Date

class ReimbursementDetailActivity : BaseActivity(), ReimbursementDetailCallback{

    /**
     * Set once in initViews and used again in onDestroy, so initViews must run before any request
     * is made.
     */
    var presenter: TimeCallback? = null

    override fun initViews() {
        presenter = ReimbursementDetailPresenter(this, mContext)
        // A missing extra gives -1, which is passed to the presenter unchanged.
        val reimbursementId = intent.getLongExtra(Contact.KEY_REIMBURSEMENT_ID, -1)
        showDefaultLeftAction()
        showProgress(true)
        presenter!!.setTime(reimbursementId)
    }

    override fun getContentResId(): Int {
        return R.layout.activity_reimbursement_detail_layout
    }


    /**
     * On failure the labels keep their layout defaults and no message is shown.
     */
    override fun onGetReimbursementDetailFail() {
        dismissProgress()
    }

    @SuppressLint("SetTextI18n")
    override fun onGetReimbursementDetailSuccess(model: ReimbursementDetailModel) {
        dismissProgress()
        // Only a success code fills the views; any other code shows the server message as a toast
        // when it is non-empty.
        if(model.code == ServerConfig.successCode){
            if(model.data != null){
                findViewById<TextView>(R.id.orderNumerLab).text = model.data!!.orderNo
                // Both times are needed, because a single missing value would leave a half-built
                // range, so the label keeps its default instead. The values are parsed as epoch
                // milliseconds, so a non-numeric string throws NumberFormatException.
                if(!TextUtils.isEmpty(model.data!!.useCarTime) && !TextUtils.isEmpty(model.data!!.returnTime)) {
                    findViewById<TextView>(R.id.orderTimeLab).text = TimeUtils.convertYMD(Date(model.data!!.useCarTime!!.toLong())) + "—" + TimeUtils.convertYMD(
                        Date(model.data!!.returnTime!!.toLong())
                    )
                }
                findViewById<TextView>(R.id.orderLineLab).text = model.data!!.useCarPlace + "-" + model.data!!.huanAddr

                //加载费用列表
                val roadPriceFee = FeeItem()
                roadPriceFee.feeName = "过路过桥费"
                roadPriceFee.feeMoney = model.data!!.roadPrice
                val parkingFee = FeeItem()
                parkingFee.feeName = "停车费"
                parkingFee.feeMoney = model.data!!.parkingPrice
                val lodgeFee = FeeItem()
                lodgeFee.feeName = "差旅费"
                lodgeFee.feeMoney = model.data!!.mealsPrice
                val fuelFee = FeeItem()
                fuelFee.feeName = "燃油费"
                fuelFee.feeMoney = model.data!!.fuelPrice
                val otherFee = FeeItem()
                otherFee.feeName = "其他费用"
                otherFee.feeMoney = model.data!!.otherPrice
                // Each picture goes to the fee row whose tag matches its checkImageType, and types
                // outside the five tags are dropped. A row's feePics stays null until its first
                // picture arrives, so a row with no pictures has null rather than an empty list.
                if(model.data!!.rentDispacthImageDtoList != null && model.data!!.rentDispacthImageDtoList!!.isNotEmpty()){
                    for(picItem in model.data!!.rentDispacthImageDtoList!!){
                        when (picItem.checkImageType) {
                            "ROAD_PRICE_IMAGE" -> {
                                if(roadPriceFee.feePics == null){
                                    roadPriceFee.feePics = ArrayList()
                                }
                                roadPriceFee.feePics!!.add(picItem)
                            }
                            "PARKING_IMAGE" -> {
                                if(parkingFee.feePics == null){
                                    parkingFee.feePics = ArrayList()
                                }
                                parkingFee.feePics!!.add(picItem)
                            }
                            "TRAVEL_EXPENSE_IMAGE" -> {
                                if(lodgeFee.feePics == null){
                                    lodgeFee.feePics = ArrayList()
                                }
                                lodgeFee.feePics!!.add(picItem)
                            }
                            "FUEL_IMAGE" -> {
                                if(fuelFee.feePics == null){
                                    fuelFee.feePics = ArrayList()
                                }
                                fuelFee.feePics!!.add(picItem)
                            }
                            "OTHER_IMAGE" -> {
                                if(otherFee.feePics == null){
                                    otherFee.feePics = ArrayList()
                                }
                                otherFee.feePics!!.add(picItem)
                            }
                        }
                    }
                }
                // The rows are always added in this fixed order and all five are added even when a
                // price or its pictures are missing, so the list always shows five entries.
                val feeDatas = ArrayList<FeeItem>()
                feeDatas.add(roadPriceFee)
                feeDatas.add(parkingFee)
                feeDatas.add(lodgeFee)
                feeDatas.add(fuelFee)
                feeDatas.add(otherFee)
                findViewById<FixListView>(R.id.feeList).adapter = DisplayFeeAdapter(mContext, feeDatas.toTypedArray())
                findViewById<TextView>(R.id.remarksLab).text = model.data!!.remarks
            }
        }else{
            if(!TextUtils.isEmpty(model.msg)){
                ToastUtil.showShortToast(model.msg, mContext)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Safe call, because the presenter is null if the activity is destroyed before initViews
        // runs.
        presenter?.stop()
    }

}
