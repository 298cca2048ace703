/*
 * Shows the paged check orders of one Order passed in by intent, with a car header and totals from
 * the first record, and lets the user start cost settlement. The presenter is built with this
 * activity as its callback: onResume, pull-to-refresh, scrolling to the bottom and a RESULT_OK add
 * result each call queryPage, and results return through onGetCheckOrderListSuccess or Fail. The
 * isRequesting flag is set before each queryPage and cleared in both list callbacks, so only one
 * page request is open at a time. Settlement calls queryText; a success code opens
 * TotalCheckOrderDetailActivity and finishes this screen.
 */
package com.teldevia.serve.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.teldevia.serve.R
import com.teldevia.serve.callback.CreateOrderCallback
import com.teldevia.serve.callback.PageQueryCallback
import com.teldevia.serve.model.CheckOrderListModel
import com.teldevia.serve.model.base.BaseModel
import com.teldevia.serve.model.obj.CheckOrder
import com.teldevia.serve.model.obj.Order
import com.teldevia.serve.presenter.CheckOrderPresenter3
import com.teldevia.serve.presenter.net.ServerConfig
import com.teldevia.serve.view.adapter.CheckOrderAdapter
import com.teldevia.serve.view.base.BaseActivity
import com.teldevia.serve.view.dialog.NormalDialog
import com.teldevia.serve.view.utils.Contact
import com.teldevia.serve.view.utils.GlideUtil
import com.teldevia.serve.view.utils.TimeUtils
import com.teldevia.serve.view.utils.ToastUtil
import com.teldevia.serve.view.widgets.SwipeButton
import com.teldevia.serve.view.widgets.refersh.MaterialRefreshLayout
import com.teldevia.serve.view.widgets.refersh.MaterialRefreshListener

class CheckOrderListActivity : BaseActivity(), CreateOrderCallback {

    /**
     * Read from the intent in initViews; its orderNo is sent with every page and settlement
     * request.
     */
    var order: Order? = null
    override fun getContentResId(): Int {
        return R.layout.activity_check_orderlist
    }

    var presenter: PageQueryCallback? = null

    /**
     * Every queryPage caller checks this flag first, so refresh, scroll and resume triggers cannot
     * overlap.
     */
    var isRequesting = false

    /**
     * Server total from the last successful page, compared with the adapter's item count to decide
     * whether another page exists.
     */
    var totalCount: Long = 0

    /**
     * Handed to the adapter when it is created; later pages are added here and the adapter is then
     * told to refresh.
     */
    private val orderDatas = arrayListOf<CheckOrder>()

    /**
     * True only when the intent carries the flag set to true; it hides the settle button and shows
     * the trip detail link.
     */
    private var isChangeFromData = false

    override fun onCreateTotalOrderFail() {
        dismissProgress()
        showNetworkError()
    }

    /**
     * The order extras are added only when orderNo is present, so the detail screen can be opened
     * without them.
     */
    override fun onCreateTotalOrderSuccess(model: BaseModel) {
        dismissProgress()
        if (model.code == ServerConfig.successCode) {
            ToastUtil.showShortToast(R.string.operation_success, mContext)
            val intent = Intent(mContext, TotalCheckOrderDetailActivity::class.java)
            if (order?.orderNo != null) {
                intent.putExtra(Contact.KEY_ORDER, order!!)
                intent.putExtra(Contact.KEY_ORDER_ID, order!!.orderNo!!)
            }
            mContext.startActivity(intent)
            finish()
        } else {
            if (!TextUtils.isEmpty(model.msg)) {
                ToastUtil.showShortToast(model.msg, mContext)
            }
        }
    }

    /**
     * The empty layout shows only when nothing has loaded, so pages already on screen stay visible
     * after a failed next-page request.
     */
    override fun onGetCheckOrderListFail() {
        dismissProgress()
        isRequesting = false
        findViewById<MaterialRefreshLayout>(R.id.refershLayout).finishRefresh()
        val emptyLayout = findViewById<FrameLayout>(R.id.emptyLayout)
        emptyLayout.visibility = if (orderDatas.size > 0) View.GONE else View.VISIBLE
    }

    @SuppressLint("SetTextI18n")
    override fun onGetCheckOrderListSuccess(model: CheckOrderListModel) {
        dismissProgress()
        isRequesting = false
        findViewById<MaterialRefreshLayout>(R.id.refershLayout).finishRefresh()
        if (model.code == ServerConfig.successCode) {
            val checkOrderData = model.data
            if (checkOrderData != null) {

                // Null entries are dropped, so index 0 below is the first real record.
                val checkOrderArray = checkOrderData.records?.filterNotNull()
                if (checkOrderArray != null) {
                    // the page may come back without records
                    val carInfoResponse = checkOrderArray.getOrNull(0)?.carInfoRespone
                    // The header comes only from the first record's car info, and a later page
                    // that starts with a record without car info leaves the previous header in
                    // place.
                    if (carInfoResponse != null) {
                        Glide.with(mContext).load(carInfoResponse.headPic)
                                .apply(GlideUtil.initOption(R.drawable.car_placeholder))
                                .into(findViewById<ImageView>(R.id.carPicImageView))

                        val carNumTxt = findViewById<TextView>(R.id.carNumTxt)
                        carNumTxt.text = carInfoResponse.carNum

                        val carBrandLab = findViewById<TextView>(R.id.carBrandLab)
                        carBrandLab.text = carInfoResponse.getCarDes()

                        // A null or empty colour both show the same fixed placeholder text.
                        if (carInfoResponse.carColor != null) {
                            if (!TextUtils.isEmpty(carInfoResponse.carColor)) {
                                val carColorTxt = findViewById<TextView>(R.id.carColorTxt)
                                carColorTxt.text = carInfoResponse.carColor
                            } else {
                                val carColorTxt = findViewById<TextView>(R.id.carColorTxt)
                                carColorTxt.text = "暂无"
                            }
                        } else {
                            val carColorTxt = findViewById<TextView>(R.id.carColorTxt)
                            carColorTxt.text = "暂无"
                        }
                    }
                    if (checkOrderArray.isNotEmpty()){
                        // durationCount is divided by 1000 before formatting, e.g. 5400000 becomes
                        // 5400; every non-empty page rewrites these totals from its own first
                        // record.
                        findViewById<TextView>(R.id.textView_duration).text = "时长："+TimeUtils.convertHMNo(checkOrderArray[0].durationCount.toLong() / 1000)
                        findViewById<TextView>(R.id.textView_mileage).text = "里程数："+checkOrderArray[0].kilometerCount.toString()
                        findViewById<TextView>(R.id.textView_cost).text = "费用："+checkOrderArray[0].priceSum.toString()
                        // Page 1 replaces the list and later pages append, e.g. 10 items then page
                        // 2 with 10 more gives 20.
                        if (checkOrderData.current == 1) orderDatas.clear()
                        orderDatas.addAll(checkOrderArray)

                        // The adapter is created on the first non-empty page and reused
                        // afterwards.
                        if (checkOrderAdapter == null) {
                            checkOrderAdapter = CheckOrderAdapter(orderDatas)
                            findViewById<RecyclerView>(R.id.recyclerView).adapter = checkOrderAdapter
                        } else {
                            checkOrderAdapter!!.notifyDataSetChanged()
                        }

                        // The listener is set again after every page; it opens the detail screen
                        // with the check order id, the order and IS_CHANGE_FROM_DATA set to true.
                        checkOrderAdapter!!.setOnItemClickListener { adapter, view, position ->
                            val checkOrder = adapter.data[position] as CheckOrder
                            val intent = Intent(mContext, CheckOrderDetailActivity::class.java)
                            intent.putExtra(Contact.CHECK_ORDER_ID, checkOrder.id)
                            intent.putExtra(Contact.KEY_ORDER_ID, order!!.orderNo)
                            intent.putExtra(Contact.KEY_ORDER, order!!)
                            intent.putExtra(Contact.IS_CHANGE_FROM_DATA, true)
                            mContext.startActivity(intent)
                        }
                    }
                }
                // curPage follows the server's current page even when no records came back, and
                // the scroll listener asks for curPage + 1.
                curPage = checkOrderData.current

                totalCount = checkOrderData.total
            }
        } else {
            if (!TextUtils.isEmpty(model.msg)) {
                ToastUtil.showShortToast(model.msg, mContext)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so coming back from a detail screen reloads from page 1.
        if (!isRequesting) {
            curPage = 1
            isRequesting = true
            presenter!!.queryPage(order!!.orderNo, curPage, pageSize)
        }
    }

    val pageSize = 10
    var curPage = 1
    private var checkOrderAdapter: CheckOrderAdapter? = null
    /**
     * The Order extra is cast directly, and isCanEdit defaults to true when its extra is absent.
     */
    override fun initViews() {
        order = intent.getSerializableExtra(Contact.KEY_ORDER) as Order
        if (intent.hasExtra(Contact.IS_CHANGE_FROM_DATA)) {
            isChangeFromData = intent.getBooleanExtra(Contact.IS_CHANGE_FROM_DATA, false)
        }
        isCanEdit = intent.getBooleanExtra(Contact.BOOLEAN_CAN_EDIT, true)
        presenter = CheckOrderPresenter3(this, mContext)
        showDefaultLeftAction()
        rightActionLab.setText(R.string.check_order_trip_detail)
        rightActionLab.visibility = View.INVISIBLE
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        initListener()
        if (!isCanEdit) {
            rightActionLab.visibility = View.INVISIBLE
            val sureBtnFl = findViewById<FrameLayout>(R.id.sureBtnFl)
            sureBtnFl.visibility = View.GONE
        }
        initData()
        // This runs after initData, so the settle button is hidden here even though its swipe
        // listener was already set.
        if (isChangeFromData) {
            rightActionLab.visibility = View.VISIBLE
            rightActionLab.text = "行程详情"
            rightActionLab.setOnClickListener {
                val intent = Intent(mContext, OrderDetailActivity::class.java)
                intent.putExtra(Contact.KEY_ORDER_ID, order?.driverTaskId)
                mContext.startActivity(intent)
            }
            val sureBtnFl = findViewById<FrameLayout>(R.id.sureBtnFl)
            sureBtnFl.visibility = View.GONE
        }
    }

    /**
     * 提示弹窗
     */
    private fun showTipDialog() {
        // Confirming sends the same queryText request as the swipe button; cancelling opens the
        // order detail screen with driverTaskId.
        val dialog = NormalDialog(mContext, "温馨提示", "上传后数据将无法变更，请确认您的操作无误！如需变更，请前往订单详情修改。", true, false, true)
        dialog.setBtnMessage("去修改", "确认提交")
        dialog.setListener(object : NormalDialog.onClickListener {
            override fun sureClick() {
                showProgress()
                presenter!!.queryText(order!!.orderNo)
            }
        })
        dialog.seCancelListener(object : NormalDialog.onCancelListener {
            override fun onCancel() {
                //取消后跳转修改详情页面
                val intent = Intent(mContext, OrderDetailActivity::class.java)
                intent.putExtra(Contact.KEY_ORDER_ID, order?.driverTaskId)
                mContext.startActivity(intent)
            }
        })
        dialog.showDialog(dialog)

    }

    /**
     * A RESULT_OK from the add-check-order request reloads from page 1 with a progress indicator,
     * unless a request is already open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == Contact.REQUEST_CODE_ADD_CHECK_ORDER) {
            if (!isRequesting) {
                showProgress()
                curPage = 1
                isRequesting = true
                presenter!!.queryPage(order!!.orderNo, curPage, pageSize)
            }
        }
    }

    private fun initListener() {

        findViewById<RecyclerView>(R.id.recyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // canScrollVertically(1) is false once the list cannot move further down, which is
                // read as the bottom.
                val isBottom = !recyclerView.canScrollVertically(1)// 1为底部
                if (isBottom) {
                    if (!isRequesting) {
                        if (checkOrderAdapter != null) {
                            // For example, with 10 items shown and a total of 25, page curPage + 1
                            // = 2 is requested.
                            if (checkOrderAdapter!!.itemCount < totalCount) {
                                isRequesting = true
                                presenter!!.queryPage(order!!.orderNo, curPage + 1, pageSize)
                            }
                        }
                    }
                }
            }

        })

        findViewById<MaterialRefreshLayout>(R.id.refershLayout).setMaterialRefreshListener(object : MaterialRefreshListener() {
            override fun onRefresh(materialRefreshLayout: MaterialRefreshLayout?) {
                if (!isRequesting) {
                    curPage = 1
                    isRequesting = true
                    presenter!!.queryPage(order!!.orderNo, curPage, pageSize)
                } else {
                    // A request is already open, so the spinner is stopped at once instead of
                    // sending a second query.
                    findViewById<MaterialRefreshLayout>(R.id.refershLayout).finishRefresh()
                }
            }
        })

    }

    /**
     * Set from the intent in initViews; when false the settle button is hidden.
     */
    private var isCanEdit = true

    fun initData() {
        // The swipe sends queryText directly, without going through showTipDialog.
        findViewById<SwipeButton>(R.id.sureBtn).setDefaultSetting("费用结算", object : SwipeButton.swipeConfirmListener {
            override fun onSwipeConfirm() {
                showProgress()
                presenter!!.queryText(order!!.orderNo)
            }
        })
    }
}
