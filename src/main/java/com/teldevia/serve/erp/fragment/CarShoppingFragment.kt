/*
 * Shows a car-trading home page with a banner, a six-column list of car sections and a five-column
 * grid of action tiles, all built from the ErpHomeViewModel car-shopping result. Taps on action
 * tiles and on the upload button post a SendDataBean to viewModel.sendData, and this fragment also
 * observes that LiveData and dispatches on the action name. That makes the driver, contract,
 * company and filing flows start from one place. The first result triggers loadUserInfo, and the
 * user info it returns is cached in NormalDataModel, where resolveCompanyStatus and
 * handleActionConfig read it to decide what the user may open. A companion flag shared across
 * instances picks which popup config to request.
 */
package com.teldevia.serve.erp.fragment

import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.google.gson.Gson
import com.scwang.smartrefresh.header.MaterialHeader
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.teldevia.serve.R
import com.teldevia.serve.erp.activity.ERPWebViewActivity
import com.teldevia.serve.erp.adapter.CarShoppingActionAdapter
import com.teldevia.serve.erp.adapter.CarShoppingAdapter
import com.teldevia.serve.erp.bean.CacheDataBean
import com.teldevia.serve.erp.bean.CarShoppingBean
import com.teldevia.serve.erp.bean.CarShoppingResponse
import com.teldevia.serve.erp.bean.CheckDriverBean
import com.teldevia.serve.erp.bean.NormalDataModel
import com.teldevia.serve.erp.bean.SendDataBean
import com.teldevia.serve.erp.bean.WrapBean
import com.teldevia.serve.erp.utils.RouteNavigator
import com.teldevia.serve.erp.viewmodel2.ErpHomeViewModel
import com.teldevia.serve.model.BannerModel
import com.teldevia.serve.model.PopupConfigModel
import com.teldevia.serve.model.base.JSParamsModel
import com.teldevia.serve.view.MainActivity
import com.teldevia.serve.view.adapter.CustomBannerAdapter
import com.teldevia.serve.view.dialog.NewUserDialog
import com.teldevia.serve.view.dialog.NormalDialog
import com.teldevia.serve.view.dialog.OpenCompanyDialog
import com.teldevia.serve.view.utils.BUtils
import com.teldevia.serve.view.utils.SharePreferenceContact
import com.teldevia.serve.view.utils.SharePreferencesApi
import com.teldevia.serve.view.utils.ToastUtil
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.transformer.ZoomOutPageTransformer
import com.zs.base_library.base.PageConfig
import kotlinx.android.synthetic.main.fragment_car_shopping.*

class CarShoppingFragment : BaseLoadingFragment() {

  // Created in initViewModel. Every load call and every observed LiveData in this fragment goes
  // through it.
  private var viewModel: ErpHomeViewModel? = null
  // Latest car-shopping result. findRouteUrl and the adapter routes read its indexRoute, so until
  // the first result arrives they have no routes and findRouteUrl returns "".
  private var shoppingBean: CarShoppingBean? = null
  // Set when the user leaves for company certification and cleared when user info arrives. While
  // it is true, onResume reloads user info so the permission checks see the new company state.
  private var needRefresh = false

  private var carShoppingAdapter: CarShoppingAdapter? = null
  private var actionAdapter: CarShoppingActionAdapter? = null
  private var isRefreshing = false
  // Route saved by a TO_CONTRACT action. The contract observer opens this URL and ignores the
  // value it receives.
  private var contractUrl: String? = ""

  override fun getLayoutId() = R.layout.fragment_car_shopping

  override fun getBindingConfig(): PageConfig? {
    val pageConfig = PageConfig(R.layout.fragment_car_shopping, viewModel)
    pageConfig.addConfig(1, viewModel)
    return pageConfig
  }

  override fun initViewModel() {
    viewModel = createViewModel(ErpHomeViewModel::class.java)
  }

  // Makes the first car-shopping emission for this instance, and only that one, request user info.
  // Later refreshes reuse the cached info.
  private var isFirstData = true

  override fun observeViewModel() {
    // Reveals the content root, keeps the bean for route lookups, then rebuilds both lists from
    // it.
    viewModel?.carShopping?.observe(this, Observer {
      hideLoadingRoot()
      rootLL.visibility = View.VISIBLE
      shoppingBean = it
      if (isFirstData) {
        viewModel?.loadUserInfo()
        isFirstData = false
      }
      buildShoppingList(it)
    })

    //失败的情况
    viewModel?.errorLiveData?.observe(this, Observer {
      // Only hides the full-page loader. The second errorLiveData observer below also runs on
      // every error and handles the dialog loader and error code 2.
      hideLoadingRoot()
    })

    //根据发送的数据执行对应操作
    viewModel?.sendData?.observe(this, Observer {
      // Dispatches on the enum name string. Any action not matched here, such as UP_LOAD_ACTION,
      // which goes to sendDataResult instead, does nothing.
      when (it.action) {
        SendDataBean.DoActionType.TO_DRIVER.name -> {
          showLoading()
          viewModel?.loadCheckDriverLicense()
        }
        SendDataBean.DoActionType.TO_CONTRACT.name -> {
          showLoading()
          contractUrl = it.routeName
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
          // isRenZen is true when user info exists and companySimplify is anything other than
          // "SIMPLIFY", including null. A null companySimplify opens the page, "SIMPLIFY" shows
          // the certify dialog, and missing user info also shows the dialog.
          var isRenZen = false
          val bean = NormalDataModel.get().userInfo
          if (bean != null) {
            val simplifyFlag = bean.companyDetails?.companySimplify
            if (!simplifyFlag.equals("SIMPLIFY")) {
              isRenZen = true
            }
          }

          if (isRenZen) {
            val intent = Intent(mContext, ERPWebViewActivity::class.java)
            intent.putExtra("url", it.routeName)
            mContext.startActivity(intent)
          } else {
            showCertifyDialog()
          }
        }
      }
    })

    //获取合同后跳转合同页面
    viewModel?.contract?.observe(this, Observer {
      dismissLoading()
      val intent = Intent(mContext, ERPWebViewActivity::class.java)
      intent.putExtra("url", contractUrl)
      mContext.startActivity(intent)
    })

    viewModel?.errorLiveData?.observe(this, Observer {
      dismissLoading()
      // Only code 2 gets handling past dismissing the loader. A user without
      // contractCertificationMenu gets a no-permission toast, and anyone else gets the server's
      // message with a link to the contract auth centre.
      if (it.errorCode == 2) {
        if (NormalDataModel.get().userInfo?.contractCertificationMenu == null) {
          ToastUtil.showShortToast("你暂无该权限，电子合同认证请联系管理员", mContext)
        } else {
          showContractAuthDialog(it.errorMessage)
        }
      }
    })

    //获取进度返回信息
    viewModel?.applyCompany?.observe(this, Observer {
      dismissLoading()
      val msg = "你已提交加入${it.companyName}申请，点击查看审核进度"
      showReviewDialog(msg)
    })

    viewModel?.checkDriverLicense?.observe(this, Observer {
      // LOGIN keeps the loader up and chains into the vehicle check. The other handled states
      // dismiss the loader and show a dialog whose right-button text picks the follow-up call in
      // showCheckDriverDialog.
      when (it.name) {
        CheckDriverBean.State.LOGIN.name -> {
          viewModel?.loadCheckDriverVehicle()
        }
        CheckDriverBean.State.AUTHORIZATION.name -> {
          dismissLoading()
          showCheckDriverDialog("开通[司机服务]需要您授权账号权限后,才可以使用", "暂不使用", "确认授权")
        }
        CheckDriverBean.State.FROZEN.name -> {
          dismissLoading()
          showCheckDriverDialog("你的司机账号已被冻结，请联系公司处理", "", "知道了")
        }
        CheckDriverBean.State.UNBOUND.name -> {
          dismissLoading()
          showCheckDriverDialog("你的司机账号已绑定其他公司，若继续使用，请改绑至本公司", "暂不改绑", "立即改绑")
        }
      }
    })

    viewModel?.checkDriverVehicle?.observe(this, Observer {
      dismissLoading()
      // The user id and driver token are written to preferences before MainActivity is started
      // from the host activity.
      SharePreferencesApi.getInstance(mContext).setString(SharePreferenceContact.USER_ID, it.userId)
      SharePreferencesApi.getInstance(mContext).setString(SharePreferenceContact.DRIVER_USE_TOKEN, it.token)

      val intent = Intent(mContext, MainActivity::class.java)
      activity?.startActivity(intent)
    })

    viewModel?.userInfo?.observe(this, Observer {
      // Clearing the flag stops onResume from reloading again. The singleton copy is what
      // resolveCompanyStatus and the permission checks read.
      needRefresh = false
      val bean = NormalDataModel.get()
      bean.userInfo = it
    })

    viewModel?.popupConfig?.observe(this, Observer {
      // A config without an image URL shows no popup.
      if (!TextUtils.isEmpty(it.imgUrl)) {
        showNewUserPopup(it)
      }
    })
  }

  // The right-button text doubles as the action key. The authorise text reruns the vehicle check,
  // and the rebind text calls loadCheckDriverRecord. Any other text, like the frozen case's,
  // starts no call from here. An empty leftMessage is passed through as is for the frozen case.
  private fun showCheckDriverDialog(title: String, leftMessage: String, rightMessage: String) {
    val normalDialog = NormalDialog(mContext, "温馨提示", title, true, false, true)
    normalDialog.setBtnMessage(leftMessage, rightMessage)
    normalDialog.setListener(object : NormalDialog.onClickListener {
      override fun sureClick() {
        when (rightMessage) {
          "确认授权" -> {
            showLoading()
            viewModel?.loadCheckDriverVehicle()
          }
          "立即改绑" -> {
            showLoading()
            viewModel?.loadCheckDriverRecord()
          }
        }
      }
    })
    normalDialog.showDialog(normalDialog)
  }

  /**
   * 显示新用户弹窗
   */
  private fun showNewUserPopup(model: PopupConfigModel) {
    // Shown only when the config has at least one button, and only the first button's image and
    // URL are used.
    val popupModels = model.buttons
    popupModels?.takeIf { it.isNotEmpty() }?.let {
      val newUserDialog = NewUserDialog(mContext, model.imgUrl, it[0].btImgUrl)
      newUserDialog.setListener(object : NewUserDialog.onClickListener {
        override fun sureClick() {
          // The WrapBean tagged with the popup access type is serialised to JSON and passed as
          // page params to the opened route.
          val bean = WrapBean()
          val data = JSParamsModel()
          data.actAccessType = "CANVASSING_ACTIVITIES_POPUP"
          bean.data = data
          bean.infoType = CacheDataBean.LAST_PAGE_PARAMS
          RouteNavigator.openRoute(mActivity, it[0].btUrl, Gson().toJson(bean))
          // The event type sent to loadBannerByType depends on whether resolveCompanyStatus is 0,
          // meaning no company yet. The close handler and the exposure call below pick their types
          // the same way.
          if (resolveCompanyStatus() == 0) {
            viewModel?.loadBannerByType("APP_CLICK_NEW_COMPANY_GIFT_POPUP_PAGE_CREATE_BUTTON_DATA_TYPE", null, "CANVASSING_ACTIVITIES_POPUP")
          } else {
            viewModel?.loadBannerByType("APP_CLICK_ACTIVITIES_POPUP_GET_MORE_BUTTON_DATA_TYPE", null, "CANVASSING_ACTIVITIES_POPUP")
          }
        }

        override fun closeDialog() {
          if (resolveCompanyStatus() == 0) {
            viewModel?.loadBannerByType("APP_CLICK_NEW_COMPANY_POPUP_PAGE_CLOSE_BUTTON_DATA_TYPE")
          } else {
            viewModel?.loadBannerByType("APP_CLICK_CANVASSING_ACTIVITIES_POPUP_CLOSE_BUTTON_DATA_TYPE")
          }

        }
      })
      // The exposure type is sent before the dialog is shown.
      if (resolveCompanyStatus() == 0) {
        viewModel?.loadBannerByType("APP_EXPOSURE_NEW_COMPANY_GIFT_POPUP_PAGE_DATA_TYPE")
      } else {
        viewModel?.loadBannerByType("APP_EXPOSURE_ACTIVITIES_POPUP_PAGE_DATA_TYPE")
      }
      newUserDialog.showDialog(newUserDialog)
    }
  }

  // msg is the server's error message. Confirming dismisses the dialog and opens the contract auth
  // centre route.
  private fun showContractAuthDialog(msg: String) {
    val dialog = NormalDialog(mContext, "温馨提示", msg, true, false, true)
    dialog.setBtnMessage("取消", "立即开通")
    dialog.setListener(object : NormalDialog.onClickListener {
      override fun sureClick() {
        dialog.dismiss()
        RouteNavigator.openRoute(mActivity, "contractList.html#/authCenter")
      }
    })
    dialog.showDialog(dialog)
  }

  // Confirming sets needRefresh before leaving, so the next onResume reloads user info and a newly
  // certified company takes effect.
  private fun showCertifyDialog() {
    val dialog = NormalDialog(mContext, "温馨提示", "该功能需要企业认证后才能使用，请先进行公司信息认证", true, false, true)
    dialog.setBtnMessage("稍后认证", "立即认证")
    dialog.setListener(object : NormalDialog.onClickListener {
      override fun sureClick() {
        needRefresh = true
        dialog.dismiss()
        RouteNavigator.openRoute(mActivity, "userCenterIndex.html#/userCenterCompanyVertify")
      }
    })
    dialog.showDialog(dialog)
  }

  // Prefers the server-provided auditSchedule path and falls back to a fixed route when routeData
  // has none.
  private fun showReviewDialog(msg: String) {
    val dialog = NormalDialog(mContext, "温馨提示", msg, true, false, true)
    dialog.setBtnMessage("取消", "查看审核进度")
    dialog.setListener(object : NormalDialog.onClickListener {
      override fun sureClick() {
        dialog.dismiss()
        if (NormalDataModel.get().routeData?.auditSchedule != null) {
          RouteNavigator.openRoute(mActivity, NormalDataModel.get().routeData?.auditSchedule!!.path)
        } else {
          RouteNavigator.openRoute(mActivity, "userCenterIndex.html#/auditSchedule")
        }
      }
    })
    dialog.showDialog(dialog)
  }

  // Types 0, 1 and 2 map to company register, company search and personal auth. Each prefers a
  // routeData path over the fixed route, and any other type does nothing.
  private fun showOpenCompanyDialog() {
    val dialog = OpenCompanyDialog(mContext, object : OpenCompanyDialog.clickListener {
      override fun click(type: Int) {
        if (type == 0) {
          //企业认证
          if (NormalDataModel.get().routeData?.companyRegister != null) {
            RouteNavigator.openRoute(mActivity, NormalDataModel.get().routeData?.companyRegister!!.path)
          } else {
            RouteNavigator.openRoute(mActivity, "userCenterIndex.html#/companyRegister")
          }
        } else if (type == 1) {
          //搜索企业
          if (NormalDataModel.get().routeData?.searchCompany != null) {
            RouteNavigator.openRoute(mActivity, NormalDataModel.get().routeData?.searchCompany!!.path)
          } else {
            RouteNavigator.openRoute(mActivity, "userCenterIndex.html#/searchCompany")
          }
        } else if (type == 2) {
          //个人认证
          if (NormalDataModel.get().routeData?.personalRegister != null) {
            RouteNavigator.openRoute(mActivity, NormalDataModel.get().routeData?.personalRegister!!.path)
          } else {
            RouteNavigator.openRoute(mActivity, "userCenterIndex.html#/personalAuth")
          }
        }
      }
    })
    dialog.showDialog(dialog, mContext)
  }

  // Starts the request first, then builds the refresh layout and adapters with still-empty lists.
  // The carShopping observer fills them later. The popup config is requested with 0 only while the
  // shared first-launch flag is set, and onResume requests it with 1 afterwards.
  override fun initData() {
    showLoadingRoot()
    viewModel?.loadCarShopping()
    initRefreshLayout()
    refreshAdapters()
    bindClickListeners()
    if (isFirstLaunch) {
      viewModel?.loadPopupConfig(0)
    }
  }

  /**
   * 绑定点击
   */
  fun bindClickListeners() {

    searchRl.setOnClickListener {
      // Route type "6" comes from indexRoute. It is "" until the first result has been stored.
      RouteNavigator.openRoute(mActivity, findRouteUrl("6"), "", false)
    }

    upLoadCarLL.setOnClickListener {
      var bean: SendDataBean? = null
      // Status 0 or 1 posts an action to sendData, which the observer above turns into the
      // open-company dialog or the progress lookup. Status 2 leaves bean null, so the elvis branch
      // opens the upload route "7" instead.
      when (resolveCompanyStatus()) {
        0 -> {
          //未开通状态
          bean = SendDataBean()
          bean.action = SendDataBean.DoActionType.TO_OPEN_COMPANY.name
        }
        1 -> {
          //申请状态
          bean = SendDataBean()
          bean.action = SendDataBean.DoActionType.TO_SHOW_COMPANY_PROGRESS.name
        }
        else -> {
          //通过状态
        }
      }
      bean?.let { viewModel?.sendData?.setValue(it) }
        ?: RouteNavigator.openRoute(mActivity, findRouteUrl("7"), "", false)
    }

    // Retry from the empty state hides the placeholder and reloads with the full-page loader.
    noDataLL.setOnClickListener {
      noDataLL.visibility = View.GONE
      showLoadingRoot()
      viewModel?.loadCarShopping()
    }
  }

  /**
   * 刷新适配器的数据
   */
  fun refreshAdapters() {
    // The first call creates the adapters and binds them. Later calls only swap data, and only
    // those later calls pass routes. initData runs this with empty lists, and buildShoppingList
    // then runs it again, which takes the else branch and sets indexRoute.
    if (carShoppingAdapter == null) {
      carShoppingAdapter = activity?.let { CarShoppingAdapter(null, it) }
      carShoppingAdapter!!.bindViewModel(viewModel!!)
      carShoppingRecyclerView.layoutManager = GridLayoutManager(activity, 6)
      carShoppingAdapter!!.bindToRecyclerView(carShoppingRecyclerView)
      carShoppingAdapter!!.setNewData(shoppingList)
    } else {
      carShoppingAdapter!!.setRoutes(shoppingBean?.indexRoute)
      carShoppingAdapter!!.setNewData(shoppingList)
    }

    if (actionAdapter == null) {
      actionAdapter = CarShoppingActionAdapter(null)
      actionRecyclerView.layoutManager = GridLayoutManager(activity, 5)
      actionAdapter!!.bindToRecyclerView(actionRecyclerView)
      actionAdapter!!.setNewData(actionConfigs)

      // Only tiles whose jump is "1" respond. For those, loadBaseInfoById runs for the tile id
      // before the permission and routing logic in handleActionConfig.
      actionAdapter!!.setOnItemChildClickListener { _, _, position ->
        val bean: CarShoppingResponse.Configs? = actionAdapter!!.data[position]
        if (bean != null) {
          if (bean.jump == "1") {
            viewModel?.loadBaseInfoById(bean.id)
            handleActionConfig(actionAdapter!!.data[position])
          }
        }
      }
    } else {
      actionAdapter!!.setNewData(actionConfigs)
    }
  }

  // A field rather than a local, so each tap starts from the value the previous tap left. It is
  // TOURIST only until the first reassignment.
  private var userType: String? = CarShoppingResponse.TOURIST
  // userType becomes GREATECOMPANY while the company application is pending. A non-empty
  // companySimplify then overrides that, giving GREATECOMPANY for "SIMPLIFY" and REGCOMPANY
  // otherwise. For example, an applying user without companyDetails gets GREATECOMPANY, and a user
  // whose companySimplify is something else gets REGCOMPANY. The tile is usable only if
  // whoCanUserList contains that value, and a null or empty list means the feature is not open.
  private fun handleActionConfig(dataBean: CarShoppingResponse.Configs) {

    //====处理用户的状态==
    if (resolveCompanyStatus() == 1) {
      userType = CarShoppingResponse.GREATECOMPANY
    }
    val bean = NormalDataModel.get().userInfo
    if (bean != null) {
      if (!TextUtils.isEmpty(bean.companyDetails?.companySimplify)) {
        val simplifyFlag = bean.companyDetails?.companySimplify

        userType = if (simplifyFlag == "SIMPLIFY") {
          CarShoppingResponse.GREATECOMPANY
        } else {
          CarShoppingResponse.REGCOMPANY
        }
      }
    }

    //====判断当前用户是否拥有权限====
    if (dataBean.whoCanUserList == null || dataBean.whoCanUserList!!.size <= 0) {
      ToastUtil.showLongToast("当前功能暂未开放", mContext)
      return
    }

    var currentUserIsCanUse = false
    dataBean.whoCanUserList?.let { list ->
      for (i in 0 until list.size) {
        if (userType == list[i]) {
          currentUserIsCanUse = true
        }
      }
    }

    // Denied tourists are sent to the open-company or progress flow through sendData, and status 2
    // sends nothing. Denied GREATECOMPANY users get the certify dialog, and REGCOMPANY users get a
    // toast.
    if (!currentUserIsCanUse) {
      //用户不可使用
      //1、游客
      if (userType == CarShoppingResponse.TOURIST) {
        var sendBean: SendDataBean? = null
        when (resolveCompanyStatus()) {
          0 -> {
            //未开通状态
            sendBean = SendDataBean()
            sendBean.action = SendDataBean.DoActionType.TO_OPEN_COMPANY.name
          }
          1 -> {
            //申请状态
            sendBean = SendDataBean()
            sendBean.action = SendDataBean.DoActionType.TO_SHOW_COMPANY_PROGRESS.name
          }
          else -> {
            //通过状态
          }
        }
        if (sendBean != null) {
          viewModel?.sendData?.setValue(sendBean)
        }
      } else if (userType == CarShoppingResponse.GREATECOMPANY) {
        showCertifyDialog()
      } else if (userType == CarShoppingResponse.REGCOMPANY) {
        ToastUtil.showShortToast("无权限可使用", mContext)
      }
      return
    } else {
      //用户可使用
      val upLoadBean = SendDataBean()
      // UP_LOAD_ACTION with the tile URL is published on sendDataResult before routing. The
      // substring checks run in order, so a URL matching more than one takes the first branch.
      upLoadBean.action = SendDataBean.DoActionType.UP_LOAD_ACTION.name
      upLoadBean.url = dataBean.url
      viewModel?.sendDataResult?.setValue(upLoadBean)
      //1、司机记录仪上传,2、违章转交上传
      if (dataBean.url.contains("reportFillList") || dataBean.url.contains("violationTransfer")) {
        val bean1 = SendDataBean()
        bean1.action = SendDataBean.DoActionType.TO_UP_BEIAN.name
        bean1.routeName = dataBean.getJumpUrl()
        viewModel?.sendData?.setValue(bean1)
      } else if (dataBean.url.contains("ErpToDriver")) {
        val bean1 = SendDataBean()
        bean1.action = SendDataBean.DoActionType.TO_DRIVER.name
        viewModel?.sendData?.setValue(bean1)
      } else if (dataBean.url.contains("contractList")) {
        val bean1 = SendDataBean()
        bean1.action = SendDataBean.DoActionType.TO_CONTRACT.name
        bean1.routeName = dataBean.getJumpUrl()
        viewModel?.sendData?.setValue(bean1)
      } else {
        //其余的跳转直接打开
        val intent = Intent(mContext, ERPWebViewActivity::class.java)
        intent.putExtra("url", dataBean.getJumpUrl())
        mContext.startActivity(intent)
      }
    }
  }

  // Returns 2 when companyDetails exists and 1 when the application is APPLYING. It returns 0 in
  // every other case: no user info, a null state, NOT_APPLY, APPLY_CANCEL, APPLY_REJECTED, or any
  // other state name, which falls out of the when.
  private fun resolveCompanyStatus(): Int {
    val bean = NormalDataModel.get().userInfo
    if (bean != null) {
      when {
        bean.companyDetails != null -> {//通过
          return 2
        }
        bean.applyCompanyState != null -> {
          if (bean.applyCompanyState!!.name == "APPLYING") {//申请状态
            return 1
          } else if (bean.applyCompanyState!!.name == "NOT_APPLY") {
            return 0
          } else if (bean.applyCompanyState!!.name == "APPLY_CANCEL") {//申请被取消
            return 0
          }

          if (bean.applyCompanyState!!.name == "APPLY_REJECTED") {//申请被拒绝
            return 0
          }
        }
        bean.applyCompanyState == null -> {
          return 0
        }
      }
    }
    return 0
  }

  // Reused lists that are cleared and refilled on every result and handed to the adapters by
  // refreshAdapters.
  private val shoppingList = ArrayList<CarShoppingBean>()
  private val actionConfigs = ArrayList<CarShoppingResponse.Configs>()

  // Builds three sections in fixed order, each opening with a currType 1 title. Waiting cars
  // become one currType 2 item holding the whole list, while free-ride and return-empty names
  // become one currType 3 item each. An empty section gets one currType 4 item. For example, 3
  // waiting cars, no free rides and 2 return-empty names give 7 entries: title, 1, title, 1,
  // title, 2.
  private fun buildShoppingList(result: CarShoppingBean) {
    shoppingList.clear()
    actionConfigs.clear()

    //初始化banner
    result.shuntBanners?.let {
      if (it.size > 0) {
        initBanner(it)
      }
    }

    //初始化上面的内容
    val waitTentCarTitleBean = CarShoppingBean()
    waitTentCarTitleBean.currType = 1
    waitTentCarTitleBean.title = "待租车专区"
    waitTentCarTitleBean.routeType = "WAIT_RENT_CAR"
    shoppingList.add(waitTentCarTitleBean)
    var bean: CarShoppingBean?

    if (result.waitTentCarList == null || result.waitTentCarList!!.size <= 0) {
      bean = CarShoppingBean()
      bean.currType = 4
      shoppingList.add(bean)
    } else {
      result.waitTentCarList?.let {
        bean = CarShoppingBean()
        bean!!.currType = 2
        bean!!.waitTentCarList = it
        bean!!.routeType = "WAIT_RENT_CAR"
        shoppingList.add(bean!!)
      }
    }

    val freeRideCarTitleBean = CarShoppingBean()
    freeRideCarTitleBean.currType = 1
    freeRideCarTitleBean.title = "顺风车专区"
    freeRideCarTitleBean.routeType = "FREE_RIDE"
    shoppingList.add(freeRideCarTitleBean)
    if (result.freeRideList == null || result.freeRideList!!.size <= 0) {
      bean = CarShoppingBean()
      bean!!.currType = 4
      shoppingList.add(bean!!)
    } else {
      result.freeRideList?.let {
        for (i in it.indices) {
          bean = CarShoppingBean()
          bean!!.currType = 3
          bean!!.carModelName = it[i]
          bean!!.routeType = "FREE_RIDE"
          shoppingList.add(bean!!)
        }
      }
    }

    val lostCarTitleBean = CarShoppingBean()
    lostCarTitleBean.currType = 1
    lostCarTitleBean.title = "返空车专区"
    lostCarTitleBean.routeType = "RETURN_EMPTY_CAR"
    shoppingList.add(lostCarTitleBean)
    if (result.returnEmptyCarList == null || result.returnEmptyCarList!!.size <= 0) {
      bean = CarShoppingBean()
      bean!!.currType = 4
      shoppingList.add(bean!!)
    } else {
      result.returnEmptyCarList?.let {
        for (i in it.indices) {
          bean = CarShoppingBean()
          bean!!.currType = 3
          bean!!.carModelName = it[i]
          bean!!.routeType = "RETURN_EMPTY_CAR"
          shoppingList.add(bean!!)
        }
      }
    }

    // Tiles for the action grid come straight from configs, in server order.
    result.configs?.let { actionConfigs.addAll(it) }
    //刷新数据
    refreshAdapters()
  }

  // Callers pass only non-empty lists, so the empty check matters only for other callers.
  private fun initBanner(bannerDatas: MutableList<BannerModel.Banner>) {
    banner.visibility = View.VISIBLE
    if (bannerDatas.isEmpty()) {
      return
    }
    val adapter = CustomBannerAdapter(bannerDatas, mContext)
    // The lifecycle observer ties the banner to this fragment's lifecycle. A click does something
    // only when clickUrl is non-empty. An INSIDE target opens the in-app route with WrapBean
    // params, and any other target opens a web view. Both then send the click event with the image
    // title.
    banner.addBannerLifecycleObserver(this) //添加生命周期观察者
      .setBannerRound(0f)
      .setAdapter(adapter)
      .setPageTransformer(ZoomOutPageTransformer())
      .setIndicator(CircleIndicator(mContext))
      .setIndicatorSelectedColor(ContextCompat.getColor(mContext, R.color.white_normal))
      .setOnBannerListener { data, _ ->
        val model = data as BannerModel.Banner
        if (!TextUtils.isEmpty(model.clickUrl)) {
          val bean = WrapBean()
          val data = JSParamsModel()
          data.actAccessType = "INDEX_BANNER"
          bean.data = data
          bean.infoType = CacheDataBean.LAST_PAGE_PARAMS
          if (model.target == "INSIDE") {
            RouteNavigator.openRoute(mActivity, model.clickUrl, Gson().toJson(bean))
          } else {
            BUtils.startToWebViewActivity(mContext, model.clickUrl, model.imgTitle, false)
          }
          viewModel?.loadBannerByType("APP_CLICK_BANNER_BUTTON_DATA_TYPE", model.imgTitle, "INDEX_BANNER")
        }
      }
      .start()
  }

  /**
   * 初始化刷新
   */
  private fun initRefreshLayout() {
    // Only pull-to-refresh is enabled, and load more is off.
    val materialHeader = MaterialHeader(mContext)
    materialHeader.setColorSchemeResources(R.color.color_3D4A65, R.color.green_normal)
    refreshLayout.setRefreshHeader(materialHeader)
    refreshLayout.setEnableRefresh(true)
    refreshLayout.setRefreshFooter(ClassicsFooter(mContext))
    refreshLayout.setEnableLoadMore(false)
    refreshLayout.setEnableAutoLoadMore(true)
    refreshLayout.setEnablePureScrollMode(false)
    refreshLayout.setOnRefreshListener {
      // The refresh starts the reload and finishes the animation at once without waiting for the
      // response. New data arrives later through the carShopping observer.
      if (isRefreshing) {
        return@setOnRefreshListener
      }
      viewModel?.loadCarShopping()
      isRefreshing = false
      refreshLayout.finishRefresh()
    }
  }

  // Scans indexRoute for entries whose name contains one of four fixed labels, and a later match
  // overwrites an earlier one. Types "4" to "7" select goods, more goods, search and upload. An
  // unknown type, or no stored result, gives "".
  private fun findRouteUrl(type: String): String {
    shoppingBean?.indexRoute?.let { routes ->
      var goodsRoute = ""
      var moreGoodsRoute = ""
      var searchRoute = ""
      var upLoadCarRoute = ""
      for (i in 0 until routes.size) {
        if (routes[i].name.contains("首页商品路由")) {
          goodsRoute = routes[i].data
        }
        if (routes[i].name.contains("首页商品更多")) {
          moreGoodsRoute = routes[i].data
        }
        if (routes[i].name.contains("首页商品搜索")) {
          searchRoute = routes[i].data
        }
        if (routes[i].name.contains("首页上架车源")) {
          upLoadCarRoute = routes[i].data
        }
      }

      when (type) {
        "4" -> return goodsRoute
        "5" -> return moreGoodsRoute
        "6" -> return searchRoute
        "7" -> return upLoadCarRoute
        else -> {}
      }
    }
    return ""
  }

  override fun onResume() {
    super.onResume()
    // Reloads user info after returning from certification, so that the userInfo observer can
    // clear the flag.
    if (needRefresh) {
      viewModel?.loadUserInfo()
    }

    // Because the flag lives in the companion, only the first onResume in the process skips this.
    // A recreated fragment requests popup config 1 on each resume, and its initData skips config
    // 0.
    if (!isFirstLaunch) {
      viewModel?.loadPopupConfig(1)
    }
    isFirstLaunch = false
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  // Shared by every instance in the process and never reset to true here.
  companion object {
    private var isFirstLaunch = true
  }
}
