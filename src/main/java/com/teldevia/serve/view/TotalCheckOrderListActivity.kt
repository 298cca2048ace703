/*
 * Shows a paged list of total check orders, requested ten at a time through a presenter and
 * accumulated in mDatas. initViews creates the presenter and asks for page 1. Scrolling to the
 * bottom asks for the next page, and pull-to-refresh asks for page 1 again. Both results arrive in
 * the success or fail callback, which ends the loading state and shows the empty layout only when
 * nothing is loaded. The isRequesting flag, shared by the listeners and callbacks, stops the
 * scroll and refresh listeners from starting a second load while one is running.
 */
package com.teldevia.serve.view

import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.teldevia.serve.R
import com.teldevia.serve.callback.ScrollCallback
import com.teldevia.serve.callback.TotalCheckOrdersCallback
import com.teldevia.serve.model.TotalCheckOrdersModel
import com.teldevia.serve.presenter.TotalCheckOrdersPresenter
import com.teldevia.serve.presenter.net.ServerConfig
import com.teldevia.serve.view.adapter.TotalCheckOrderAdapter
import com.teldevia.serve.view.base.BaseActivity
import com.teldevia.serve.view.utils.Contact
import com.teldevia.serve.view.utils.OnRecycleViewItemClickListener
import com.teldevia.serve.view.utils.ToastUtil
import com.teldevia.serve.view.widgets.HorizontalItemDecoration
import com.teldevia.serve.view.widgets.refersh.MaterialRefreshLayout
import com.teldevia.serve.view.widgets.refersh.MaterialRefreshListener
import kotlinx.android.synthetic.main.activity_total_check_order_list.*

class TotalCheckOrderListActivity : BaseActivity(), TotalCheckOrdersCallback {

    // Holds every record loaded so far across pages; it is cleared only when a response reports
    // page 1.
    private var mDatas = ArrayList<TotalCheckOrdersModel.TotalCheckOrder>()
    val pageSize = 10
    var curPage = 1
    var adapter: TotalCheckOrderAdapter? = null
    var totalCount: Long = 0
    // Set by the scroll and refresh listeners before they request, and cleared in both callbacks.
    var isRequesting = false
    var presenter: ScrollCallback? = null

    override fun onGetTotalCheckOrdersSuccess(model: TotalCheckOrdersModel) {
        isRequesting = false
        refershLayout.finishRefresh()
        dismissProgress()
        if (model.code == ServerConfig.successCode) {
            model.data?.let {
                // The page number comes from the server's response, so the next scroll asks for
                // current + 1; for example, a reply with current 2 makes the next request page 3.
                curPage = it.current
                if (curPage == 1) {
                    mDatas.clear()
                }
                totalCount = it.total
                // An empty or null page adds nothing, so only the page-1 clear can change the
                // list.
                if ((it.records != null) && (it.records!!.size != 0)) {
                    mDatas.addAll(it.records!!)
                    // The adapter is built lazily on the first non-empty page; its click listener
                    // opens the detail screen with the order number at the tapped position.
                    if (adapter == null) {
                        adapter =
                            TotalCheckOrderAdapter(mDatas.toTypedArray(), mContext)
                        totalCheckOrderListView.adapter = adapter
                        adapter!!.onRecycleViewItemClickListener = object : OnRecycleViewItemClickListener {
                            override fun onItemClick(view: View, position: Int) {
                                if (adapter != null){
                                    val intent = Intent(mContext, TotalCheckOrderDetailActivity::class.java)
                                    intent.putExtra(Contact.KEY_ORDER_ID, adapter!!.getOrderNum(position))
                                    startActivity(intent)
                                }
                            }
                        }
                    }
                }
                // Passes the adapter a freshly built array of all accumulated records, not just
                // the new page.
                adapter?.setNewData(mDatas.toTypedArray())
            }
        } else {
            // On a non-success code the loaded data stays as it was, and the server message is
            // toasted only if non-empty.
            if (!TextUtils.isEmpty(model.msg)) {
                ToastUtil.showShortToast(model.msg, mContext)
            }
        }
        emptyLayout.visibility = when {
            mDatas.size > 0 -> View.GONE
            else -> View.VISIBLE
        }
    }


    override fun getContentResId(): Int {
        return R.layout.activity_total_check_order_list
    }

    override fun onDestroy() {
        super.onDestroy()
        if (null != presenter) {
            presenter!!.reset()
        }
    }

    // A failed load keeps whatever was already shown and only ends the loading state.
    override fun onGetTotalCheckOrdersFail() {
        isRequesting = false
        refershLayout.finishRefresh()
        dismissProgress()
        emptyLayout.visibility = when {
            mDatas.size > 0 -> View.GONE
            else -> View.VISIBLE
        }
    }

    override fun initViews() {
        presenter = TotalCheckOrdersPresenter(this, mContext)
        showDefaultLeftAction()
        totalCheckOrderListView.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        totalCheckOrderListView.addItemDecoration(
            HorizontalItemDecoration(
                resources.getDimensionPixelSize(R.dimen.small_margin2),
                0, false, false
            )
        )
        initListener()
        showProgress(true)

        // The first load requests page 1 with a page size of 10 while the progress view is
        // showing.
        presenter!!.scrollTo(curPage, pageSize)
    }

    private fun initListener() {

        totalCheckOrderListView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Load the next page once the list can no longer scroll down
                val isBottom = !recyclerView.canScrollVertically(1)
                if (isBottom) {
                    if (isRequesting) {
                        return
                    }
                    adapter?.let {
                        // Another page is requested only while fewer items are shown than the
                        // server's total; with 20 loaded and a total of 25 it asks for page 3, and
                        // at 25 it stops.
                        if (it.itemCount < totalCount) {
                            isRequesting = true
                            presenter!!.scrollTo(curPage + 1, pageSize)
                        }
                    }
                }
            }
        })

        refershLayout.setMaterialRefreshListener(object : MaterialRefreshListener() {
            override fun onRefresh(materialRefreshLayout: MaterialRefreshLayout?) {
                // A refresh during a running request is dropped, and the indicator is closed at
                // once so it does not keep spinning.
                if (!isRequesting) {
                    curPage = 1
                    isRequesting = true
                    presenter!!.scrollTo(curPage, pageSize)
                } else {
                    refershLayout.finishRefresh()
                }
            }
        })
    }
}
