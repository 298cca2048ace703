package com.teldevia.serve.erp.adapter

import android.content.Intent
import android.text.TextUtils
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.teldevia.serve.R
import com.teldevia.serve.erp.activity.ERPWebViewActivity
import com.teldevia.serve.erp.bean.CarShoppingResponse
import com.teldevia.serve.erp.bean.DashBoardBean
import com.teldevia.serve.erp.bean.ErpModelName
import com.teldevia.serve.erp.bean.MenuBean
import com.teldevia.serve.erp.bean.NormalDataModel
import com.teldevia.serve.erp.bean.SendDataBean
import com.teldevia.serve.erp.viewmodel2.ErpHomeViewModel
import com.teldevia.serve.presenter.net.ServerConfig
import com.teldevia.serve.view.utils.ToastUtil

/**
 * Each row shows one menu group's name above a nested five-column grid of its chileMenus, handled
 * by ActionAdapter.
 */
class WorkAreaAdapter(data: MutableList<MenuBean.PermissionsBean>?) :
    BaseQuickAdapter<MenuBean.PermissionsBean, BaseViewHolder>(R.layout.erp_item_menu_grid_layout, data) {
    private var viewModel: ErpHomeViewModel? = null
    private var messageCounts: ArrayList<DashBoardBean> = ArrayList()
    /**
     * Starts as tourist; handleMenuClick overwrites it and nothing here resets it to TOURIST, so a
     * value set by an earlier click carries over.
     */
    private var companyType: String = CarShoppingResponse.TOURIST //游客
    var showAnimator:Boolean=true;

    fun setViewModel(viewModel: ErpHomeViewModel) {
        this.viewModel = viewModel
    }

    /**
     * A null list keeps the previous counts, but showAnimator is still applied and every row is
     * rebound.
     */
    fun updateMessageCounts(messageCounts: ArrayList<DashBoardBean>?,showAnimator: Boolean) {
        if (messageCounts != null) {
            this.messageCounts = messageCounts
        }
        this.showAnimator=showAnimator
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: MenuBean.PermissionsBean?) {
        if (item != null) {
            if (!TextUtils.isEmpty(item.name)) {
                helper.setText(R.id.item_tv_name, item.name)
            }
        }
        // Runs even for a null item, giving the inner grid a null list.
        setupActionList(item, helper.getView(R.id.actionRecyclerView))
    }

    private fun setupActionList(item: MenuBean.PermissionsBean?, recyclerView: RecyclerView) {
        // A new inner adapter is built on every bind, so it always gets the current messageCounts
        // and showAnimator.
        val actionAdapter = ActionAdapter(item?.chileMenus)
        actionAdapter.setDashBoardList(messageCounts)

        if(showAnimator){
            actionAdapter.openLoadAnimation(ScaleAlphaAnimation())
            actionAdapter.setDuration(1000)
        }
        recyclerView.layoutManager = GridLayoutManager(mContext, 5)
        // Disabled so the inner grid does not scroll on its own inside the outer list.
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.isHorizontalScrollBarEnabled = false
        recyclerView.adapter = actionAdapter
        actionAdapter.setOnItemClickListener { adapter, _, position ->
            val dataBean = adapter?.data?.get(position) as MenuBean.PermissionsBean
            handleMenuClick(dataBean)
        }
        actionAdapter.notifyDataSetChanged()
    }

    private fun handleMenuClick(dataBean: MenuBean.PermissionsBean) {
        // An applying user (state 1) has no companyDetails, so the companySimplify check below
        // leaves this GREATECOMPANY value in place.
        if (getCompanyState() == 1) {

            companyType = CarShoppingResponse.GREATECOMPANY

        }

        val userInfo = NormalDataModel.get().userInfo
        if (userInfo != null) {
            // "SIMPLIFY" maps to GREATECOMPANY and any other non-empty value to REGCOMPANY; an
            // empty value keeps the type from before.
            if ((!TextUtils.isEmpty(userInfo.companyDetails?.companySimplify))) {
                if (userInfo.companyDetails?.companySimplify=="SIMPLIFY") {
                    companyType = CarShoppingResponse.GREATECOMPANY
                }else{
                    companyType = CarShoppingResponse.REGCOMPANY
                }
            }
        }

        //当前用户是否可以使用
        var currentUserIsCanUse = false
        val authenticationList = dataBean.authenticationList

        // A null or empty authenticationList means the feature is not open, so the click always
        // stops with a toast.
        if (authenticationList != null && authenticationList.size > 0) {
            for (i in authenticationList.indices) {
                if (companyType == authenticationList[i]) {
                    currentUserIsCanUse = true
                }
            }
            if (!currentUserIsCanUse) {
                // When no action is chosen here, nothing is sent and the click ends at the return
                // below.
                if (companyType == CarShoppingResponse.TOURIST) { //没有开通公司 游客状态
                    var sendDataBean: SendDataBean? = null

                    when (getCompanyState()) {
                        0 -> {
                            sendDataBean = SendDataBean()
                            sendDataBean.action = SendDataBean.DoActionType.TO_OPEN_COMPANY.name

                        }
                        1 -> {
                            sendDataBean = SendDataBean()
                            sendDataBean.action = SendDataBean.DoActionType.TO_SHOW_COMPANY_PROGRESS.name

                        }
                    }
                    if (sendDataBean != null) {
                        viewModel?.sendData?.setValue(sendDataBean)
                        return
                    }

                } else if (companyType == CarShoppingResponse.GREATECOMPANY) { //代表是企业状态 直接认证
                    val sendDataBean = SendDataBean()
                    sendDataBean.action = SendDataBean.DoActionType.CHECK_COMPANY_RENGZHENG.name
                    viewModel?.sendData?.setValue(sendDataBean)
                } else if (companyType == CarShoppingResponse.REGCOMPANY){ //代表自然人状态 只允许查看不允许使用行为
                    ToastUtil.showShortToast("无权限可使用",mContext)
                }

                // A click without permission never reaches the tracking event or the routing
                // below.
                return
            }
        }else{ //未配置权限 功能暂未开放
            ToastUtil.showLongToast("当前功能暂未开放",mContext)
            return
        }


        // The tracking event is sent before routing, for permitted clicks only.
        val upLoadDataBean = SendDataBean()
        upLoadDataBean.action = SendDataBean.DoActionType.UP_LOAD_ACTION.name
        upLoadDataBean.routeName = resolveModelName(dataBean.name)
        upLoadDataBean.url = dataBean.url
        viewModel?.sendDataResult?.setValue(upLoadDataBean)
        // Matching is exact except for "violationTransfer", which matches anywhere in the url.
        if (dataBean.url == "reportFillList" || dataBean.url.contains("violationTransfer")) {
            val sendDataBean = SendDataBean()
            sendDataBean.action = SendDataBean.DoActionType.TO_UP_BEIAN.name
            sendDataBean.routeName = dataBean.url
            viewModel?.sendData?.setValue(sendDataBean)
        }else if("ErpToDriver" == dataBean.url){
            val sendDataBean = SendDataBean()
            sendDataBean.action = SendDataBean.DoActionType.TO_DRIVER.name
            viewModel?.sendData?.setValue(sendDataBean)
        } else if (dataBean.url == "contractList") {//电子合同
            val sendDataBean = SendDataBean()
            sendDataBean.action = SendDataBean.DoActionType.TO_CONTRACT.name
            sendDataBean.routeName = dataBean.url
            viewModel?.sendData?.setValue(sendDataBean)
        } else {
            // Any other url opens a web page, e.g. url "orderList" loads erpNewUrl +
            // "orderList.html".
            val intent = Intent(
                mContext,
                ERPWebViewActivity::class.java
            )
            intent.putExtra(
                "url",
                ServerConfig.erpNewUrl + dataBean.url + ".html"
            )
            mContext.startActivity(intent)
        }
    }

    /**
     * 埋点资源类型
     */
    private fun resolveModelName(name: String): String {
        // Checks run in order and the first name fragment found wins; unmatched names fall back to
        // MAIN.
        if (name.contains("订单录入")) {
            return ErpModelName.ORDER_ADD.name
        }

        if (name.contains("调度派单")) {
            return ErpModelName.ORDER_LIST.name
        }

        if (name.contains("司机服务")) {
            return ErpModelName.DRIVER_SERVE.name
        }

        if (name.contains("快捷交车")) {
            return ErpModelName.DELIVERY.name
        }

        if (name.contains("快捷收车")) {
            return ErpModelName.RETURN_CAR.name
        }

        if (name.contains("上报备案")) {
            return ErpModelName.PUSH_RECORD.name
        }

        if (name.contains("风控查询")) {
            return ErpModelName.RISK_QUERY.name
        }

        if (name.contains("违章查询")) {
            return ErpModelName.CAR_VIOLATION_QUERY.name
        }

        if (name.contains("黑名单")) {
            return ErpModelName.BLACK_LIST.name
        }

        if (name.contains("电子合同")) {
            return ErpModelName.E_CONTRACT.name
        }

        if (name.contains("员工权限")) {
            return ErpModelName.EMPLOYEE.name
        }

        if (name.contains("车辆管理")) {
            return ErpModelName.CAR.name
        }

        if (name.contains("GPS查询")) {
            return ErpModelName.GPS_QUERY.name
        }

        if (name.contains("数据统计")) {
            return ErpModelName.DATA_STATISTICS.name
        }

        return ErpModelName.MAIN.name
    }

    /**
     * Returns 2 when companyDetails exists, whatever the apply state; 1 while APPLYING; otherwise
     * 0, including when there is no user.
     */
    private fun getCompanyState():Int{
       val  userInfo = NormalDataModel.get().userInfo
        if (userInfo != null) {
            if (userInfo.companyDetails != null) { //当前已开通公司
                return 2
            } else if (userInfo.applyCompanyState != null && userInfo.applyCompanyState?.name.equals("APPLYING") ) { //当前申请中
                return 1
            }else if (userInfo.applyCompanyState != null && (userInfo.applyCompanyState?.name.equals("NOT_APPLY")
                    ||userInfo.applyCompanyState != null && (userInfo.applyCompanyState?.name.equals("APPLY_CANCEL"))
                    ||userInfo.applyCompanyState != null && (userInfo.applyCompanyState?.name.equals("APPLY_REJECTED")
                            )) ) { //可申请状态
                return 0
            }else if(userInfo.applyCompanyState == null){
                return 0
            }
        }
        return 0
    }

    override fun getItemCount(): Int {
        // With no data, two rows are still reported, and getItemViewType gives them type 0.
        if (mData.size == 0) {
            return 2
        }
        return super.getItemCount()
    }

    override fun getItemViewType(position: Int): Int {
        if (mData.size == 0) {
            return 0
        }
        return super.getItemViewType(position)
    }
}
