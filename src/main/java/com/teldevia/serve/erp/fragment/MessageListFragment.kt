/*
 * Builds the message list when the view is created. A presenter fetches the message center, and
 * its MessageCallback answers refill the shared list and stop the pull-to-refresh spinner. Tapping
 * a chat row starts JMessageOpenClickActivity with a JSON extra. The three notice entries open web
 * routes, and their badges follow the parent fragment's ErpHomeViewModel, so this fragment must
 * sit inside a parent fragment.
 */
package com.teldevia.serve.erp.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.teldevia.serve.JMessageOpenClickActivity
import com.teldevia.serve.R
import com.teldevia.serve.callback.MessageCallback
import com.teldevia.serve.erp.adapter.MessageAdapter
import com.teldevia.serve.erp.bean.MessageBean
import com.teldevia.serve.erp.utils.RouteNavigator
import com.teldevia.serve.erp.viewmodel2.ErpHomeViewModel
import com.teldevia.serve.model.MessageListModel
import com.teldevia.serve.model.bean.JMessageExtraBean
import com.teldevia.serve.presenter.MessagePresenter
import com.teldevia.serve.view.utils.ToastUtil
import com.zs.base_library.base.PageConfig

/**
 * 消息 tab of the ERP main screen: the system, activity and work notices with their unread counts,
 * and the message-center conversations, pulled to refresh; a chat row opens the chat with that user.
 */
class MessageListFragment : BaseLoadingFragment(), MessageCallback, SwipeRefreshLayout.OnRefreshListener {
    private var presenter: MessagePresenter? = null
    /**
     * The adapter is built on this same list, so answers change it in place and then notify;
     * replacing the list would detach it from the adapter.
     */
    private val messages = ArrayList<MessageBean.MessageListData.MessageData>()
    private var adapter: MessageAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_erp_message_layout
    }

    override fun getBindingConfig(): PageConfig? {
        return null
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Created first, because the initial load below and onRefresh both go through it.
        presenter = MessagePresenter(this, mContext)
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        adapter = MessageAdapter(messages)
        adapter!!.bindToRecyclerView(recyclerView)
        adapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(ap: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // position indexes messages, the list the adapter was built on.
                openChat(messages[position])
            }
        })
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener(this)
        presenter!!.loadMessageCenter(1)
        // each notice entry opens the msgIndex list OpenClickActivity opens for its message type
        for ((entry, route) in listOf(R.id.frameLayout_system to "systemMsg", R.id.frameLayout_activity to "activityMsg", R.id.frameLayout_work to "noticeList")) {
            requireView().findViewById<View>(entry).setOnClickListener { RouteNavigator.openRoute(mActivity, "/msgIndex.html#/$route") }
        }
        // and shows the unread count of its type from the push messages the home loads when this tab is chosen
        ViewModelProvider(requireParentFragment()).get(ErpHomeViewModel::class.java).pushMessages.observe(viewLifecycleOwner) { list ->
            for ((badge, type) in listOf(R.id.textView_notice_system to "SYSTEM", R.id.textView_notice_activity to "ACTIVITY", R.id.textView_notice_work to "WORK_NOTICE")) {
                // Sums msgCount over every entry of this type: two SYSTEM entries of 3 and 2 show
                // 5, and no entry gives 0, which hides the badge.
                val count = list.filter { it.messageType == type }.sumOf { it.msgCount }
                requireView().findViewById<TextView>(badge).apply { text = count.toString(); visibility = if (count > 0) View.VISIBLE else View.GONE }
            }
        }
    }

    override fun onRefresh() {
        presenter?.loadMessageCenter(1)
    }

    private fun openChat(item: MessageBean.MessageListData.MessageData) {
        // Only IM chat rows open anything; taps on other rows do nothing.
        if (item.messageType != "IM_MSG") {
            return
        }
        val extrasBean = JMessageExtraBean.ExtrasBean()
        // Builds the same extra shape as a tapped chat notification, with the row's userName as
        // messageCenterId.
        extrasBean.messageType = "SEND_IM_MESSAGE"
        extrasBean.messageCenterId = item.userName
        val extraBean = JMessageExtraBean()
        extraBean.n_extras = extrasBean
        val intent = Intent(mContext, JMessageOpenClickActivity::class.java)
        intent.putExtra("JMessageExtra", Gson().toJson(extraBean))
        startActivity(intent)
    }

    override fun onListMessageCenter(message: MessageBean) {
        // Uses view? rather than requireView, since an answer may arrive after the view is gone.
        view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing = false
        messages.clear()
        // A null data or records leaves the list empty.
        message.data?.records?.let { messages.addAll(it) }
        adapter?.notifyDataSetChanged()
    }

    override fun onGetMessageListFail(message: String) {
        // The spinner stops on failure too, and the old list stays shown.
        view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing = false
        ToastUtil.showShortToast(message, mContext)
    }

    override fun onGetMessageListSuccess(result: MessageListModel) {
    }
}
