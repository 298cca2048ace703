/*
 * Opens a chat from a message payload. It shows the loading overlay, takes a JSON payload from the
 * intent's data URI or its "JMessageExtra" extra, and asks ErpHomeViewModel to load the contact
 * for the payload's messageCenterId. When userChat emits, the contact is wrapped in a ToChatBean,
 * passed as JSON to ChatActivity, and this activity finishes. openFromIntent needs viewModel to be
 * set already by initViewModel; while it is null, the load is skipped.
 */
package com.teldevia.serve

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.teldevia.serve.erp.activity.ImMessageActivity
import com.teldevia.serve.erp.viewmodel2.ErpHomeViewModel
import com.teldevia.serve.model.bean.JMessageExtraBean
import com.teldevia.serve.myIm.ChatActivity
import com.teldevia.serve.myIm.bean.ToChatBean

class JMessageOpenClickActivity : ImMessageActivity() {

    private var viewModel: ErpHomeViewModel? = null

    override fun init(savedInstanceState: Bundle?) {
        val loadingRoot = findViewById<RelativeLayout>(R.id.loadingRoot)
        loadingRoot.visibility = View.VISIBLE
        openFromIntent()
    }

    override fun initViewModel() {
        super.initViewModel()
        viewModel = getActivityViewModel(ErpHomeViewModel::class.java)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_normal
    }

    override fun observe() {
        super.observe()
        viewModel?.userChat?.let {
            it.observe(this, object : Observer<ToChatBean.UserInfo> {
                override fun onChanged(t: ToChatBean.UserInfo) {
                    val toChatBean = ToChatBean()
                    toChatBean.userInfo = t
                    val intent = Intent(
                        this@JMessageOpenClickActivity,
                        ChatActivity::class.java
                    )
                    intent.putExtra("data", Gson().toJson(toChatBean))
                    startActivity(intent)
                    // Finishing keeps this loading screen out of the back stack behind the chat.
                    finish()
                }

            })
        }
    }

    private fun openFromIntent() {
        val eduUrl = if (intent.data != null) {
            intent.data.toString()
        } else {
            null
        }
        // Picks the payload: a non-empty data string wins, otherwise the "JMessageExtra" extra.
        // With no extras it keeps the null or empty data value, which the check below rejects.
        val jsonObj: String? = if (TextUtils.isEmpty(eduUrl)) {
            if (intent.extras != null) {
                intent.extras!!.getString("JMessageExtra")
            } else {
                eduUrl
            }
        } else {
            eduUrl
        }

        if (!TextUtils.isEmpty(jsonObj)) {
            val jMessageExtraBean = Gson().fromJson(jsonObj, JMessageExtraBean::class.java)
            // A payload without n_extras does nothing and leaves the overlay up; only a missing
            // messageCenterId shows the toast and closes the activity.
            jMessageExtraBean.n_extras?.let {
                it.messageCenterId?.let {
                    viewModel?.loadUserChat(it)
                } ?: run {
                    ToastUtils.showShort("未找到联系人")
                    finish()
                }
            }
        }

    }
}
