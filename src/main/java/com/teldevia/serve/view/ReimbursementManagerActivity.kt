/*
 * Shows a paged, pull-to-refresh list of reimbursement orders and opens the detail screen for a
 * tapped order. Requests go through the presenter's setPageRange, and the results come back to the
 * two callbacks. The callbacks merge records into mDatas, which the adapter shares. curPage,
 * totalCount and isRequesting are the shared paging state: refresh and scroll-to-bottom read them
 * to choose the next page, and the callbacks update them. An empty placeholder is shown whenever
 * mDatas holds no rows after a response.
 */
package com.teldevia.serve.view

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.teldevia.serve.R
import com.teldevia.serve.callback.PagingCallback
import com.teldevia.serve.callback.ReimbursementListCallback
import com.teldevia.serve.model.ReimbursementListModel
import com.teldevia.serve.model.obj.ReimbursementOrder
import com.teldevia.serve.presenter.ReimbursementListPresenter
import com.teldevia.serve.presenter.net.ServerConfig
import com.teldevia.serve.view.adapter.ReimbursementAdapter
import com.teldevia.serve.view.base.BaseActivity
import com.teldevia.serve.view.utils.Contact
import com.teldevia.serve.view.utils.OnRecycleViewItemClickListener
import com.teldevia.serve.view.utils.ToastUtil
import com.teldevia.serve.view.widgets.HorizontalItemDecoration
import com.teldevia.serve.view.widgets.refersh.MaterialRefreshLayout
import com.teldevia.serve.view.widgets.refersh.MaterialRefreshListener

class ReimbursementManagerActivity : BaseActivity(), ReimbursementListCallback {

    override fun initViews() {
        presenter = ReimbursementListPresenter(this, mContext)
        showDefaultLeftAction()
        showProgress(true)
        presenter!!.setPageRange(curPage, pageSize)
        findViewById<RecyclerView>(R.id.reimbursementManagerList).layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.reimbursementManagerList).addItemDecoration(
            HorizontalItemDecoration(
                resources.getDimensionPixelSize(R.dimen.DIMEN_15PX),
                ContextCompat.getColor(mContext, R.color.menu_color),
                true,
                true
            )
        )
        findViewById<MaterialRefreshLayout>(R.id.refershLayout).setMaterialRefreshListener(object : MaterialRefreshListener() {
            override fun onRefresh(materialRefreshLayout: MaterialRefreshLayout?) {
                // While a request is in flight, the spinner is closed at once so that two page
                // requests never overlap.
                if(isRequesting){
                    findViewById<MaterialRefreshLayout>(R.id.refershLayout).finishRefresh()
                }else{
                    curPage = 1
                    isRequesting = true
                    presenter!!.setPageRange(curPage, pageSize)
                }
            }
        })
        findViewById<RecyclerView>(R.id.reimbursementManagerList).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                //滑动到底部且还有未加载的数据时加载下一页
                val isBottom = !recyclerView.canScrollVertically(1)
                if (isBottom) {
                    if (isRequesting) {
                        return
                    }
                    if (adapter != null) {
                        // More pages are fetched only while fewer rows are shown than the server
                        // total. For example, with total 25 and pageSize 10, page 3 is requested
                        // after 20 rows, and nothing more is requested after 25.
                        if (adapter!!.itemCount < totalCount) {
                            isRequesting = true
                            presenter!!.setPageRange(curPage + 1, pageSize)
                        }
                    }
                }
            }
        })
    }

    override fun getContentResId(): Int {
        return R.layout.activity_reimbursement_manager_layout
    }

    var presenter: PagingCallback? = null
    var curPage = 1
    /**
     * The same page size is sent on every request; the server's total, not this value, decides
     * when paging stops.
     */
    val pageSize = 10
    val mDatas = ArrayList<ReimbursementOrder>()
    var adapter: ReimbursementAdapter? = null
    /**
     * Set before each refresh or next-page request and cleared in both callbacks; it gates new
     * requests.
     */
    var isRequesting = false
    var totalCount = 0L

    override fun onGetReimbursementListFail() {
        findViewById<MaterialRefreshLayout>(R.id.refershLayout).finishRefresh()
        isRequesting = false
        dismissProgress()
        showNetworkError()
        // Existing rows are kept on failure, so the placeholder appears only if nothing has loaded
        // yet.
        findViewById<FrameLayout>(R.id.emptyLayout).visibility = if(mDatas.size > 0) View.GONE else View.VISIBLE
    }

    override fun onGetReimbursementListSuccess(model: ReimbursementListModel) {
        findViewById<MaterialRefreshLayout>(R.id.refershLayout).finishRefresh()
        isRequesting = false
        dismissProgress()
        if(model.code == ServerConfig.successCode){
            if(model.data != null){
                // The page number comes from the server rather than from the request, and page 1
                // means a fresh list, so old rows are cleared before the new ones are appended.
                curPage = model.data!!.current
                if(curPage == 1){
                    mDatas.clear()
                }
                totalCount = model.data!!.total
                if(model.data!!.records != null && model.data!!.records!!.isNotEmpty()){
                    mDatas.addAll(model.data!!.records!!)
                    // The adapter is created on the first non-empty page and holds mDatas itself,
                    // so later appends only need notifyDataSetChanged.
                    if(adapter == null){
                        adapter = ReimbursementAdapter(mDatas, mContext)
                        findViewById<RecyclerView>(R.id.reimbursementManagerList).adapter = adapter!!
                        adapter!!.onRecycleViewItemClickListener = object : OnRecycleViewItemClickListener{
                            override fun onItemClick(view: View, position: Int) {
                                val detailIntent = Intent(mContext, ReimbursementDetailActivity::class.java)
                                // The position indexes mDatas directly, and this relies on the
                                // adapter showing that same list in the same order.
                                detailIntent.putExtra(Contact.KEY_REIMBURSEMENT_ID, mDatas[position].id)
                                this@ReimbursementManagerActivity.startActivity(detailIntent)
                            }
                        }
                    }
                }
                adapter?.notifyDataSetChanged()
            }
        }else{
            if(!TextUtils.isEmpty(model.msg)){
                ToastUtil.showShortToast(model.msg, mContext)
            }
        }
        // Runs for every response, including error codes, so the placeholder always matches
        // whether any rows exist.
        findViewById<FrameLayout>(R.id.emptyLayout).visibility = if(mDatas.size > 0) View.GONE else View.VISIBLE
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.reload()
    }
}
