/*
 * Full-screen start screen with the toolbar hidden, where one button opens LoginActivity and the
 * other opens ChooseRuleActivity with KEY_IS_REGISTER_USER set to true to begin registration.
 */
package com.teldevia.serve.view

import android.content.Intent
import com.teldevia.serve.R
import com.teldevia.serve.view.base.BaseActivity
import com.teldevia.serve.view.utils.Contact

/**
 * 选择界面
 */
class ChooseActionActivity : BaseActivity() {

    override fun getContentResId(): Int {
        return R.layout.activity_choose_layout
    }
    override fun isFullScreen(): Boolean {
        return true
    }


    override fun initViews() {

        hideToolBar()

        findViewById<CustomFitViewTextView>(R.id.loginBtn).setOnClickListener { startActivity(Intent(this@ChooseActionActivity,LoginActivity::class.java)) }
        findViewById<CustomFitViewTextView>(R.id.registerBtn).setOnClickListener { val intent = Intent(mContext, ChooseRuleActivity::class.java)
            intent.putExtra(Contact.KEY_IS_REGISTER_USER,true)
            startActivity(intent)
        }
    }
}
