/*
 * Shows the payment and trip-end screen for an order passed in through the intent, then picks its
 * bottom actions from the order's car transfer state. initViews reads the order from the intent,
 * shows progress and asks the presenter for the enter-house info. getEnterHouseSucess stores that
 * info in the model and then calls showNextInfo, which sets tripIsFinish and the action layouts.
 * It then calls initData, which sets up the swipe button and payment area. initData must run after
 * showNextInfo, since it reads tripIsFinish. A PaySucessEvent clears shouldPay and reruns
 * initData; the EventBus registration lasts from onStart to onDestroy.
 */
package com.teldevia.serve.view

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.teldevia.serve.R
import com.teldevia.serve.callback.EnterHouseCallback
import com.teldevia.serve.model.CarListModel
import com.teldevia.serve.model.CarTripModel
import com.teldevia.serve.model.CollectSignatureModel
import com.teldevia.serve.model.EnterHouseCarInfo
import com.teldevia.serve.model.ScanModel
import com.teldevia.serve.presenter.CarListPresenter
import com.teldevia.serve.presenter.net.ServerConfig
import com.teldevia.serve.view.base.BaseActivity
import com.teldevia.serve.view.event.PaySucessEvent
import com.teldevia.serve.view.utils.Contact
import com.teldevia.serve.view.utils.ScreenUtil
import com.teldevia.serve.view.utils.ToastUtil
import com.teldevia.serve.view.widgets.SwipeButton

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PayActivity : BaseActivity(), EnterHouseCallback {

    private var model: CollectSignatureModel? = null
    private var presenter: CarListPresenter? = null
    /**
     * Only state 4 sets this to true, and nothing resets it to false.
     */
    private var tripIsFinish = false

    override fun getEnterHouseSucess(data: EnterHouseCarInfo) {
        // The root layout becomes visible on any enter-house response, whatever its code.
        findViewById<RelativeLayout>(R.id.rootFl).visibility = View.VISIBLE
        dismissProgress()
        if (data.code == ServerConfig.successCode) {
            // A success code with null data changes nothing but the progress and root visibility.
            data.data?.let {
                model?.data?.homePageCarTransferResponse = it
                showNextInfo()
                initData()
            }
        } else {
            ToastUtil.showShortToast(data.msg, mContext)
        }
    }

    /**
     * Stores the QR image only when the returned string is non-empty, then rebuilds the payment
     * area; an empty or null string leaves the screen as it is.
     */
    fun getPayQRCodeSucess(model: ScanModel) {
        if (model.code == ServerConfig.successCode) {
            if (!TextUtils.isEmpty(model.data)) {
                this.model?.data?.payImg = model.data!!
                initData()
            }
        } else {
            ToastUtil.showShortToast(model.msg, mContext)
        }
    }

    /**
     * Only clears the progress shown in initViews; the root layout keeps its current visibility.
     */
    override fun onGetOrderDetailFail() {
        dismissProgress()
    }

    override fun onGetCarTripSucess(model: CarTripModel) {

    }

    override fun onGetCarListSuccess(model: CarListModel) {
    }

    override fun onGetCarListFail() {

    }

    override fun getContentResId(): Int {
        return R.layout.activity_pay
    }

    override fun initViews() {
        showDefaultLeftAction()
        // The extra must be a CollectSignatureModel, and the next lines also need its data to be
        // non-null.
        model = intent.getSerializableExtra(Contact.PAY_INFO) as CollectSignatureModel
        presenter = CarListPresenter(this, mContext)
        showProgress(true)
        // The progress shown above is cleared in getEnterHouseSucess or onGetOrderDetailFail.
        presenter!!.loadEnterHouseCarInfo(model?.data!!.orderNo)
        // Passes the whole transfer response to the map screen, while the hand-over action passes
        // only its id; both actions close this screen.
        findViewById<TextView>(R.id.enterHouseTxt).setOnClickListener {
            val intent = Intent(mContext, OrderMapActivity::class.java)
            intent.putExtra(
                Contact.KEY_CAR_INFO,
                model!!.data!!.homePageCarTransferResponse
            )
            startActivity(intent)
            finish()
        }
        findViewById<TextView>(R.id.handOverTxt).setOnClickListener {
            val intent = Intent(mContext, DeliverCarOrderActivity::class.java)
            intent.putExtra(
                Contact.KEY_DELIVER_ID,
                model!!.data!!.homePageCarTransferResponse?.id
            )
            startActivity(intent)
            finish()
        }

        // Closes those screens by name if they are open; any exception is ignored.
        try {
            CustomerApplication.instance.finishActivityByName("OrderMapActivity")
            CustomerApplication.instance.finishActivityByName("NavigationActivity")
        } catch (e: Exception) {

        }
    }

    private fun showNextInfo() {
        isCanHandOver()
    }

    private fun isCanHandOver() {
        model?.data?.let {
            if (it.homePageCarTransferResponse != null) {
                val carTransferLogResponseList = it.homePageCarTransferResponse!!
                // States 0 and 1 show both actions, and state 3 shows one action. State 4 marks
                // the trip finished without changing visibility, and other states change nothing.
                if (carTransferLogResponseList.state == 0 || carTransferLogResponseList.state == 1) {
                    findViewById<LinearLayout>(R.id.oneActionLL).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.allActionLL).visibility = View.VISIBLE
                } else if (carTransferLogResponseList.state == 3) {
                    findViewById<LinearLayout>(R.id.oneActionLL).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.allActionLL).visibility = View.GONE
                } else if (carTransferLogResponseList.state == 4) {
                    tripIsFinish = true
                }
            } else {
                // With no transfer response, the whole bottom action area is hidden.
                findViewById<FrameLayout>(R.id.bottomActionFl).visibility = View.GONE
            }
        }
    }

    fun initData() {
        // When the trip is finished, the swipe only closes the screen. Otherwise it reuses the
        // enter-house click.
        if (tripIsFinish) {
            findViewById<SwipeButton>(R.id.sureBtn).setDefaultSetting(
                "行程已经结束",
                object : SwipeButton.swipeConfirmListener {
                    override fun onSwipeConfirm() {
                        finish()
                    }
                })
        } else {
            findViewById<SwipeButton>(R.id.sureBtn).setDefaultSetting(
                "结束行程车辆入库",
                object : SwipeButton.swipeConfirmListener {
                    override fun onSwipeConfirm() {
                        findViewById<TextView>(R.id.enterHouseTxt).performClick()
                    }
                })
        }
        // A paid or no-pay order hides the amount and shows a tip. It also resizes the image to a
        // 70dp square with the finished picture; otherwise the QR code in payImg is loaded.
        if (model != null && model!!.data != null && !model!!.data!!.shouldPay) {
            findViewById<LinearLayout>(R.id.payMoneyLL).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.payTip).visibility = View.VISIBLE
            val params = findViewById<ImageView>(R.id.payImage).layoutParams
            params.width = ScreenUtil.getDpToPx(70, mContext)
            params.height = ScreenUtil.getDpToPx(70, mContext)
            findViewById<ImageView>(R.id.payImage).layoutParams = params
            findViewById<TextView>(R.id.payTip).text = "订单行程结束"
            findViewById<ImageView>(R.id.payImage).setImageResource(R.mipmap.trip_accomplished)
        } else if (model?.data != null) {
            // An order still to be paid shows its payment QR code.
            Glide.with(mContext).load(model!!.data!!.payImg).into(findViewById<ImageView>(R.id.payImage))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPayEvent(event: PaySucessEvent) {
        // Rebuilds the screen as a no-pay order; nothing happens if the model has no data yet.
        model?.data?.let { it ->
            it.shouldPay = false
            initData()
        }
    }

    override fun onStart() {
        super.onStart()
        // The check avoids registering twice when onStart runs again, since unregistering happens
        // only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault()
                .register(this)
        }
    }

    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault()
                .unregister(this)
        }
        super.onDestroy()
    }
}
