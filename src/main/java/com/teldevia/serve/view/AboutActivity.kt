package com.teldevia.serve.view

import android.widget.TextView
import com.teldevia.serve.R
import com.teldevia.serve.view.base.BaseActivity

/**
 * "About" screen opened from MineActivity: shows the installed version.
 */
class AboutActivity : BaseActivity() {
    override fun getContentResId(): Int {
        return R.layout.activity_about
    }

    override fun initViews() {
        showDefaultLeftAction()
        val versionName = packageManager.getPackageInfo(packageName, 0).versionName
        findViewById<TextView>(R.id.versionLab).text = "V$versionName"
    }
}
