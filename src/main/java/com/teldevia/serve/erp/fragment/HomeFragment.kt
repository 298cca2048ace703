/*
 * Drives an ERP home screen: it asks ErpHomeViewModel for user info, menu, dashboard counts,
 * banners and a success flag, and reacts to each LiveData result by filling a work-area list, an
 * order-task grid and a banner. Calls are chained: the menu result sets the waiting-work flag and
 * only then requests statistics, whose observer reads that flag to decide whether the order grid
 * is shown. User info is stored in the NormalDataModel singleton, and getCompanyState reads it
 * back to pick banner types and to decide what tapping an order task does. Actions pushed through
 * sendData open dialogs, web pages or the driver flow, and those results return through further
 * observers.
 */
package com.teldevia.serve.erp.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.scwang.smartrefresh.header.MaterialHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.teldevia.serve.R
import com.teldevia.serve.erp.activity.ERPWebViewActivity
import com.teldevia.serve.erp.adapter.OrderTaskAdapter
import com.teldevia.serve.erp.adapter.WorkAreaAdapter
import com.teldevia.serve.erp.bean.CacheDataBean
import com.teldevia.serve.erp.bean.CheckDriverBean
import com.teldevia.serve.erp.bean.DashBoardBean
import com.teldevia.serve.erp.bean.MenuBean
import com.teldevia.serve.erp.bean.NormalDataModel
import com.teldevia.serve.erp.bean.OrderJumpBean
import com.teldevia.serve.erp.bean.SendDataBean
import com.teldevia.serve.erp.bean.StatisticsBean
import com.teldevia.serve.erp.bean.WrapBean
import com.teldevia.serve.erp.utils.RouteNavigator
import com.teldevia.serve.erp.viewmodel2.ErpHomeViewModel
import com.teldevia.serve.model.BannerModel
import com.teldevia.serve.model.base.JSParamsModel
import com.teldevia.serve.presenter.net.ServerConfig
import com.teldevia.serve.view.MainActivity
import com.teldevia.serve.view.adapter.CustomBannerAdapter
import com.teldevia.serve.view.dialog.NormalDialog
import com.teldevia.serve.view.dialog.OpenCompanyDialog
import com.teldevia.serve.view.utils.BUtils
import com.teldevia.serve.view.utils.SharePreferenceContact
import com.teldevia.serve.view.utils.SharePreferencesApi
import com.teldevia.serve.view.utils.ToastUtil
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnBannerListener
import com.youth.banner.transformer.ZoomOutPageTransformer
import com.zs.base_library.base.PageConfig
import kotlinx.android.synthetic.main.fragment_erp_new_home_layout.*
import me.jessyan.autosize.utils.LogUtils

/**
 * Fields below hold state shared between observers and click handlers: flags written by the
 * user-info and menu results are read later by the statistics observer and taps, so they reflect
 * the last response received.
 */
class HomeFragment : BaseLoadingFragment() {

    /**
     * Empty override of the no-argument hook; setup runs in the Bundle overload below.
     */
    override fun initView() {}
    /**
     * Created in initViewModel; every use goes through a safe call, so any call made while it is
     * null does nothing.
     */
    private var viewModel: ErpHomeViewModel? = null
    /**
     * Guards pull-to-refresh: onRefresh returns early while it is true, and the statistics and
     * menu observers reset it to false.
     */
    private var isLoading = false
    /**
     * True only for company state 2; when false, tapping an order task shows the open-company
     * dialog or the apply progress instead of routing.
     */
    private var orderTaskEnabled = false
    /**
     * Set in company state 2 from companySimplify: true only when it equals SIMPLIFY.
     */
    private var isSimplifyCompany = false
    /**
     * Keeps the newbie guide to at most one appearance per fragment instance even if successFlag
     * emits true again.
     */
    private var isGuideShown = false
    /**
     * Set by handlePermissions from the menu response; decides whether order tasks or the
     * not-certified text is shown.
     */
    private var hasWaitingWorkPermission = false

    /**
     * Sets up pull-to-refresh, starts the first requests, then attaches the work-area adapter;
     * because that adapter is a lazy single instance, data it receives before attachment is shown
     * once it is attached.
     */
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        initRefreshLayout()
        loadData()
        initWorkAreaRecyclerView()
    }

    override fun getLayoutId(): Int? {
        return R.layout.fragment_erp_new_home_layout
    }

    override fun getBindingConfig(): PageConfig? {
        // The view model is handed both to the PageConfig constructor and to bindViewModel with
        // binding variable id 1.
        return PageConfig(R.layout.fragment_erp_new_home_layout, viewModel).apply {
            bindViewModel(1, viewModel)
        }
    }

    override fun initViewModel() {
        // The work-area adapter is given the same view model instance that this fragment observes.
        viewModel = createViewModel(ErpHomeViewModel::class.java)
        viewModel?.let {
            getWorkAreaAdapter().setViewModel(it)
        }
    }
    
    /**
     * Called from the menu observer just before loadStatistics, so the flag is current when the
     * statistics observer reads it.
     */
    private fun handlePermissions(permissions: List<MenuBean.PermissionsBean>) {
        // Every "PersonalCenter" entry is examined and entries with any other url are skipped.
        // The flag is cleared first, and a matching child sets the flag and leaves both loops.
        hasWaitingWorkPermission = false
        loop@ for (permissionsBean in permissions) {
            if (permissionsBean.url != "PersonalCenter") {
                continue
            }
            if (permissionsBean.chileMenus?.isNotEmpty() == true) {
                for (menus in permissionsBean.chileMenus!!) {
                    if (menus.url == "PersonalCenterWaitingForWork") {
                        hasWaitingWorkPermission = true
                        break@loop
                    }
                }
            }
        }
    }

    fun loadData() {
        // The full-page loader is shown only before the first load; later reloads from
        // pull-to-refresh rely on the refresh header instead.
        if (!isDataLoaded()) {
            showLoadingRoot()
        }
        // These requests run independently and answer through the LiveData observed in
        // observeViewModel; statistics is requested only later, by the menu observer.
        viewModel?.loadUserInfo()
        viewModel?.loadMenu()
        viewModel?.loadDashBoard()
        viewModel?.loadSuccess()
        viewModel?.loadHomeBanners();
    }

    override fun observeViewModel() {
        //不说知道数据是什么，先订阅
        viewModel?.apply {
            //数据统计
            statistics.observe(this@HomeFragment, Observer {
                // Clearing isLoading and finishing the refresh here and in the menu observer ends
                // a pull-to-refresh whichever of the two responses arrives.
                isLoading = false
                refreshLayout.finishRefresh()
                textView_title.text = it.name
                // Because statistics is requested from the menu observer, the permission flag from
                // that menu response is already set when this runs.
                if (hasWaitingWorkPermission == true) {
                    orderTaskRecyclerView.visibility = VISIBLE
                    textView_notcertified.visibility = GONE
                    showOrderTasks(it)
                } else {
                    orderTaskRecyclerView.visibility = GONE
                    textView_notcertified.visibility = VISIBLE
                }
            })
            menu.observe(this@HomeFragment, Observer {
                // The menu result reveals the content root and removes the full-page loader.
                rootViewFl.visibility = VISIBLE
                hideLoadingRoot()
                isLoading = false
                refreshLayout.finishRefresh()
                val permissions = it.permissions
                // A null permissions list skips both the flag update and the work-area refresh,
                // leaving earlier values in place.
                permissions?.apply {
                    handlePermissions(permissions)
                    setWorkAreaPermissions(this)
                }

                // Statistics are chained after the menu so the statistics observer sees the
                // permission flag.
                viewModel?.loadStatistics()
            })
            dashBoard.observe(this@HomeFragment, Observer {
                // The adapter takes an ArrayList, so the emitted list must be one for this cast to
                // succeed.
                getWorkAreaAdapter().updateMessageCounts(it as ArrayList<DashBoardBean>, false)
            })

            userInfo.observe(this@HomeFragment, Observer {
                // Stored globally first because getCompanyState and later click handlers read user
                // info from NormalDataModel, not from this value.
                NormalDataModel.get().userInfo = it
                // Banner type follows company state: states 0, 1 and 3 load TOURIST and disable
                // order tasks, while state 2 enables them and picks the banner type by simplify
                // mode.
                when (getCompanyState()) {
                    0 -> {
                        viewModel?.loadBanners("TOURIST")
                        orderTaskEnabled = false
                    }
                    1 -> {
                        viewModel?.loadBanners("TOURIST")
                        orderTaskEnabled = false
                    }
                    2 -> {
                        orderTaskEnabled = true
                        // Kotlin's nullable equals makes a null companySimplify compare unequal,
                        // so that case takes the REGCOMPANY branch; only the exact string SIMPLIFY
                        // selects GREATECOMPANY.
                        if (it.companyDetails?.companySimplify.equals("SIMPLIFY").not()) {
                            viewModel?.loadBanners("REGCOMPANY")
                            isSimplifyCompany = false
                        } else {
                            viewModel?.loadBanners("GREATECOMPANY")
                            isSimplifyCompany = true
                            // Requests the success flag again for simplified companies, which can
                            // bring up the guide if it has not been shown yet.
                            viewModel?.loadSuccess()
                        }
                    }
                    3 -> {
                        viewModel?.loadBanners("TOURIST")
                        orderTaskEnabled = false
                    }
                }
            })
            sendData.observe(this@HomeFragment, Observer {
                // Actions are matched by enum name strings; an action matching none of them is
                // ignored.
                when (it.action) {
                    SendDataBean.DoActionType.TO_DRIVER.name -> {
                        showLoading()
                        viewModel?.loadCheckDriverLicense()
                    }
                    SendDataBean.DoActionType.TO_CONTRACT.name -> {
                        showLoading()
                        // routeName is stored before the request because the contract observer
                        // builds its URL from this field, not from the response.
                        routeName = it.routeName
                        viewModel?.loadContract()
                    }
                    SendDataBean.DoActionType.TO_OPEN_COMPANY.name -> {
                        showOpenCompanyDialog()
                    }
                    SendDataBean.DoActionType.TO_SHOW_COMPANY_PROGRESS.name -> {
                        showLoading()
                        viewModel?.loadApplyCompany()
                    }
                    SendDataBean.DoActionType.TO_UP_BEIAN.name -> {
                        //去上传备案
                        val isRenZen = NormalDataModel.get().userInfo?.let { info ->
                            info.companyDetails?.companySimplify.equals("SIMPLIFY").not()
                        } ?: false
                        // isRenZen is true when user info exists and companySimplify is anything
                        // but SIMPLIFY, including a null company: companySimplify null makes
                        // equals false and not turns it true, so the web page opens. Missing user
                        // info gives false and shows the certify dialog.
                        if (isRenZen) {
                            val intent = Intent(mContext, ERPWebViewActivity::class.java)
                            // The URL is erpNewUrl followed by the route name and .html; route abc
                            // gives erpNewUrl + "abc.html".
                            intent.putExtra("url", ServerConfig.erpNewUrl + it.routeName + ".html")
                            mContext.startActivity(intent)
                        } else {
                            showCertifyDialog()
                        }
                    }
                    SendDataBean.DoActionType.CHECK_COMPANY_RENGZHENG.name -> {
                        showCertifyDialog()
                    }
                }
            })
            //准备请求数据
            sendDataResult.observe(this@HomeFragment, Observer {
                // Every emission is forwarded as a request with its route name, URL and context;
                // nothing is checked here.
                viewModel?.postModelRequest(it.routeName, it.url,mContext)
            })

            checkDriverLicense.observe(this@HomeFragment, Observer {
                val checkDriverBean = it
                // LOGIN goes straight on to the vehicle check with the loader still up;
                // AUTHORIZATION, FROZEN and UNBOUND stop the loader and ask the user.
                when (checkDriverBean.name) {
                    CheckDriverBean.State.LOGIN.name -> {
                        viewModel?.loadCheckDriverVehicle()
                    }
                    CheckDriverBean.State.AUTHORIZATION.name -> {
                        dismissLoading()
                        // The right-button text is also the key showDriverDialog uses to pick the
                        // follow-up request.
                        showDriverDialog("开通[司机服务]需要您授权账号权限后,才可以使用", "暂不使用", "确认授权")
                    }
                    CheckDriverBean.State.FROZEN.name -> {
                        dismissLoading()
                        showDriverDialog("你的司机账号已被冻结，请联系公司处理", "", "知道了")
                    }
                    CheckDriverBean.State.UNBOUND.name -> {
                        dismissLoading()
                        showDriverDialog("你的司机账号已绑定其他公司，若继续使用，请改绑至本公司", "暂不改绑", "立即改绑")
                    }
                }
            })

            checkDriverVehicle.observe(this@HomeFragment, Observer {
                dismissLoading()
                // The driver user id and token from the response are saved to shared preferences,
                // then MainActivity is started.
                val preUtils = SharePreferencesApi.getInstance(mContext)
                preUtils.setString(SharePreferenceContact.USER_ID, it.userId)
                preUtils.setString(SharePreferenceContact.DRIVER_USE_TOKEN, it.token)

                val intent = Intent(mContext, MainActivity::class.java)
                activity?.startActivity(intent)
            })

            checkDriverRecord.observe(this@HomeFragment, Observer {
                // After a successful rebind the flow rejoins the vehicle check, whose observer
                // ends by opening MainActivity.
                ToastUtil.showLongToast("改绑成功", mContext)
                viewModel?.loadCheckDriverVehicle()
            })

            contract.observe(this@HomeFragment, Observer {
                dismissLoading()
                val intent = Intent(mContext, ERPWebViewActivity::class.java)
                // Uses the routeName saved when TO_CONTRACT was handled.
                intent.putExtra("url", ServerConfig.erpNewUrl + routeName + ".html")
                mContext.startActivity(intent)
            })

            errorLiveData.observe(this@HomeFragment, Observer {
                dismissLoading()
                // Only error code 2 gets extra handling; other errors just close the loader. With
                // code 2, users without contractCertificationMenu see a toast and the others get a
                // dialog offering contract authentication.
                if (it.errorCode == 2) {
                    val userInfo = NormalDataModel.get().userInfo
                    if (userInfo?.contractCertificationMenu == null) {
                        ToastUtil.showShortToast("你暂无该权限，电子合同认证请联系管理员", mContext)
                    } else {
                        showContractAuthDialog(it.errorMessage)
                    }
                }
            })

            applyCompany.observe(this@HomeFragment, Observer {
                dismissLoading()
                // The message embeds the company name from the response.
                val msg = "你已提交加入" + it.companyName + "申请，点击查看审核进度"
                showAuditDialog(msg)
            })

            successFlag.observe(this@HomeFragment, Observer {
                // Acts only on a true value and only once; later true emissions are ignored.
                if (it && !isGuideShown) {
                    isGuideShown = true
                    showGuide()
                }
            })
            homeBanners.observe(this@HomeFragment, Observer {
                // Null banner data leaves the banner view as it was.
                if (it != null) {
                    showBanner(it)
                }
            })
        }
    }

    /**
     * Reads the stored user info: null user info gives 0, any companyDetails gives 2, APPLYING
     * gives 1, and every other apply state, null included, gives 0. Company details are checked
     * first, so a user with details and an APPLYING state gets 2.
     */
    private fun getCompanyState(): Int {
        val userInfo = NormalDataModel.get().userInfo ?: return 0
        //companyDetails!=null有状态,2
        if (userInfo.companyDetails != null) {
            return 2
        }
        if (userInfo.applyCompanyState?.name.equals("APPLYING")) {
            return 1
        }
        if (userInfo.applyCompanyState?.name.equals("NOT_APPLY")) {
            return 0
        }
        if (userInfo.applyCompanyState?.name.equals("APPLY_CANCEL")) {
            return 0
        }
        if (userInfo.applyCompanyState?.name.equals("APPLY_REJECTED").not()) {
            return 0
        }
        return 0
    }

    private fun showDriverDialog(
        title: String,
        leftMessage: String,
        rightMessage: String
    ) {
        // The right-button text chooses the action: 确认授权 runs the vehicle check, 立即改绑 requests the
        // rebind, and any other text, such as 知道了 for the frozen notice, does nothing on confirm.
        val normalDialog = NormalDialog(mContext, "温馨提示", title, true, false, true)
        normalDialog.setBtnMessage(leftMessage, rightMessage)
        normalDialog.setListener(object : NormalDialog.onClickListener {
            override fun sureClick() {
                if (rightMessage == "确认授权") {
                    showLoading()
                    viewModel?.loadCheckDriverVehicle()
                } else if (rightMessage == "立即改绑") {
                    showLoading()
                    viewModel?.loadCheckDriverRecord()
                }
            }
        })
        normalDialog.showDialog(normalDialog)
    }

    private fun showContractAuthDialog(msg: String) {
        // Confirm closes the dialog and then opens the fixed contract authentication route.
        val normalDialog = NormalDialog(mContext, "温馨提示", msg, true, false, true)
        normalDialog.setBtnMessage("取消", "立即开通")
        normalDialog.setListener(object : NormalDialog.onClickListener {
            override fun sureClick() {
                normalDialog.dismiss()
                RouteNavigator.openRoute(
                    mActivity,
                    "contractList.html#/authCenter"
                )
            }
        })
        normalDialog.showDialog(normalDialog)
    }

    /**
     * 显示开通公司对话框
     */
    private fun showOpenCompanyDialog() {
        // Each type prefers a path from routeData when present and otherwise falls back to a fixed
        // userCenterIndex hash route: 0 registers a company, 1 searches companies, 2 registers a
        // personal account; other types do nothing.
        val dialog = OpenCompanyDialog(mContext, object : OpenCompanyDialog.clickListener {
            override fun click(type: Int) {
                if (type == 0) { //去注册公司
                    if (NormalDataModel.get().routeData?.companyRegister != null) {
                        RouteNavigator.openRoute(
                            mActivity,
                            NormalDataModel.get().routeData?.companyRegister!!.path
                        )
                    } else {
                        RouteNavigator.openRoute(
                            mActivity,
                            "userCenterIndex.html#/companyRegister"
                        )
                    }

                } else if (type == 1) {//搜索公司
                    if (NormalDataModel.get().routeData?.searchCompany != null) {
                        RouteNavigator.openRoute(
                            mActivity,
                            NormalDataModel.get().routeData?.searchCompany!!.path
                        )
                    } else {
                        RouteNavigator.openRoute(
                            mActivity,
                            "userCenterIndex.html#/searchCompany"
                        )
                    }

                } else if (type == 2) { //去注册个人账号
                    if (NormalDataModel.get().routeData?.personalRegister != null) {
                        RouteNavigator.openRoute(
                            mActivity,
                            NormalDataModel.get().routeData?.personalRegister!!.path
                        )
                    } else {
                        RouteNavigator.openRoute(
                            mActivity,
                            "userCenterIndex.html#/personalAuth"
                        )
                    }
                }
            }
        })
        dialog.showDialog(dialog, mContext)
    }

    private fun showCertifyDialog() {
        // Confirm closes the dialog and opens the company verification route from routeData, or
        // the fixed fallback route when none is set.
        val normalDialog = NormalDialog(mContext, "温馨提示", "该功能需要企业认证后才能使用，请先进行公司信息认证", true, false, true)
        normalDialog.setBtnMessage("稍后认证", "立即认证")
        normalDialog.setListener(object : NormalDialog.onClickListener {
            override fun sureClick() {
                normalDialog.dismiss()
                if (NormalDataModel.get().routeData?.userCenterCompanyVertify != null) {
                    RouteNavigator.openRoute(
                        mActivity,
                        NormalDataModel.get().routeData?.userCenterCompanyVertify!!.path
                    )
                } else {
                    RouteNavigator.openRoute(
                        mActivity,
                        "userCenterIndex.html#/userCenterCompanyVertify"
                    )
                }

            }
        })
        normalDialog.showDialog(normalDialog)
    }

    private fun showBanner(bannerDatas: List<BannerModel.Banner>) {
        // The view is made visible even for an empty list, but the adapter, indicator and start
        // call are applied only for a non-empty one.
        banner.visibility = VISIBLE
        // Sizing is posted because the width is known only after layout; a width of 1080 px gives
        // a height of 360 px.
        banner?.post {
            val linearParams = banner.layoutParams
            // 高度设为宽度的三分之一
            linearParams.height = banner.width / 3
            banner.layoutParams = linearParams
        }
        if (bannerDatas.isEmpty().not()) {
            // Registering this fragment as the lifecycle owner ties the banner's playback to the
            // fragment's lifecycle.
            banner.addBannerLifecycleObserver(this)//添加生命周期观察者
                .setBannerRound(0f)
                .setAdapter(CustomBannerAdapter(bannerDatas, mContext))
                .setPageTransformer(ZoomOutPageTransformer())
                .setIndicator(CircleIndicator(mContext))
                .setIndicatorSelectedColor(
                    ContextCompat.getColor(mContext, R.color.banner_indicator_selected)
                )
                .setOnBannerListener(object : OnBannerListener<Any> {
                    override fun OnBannerClick(data: Any?, position: Int) {
                        // Data is cast to BannerModel.Banner, matching the items given to
                        // CustomBannerAdapter; taps on banners with an empty clickUrl do nothing.
                        val modelBanner = data as BannerModel.Banner
                        if (TextUtils.isEmpty(modelBanner.clickUrl).not()) {
                            //点击事件  外部跳转，内部路由跳转
                            val wrapBean = WrapBean()
                            val jsParamsModel = JSParamsModel()
                            jsParamsModel.actAccessType = "INDEX_BANNER"
                            wrapBean.data = jsParamsModel
                            wrapBean.infoType = CacheDataBean.LAST_PAGE_PARAMS
                            // INSIDE targets go through the app router with a Gson-serialized
                            // WrapBean tagged INDEX_BANNER; any other target opens a web view
                            // titled with imgTitle.
                            if (modelBanner.target == "INSIDE") {
                                RouteNavigator.openRoute(
                                    mActivity,
                                    modelBanner.clickUrl,
                                    Gson().toJson(wrapBean)
                                )
                            } else {
                                BUtils.startToWebViewActivity(mContext, modelBanner.clickUrl, modelBanner.imgTitle, false)
                            }
                            // Each handled tap is also reported with the banner title and the
                            // INDEX_BANNER type.
                            viewModel?.loadBannerByType(
                                "APP_CLICK_BANNER_BUTTON_DATA_TYPE",
                                modelBanner.imgTitle,
                                "INDEX_BANNER"
                            )
                        }
                    }
                })
                .start()
        }
    }

    private fun showAuditDialog(msg: String) {
        val normalDialog = NormalDialog(
            mContext,
            "温馨提示",
            msg,
            true, false, true
        )
        // Confirm opens the audit schedule route from routeData, or the fixed fallback route when
        // none is set.
        normalDialog.setBtnMessage("取消", "查看审核进度")
        normalDialog.setListener(object : NormalDialog.onClickListener {
            override fun sureClick() {
                normalDialog.dismiss()
                if (NormalDataModel.get().routeData?.auditSchedule != null) {
                    RouteNavigator.openRoute(
                        mActivity,
                        NormalDataModel.get().routeData?.auditSchedule!!.path
                    )
                } else {
                    RouteNavigator.openRoute(
                        mActivity,
                        "userCenterIndex.html#/auditSchedule"
                    )
                }
            }
        })
        normalDialog.showDialog(normalDialog)
    }

    /**
     * Written by the TO_CONTRACT handler and read by the contract observer; it stays empty until
     * the first contract action.
     */
    private var routeName: String = ""

    /**
     * Only pull-to-refresh is active: load-more is off, and onRefresh reloads through loadData
     * unless a load is marked in progress.
     */
    private fun initRefreshLayout() {
        val header = MaterialHeader(mContext)
        header.setColorSchemeResources(
            R.color.colorPrimary,
            R.color.yellow
        )
        refreshLayout.setRefreshHeader(header)
        refreshLayout.setEnableRefresh(true)
        refreshLayout.setRefreshFooter(ClassicsFooter(mContext))
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setEnableAutoLoadMore(true)
        refreshLayout.setEnablePureScrollMode(false)
        refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                if (isLoading) return
                loadData()
            }
        })

    }

    /**
     * Lazy, so one adapter instance is created on first use and reused by every statistics update
     * and click handler.
     */
    private val orderTaskAdapterLazy = lazy { OrderTaskAdapter(arrayListOf()) }
    private fun getOrderTaskAdapter(): OrderTaskAdapter = orderTaskAdapterLazy.value

    //快捷入口
    private val workAreaAdapterLazy = lazy { WorkAreaAdapter(arrayListOf()) }
    /**
     * Lazy for the same reason; initViewModel can reach it before the RecyclerView is attached.
     */
    private fun getWorkAreaAdapter(): WorkAreaAdapter = workAreaAdapterLazy.value

    private fun showOrderTasks(bean: StatisticsBean) {
        //订单任务
        getOrderTaskAdapter().setNewData(bean.dataItems)
        // The layout manager and adapter are reassigned on each statistics emission; with 4
        // columns, 6 items fill one row of 4 and one row of 2.
        val horizontalPageLayoutManager = GridLayoutManager(mContext, 4)
        orderTaskRecyclerView.layoutManager = horizontalPageLayoutManager
        orderTaskRecyclerView.adapter = getOrderTaskAdapter()
        orderTaskRecyclerView.isHorizontalScrollBarEnabled = true
        orderTaskRecyclerView.isNestedScrollingEnabled = false
        orderTaskRecyclerView.isHorizontalScrollBarEnabled = false

        // The listener is replaced on every call and captures this bean, so a tap uses the
        // startTime, endTime and beforeDay of the latest statistics.
        getOrderTaskAdapter().setOnItemClickListener { adapter, _, position ->
            //根据权限进行控制
            if (orderTaskEnabled) {
                // The item type is copied both to type and to carServiceState.
                val dataItemBean = adapter.data[position] as StatisticsBean.DataItemsBean
                val orderJumpBean = OrderJumpBean()
                orderJumpBean.index = dataItemBean.index
                orderJumpBean.type = dataItemBean.type
                orderJumpBean.startTime = bean.startTime
                orderJumpBean.endTime = bean.endTime
                orderJumpBean.beforeDay = bean.beforeDay
                orderJumpBean.carServiceState = dataItemBean.type
                val wrapBean = WrapBean()
                wrapBean.data = orderJumpBean
                wrapBean.infoType = CacheDataBean.LAST_PAGE_PARAMS
                RouteNavigator.openRoute(
                    mActivity,
                    dataItemBean.route,
                    Gson().toJson(wrapBean)
                )
            } else {
                // With order tasks disabled, state 0 shows the open-company dialog and state 1
                // loads the application progress; any other state makes the tap do nothing.
                when (getCompanyState()) {
                    0 -> {
                        showOpenCompanyDialog()
                        //弹框说明如何开通
                    }
                    1 -> {
                        //查看申请进度
                        showLoading()
                        viewModel?.loadApplyCompany()
                    }
                }
            }
        }
        getOrderTaskAdapter().notifyDataSetChanged()
    }

    private fun setWorkAreaPermissions(data: List<MenuBean.PermissionsBean>) {
        // toMutableList returns an ArrayList copy, so removing an entry leaves the menu response
        // list unchanged.
        val cloneData = data.toMutableList() as ArrayList<MenuBean.PermissionsBean>
        cloneData.apply {
            for (i in indices) {
                // Only the first entry whose name contains 个人中心 is removed; the break is required
                // because removeAt shifts later items while indices still covers the original
                // size.
                if (cloneData[i].name.contains("个人中心")) {
                    cloneData.removeAt(i)
                    break
                }
            }
        }

        getWorkAreaAdapter().setNewData(cloneData)

        // showAnimator is set before notifyDataSetChanged so the redraw uses it.
        getWorkAreaAdapter().showAnimator = true
        getWorkAreaAdapter().notifyDataSetChanged()
    }

    private fun initWorkAreaRecyclerView() {
        workAreaRecyclerView.layoutManager = LinearLayoutManager(mContext)
        workAreaRecyclerView.adapter = getWorkAreaAdapter()
        workAreaRecyclerView.isNestedScrollingEnabled = false
        getWorkAreaAdapter().notifyDataSetChanged()
    }

    override fun onResume() {
        super.onResume()
        LogUtils.e("home_onresume close webscoket")
        // Refreshes only after the first load, so the first resume does not repeat the requests
        // from initView; user info and dashboard counts are reloaded on each later return.
        if (isDataLoaded()) {
            viewModel?.loadUserInfo()
            viewModel?.loadDashBoard()
        }
    }


    private fun showGuide() {
        // alwaysShow(true) with label guide2 displays the page each time showGuide runs;
        // isGuideShown limits that to once per fragment instance.
        val builder = com.app.hubert.guide.NewbieGuide.with(this)
        builder.setLabel("guide2")
        builder.alwaysShow(true)

        builder.setOnGuideChangedListener(GuideListener())
        val config = com.app.hubert.guide.model.GuidePage.newInstance()
        // Tapping anywhere does not cancel the page, so the knowTxt button is how it is closed
        // here.
        config.setEverywhereCancelable(false)
        config.setLayoutRes(R.layout.guide_now)

        config.setBackgroundColor(0x33000000)
        config.setOnLayoutInflatedListener(object : com.app.hubert.guide.listener.OnLayoutInflatedListener {
            override fun onLayoutInflated(view: View?, controller: com.app.hubert.guide.core.Controller?) {
                val knowTxt = view?.findViewById<TextView>(R.id.knowTxt)
                knowTxt?.setOnClickListener {
                    // The button requests base info first and then removes the guide through its
                    // controller.
                    viewModel?.loadBaseInfo()
                    controller?.remove()
                }
            }
        })
        builder.addGuidePage(config)
        builder.show()
    }

    /**
     * Both callbacks are empty, so showing or removing the guide triggers nothing here.
     */
    private class GuideListener : com.app.hubert.guide.listener.OnGuideChangedListener {
        override fun onRemoved(controller: com.app.hubert.guide.core.Controller?) {
        }

        override fun onShowed(controller: com.app.hubert.guide.core.Controller?) {
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
