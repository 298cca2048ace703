/*
 * Lets the user change their password. The submit handler checks the inputs locally, hashes the
 * old and new values with MD5 and passes them to ChangePasswordPresenter through setValues. The
 * presenter answers through onModifyPwdSuccess or onModifyPwdFail, and both first dismiss the
 * progress shown at submit. A successful change logs the user out, opens the login screen and
 * finishes this activity, so the user must sign in again.
 */
package com.teldevia.serve.view

import android.text.TextUtils
import com.teldevia.serve.R
import com.teldevia.serve.callback.ModifyPwdCallback
import com.teldevia.serve.callback.PairCallback
import com.teldevia.serve.model.base.BaseModel
import com.teldevia.serve.presenter.ChangePasswordPresenter
import com.teldevia.serve.presenter.net.ServerConfig
import com.teldevia.serve.view.base.BaseActivity
import com.teldevia.serve.view.utils.BUtils
import com.teldevia.serve.view.utils.Contact
import com.teldevia.serve.view.utils.MD5Utils
import com.teldevia.serve.view.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_modify_password.*

class ModifyPasswordActivity : BaseActivity(), ModifyPwdCallback {

    override fun getContentResId(): Int {
        return R.layout.activity_modify_password
    }

    // Assigned in initViews; the submit handler's !! call relies on that.
    var presenter: PairCallback? = null
    override fun onModifyPwdFail() {
        dismissProgress()
        showNetworkError()
    }

    override fun onModifyPwdSuccess(model: BaseModel) {
        dismissProgress()
        // Any other code shows the server's msg, or a fixed fallback string when msg is empty, and
        // the screen stays open for another attempt.
        if (model.code == ServerConfig.successCode) {
            BUtils.loginOut(mContext)
            BUtils.startToLoginActivity(mContext)
            finish()
        } else {
            if (!TextUtils.isEmpty(model.msg)) {
                ToastUtil.showShortToast(model.msg, mContext)
            } else {
                ToastUtil.showShortToast(R.string.realname_auth_commit_fail, mContext)
            }
        }
    }

    override fun initViews() {
        showDefaultLeftAction()
        presenter = ChangePasswordPresenter(this, mContext)
        submitBtn.setOnClickListener {
            val oldPwdStr = oldPwdEdit.text.toString()
            // The old password must be non-empty and at least PASSWORD_MIN_LENGTH characters;
            // otherwise a toast is shown and no request is sent.
            if (TextUtils.isEmpty(oldPwdStr) || oldPwdStr.length < Contact.PASSWORD_MIN_LENGTH) {
                ToastUtil.showShortToast(R.string.new_password_hint, mContext)
                return@setOnClickListener
            }
            val newPwdStr = newPwdEdit.text.toString()
            val confirmPwdStr = confirmPasswordEdit.text.toString()
            // The new password must pass the same length rule and exactly equal the confirmation;
            // for example, "abc12345" against "abc1234" is rejected.
            if (TextUtils.isEmpty(newPwdStr) || newPwdStr.length < Contact.PASSWORD_MIN_LENGTH
                    || newPwdStr != confirmPwdStr) {
                ToastUtil.showShortToast(R.string.new_password_second_hint, mContext)
                return@setOnClickListener
            }
            // Progress is shown only after validation passes, so each progress shown is closed by
            // whichever callback arrives.
            showProgress()
            val oldPwd = MD5Utils.md5(oldPwdStr)
            val newPwd = MD5Utils.md5(newPwdStr)
            presenter!!.setValues(oldPwd, newPwd)
        }
    }
}
