/*
 * Base activity that, after the parent's creation, styles the system bars through ImmersionBar: a
 * blue status bar with dark icons, a white navigation bar, content fitted below the bars, and
 * keyboard handling enabled.
 */
package com.teldevia.serve.erp.activity

import android.os.Bundle
import com.gyf.immersionbar.ImmersionBar
import com.teldevia.serve.erp.R
import com.zs.base_library.base.BaseVmActivity

abstract class ErpBaseActivity:BaseVmActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initImmersionBar()
    }

    /**
     * 设置状态栏，标题栏
     */
    private fun initImmersionBar() {
        ImmersionBar.with(this).run {
            statusBarColor(R.color.color_4989FF)
            statusBarDarkFont(true)
            fitsSystemWindows(true)
            navigationBarColor(R.color.white)
            keyboardEnable(true)
            // init() applies the settings chained above, so it has to stay the last call in this
            // block.
            init()
        }
    }
}
