/*
 * Shows permission menu entries as action items, each with its name, an icon loaded through Glide
 * and a message badge. setDashBoardList supplies the dashboard counters. convert asks
 * getMessageCount for each entry's url to decide whether the badge shows, so counts set after
 * binding only appear once rows are rebound.
 */
package com.teldevia.serve.erp.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.teldevia.serve.R
import com.teldevia.serve.erp.bean.DashBoardBean
import com.teldevia.serve.erp.bean.MenuBean
import com.teldevia.serve.view.utils.GlideUtil

class ActionAdapter(data: List<MenuBean.PermissionsBean>?) : BaseQuickAdapter<MenuBean.PermissionsBean, BaseViewHolder>(R.layout.app_item_action,data) {

    /**
     * 消息数量
     */
    private var dashBoardList = ArrayList<DashBoardBean>()

    /**
     * Swaps the list reference without notifying the adapter, so rows already on screen keep their
     * old badge state.
     */
    fun setDashBoardList(msgCount: ArrayList<DashBoardBean>) {
        this.dashBoardList = msgCount
    }

    override fun convert(helper: BaseViewHolder, item: MenuBean.PermissionsBean?) {
        helper.setText(R.id.action_item_text,item!!.name)
        val  imageView = helper.getView<ImageView>(R.id.action_item_icon)
        val msgTagView = helper.getView<View>(R.id.msgTag)
        // A null or empty url, no dashboard entry whose type matches, or a count of zero all hide
        // the badge; INVISIBLE keeps its layout space.
        if (getMessageCount(item.url) <= 0){
            msgTagView.visibility = View.INVISIBLE
        }else{
            msgTagView.visibility = View.VISIBLE
        }
        Glide.with(mContext).load(item.icon).apply(GlideUtil.initOption(R.drawable.icon_default_head)).into(imageView)
    }

    private fun getMessageCount(url: String?): Int {
        if (TextUtils.isEmpty(url)){
            return  0
        }
        // The first entry whose type equals the url wins, and its messageCount string is parsed as
        // an int.
        for (item in dashBoardList){
            if (item.type == url){
               return Integer.valueOf(item.messageCount)
            }
        }
        return  0
    }

    /**
     * Only the data rows are reported as the item count.
     */
    override fun getItemCount(): Int {
        return mData.size
    }
}
