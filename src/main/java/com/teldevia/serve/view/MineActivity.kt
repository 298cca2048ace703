/*
 * Shows the signed-in driver's profile and sends taps to other screens. initViews creates a
 * MinePresenter, wires the click listeners and calls open() to request user info. The result comes
 * back through onGetUserInfoSuccess, which fills the labels, or onGetUserInfoFail, which shows a
 * network error. open() runs again on every onResume and whenever the profile screen returns
 * RESULT_OK, so the shown data is reloaded. The presenter is assigned only in initViews, and the
 * later methods assume that has already happened.
 */
package com.teldevia.serve.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.bumptech.glide.Glide
import com.teldevia.serve.R
import com.teldevia.serve.callback.ToggleCallback
import com.teldevia.serve.callback.UserInfoCallback
import com.teldevia.serve.model.MineUserInfoModel
import com.teldevia.serve.model.base.BaseModel
import com.teldevia.serve.presenter.MinePresenter
import com.teldevia.serve.presenter.net.ServerConfig
import com.teldevia.serve.view.base.BaseActivity
import com.teldevia.serve.view.fingerprint.BiometricPromptManager
import com.teldevia.serve.view.utils.Contact
import com.teldevia.serve.view.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_mine.*

class MineActivity : BaseActivity(), View.OnClickListener, UserInfoCallback {

    // Held as a ToggleCallback, so only open() and close() are used here; the !! calls elsewhere
    // throw if initViews has not assigned it yet.
    var presenter: ToggleCallback? = null

    override fun getContentResId(): Int {
        return R.layout.activity_mine
    }

    override fun onGetUserInfoFail() {
        showNetworkError()
    }

    @SuppressLint("SetTextI18n")
    override fun onGetUserInfoSuccess(model: MineUserInfoModel) {
        // Only a response whose code equals ServerConfig.successCode fills the views; any other
        // code shows the server's msg as a toast, or nothing when msg is empty.
        if (model.code == ServerConfig.successCode) {
            val info = model.data
            if (info != null) {
                if (!TextUtils.isEmpty(info.headPic)) {
                    // An empty headPic or a set isDestroy flag skips the Glide load and leaves the
                    // current image in place.
                    if (!isDestroy) {
                        Glide.with(mContext)
                                .load(info.headPic).into(userHeadImageView)
                    }
                }
                nameLab.text = info.driverName
                orderNumerLab.visibility = View.VISIBLE
                // An empty orderNum is formatted as "0", so a missing count still yields a full
                // total string rather than a blank.
                orderNumerLab.text = getString(R.string.mine_order_total, if (TextUtils.isEmpty(info.orderNum)) "0" else info.orderNum)
                phoneLab.text = info.driverPhone
               val carNum = info.carNum
                carNumTxt.text = carNum
                val carModelName = info.carModelName
                carBrandLab.text = carModelName
                val carColor = info.carColor
                carColorTxt.text = carColor
            }
        } else {
            if (!TextUtils.isEmpty(model.msg)) {
                ToastUtil.showShortToast(model.msg, mContext)
            }
        }
    }

    fun onLoginOutSuccess(model: BaseModel) {
    }

    fun onLoginOutFail() {
    }

    override fun onClick(v: View?) {
        if (v == dataSettingBtn) {
            // Started for a result so that onActivityResult can reload the profile after an edit
            // succeeds.
            startActivityForResult(Intent(mContext, PersionDataActivity::class.java), Contact.REQUEST_CODE_PERSON_DATA)
        } else if (v == carManagerLab) {
            startActivity(Intent(mContext, CarManagerActivity::class.java))
        } else if (v == reimbursementManagerLab) {
            startActivity(Intent(mContext, ReimbursementManagerActivity::class.java))
        } else if (v == checkOrderTotalLab) {
            startActivity(Intent(mContext, TotalCheckOrderListActivity::class.java))
        } else if (v == loginOutBtn) {
            // close() is called on the presenter before loginOut(), as the counterpart of the
            // open() calls made in initViews, onResume and onActivityResult.
            presenter!!.close()
            loginOut()
        } else if (v == myTripList) {
            startActivity(Intent(mContext, OrderListActivity::class.java))
        } else if (v == about) {
            startActivity(Intent(mContext, AboutActivity::class.java))
        } else if (v == fingerPrintLL) {
            startActivity(Intent(mContext, FingerPrintSettingActivity::class.java))
        }
    }

    override fun initViews() {
        showDefaultLeftAction()
        presenter =MinePresenter(this, mContext)
        dataSettingBtn.setOnClickListener(this)
        carManagerLab.setOnClickListener(this)
        reimbursementManagerLab.setOnClickListener(this)
        checkOrderTotalLab.setOnClickListener(this)
        loginOutBtn.setOnClickListener(this)
        myTripList.setOnClickListener(this)
        userHeadImageView.setOnClickListener(this)
        about.setOnClickListener(this)
        fingerPrintLL.setOnClickListener(this)
        // First user-info request for this screen; onResume and a successful profile edit repeat
        // it.
        presenter!!.open()

        // Both a false result from isBiometricPromptEnable and any exception from creating or
        // querying the manager hide the fingerprint row.
        try {
            val mManager= BiometricPromptManager.from(this);
            if (!mManager.isBiometricPromptEnable()) {
                fingerPrintLL.visibility = View.GONE
            }
        } catch (e: Exception){
            fingerPrintLL.visibility = View.GONE

        }
        // The title-bar action opens the same profile screen as dataSettingBtn with the same
        // request code, so it reaches the same reload path.
        rightActionLab.text = "资料设置"
        rightActionLab.visibility = View.VISIBLE
        rightActionLab.setOnClickListener {
            startActivityForResult(Intent(mContext, PersionDataActivity::class.java), Contact.REQUEST_CODE_PERSON_DATA)
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Reloads only when the person-data screen returns RESULT_OK; a cancelled return keeps the
        // values already shown.
        if (requestCode == Contact.REQUEST_CODE_PERSON_DATA && resultCode == Activity.RESULT_OK) {
            presenter!!.open()
        }
    }

    override fun onResume() {
        super.onResume()
        // Requests user info each time the screen comes back to the foreground.
        presenter!!.open()
    }
}
