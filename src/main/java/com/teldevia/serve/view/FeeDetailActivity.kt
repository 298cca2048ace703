/*
 * Fee detail screen: BaseActivity inflates activity_fee_detail, and initViews enables the default
 * left action.
 */
package com.teldevia.serve.view

import com.teldevia.serve.R
import com.teldevia.serve.view.base.BaseActivity

class FeeDetailActivity : BaseActivity()  {

    /**
     * 初始化视图控件
     */
    override fun initViews() {
        showDefaultLeftAction()
    }
    override fun getContentResId(): Int {
        return R.layout.activity_fee_detail
    }
}
