package com.teldevia.serve.erp.adapter

import android.text.TextUtils
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.teldevia.serve.R
import com.teldevia.serve.erp.bean.DashBoardBean
import com.teldevia.serve.erp.bean.MenuBean

class WorkBenchItemAdapter(data: MutableList<MenuBean.PermissionsBean>?) :
    BaseQuickAdapter<MenuBean.PermissionsBean, BaseViewHolder>(R.layout.erp_item_other_action_layout, data) {
    private var dashBoardList : MutableList<DashBoardBean> = ArrayList()
    /**
     * The list is kept by reference, not copied, and nothing is rebound here; the caller must
     * notify.
     */
    fun setDashBoardList(dashBoardList: MutableList<DashBoardBean>) {
        this.dashBoardList = dashBoardList
    }

    override fun convert(helper: BaseViewHolder, item: MenuBean.PermissionsBean?) {
        if (item != null) {
            Glide.with(mContext).load(item.icon).into(helper.getView<ImageView>(R.id.iv_icon))
            helper.setText(R.id.tv_name,item.name)
            // Set both ways because recycled views keep the previous badge state.
            if (getMessageCountByUrl(item.url) > 0) {
                helper.setVisible(R.id.text_message_unread, true)
            } else {
                helper.setVisible(R.id.text_message_unread, false)
            }
        }
    }

    /**
     * Uses the first entry whose type equals url; an empty url or no match gives 0.
     */
    private fun getMessageCountByUrl(url: String?): Int {
        if (TextUtils.isEmpty(url)) return 0
        for (item in dashBoardList) {
            if (item.type == url) {
                return Integer.valueOf(item.messageCount)
            }
        }
        return 0
    }
}
