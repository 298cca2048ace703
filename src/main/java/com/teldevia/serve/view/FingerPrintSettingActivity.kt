/*
 * Lets the user turn fingerprint unlock on or off and keeps the choice as the IS_OPEN_FINGER flag
 * in shared preferences. initViews loads the saved flag into the switch, then listens for changes.
 * Turning the switch off saves false at once. Turning it on calls verificationFinger, which runs a
 * biometric prompt, moves the switch to match the outcome and saves that value, so this screen
 * writes true only from onSucceeded.
 */
package com.teldevia.serve.view

import android.widget.CompoundButton
import com.kyleduo.switchbutton.SwitchButton
import com.teldevia.serve.R
import com.teldevia.serve.view.base.BaseActivity
import com.teldevia.serve.view.fingerprint.BiometricPromptManager
import com.teldevia.serve.view.utils.SharePreferenceContact
import com.teldevia.serve.view.utils.SharePreferencesApi

class FingerPrintSettingActivity : BaseActivity() {
    override fun getContentResId(): Int {
        // layout resource of the fingerprint setting screen
        return R.layout.actiivty_finger_setting_layout
    }

    override fun initViews() {
        showDefaultLeftAction()
        // When nothing has been saved yet, the switch starts off.
        val mIsChecked = SharePreferencesApi.getInstance(mContext).getBoolean(SharePreferenceContact.IS_OPEN_FINGER, false);
        // The saved state is applied before the listener is attached, so restoring a true value
        // does not open a biometric prompt.
        findViewById<SwitchButton>(R.id.fingerSwitchBtn).isChecked = mIsChecked
        findViewById<SwitchButton>(R.id.fingerSwitchBtn).setOnCheckedChangeListener(object :
            CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                 // Turning the switch on saves nothing here; the flag is written only after the
                 // prompt reports an outcome.
                 if(isChecked){
                     verificationFinger()
                 }else{
                     SharePreferencesApi.getInstance(mContext)
                         .setBoolean(SharePreferenceContact.IS_OPEN_FINGER, isChecked)
                 }
            }
        })
    }


    private fun verificationFinger() {
        val mManager = BiometricPromptManager.from(this, true)
        // When the biometric prompt cannot be used, the else branch turns the switch back off and
        // saves false.
        if (mManager.isBiometricPromptEnable) {
            mManager.authenticate(object : BiometricPromptManager.OnBiometricIdentifyCallback {

                // Choosing the password option does not count as a fingerprint match, so the
                // switch goes back off.
                override fun onUsePassword() {
                    findViewById<SwitchButton>(R.id.fingerSwitchBtn).isChecked = false
                    SharePreferencesApi.getInstance(mContext)
                        .setBoolean(SharePreferenceContact.IS_OPEN_FINGER, findViewById<SwitchButton>(R.id.fingerSwitchBtn).isChecked)
                }

                // The success callback is the only place in this file that saves true.
                override fun onSucceeded() {
                    findViewById<SwitchButton>(R.id.fingerSwitchBtn).isChecked = true
                    SharePreferencesApi.getInstance(mContext)
                        .setBoolean(SharePreferenceContact.IS_OPEN_FINGER, findViewById<SwitchButton>(R.id.fingerSwitchBtn).isChecked)
                }

                override fun onFailed() {
                    findViewById<SwitchButton>(R.id.fingerSwitchBtn).isChecked = false
                    SharePreferencesApi.getInstance(mContext)
                        .setBoolean(SharePreferenceContact.IS_OPEN_FINGER, findViewById<SwitchButton>(R.id.fingerSwitchBtn).isChecked)
                }

                // An error is handled like a failed match, and the code and reason are not used.
                override fun onError(code: Int, reason: String?) {
                    findViewById<SwitchButton>(R.id.fingerSwitchBtn).isChecked = false
                    SharePreferencesApi.getInstance(mContext)
                        .setBoolean(SharePreferenceContact.IS_OPEN_FINGER, findViewById<SwitchButton>(R.id.fingerSwitchBtn).isChecked)
                }

                override fun onCancel() {
                    findViewById<SwitchButton>(R.id.fingerSwitchBtn).isChecked = false
                    SharePreferencesApi.getInstance(mContext)
                        .setBoolean(SharePreferenceContact.IS_OPEN_FINGER, findViewById<SwitchButton>(R.id.fingerSwitchBtn).isChecked)
                }
            })
        } else {
            findViewById<SwitchButton>(R.id.fingerSwitchBtn).isChecked = false
            SharePreferencesApi.getInstance(mContext)
                .setBoolean(SharePreferenceContact.IS_OPEN_FINGER, false)
        }

    }


}
