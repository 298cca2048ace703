/*
 * Shows an incoming order offer full-screen with a countdown, and lets the driver grab or ignore
 * it. initViews reads the server-configured timeout, creates the OrderPresenter and loads the
 * order from the intent. It then calls initDisplay, which starts the Handler countdown and fills
 * the labels. The Handler ticks once a second and calls onLeftClick at zero, as if the driver
 * declined. onRobOrderSuccess sends the grab result to MainActivity or to the previous
 * BaseActivity, then closes this screen by name. Both buttons stop the music started in initViews.
 */
package com.teldevia.serve.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.KeyEvent
import android.widget.LinearLayout
import android.widget.TextView
import com.teldevia.serve.R
import com.teldevia.serve.callback.BindCallback
import com.teldevia.serve.callback.RobOrderCallback
import com.teldevia.serve.model.RobOrderModel
import com.teldevia.serve.model.base.BaseModel
import com.teldevia.serve.presenter.OrderPresenter
import com.teldevia.serve.presenter.net.ServerConfig
import com.teldevia.serve.view.base.BaseActivity
import com.teldevia.serve.view.model.websocket.RobOrderMessage
import com.teldevia.serve.view.utils.BUtils
import com.teldevia.serve.view.utils.Contact
import com.teldevia.serve.view.utils.MusicUtil
import com.teldevia.serve.view.utils.OrderType
import com.teldevia.serve.view.utils.SharePreferenceContact
import com.teldevia.serve.view.utils.SharePreferencesApi
import com.teldevia.serve.view.utils.TimeUtils

class RobOrderActivity : BaseActivity(), RobOrderCallback {


    /**
     * Seconds left. Each tick decrements before displaying, so a value of 16 first shows 15.
     */
    var timeCount = 16 //默认16秒，以服务器配置的时间为主

    val TIME_COUNT = 111

    private val handle = @SuppressLint("HandlerLeak")
    object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)

            when (msg?.what) {
                TIME_COUNT -> {
                    // Clearing queued ticks first keeps a single countdown chain when onNewIntent
                    // calls initDisplay again while a delayed tick is pending.
                    removeMessages(TIME_COUNT)

                    timeCount--

                    if (timeCount == 0) {
                        // At zero the offer lapses and the screen closes by the same path as the
                        // back key, with no ignore request sent.
                        this@RobOrderActivity.onLeftClick()
                    } else {
                        findViewById<TextView>(R.id.timeCountLab).text = getString(R.string.seconds, timeCount.toString())
                        sendEmptyMessageDelayed(TIME_COUNT, 1000)
                    }
                }
            }
        }
    }


    override fun isFullScreen() = true

    override fun getContentResId() = R.layout.activity_rob_order

    override fun initViews() {


        //服务器配置抢单意向超时时间
        val tTime = SharePreferencesApi.getInstance(mContext).getInt(SharePreferenceContact.KEY_ROBTIME, -1)
        // Only a positive stored value replaces the default, so the -1 fallback leaves 16 in
        // place.
        if (tTime > 0) {
            timeCount = tTime
        }

        presenter = OrderPresenter(mContext, this)

        hideToolBar()


        val intent = intent

        // Without this extra, order stays null and initDisplay only starts the countdown.
        if (intent.hasExtra(Contact.KEY_ORDER)) order = intent.getSerializableExtra(Contact.KEY_ORDER) as RobOrderMessage

        initDisplay()

        val robBtn = findViewById<LinearLayout>(R.id.robBtn)
        robBtn.setOnClickListener {

            MusicUtil.stopMusic()

            val driverId = SharePreferencesApi.getInstance(mContext).getString(SharePreferenceContact.USER_ID, "")
            // With no stored user id, the tap only stops the music and no request is made.
            if (!TextUtils.isEmpty(driverId)) {
                showProgress()
                // The result arrives through onRobOrderSuccess or onRobOrderFail, which dismiss
                // the progress indicator.
                presenter!!.updateInfo(order!!.orderNo, driverId!!)
            }
        }

        val hulueBtn = findViewById<TextView>(R.id.hulueBtn)
        hulueBtn.setOnClickListener {

            MusicUtil.stopMusic()

            val userId = SharePreferencesApi.getInstance(mContext).getString(SharePreferenceContact.USER_ID, "")
            // The ignore request is fire-and-forget: its callbacks are empty, and the screen
            // closes right away.
            presenter!!.ignoreOrder(order!!.orderNo, userId!!)

            onLeftClick()

        }


        MusicUtil.startMusic(mContext)

    }

    override fun onLeftClick(): Boolean {

        val app = application as CustomerApplication

        // If this is the only tracked activity and the user is logged in, the main screen is
        // opened before this one finishes.
        if (app.activitys.size == 1 && BUtils.isLogin(mContext)) {

            BUtils.backToMainActivity(mContext)
        }


        app.finishActivityByName2(this.javaClass.simpleName)

        return true
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {

        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Back is handled like a timeout, and returning true keeps the default finish from
            // running.
            this.onLeftClick()
            return true
        }

        return super.onKeyDown(keyCode, event)
    }


    @SuppressLint("SetTextI18n")
    fun initDisplay() {

        // The countdown starts before the null check, so it runs even when no order was passed.
        handle.sendEmptyMessage(TIME_COUNT)

        if (order == null) return

        try {

            // valueOf throws for an unknown bizType, and the catch below then leaves every later
            // label unset.
            val orderType = OrderType.valueOf(order!!.bizType)
            findViewById<TextView>(R.id.bizTypeLab).text = getString(orderType.strId) + getString(R.string.rob_order_lab)

            if (!TextUtils.isEmpty(order!!.useTime)) {

                findViewById<TextView>(R.id.firstTimeLab).text = TimeUtils.getRobFirstTime(order!!.useTime.toLong())

                findViewById<TextView>(R.id.twoTimeLab).text = TimeUtils.getRobTwoTime(order!!.useTime.toLong())

            }

            if (!TextUtils.isEmpty(order!!.startAddr)) {
                findViewById<TextView>(R.id.startAddressLab).text = order!!.startAddr
            }

            if (!TextUtils.isEmpty(order!!.endAddr)) {
                findViewById<TextView>(R.id.endAddressLab).text = order!!.endAddr
            }

            // 两个地址栏都用较长的地址作提示文字
            val strBuilder = if (order!!.endAddr.length >= order!!.startAddr.length) order!!.endAddr else order!!.startAddr
            // For example, a 6-character start and a 12-character end give the end address as both
            // hints; equal lengths also pick the end.
            findViewById<TextView>(R.id.startAddressLab).hint = strBuilder
            findViewById<TextView>(R.id.endAddressLab).hint = strBuilder

            if (!TextUtils.isEmpty(order!!.price))
                findViewById<TextView>(R.id.orderMoneyLab).text = getString(R.string.pay_money) + ":" + order!!.price + getString(R.string.yuan)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    var order: RobOrderMessage? = null

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        if (intent != null) {


            // This resets to the fixed 16, not to the server-configured value read in initViews.
            timeCount = 16

            if (intent.hasExtra(Contact.KEY_ORDER)) order = intent.getSerializableExtra(Contact.KEY_ORDER) as RobOrderMessage

            initDisplay()
        }
    }

    override fun onDestroy() {
        // Removing pending ticks stops the handler from touching views or calling onLeftClick
        // after destruction.
        handle.removeMessages(TIME_COUNT)
        super.onDestroy()

        presenter?.destroy()
    }

    override fun onRobOrderSuccess(model: RobOrderModel) {
        dismissProgress()

        // The phone number is filled only on the success code with data present; otherwise it
        // stays empty.
        val isSuccess = model.code == ServerConfig.successCode
        var phone = ""
        if (isSuccess && model.data != null) {
            phone = model.data!!.usePhone
        }

        val app = application as CustomerApplication

        // When this is the only tracked activity, the result travels as extras to MainActivity.
        // FLAG_ACTIVITY_CLEAR_TOP clears anything above an existing instance.
        if (app.activitys.size == 1) {
            val intent1 = Intent(mContext, MainActivity::class.java)
            intent1.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent1.putExtra(Contact.KEY_ROB_RES, isSuccess)
            intent1.putExtra(Contact.KEY_ROB_CUSTOMER_PHONE, phone)
            mContext.startActivity(intent1)
        } else {

            // The second-to-last tracked activity is taken as the previous screen, and
            // non-BaseActivity entries receive no result.
            val last = app.activitys[app.activitys.size - 2] as Activity
            if (last is BaseActivity) {
                if (isSuccess)
                    last.showRobOrderSuccess(String(phone.toByteArray(Charsets.UTF_8), Charsets.UTF_8))
                else
                    last.showRobOrderFail()
            }

        }


        app.finishActivityByName2(this.javaClass.simpleName)
    }

    var presenter: BindCallback? = null

    override fun onRobOrderFail() {
        // On network failure the screen stays open and the countdown keeps running.
        dismissProgress()

        showNetworkError()

    }

    override fun onIgnoreOrderFail() {

    }

    override fun onIgnoreOrderSuccess(model: BaseModel) {

    }
}
