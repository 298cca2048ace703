/*
 * Shows the personal-center screen: the user's company status, bonus balance and three account
 * balances, plus entry points that open web routes. Each time the fragment resumes, it starts five
 * independent loads. The route table and the user info are stored in the NormalDataModel
 * singleton. Click handlers read route paths from that singleton, and getCompanyState derives a
 * 0/1/2 company state from the stored user info, which handleCompanyState uses to gate most
 * entries. LiveData observers on ErpHomeViewModel update the header views, show dialogs and reset
 * balances on errors.
 */
package com.teldevia.serve.erp.fragment

import android.annotation.SuppressLint
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.teldevia.serve.R
import com.teldevia.serve.erp.activity.ERPWebViewActivity
import com.teldevia.serve.erp.bean.AccountInfoBean
import com.teldevia.serve.erp.bean.ApplyCompanyBean
import com.teldevia.serve.erp.bean.BonusModel
import com.teldevia.serve.erp.bean.CacheDataBean
import com.teldevia.serve.erp.bean.FindMallStateBean
import com.teldevia.serve.erp.bean.NormalDataModel
import com.teldevia.serve.erp.bean.PersonalRoute
import com.teldevia.serve.erp.bean.ShareInfoBean
import com.teldevia.serve.erp.bean.UserInfoBean
import com.teldevia.serve.erp.bean.WrapBean
import com.teldevia.serve.erp.utils.RouteNavigator
import com.teldevia.serve.erp.viewmodel2.ErpHomeViewModel
import com.teldevia.serve.model.base.JSParamsModel
import com.teldevia.serve.presenter.net.HttpManager
import com.teldevia.serve.presenter.net.NetworkErrorCallback
import com.teldevia.serve.presenter.net.ServerConfig
import com.teldevia.serve.view.ShareBottomPop
import com.teldevia.serve.view.dialog.NormalDialog
import com.teldevia.serve.view.dialog.OpenCompanyDialog
import com.teldevia.serve.view.utils.BUtils
import com.teldevia.serve.view.utils.Contact
import com.zs.base_library.base.PageConfig
import com.zs.base_library.http.ApiException
import retrofit2.Call
import retrofit2.Response

class MineFragment : BaseLoadingFragment() {

    /**
     * Stays null until initViewModel runs; every use goes through ?. so calls made before that are
     * silently skipped.
     */
    private var viewModel: ErpHomeViewModel? = null
    /**
     * Empty until the userInfo observer fires; the call-service button dials whatever value is
     * held at tap time.
     */
    private var servicePhone = ""

    /**
     * Listeners are bound through requireView(), so this must run only once the fragment's view
     * exists.
     */
    override fun initView() {
        initListener()
    }

    /**
     * The five requests run concurrently with no ordering between them, so a tap right after
     * resuming can still see the previous routeData and userInfo, or null on the first visit.
     */
    override fun onResume() {
        super.onResume()
        loadRouteData()
        viewModel?.loadUserInfo()
        loadShoppingMallState()
        loadBonus()
        loadAccountInfo()
    }

    override fun getLayoutId() = R.layout.fragment_erp_personal_center_layout


    /**
     * The same viewModel is both the constructor argument and binding variable 1; if this runs
     * before initViewModel, both are null.
     */
    override fun getBindingConfig(): PageConfig? {
        val pageConfig = PageConfig(
                R.layout.fragment_erp_personal_center_layout,
                viewModel)
        // data-binding variable id of the view model
        pageConfig.addVariable(1, viewModel)
        return pageConfig
    }

    override fun initViewModel() {
        viewModel = createViewModel(ErpHomeViewModel::class.java)
    }

    @SuppressLint("SetTextI18n")
    override fun observeViewModel() {
        super.observeViewModel()
        // Copying the bean into NormalDataModel is what lets getCompanyState and the gated click
        // handlers see it; this observer is the only place in this fragment that sets userInfo.
        viewModel?.userInfo?.observe(this, Observer<UserInfoBean> { userInfo ->
            NormalDataModel.get().userInfo = userInfo
            servicePhone = userInfo.servicePhone
            requireView().findViewById<TextView>(R.id.companyNameItemTxt).text = userInfo.companyName
            requireView().findViewById<TextView>(R.id.companyNameTxt).text = userInfo.companyName
            requireView().findViewById<TextView>(R.id.userNameTxt).text = userInfo.userName
            Glide.with(mContext)
                    .load(userInfo.headPic)
                    .apply(RequestOptions.bitmapTransform(CircleCrop()))
                    .into(requireView().findViewById<ImageView>(R.id.headImage))

            // With company details present, any companySimplify other than "SIMPLIFY" counts as
            // certified and hides the status label, while "SIMPLIFY" shows the uncertified label;
            // null details means no company at all.
            userInfo.companyDetails?.let {
                if (it.companySimplify != "SIMPLIFY") {
                    requireView().findViewById<ImageView>(R.id.imageView_tag).setImageResource(R.mipmap.icon_company_cert)
                    requireView().findViewById<TextView>(R.id.companyStateTxt).apply {
                        visibility = View.GONE
                    }
                } else {
                    requireView().findViewById<ImageView>(R.id.imageView_tag).setImageResource(R.mipmap.icon_company_uncert)
                    requireView().findViewById<TextView>(R.id.companyStateTxt).apply {
                        visibility = View.VISIBLE
                        text = "未认证"
                    }
                }
            } ?: kotlin.run {
                requireView().findViewById<ImageView>(R.id.imageView_tag).setImageResource(R.mipmap.icon_enterprise_none)
                requireView().findViewById<TextView>(R.id.companyStateTxt).apply {
                    visibility = View.VISIBLE
                    text = "未注册"
                }
            }

            // The GPS entry is shown only for state 1 or 2. For example, null companyDetails with
            // applyCompanyState APPLYING gives state 1, so it is visible.
            if (getCompanyState() != 0 && getCompanyState() != 3) {
                requireView().findViewById<LinearLayout>(R.id.gpsBindLL).visibility = View.VISIBLE
            } else {
                requireView().findViewById<LinearLayout>(R.id.gpsBindLL).visibility = View.GONE
            }
        })

        // Error 100002 is swallowed without a message; 2406 resets the three balances to "0.00";
        // every other code only shows its message.
        viewModel?.errorLiveData?.observe(this, Observer<ApiException> {
            dismissLoading()
            when (it.errorCode) {
                100002 -> {
                }
                2406 -> {
                    requireView().findViewById<TextView>(R.id.textView_total).text = "0.00"
                    requireView().findViewById<TextView>(R.id.textView_recharge).text = "0.00"
                    requireView().findViewById<TextView>(R.id.textView_reward).text = "0.00"
                }
                else -> {
                    ToastUtils.showShort(it.errorMessage)
                }
            }

        })

        // This result follows the loadApplyCompany call made by handleCompanyState in state 1,
        // which is why loading is dismissed here before the tip dialog opens.
        viewModel?.applyCompany?.observe(this, Observer<ApplyCompanyBean> {
            dismissLoading()
            val msg = "你已提交加入" + it.companyName + "申请，点击查看审核进度"
            showTipDialog(msg)
        })

        // Each emitted share bean opens a new bottom sheet after the loading indicator is
        // dismissed.
        viewModel?.shareInfo?.observe(this, Observer<ShareInfoBean> {
            dismissLoading()

            ShareBottomPop(mContext, it).apply {
                showDialog(this)
            }
        })
    }

    override fun initListener() {
        super.initListener()
        //商城
        requireView().findViewById<ImageView>(R.id.goShoppingMallUrl).setOnClickListener {
            val intent = Intent(mContext, ERPWebViewActivity::class.java)
            intent.putExtra("url", ServerConfig.autoFinanceUrl)
            startActivityForResult(intent, Contact.OPEN_SHOPPING_MENU)
        }
        //奖金中心
        requireView().findViewById<LinearLayout>(R.id.bonusLL).setOnClickListener {
            if (handleCompanyState()) {
                NormalDataModel.get().routeData?.let {
                    RouteNavigator.openRoute(
                        mActivity,
                        it.bonusHome!!.path
                    )
                }
            }
        }
        //个人信息
        requireView().findViewById<LinearLayout>(R.id.userInfoLL).setOnClickListener {
            NormalDataModel.get().routeData?.let {
                RouteNavigator.openRoute(
                    mActivity,
                    it.userInfo!!.path
                )
            }
        }
        //账户充值
        requireView().findViewById<TextView>(R.id.textView_toRecharge).setOnClickListener {
            if (handleCompanyState()) {
                NormalDataModel.get().routeData?.let {
                    it.accountIndex?.apply {
                        RouteNavigator.openRoute(mActivity, path)
                    }
                }
            }
        }
        //任务中心
        requireView().findViewById<ImageView>(R.id.taskCenterLL).setOnClickListener {
            if (handleCompanyState()) {
                NormalDataModel.get().routeData?.let { routeResult ->
                    val wrapBean = WrapBean()
                    val jsParamsModel = JSParamsModel().apply { actAccessType = "MY_CANVASSING_ACTIVITIES" }
                    wrapBean.data = jsParamsModel
                    wrapBean.infoType = CacheDataBean.LAST_PAGE_PARAMS
                    RouteNavigator.openRoute(mActivity, routeResult.inviteActivity!!.path, Gson().toJson(wrapBean))
                    viewModel?.loadBannerByType("APP_CLICK_MY_PAGE_INVITATION_COURTESY_BUTTON_DATA_TYPE", null, "MY_CANVASSING_ACTIVITIES")
                }
            }
        }
        //企业详情
        requireView().findViewById<LinearLayout>(R.id.companyLL).setOnClickListener {
            if (handleCompanyState()) {
                NormalDataModel.get().routeData?.let {
                    RouteNavigator.openRoute(
                        mActivity,
                        it.companyDetail!!.path
                    )
                }
            }

        }
        //GPS绑定
        requireView().findViewById<LinearLayout>(R.id.gpsBindLL).setOnClickListener {
            if (handleCompanyState()) {
                NormalDataModel.get().routeData?.let {
                    RouteNavigator.openRoute(
                        mActivity,
                        it.gpsCarAccountList!!.path
                    )
                }
            }
        }
        //设置
        requireView().findViewById<LinearLayout>(R.id.settingLL).setOnClickListener {
            NormalDataModel.get().routeData?.let {
                RouteNavigator.openRoute(mActivity, it.userCenterSetIndex!!.path)
            }
        }

        //查看详情
        requireView().findViewById<TextView>(R.id.textView_detail).setOnClickListener {
            if (handleCompanyState()) {
                NormalDataModel.get().routeData?.let { data ->
                    data.shenBeanDetail?.apply {
                        RouteNavigator.openRoute(mActivity, path)
                    }
                }
            }
        }

        //客服电话
        requireView().findViewById<LinearLayout>(R.id.callServiceLL).setOnClickListener {
            PermissionUtils.permission("PHONE").callback(object : PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    BUtils.callPhone(servicePhone, mContext)
                }

                override fun onDenied() {
                    ToastUtils.showShort("拨打电话权限未被获取")
                }
            }).request()
        }

        // The font file is read from assets on every initListener call and applied only to the
        // three balance numbers.
        val typeface = Typeface.createFromAsset(ContextWrapper(mContext).assets, "DINPro-Medium.otf")
        requireView().findViewById<TextView>(R.id.textView_total).typeface = typeface
        requireView().findViewById<TextView>(R.id.textView_recharge).typeface = typeface
        requireView().findViewById<TextView>(R.id.textView_reward).typeface = typeface
    }


    /**
     * 已注册可以自动跳转，申请中显示提示对话，未注册显示注册对话框
     */
    private fun handleCompanyState(): Boolean {
        when (getCompanyState()) {
            0 -> showOpenCompanyDialog()
            1 -> {
                showLoading()
                viewModel?.loadApplyCompany()
            }
            else -> return true
        }
        return false
    }

    /**
     * The dialog reports 0 for company registration, 1 for company search and 2 for personal
     * registration. Each choice prefers the path from the loaded route table and falls back to a
     * fixed hash route when that entry or the whole table is missing.
     */
    private fun showOpenCompanyDialog() {
        val dialog = OpenCompanyDialog(mContext, object : OpenCompanyDialog.clickListener {
            override fun click(type: Int) {
                if (type == 0) {//企业注册
                    if (NormalDataModel.get().routeData?.companyRegister != null) {
                        RouteNavigator.openRoute(
                            mActivity,
                            NormalDataModel.get().routeData?.companyRegister!!.path
                        )
                    } else {
                        RouteNavigator.openRoute(mActivity, "userCenterIndex.html#/companyRegister")
                    }
                } else if (type == 1) {//寻找企业
                    if (NormalDataModel.get().routeData?.searchCompany != null) {
                        RouteNavigator.openRoute(
                            mActivity,
                            NormalDataModel.get().routeData?.searchCompany!!.path
                        )
                    } else {
                        RouteNavigator.openRoute(mActivity, "userCenterIndex.html#/searchCompany")
                    }
                } else if (type == 2) {//个人注册
                    if (NormalDataModel.get().routeData?.personalRegister != null) {
                        RouteNavigator.openRoute(
                            mActivity,
                            NormalDataModel.get().routeData?.personalRegister!!.path
                        )
                    } else {
                        RouteNavigator.openRoute(mActivity, "userCenterIndex.html#/personalAuth")
                    }
                }
            }
        })
        dialog.showDialog(dialog, mContext)
    }

    /**
     * Only the confirm button has a handler; it closes the dialog before opening the
     * audit-progress route, with the same fixed-path fallback as the registration choices.
     */
    private fun showTipDialog(msg: String) {
        val normalDialog = NormalDialog(mContext, "温馨提示", msg, true, false, true)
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
                    RouteNavigator.openRoute(mActivity, "userCenterIndex.html#/auditSchedule")
                }
            }
        })
        normalDialog.showDialog(normalDialog)
    }

    /**
     * 获取企业账户状态
     * @return0 未注册
     * @return1 待审核
     * @return2 已审核
     */
    private fun getCompanyState(): Int {
        NormalDataModel.get().userInfo?.let {
            return if (it.companyDetails != null) {
                2
            } else if (it.applyCompanyState != null && it.applyCompanyState?.name.equals("APPLYING")) {
                1
            } else if (it.applyCompanyState != null && it.applyCompanyState?.name.equals("NOT_APPLY")) {
                0
            } else if (it.applyCompanyState != null && it.applyCompanyState?.name.equals("APPLY_CANCEL")) {
                0
            } else if (it.applyCompanyState != null && it.applyCompanyState?.name.equals("APPLY_REJECTED")) {
                0
            } else if (it.applyCompanyState == null) {
                0
            } else {
                0
            }

        } ?: run {
            return 0
        }
    }

    /**
     * A data value of exactly "1" shows the mall icon, and any other non-null value makes it
     * INVISIBLE, so it still takes up layout space. A failed or null response leaves the current
     * visibility unchanged.
     */
    private fun loadShoppingMallState() {
        HttpManager.initWithBaseUrl(mContext, ServerConfig.shuntUrl)
            .getMallState("ANDROID")
            .enqueue(object : NetworkErrorCallback<FindMallStateBean>() {
                override fun onResponse(
                    call: Call<FindMallStateBean>,
                    response: Response<FindMallStateBean>
                ) {
                    // The response can arrive after the view is destroyed, and requireView() would
                    // throw then, so such a late result is dropped.
                    if (view == null) return
                    if (response.isSuccessful) {
                        response.body()?.apply {
                            this.data?.apply {
                                requireView().findViewById<ImageView>(R.id.goShoppingMallUrl)
                                    .visibility =
                                    if (this.data == "1") View.VISIBLE else View.INVISIBLE
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<FindMallStateBean>, t: Throwable) {
                    super.onFailure(call, t)
                }
            })
    }

    @SuppressLint("SetTextI18n")
    private fun loadBonus() {
        HttpManager.initWithBaseUrl(mContext, ServerConfig.shuntUrl)
                .getBonus()
                .enqueue(object : NetworkErrorCallback<BonusModel>() {
                    override fun onResponse(call: Call<BonusModel>, response: Response<BonusModel>) {
                        if (view == null) return
                        if (response.isSuccessful) {
                            response.body()?.apply {
                                this.data?.apply {
                                    requireView().findViewById<TextView>(R.id.bonusTxt).text = balance + "元"
                                }
                            }
                        }
                    }
                })
    }

    @SuppressLint("SetTextI18n")
    private fun loadAccountInfo() {
        HttpManager.initWithBaseUrl(mContext, ServerConfig.baseUrl)
            .accountInfo
            .enqueue(object : NetworkErrorCallback<AccountInfoBean>() {
                override fun onResponse(call: Call<AccountInfoBean>, response: Response<AccountInfoBean>) {
                    if (view == null) return
                    if (response.isSuccessful) {
                        response.body()?.apply {
                            if (this.code == "000000") {
                                this.data?.apply {
                                    requireView().findViewById<TextView>(R.id.textView_total).text = shenBeanTotal
                                    requireView().findViewById<TextView>(R.id.textView_recharge).text = shenBeanBalance
                                    requireView().findViewById<TextView>(R.id.textView_reward).text = shenBeanDonate
                                }
                            } else {
                                requireView().findViewById<TextView>(R.id.textView_total).text = "0.00"
                                requireView().findViewById<TextView>(R.id.textView_recharge).text = "0.00"
                                requireView().findViewById<TextView>(R.id.textView_reward).text = "0.00"
                            }

                        }
                    } else {
                        requireView().findViewById<TextView>(R.id.textView_total).text = "0.00"
                        requireView().findViewById<TextView>(R.id.textView_recharge).text = "0.00"
                        requireView().findViewById<TextView>(R.id.textView_reward).text = "0.00"
                    }

                }

                override fun onFailure(call: Call<AccountInfoBean>, t: Throwable) {
                    super.onFailure(call, t)
                    // The same late-callback guard as in onResponse, needed because this failure
                    // path also touches the views.
                    if (view == null) return
                    requireView().findViewById<TextView>(R.id.textView_total).text = "0.00"
                    requireView().findViewById<TextView>(R.id.textView_recharge).text = "0.00"
                    requireView().findViewById<TextView>(R.id.textView_reward).text = "0.00"
                }
            })
    }

    /**
     * The result is consumed only by RouteCallback, which writes it into the shared model instead
     * of updating views.
     */
    private fun loadRouteData() {
        HttpManager.initWithBaseUrl(mContext, ServerConfig.mobileUrl)
                .getPersonalRoute()
                .enqueue(RouteCallback())
    }

    /**
     * As a nested, non-inner class it holds no reference to the fragment, so it can finish after
     * the view is gone. It only replaces routeData when the response succeeds with non-null data,
     * and otherwise keeps the previous table.
     */
    private class RouteCallback : NetworkErrorCallback<PersonalRoute>() {
        override fun onResponse(call: Call<PersonalRoute>, response: Response<PersonalRoute>) {
            if (response.isSuccessful) {
                response.body()?.apply {
                    this.data?.apply {
                        NormalDataModel.get().routeData = this
                    }
                }
            }
        }
    }
}
