/*
 * Shows the user's messages as a paged list, loading pages through MessagePresenter and receiving
 * the results through the MessageCallback methods. initViews creates the presenter and asks for
 * page one, then wires the listeners and an adapter that shares messageDataList. The
 * scroll-to-bottom and pull-to-refresh listeners share the isRequesting flag, so a new page is
 * requested only when no load is in progress. Both result callbacks clear that flag. On success,
 * page one replaces the list and later pages are appended. curPage and totalCount come from the
 * server's reply and decide whether another page is fetched.
 */
package com.teldevia.serve.view

import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ToastUtils
import com.teldevia.serve.R
import com.teldevia.serve.callback.MessageCallback
import com.teldevia.serve.presenter.MessagePresenter
import com.teldevia.serve.presenter.net.ServerConfig
import com.teldevia.serve.erp.bean.MessageBean
import com.teldevia.serve.model.MessageListModel
import com.teldevia.serve.model.obj.Message
import com.teldevia.serve.view.adapter.MessageAdapter
import com.teldevia.serve.view.base.BaseActivity
import com.teldevia.serve.view.utils.BUtils
import com.teldevia.serve.view.utils.OnRecycleViewItemClickListener
import com.teldevia.serve.view.utils.ToastUtil
import com.teldevia.serve.view.widgets.HorizontalItemDecoration
import com.teldevia.serve.view.widgets.refersh.MaterialRefreshLayout
import com.teldevia.serve.view.widgets.refersh.MaterialRefreshListener
import kotlinx.android.synthetic.main.activity_message_listl.*

class MessageListActivity : BaseActivity(), MessageCallback {
    var isRequesting = false
    var adapter: MessageAdapter? = null
    var presenter: MessagePresenter? = null
    override fun getContentResId(): Int {
        return R.layout.activity_message_listl
    }

    // The adapter holds this same list instance, so the success callback fills it in place and
    // only needs to notify the adapter.
    private val messageDataList: ArrayList<Message> = ArrayList()
    override fun initViews() {
        showDefaultLeftAction()
        presenter = MessagePresenter(this, mContext)
        showProgress()
        // The first load is sent before the adapter exists, which is why the success callback
        // checks the adapter for null before notifying it.
        presenter!!.loadMessageList(curPage, pageSize)
        initListener()

        messageListView.layoutManager =
            LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        messageListView.addItemDecoration(
            HorizontalItemDecoration(
                resources.getDimensionPixelSize(R.dimen.size_6), 0,
                true, true
            )
        )
        adapter = MessageAdapter(messageDataList)
        adapter!!.onRecycleViewItemClickListener = object :
            OnRecycleViewItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // The position indexes the adapter's datas, which is messageDataList, cast to
                // Message.
                val msgModel = adapter!!.datas[position] as Message
                // Appending the empty string leaves the id's string form unchanged.
                presenter!!.deleteMessage(msgModel.id.toString() + "")
                // The read state is set locally and the whole list is redrawn, so the item changes
                // at once without waiting for the server.
                msgModel.read = true
                adapter!!.notifyDataSetChanged()
                // Messages without a type are only marked read, with no navigation.
                if (TextUtils.isEmpty(msgModel.messageType)) {
                    return
                }
                try {
                    // toInt throws for non-numeric text. The catch below then logs it, so the tap
                    // does nothing further.
                    val bizCode = msgModel.messageType.toInt()
                    if (bizCode == 12006) {
                        BUtils.jumpMessageDetail(
                            mContext,
                            msgModel.orderNo,
                            bizCode
                        )
                    } else {
                        BUtils.jumpMessageDetail(
                            mContext,
                            msgModel.orderNo,
                            bizCode
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        messageListView.adapter = adapter
    }


    private fun initListener() {

        //滑动到底部时加载下一页
        messageListView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // canScrollVertically(1) is false once the list cannot move further down. This is
                // checked only when the scroll state changes.
                val isBottom = !recyclerView.canScrollVertically(1)
                if (isBottom) {
                    if (isRequesting) return
                    // For example, with 10 items shown and a totalCount of 25, page curPage + 1 =
                    // 2 is requested. curPage itself only changes when the reply arrives.
                    if (adapter != null && adapter!!.itemCount < totalCount) {
                        isRequesting = true
                        presenter!!.loadMessageList(curPage + 1, pageSize)
                    }
                }
            }
        })

        //下拉刷新监听事件
        mateRefershLayout.setMaterialRefreshListener(object : MaterialRefreshListener() {
            override fun onRefresh(materialRefreshLayout: MaterialRefreshLayout?) {
                if (!isRequesting) {
                    // The success callback clears the list when the reply reports page 1, so a
                    // refresh replaces the list instead of appending to it.
                    curPage = 1
                    isRequesting = true
                    presenter!!.loadMessageList(curPage, pageSize)
                } else {
                    // While a load is running, the refresh spinner is closed without sending a
                    // second request.
                    mateRefershLayout.finishRefresh()
                }
            }
        })
    }

    // This is the total record count reported by the server. The scroll listener compares it with
    // the adapter's item count.
    var totalCount: Long = 0
    override fun onGetMessageListFail(msg: String) {
        dismissProgress()
        showNetworkError()
        // Clearing the flag lets a later scroll or refresh retry. Pages already loaded stay in the
        // list.
        isRequesting = false
        mateRefershLayout.finishRefresh()
        emptyLayout.visibility = if (messageDataList.size > 0) View.GONE else View.VISIBLE
        ToastUtils.showShort(msg)
    }

    override fun onGetMessageListSuccess(model: MessageListModel) {
        isRequesting = false
        dismissProgress()
        mateRefershLayout.finishRefresh()
        if (model.code == ServerConfig.successCode) {
            if (model.data != null) {
                // The page number is taken from the reply, so the next scroll asks for the page
                // after it.
                curPage = model.data!!.current
                if (curPage == 1) {
                    // For example, refreshing after three pages drops the 30 items and then adds
                    // the 10 new ones.
                    messageDataList.clear()
                }
                totalCount = model.data!!.total
                if (model.data!!.records != null && model.data!!.records!!
                        .isNotEmpty()
                ) {
                    messageDataList.addAll(model.data!!.records!!)
                }
                if (adapter != null) {
                    adapter!!.notifyDataSetChanged()
                }
            }
        } else {
            // A reply with a non-success code leaves the list untouched and only shows its
            // message, if there is one.
            if (!TextUtils.isEmpty(model.msg)) {
                ToastUtil.showShortToast(model.msg, mContext)
            }
        }

        // The empty view is updated for every reply, including non-success codes.
        emptyLayout.visibility = if (messageDataList.size > 0) View.GONE else View.VISIBLE
    }


    override fun onListMessageCenter(model: MessageBean) {
    }

    val pageSize = 10
    var curPage = 1
}
