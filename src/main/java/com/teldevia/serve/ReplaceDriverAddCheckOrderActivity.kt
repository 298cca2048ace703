/*
 * Activity built on BaseActivity whose initViews step is empty, adding nothing.
 */
package com.teldevia.serve

import com.teldevia.serve.view.base.BaseActivity

class ReplaceDriverAddCheckOrderActivity : BaseActivity()   {

    override fun initViews() {

    }

}
