/*
 * Screen that dials a fixed number when its call row is tapped, opens an explanatory web page from
 * the right header action, and shows the current address taken from the shared location singleton.
 */
package com.teldevia.serve.view

import android.widget.LinearLayout
import android.widget.TextView
import com.teldevia.serve.R
import com.teldevia.serve.view.base.BaseActivity
import com.teldevia.serve.view.utils.BUtils
import com.teldevia.serve.view.utils.MyLocation

class CallPoliceActivity : BaseActivity() {

    /**
     * Page loaded when the right header action is tapped.
     */
    var url = "https://m.app.example/protocol/110/index.html"

    override fun getContentResId(): Int {
        return R.layout.activity_call_police_layout
    }

    override fun initViews() {
        showDefaultLeftAction()
        rightActionLab.text = "功能说明"
        rightActionLab.setOnClickListener {
            BUtils.startToWebViewActivity(mContext, url, "功能说明" )
        }

        findViewById<LinearLayout>(R.id.callLL).setOnClickListener {
            BUtils.callPhone("110", mContext)
        }
        // Read once, so the address does not refresh later; a null singleton leaves the text
        // view's layout default.
        val location = MyLocation.getInstance()
        if (location != null) {
            val locationInfo = location.currentLocation
            if (locationInfo != null) {
                findViewById<TextView>(R.id.currentAddressTxt).text = locationInfo.address
            } else {
                findViewById<TextView>(R.id.currentAddressTxt).text = "很抱歉未获取到当前位置，请检查位置权限是否开启"
            }
        }
    }
}
