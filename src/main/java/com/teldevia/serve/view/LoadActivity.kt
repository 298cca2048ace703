/*
 * Gates startup on the saved privacy flag: when it is set, the ad is requested at once; otherwise
 * AgreementDialog must be accepted first. MainPresenter answers through the UpgradeStateCallback
 * methods, and both ad outcomes end in toAdvert, which opens AdvertActivity and closes this
 * screen.
 */
package com.teldevia.serve.view

import android.content.Intent
import com.blankj.utilcode.util.SPUtils
import com.teldevia.serve.R
import com.teldevia.serve.callback.UpgradeStateCallback
import com.teldevia.serve.model.AdModel
import com.teldevia.serve.model.UpgralModel
import com.teldevia.serve.model.UserStateModel
import com.teldevia.serve.presenter.MainPresenter
import com.teldevia.serve.view.base.BaseActivity
import com.teldevia.serve.view.dialog.AgreementDialog
import com.teldevia.serve.view.utils.Contact
import com.teldevia.serve.view.utils.SharePreferenceContact

/**
 * 启动页: on the first run the user must agree to the privacy agreement before the SDKs start;
 * then the ad is requested and the ad page routes on. Push extras are handed on to it.
 */
class LoadActivity : BaseActivity(), UpgradeStateCallback {

    /**
     * Created in initViews and asked to cancel its requests in onDestroy.
     */
    private var presenter: MainPresenter? = null

    override fun initViews() {
        hideToolBar()
        presenter = MainPresenter(this, mContext)
        // SPUtils.getBoolean defaults to false, so a first run or cleared preferences show the
        // dialog.
        if (SPUtils.getInstance(SharePreferenceContact.PREFERENCE_NAME).getBoolean(SharePreferenceContact.IS_AGREE_Privacy)) {
            presenter!!.requestAd()
            return
        }
        val dialog = AgreementDialog(mContext)
        dialog.setListener {
            // The flag is saved before initSdk, so later launches skip the dialog and go straight
            // to requestAd.
            SPUtils.getInstance(SharePreferenceContact.PREFERENCE_NAME).put(SharePreferenceContact.IS_AGREE_Privacy, true)
            CustomerApplication.instance.initSdk()
            presenter!!.requestAd()
        }
        // 不同意则退出
        dialog.seCancelListener { finish() }
        dialog.showDialog(dialog)
    }

    override fun onRequestAdSuccess(result: AdModel) {
        toAdvert(result)
    }

    override fun onRequestAdFail() {
        // A failed ad request still moves on, just without the adInfo extra.
        toAdvert(null)
    }

    private fun toAdvert(adModel: AdModel?) {
        val intent = Intent(mContext, AdvertActivity::class.java)
        // Each extra is copied only when present, so AdvertActivity sees the same absence this
        // screen saw; the -1 default is never used because hasExtra is checked first.
        if (adModel != null) intent.putExtra("adInfo", adModel)
        if (getIntent().hasExtra(Contact.KEY_BIZ_CODE)) intent.putExtra(Contact.KEY_BIZ_CODE, getIntent().getIntExtra(Contact.KEY_BIZ_CODE, -1))
        if (getIntent().hasExtra(Contact.KEY_ORDER_ID)) intent.putExtra(Contact.KEY_ORDER_ID, getIntent().getStringExtra(Contact.KEY_ORDER_ID))
        if (getIntent().hasExtra("notifyJson")) intent.putExtra("notifyJson", getIntent().getStringExtra("notifyJson"))
        startActivity(intent)
        // Finished so that pressing back on the ad page does not come back here.
        finish()
    }

    /**
     * Upgrade and user-state results are not used on this screen.
     */
    override fun onCheckUpgralSuccess(result: UpgralModel) {}

    override fun onCheckUpgralFail() {}

    override fun onGetUserStateSuccess(result: UserStateModel) {}

    override fun onGetUserStateFail() {}

    override fun getContentResId(): Int {
        return R.layout.activity_load
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.cancelRequests()
    }
}
