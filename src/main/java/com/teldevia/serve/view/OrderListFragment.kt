/*
 * Shows one order type as a paginated, pull-to-refresh list and lets the driver act on each order.
 * OrderPresenter2 does the network work through ChangeOrderCallback and reports back through the
 * TripStateCallback methods this fragment implements. Pages build up in mDatas, which backs an
 * OrderAdapter created when the first non-empty page arrives. isRequesting keeps at most one list
 * request in flight. Row taps and action buttons call the presenter, and the replies update order
 * state in place, reload single orders or open the next screen through BUtils. A RefreshPageEvent
 * on the event bus reloads one order by its driver task id.
 */
package com.teldevia.serve.view

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.impl.ConfirmPopupView
import com.teldevia.serve.R
import com.teldevia.serve.callback.ChangeOrderCallback
import com.teldevia.serve.callback.TripStateCallback
import com.teldevia.serve.model.CarRentalBizTypeModel
import com.teldevia.serve.model.NextOrderDriverInfoModel
import com.teldevia.serve.model.OrderDetailModel
import com.teldevia.serve.model.OrdersModel
import com.teldevia.serve.model.base.BaseModel
import com.teldevia.serve.model.obj.Order
import com.teldevia.serve.presenter.OrderPresenter2
import com.teldevia.serve.presenter.net.ServerConfig
import com.teldevia.serve.view.adapter.OrderAdapter
import com.teldevia.serve.view.base.fragment.BaseFragment
import com.teldevia.serve.view.event.RefreshPageEvent
import com.teldevia.serve.view.utils.BUtils
import com.teldevia.serve.view.utils.Contact
import com.teldevia.serve.view.utils.OnRecycleViewItemClickListener
import com.teldevia.serve.view.utils.OrderType
import com.teldevia.serve.view.utils.SharePreferenceContact
import com.teldevia.serve.view.utils.SharePreferencesApi
import com.teldevia.serve.view.utils.ToastUtil
import com.teldevia.serve.view.utils.TripState
import com.teldevia.serve.view.utils.UserType
import com.teldevia.serve.view.widgets.HorizontalItemDecoration
import com.teldevia.serve.view.widgets.refersh.MaterialRefreshLayout
import com.teldevia.serve.view.widgets.refersh.MaterialRefreshListener
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnCancelListener
import com.lxj.xpopup.interfaces.OnConfirmListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OrderListFragment : BaseFragment(), TripStateCallback {

    /**
     * Backing list for the adapter. It is cleared only when page 1 arrives; later pages are
     * appended.
     */
    private val mDatas = ArrayList<Order>()

    var presenter: ChangeOrderCallback? = null
    /**
     * Set when an order's state change or navigation succeeds. A successful form-data detail reply
     * clears both.
     */
    private var clickOrderNo = ""
    private var clickTripId = ""
    /**
     * With onRefreshDriverTaskId, marks the next order detail reply as an event-bus refresh rather
     * than a form-data button reply. Both reset only after a successful reply.
     */
    private var isRefreshOneOrder = false
    private var onRefreshDriverTaskId = ""

    /**
     * Order category passed unchanged to every changeRange call. It is read from the arguments in
     * onCreate.
     */
    var curType = ""
    private var typeName = ""

    /**
     * Page used for loading. After a reply it holds the server's current page, not the page that
     * was requested.
     */
    var curPage = 1
    val pageSize = 10
    /**
     * Server total across all pages. Scrolling stops fetching once the adapter holds this many
     * items.
     */
    var totalCount = 0L
    var isRequesting = false

    /**
     * List index of the row whose form-data button was tapped. The detail reply later puts the
     * reloaded order back in this slot.
     */
    var getClickPosition = 0

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_trip_order2
    }

    /**
     * The presenter must exist before initListener and lazyLoad run, since both dereference it
     * with !!.
     */
    override fun initView(view: View) {
        presenter = OrderPresenter2(this, requireActivity())
        val tripListView = requireView().findViewById<RecyclerView>(R.id.tripListView)
        tripListView.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        val spacingInPixels = resources.getDimensionPixelSize(R.dimen.dp2)
        requireView().findViewById<RecyclerView>(R.id.tripListView).addItemDecoration(HorizontalItemDecoration(spacingInPixels, 0, true, true))
        initListener();
    }


    var adapter: OrderAdapter? = null

    /**
     * Handles a page of orders. On success it replaces or extends mDatas, creates the adapter and
     * its click handlers the first time records arrive, and refreshes the list. On an error code
     * it shows the server message. The empty placeholder and the progress indicator are updated in
     * both cases.
     */
    override fun onGetOrdersSuccess(model : OrdersModel) {
        isRequesting = false
        val refershLayout = requireView().findViewById<MaterialRefreshLayout>(R.id.refershLayout)
        if (refershLayout != null) {
            refershLayout.finishRefresh()
        }
        if (model.code == ServerConfig.successCode) {
            if (model.data != null) {
                // Example: after page 2 arrives curPage is 2, so the next bottom scroll asks for
                // page 3. A pull refresh resets it to 1.
                curPage = model.data!!.current.toInt()
                if (curPage == 1) {
                    mDatas.clear()
                }
                totalCount = model.data!!.total
                // A page with no records adds nothing. If no adapter exists yet, none is created.
                if (model.data!!.records != null && model.data!!.records!!.isNotEmpty()) {
                    mDatas.addAll(model.data!!.records!!)
                    if (adapter == null) {
                        // Returning here skips the empty layout update and the progress dismissal
                        // below.
                        if (activity == null) {
                            return
                        }
                        adapter = OrderAdapter(mDatas, requireActivity())
                        val tripListView =
                            requireView().findViewById<RecyclerView>(R.id.tripListView)
                        tripListView.adapter = adapter
                        adapter!!.onRecycleViewItemClickListener = object :
                            OnRecycleViewItemClickListener {
                            override fun onItemClick(view: View, position: Int) {
                                val order = adapter!!.datas[position]
                                clickOrder(order)
                            }
                        }
                        adapter!!.sureOutCarClickListener = object :
                            OrderAdapter.OnActionClickListener {
                            override fun onClick(order: Order) {
                                // The order kind is derived from isTourOrder. Self-drive and
                                // long-rent orders always open PaicheOrderActivity. Transfer and
                                // chartered orders open it only for users stored with type HAVE;
                                // for other users they move straight to passenger reception. Any
                                // other kind ignores the tap.
                                val orderType = OrderType.valueOf(order.isTourOrder)
                                when (orderType) {
                                    OrderType.SELF_DRIVING, OrderType.LONG_RENT -> {
                                        val intent =
                                            Intent(mContext, PaicheOrderActivity::class.java)
                                        intent.putExtra(Contact.KEY_ORDER, order)
                                        startActivityForResult(
                                            intent,
                                            Contact.REQUEST_CODE_PAICHE_ORDER
                                        )
                                    }
                                    OrderType.AIRPORT_TRANSFER, OrderType.WITH_DRIVER_CHARTERD_CAR, OrderType.TRAIN_TRANSFER -> {
                                        var userType = SharePreferencesApi.getInstance(mContext!!)
                                            .getString(SharePreferenceContact.USER_TYPE, "")
                                        if (userType == UserType.HAVE.name) {
                                            val intent =
                                                Intent(mContext, PaicheOrderActivity::class.java)
                                            intent.putExtra(Contact.KEY_ORDER, order)
                                            startActivityForResult(
                                                intent,
                                                Contact.REQUEST_CODE_PAICHE_ORDER
                                            )
                                        } else {
                                            (activity as OrderListActivity).showProgress()
                                            presenter!!.applyOrder(
                                                order,
                                                TripState.RECEPTION_PASSENGER.name
                                            )
                                        }
                                    }
                                    else -> {

                                    }
                                }
                            }

                            override fun onClick(order: Order, position: Int) {

                            }
                        }
                        adapter!!.startTripClickListener = object :
                            OrderAdapter.OnActionClickListener {
                            override fun onClick(order: Order) {
                                (activity as OrderListActivity).showProgress()
                                presenter!!.applyOrder(order, TripState.RUNNING.name)
                            }

                            override fun onClick(order: Order, position: Int) {

                            }
                        }
                        adapter?.getFormDataClickListener = object :
                            OrderAdapter.OnActionClickListener {
                            override fun onClick(order: Order) {

                            }

                            override fun onClick(order: Order, position: Int) {
                                // The position is kept so that the later detail reply can replace
                                // the row it came from.
                                getClickPosition = position
                                (activity as OrderListActivity).showProgress()
                                presenter?.setChecked(order.driverTaskId, false)
                            }
                        }
                    }
                }
                adapter?.notifyDataSetChanged()
            }
        } else {
            if (!TextUtils.isEmpty(model.msg)) {
                ToastUtil.showShortToast(model.msg, mContext!!)
            }
        }
        // The placeholder shows whenever mDatas is empty after the reply, including when the
        // server returned an error code.
        val empty_layout = requireView().findViewById<FrameLayout>(R.id.emptyLayout)
        if (empty_layout != null) {
            empty_layout.visibility = if (mDatas.size > 0) View.GONE else View.VISIBLE
        }

        if (activity != null) {
            (activity as OrderListActivity).dismissProgress()
        }
    }

    private var currentOrder: Order? = null
    /**
     * Stores the tapped order in currentOrder, which gotoOrderMap later dereferences with !!. This
     * must therefore run before any car info reply that leads there.
     */
    fun clickOrder(order: Order) {
        (activity as OrderListActivity).showProgress()
        currentOrder = order
        presenter!!.setReason(currentOrder!!.driverTaskId)
    }

    /**
     * A failed page leaves the list as it is. It allows new requests, ends the pull indicator
     * and dismisses the progress indicator.
     */
    override fun onGetOrdersFail() {
        isRequesting = false
        view?.findViewById<MaterialRefreshLayout>(R.id.refershLayout)?.finishRefresh()
        if (activity != null) {
            (activity as OrderListActivity).dismissProgress()
        }
    }


    private fun initListener() {
        if (requireView().findViewById<MaterialRefreshLayout>(R.id.refershLayout) != null) {
            requireView().findViewById<MaterialRefreshLayout>(R.id.refershLayout)
                .setMaterialRefreshListener(object : MaterialRefreshListener() {
                    override fun onRefresh(materialRefreshLayout: MaterialRefreshLayout?) {
                        // A pull while a request is in flight does not queue a second request; it
                        // only stops the indicator.
                        if (!isRequesting) {
                            curPage = 1
                            isRequesting = true
                            presenter!!.changeRange(curType, curPage, pageSize)
                        } else {
                            if (requireView().findViewById<MaterialRefreshLayout>(R.id.refershLayout) != null) {
                                requireView().findViewById<MaterialRefreshLayout>(R.id.refershLayout)
                                    .finishRefresh()
                            }
                        }

                    }
                })
        }

        requireView().findViewById<RecyclerView>(R.id.tripListView)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // Runs on every scroll state change once the list cannot move further down.
                    // Example: with totalCount 23 and 20 items loaded, it asks for page curPage +
                    // 1; at 23 items it requests nothing more.
                    val isBottom = !recyclerView.canScrollVertically(1)
                    if (isBottom) {
                        if (isRequesting) {
                            return;
                        }
                        if (adapter != null && adapter!!.itemCount < totalCount) {
                            isRequesting = true
                            presenter!!.changeRange(curType, curPage + 1, pageSize)
                        }
                    }
                }
            })
    }

    override fun onChangeTripStateFail() {
        (activity as OrderListActivity).dismissProgress()
        (activity as OrderListActivity).showNetworkError()
    }

    /**
     * On a success code the order object in the list gets the new state in place and its numbers
     * are recorded. BUtils then stores the user state and opens the screen for that order. Any
     * other code only shows the server message.
     */
    override fun onChangeTripStateSuccess(model: BaseModel, state: String, order: Order) {
        (activity as OrderListActivity).dismissProgress()
        if (model.code == ServerConfig.successCode) {
            order.state = state
            adapter?.notifyDataSetChanged()
            clickOrderNo = order.orderNo
            clickTripId = order.driverTaskId
            BUtils.setUserState(order, mContext!!)
            BUtils.orderJump(order, mContext!!)
        } else {
            if (!TextUtils.isEmpty(model.msg)) {
                ToastUtil.showShortToast(model.msg, mContext!!)
            }
        }
    }

    /**
     * Decides what a car info reply allows. Without data, the reply message is shown. If the car's
     * previous task has not ended, a fixed notice is shown. Otherwise a true task flag opens the
     * order through gotoOrderMap, and a false flag offers to call the driver phone given in the
     * reply.
     */
    override fun onGetCarInfoByIdSucess(model: NextOrderDriverInfoModel) {
        (activity as OrderListActivity).dismissProgress()
        if (model.data == null) {
            ToastUtil.showShortToast(model.msg, mContext!!)
            return
        }
        if (model.data != null) {
            if (!model.data!!.onTaskEnd!!) {
                ToastUtil.showShortToast("车辆正在服务中，如有疑问，请联系公司", mContext!!)
                return
            } else {
                if (model.data!!.task!!) {
                    gotoOrderMap(model)
                } else {
                    showCallPhoneDialog(model.data!!.driverPhone)
                }
            }
        } else {
            gotoOrderMap(model)
        }
    }

    override fun onGetOrderDetailSuccsee(model: OrderDetailModel) {
        (activity as OrderListActivity).dismissProgress()
        // Event-bus refresh: every row whose driverTaskId matches is replaced by the fresh order.
        // The flags reset only on a success code, so after an error the next detail reply is still
        // treated as a refresh.
        if (isRefreshOneOrder) {
            if (model.code == ServerConfig.successCode) {
                if (!mDatas.isNullOrEmpty()) {
                    for (i in 0 until mDatas.size) {
                        if (mDatas[i].driverTaskId == model.data!!.driverTaskId) {
                            mDatas[i] = model.data!!
                            adapter?.notifyDataSetChanged()
                        }
                    }
                }
                isRefreshOneOrder = false
                onRefreshDriverTaskId = ""
            }
        } else {
            // Form-data reply: the fresh order overwrites the slot saved in getClickPosition. The
            // adapter then opens its form type dialog for it.
            if (model.code == ServerConfig.successCode) {
                if (model.data != null) {
                    if (!mDatas.isNullOrEmpty()) {
                        mDatas[getClickPosition] = model.data!!
                        adapter?.notifyDataSetChanged()
                        adapter?.showFromTypeDialog(getClickPosition, model.data!!)

                    }
                }
                clickOrderNo = ""
                clickTripId = ""
            }
        }
    }

    /**
     * Copies the order identifiers into CustomerApplication. onResume clears them when this list
     * is shown again.
     */
    private fun gotoOrderMap(model: NextOrderDriverInfoModel) {
        clickOrderNo = currentOrder!!.orderNo
        clickTripId = currentOrder!!.driverTaskId
        // A non-empty driverTask from the reply overrides the order's local state before the jump,
        // so BUtils routes on that value.
        if (!TextUtils.isEmpty(model.data?.driverTask)) {
            currentOrder!!.state = model.data?.driverTask!!
        }
        CustomerApplication.currentActionOrderNum = clickOrderNo
        CustomerApplication.currentActionDriverTaskId = currentOrder!!.driverTaskId

        BUtils.orderJump(currentOrder!!, mContext!!)
    }

    override fun onGetOrderDetailFail() {
        (activity as OrderListActivity).dismissProgress()
        (activity as OrderListActivity).showNetworkError()
    }

    /**
     * The first load uses the current page, which is 1 unless a reply has already changed it.
     */
    override fun lazyLoad() {
        (activity as OrderListActivity).showProgress(true)
        presenter!!.changeRange(curType, curPage, pageSize)
    }

    companion object {
        /**
         * Factory that stores the type and display name as arguments. They survive recreation and
         * are read back in onCreate.
         */
        fun newInstance(curType: String, typeName: String): OrderListFragment {
            val args = Bundle()
            args.putString("curType", curType)
            args.putString("typeName", typeName)
            val fragment = OrderListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            curType = arguments!!.getString("curType", "")
            typeName = arguments!!.getString("typeName", "")
        }
    }

    /**
     * Registers the fragment on the event bus so that onRefreshPage receives RefreshPageEvent.
     */
    override fun useEventBus(): Boolean {
        return true
    }

    override fun onResume() {
        super.onResume()
        CustomerApplication.currentActionOrderNum = ""
        CustomerApplication.currentActionDriverTaskId = ""
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshPage(event: RefreshPageEvent) {
        // Only events named orderList are handled. An event without a driver task id reuses the
        // last stored id if an earlier refresh did not succeed. If no id is stored, it does
        // nothing.
        if ("orderList" == event.name) {
            if (event.driverTaskId != null) {
                onRefreshDriverTaskId = event.driverTaskId!!
                isRefreshOneOrder = true
            }
            if (!TextUtils.isEmpty(onRefreshDriverTaskId)) {
                (activity as OrderListActivity).showProgress()
                presenter?.setChecked(onRefreshDriverTaskId, false)
            }

        }
    }

    /**
     * Confirming dials the given number through BUtils; cancelling just closes the popup.
     */
    private fun showCallPhoneDialog(phone: String?) {
        val dialog = ConfirmPopupView(mContext!!)
        dialog.setTitleContent(
            "联系司机",
            "车辆未入库，请联系正在使用的驾驶员？",
            ""
        )
        dialog.setListener(object : OnConfirmListener {
            override fun onConfirm() {
                BUtils.callPhone(phone, mContext!!)
            }
        }, object : OnCancelListener {
            override fun onCancel() {
                dialog.dismiss()
            }
        })


        val popupBuilder = XPopup.get(mContext)
        popupBuilder.asCustom(dialog)
        popupBuilder.show()
    }

    override fun onGetCarRentalBizTypeSuccess(model: CarRentalBizTypeModel) {

    }

    override fun onGetCarRentalBizTypeFail() {

    }
}
