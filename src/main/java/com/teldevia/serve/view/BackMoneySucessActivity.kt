/*
 * Shows a success screen whose home text returns to the main activity through
 * BUtils.backToMainActivity.
 */
package com.teldevia.serve.view

import android.widget.TextView

import com.teldevia.serve.R
import com.teldevia.serve.view.base.BaseActivity
import com.teldevia.serve.view.utils.BUtils

class BackMoneySucessActivity : BaseActivity() {

    override fun initViews() {
        val goHomeBtn = findViewById(R.id.goHomeTxt) as TextView
        goHomeBtn.setOnClickListener { BUtils.backToMainActivity(mContext) }
    }

    override fun getContentResId(): Int {
        return R.layout.activity_back_money_sucess
    }

}
