package com.teldevia.serve.erp.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.teldevia.serve.R
import com.teldevia.serve.erp.bean.ErpModelName
import com.teldevia.serve.erp.bean.MenuBean
import com.teldevia.serve.erp.utils.BottomNavBadgeHelper
import com.teldevia.serve.erp.viewmodel2.ErpHomeViewModel
import com.teldevia.serve.presenter.net.ServerConfig
import com.teldevia.serve.view.event.ReceiveMessageEvent
import com.teldevia.serve.view.utils.Contact
import com.zs.base_library.base.BaseVmActivity
import com.zs.base_library.base.PageConfig
import com.zs.base_library.common.bindFragments
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ErpMainFragment : BaseLoadingFragment() {
    private val fragments = ArrayList<Fragment>()
    private var menu: MenuBean? = null
    private var lastItemId = -5
    private var presenter: ErpHomeViewModel? = null
    private lateinit var normalImage: Array<String?>
    private lateinit var selectImage: Array<String?>
    private var messageTabIndex = 0 // 消息 Tab 的索引
    private var lastSelectedIndex = 0
    private var scheduleTabIndex = 0
    private var workbenchTabIndex = 0
    // 记录总未读消息数
    private var unreadCount = 0

    private var firstLoad = true //是否是第一次进入
    override fun getLayoutId(): Int {
        return R.layout.fragment_erp_main_layout
    }

    override fun getBindingConfig(): PageConfig? {
        val pageConfig = PageConfig(getLayoutId(), presenter)
        pageConfig.addBindingParam(1, presenter)
        return pageConfig
    }

    override fun initView() {}

    override fun initListener() {
        super.initListener()
        requireView().findViewById<LinearLayout>(R.id.noDataLL).setOnClickListener {
            showLoadingRoot()
            presenter?.loadMenu()
        }
        requireView().findViewById<BottomNavigationView>(R.id.btnNav).setOnNavigationItemSelectedListener {
            menu?.let { menu ->
                if (menu.tables != null) {
                    if (it.itemId != lastItemId) {
                        if (it.itemId == scheduleTabIndex){
                            //点击了车辆排班
                            val authState = menu.tables!![it.itemId].authState
                            if (authState == 1) {//1:有权限
                                lastSelectedIndex = it.itemId
                                highlightTabImage(it.itemId)
                                onTabSelected(it.itemId)
                                return@setOnNavigationItemSelectedListener true
                            } else {
                                ToastUtils.showShort("你没有该功能板块权限")
                            }
                            return@setOnNavigationItemSelectedListener false
                        }else{
                            lastSelectedIndex = it.itemId
                            highlightTabImage(it.itemId)
                            onTabSelected(it.itemId)
                            return@setOnNavigationItemSelectedListener true
                        }
                    } else {
                        return@setOnNavigationItemSelectedListener true
                    }
                } else {
                    return@setOnNavigationItemSelectedListener false
                }
            } ?: return@setOnNavigationItemSelectedListener false
        }
    }

    override fun onResume() {
        super.onResume()
        presenter?.loadMenu()

    }

    override fun initView(savedInstanceState: Bundle?) {
        showLoadingRoot()
        initListener()
    }

    override fun initViewModel() {
        presenter = createViewModel(ErpHomeViewModel::class.java)

    }

    override fun observeViewModel() {
        presenter?.menu?.observe(this) { menu ->
            hideLoadingRoot()
            if (firstLoad) {
                setupTabs(menu)
                requireView().findViewById<LinearLayoutCompat>(R.id.rootConstraintLayout).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.noDataLL).visibility = View.GONE
                presenter?.loadPushMessages()
                getSharedPreferences()!!.getBoolean("isFirst", true)
            }
            this.menu = menu
            this.firstLoad = false
        }
        presenter?.pushMessages?.observe(this) { list ->
            unreadCount = 0
            list?.forEach {
                unreadCount+=it.msgCount
            }
            // 如果底部导航栏已经设置完成，则直接刷新徽标
            if (menu != null) {
                BottomNavBadgeHelper.showBadge(requireView().findViewById(R.id.btnNav), findMessageTabIndex(), unreadCount, mContext)
            }
        }
        presenter?.errorLiveData?.observe(this) {
            hideLoadingRoot()
        }
    }

    private fun setupTabs(menu: MenuBean) {
        menu.tables?.let { it ->
            normalImage = arrayOfNulls(it.size)
            selectImage = arrayOfNulls(it.size)
            for (index in it.indices) {
                if (index <= 4) {
                    val fragment = createTabFragment(it[index].name)
                    fragment?.let { fragments.add(it) }
                    requireView().findViewById<BottomNavigationView>(R.id.btnNav).menu.add(
                        0, // groupId
                        index, // itemId
                        index, // order
                        it[index].name // title
                    )
                    normalImage[index] = it[index].iconDefalut
                    selectImage[index] = it[index].iconActive
                    if (it[index].name == "工作台"){
                        workbenchTabIndex = index
                    }
                    if (it[index].name == "车辆排班"){
                        scheduleTabIndex = index
                    }
                    if (it[index].name == "同行调车") {
                        peerDispatchFragment.setUrl(ServerConfig.erpNewUrl+"carSource.html#/search")
                    }
                    // 记录消息 Tab 的索引
                    if (it[index].name == "消息") {
                        messageTabIndex = index
                    }
                }
            }
            setupViewPager()
            BottomNavBadgeHelper.loadTabIcons(requireView().findViewById<BottomNavigationView>(R.id.btnNav), normalImage)
            highlightTabImage(workbenchTabIndex)
            // 如果有未读消息，则在 Tab 渲染完成后显示徽标
            if (unreadCount != 0){
                BottomNavBadgeHelper.showBadge(requireView().findViewById(R.id.btnNav), findMessageTabIndex(), unreadCount, mContext)
            }
        }

    }

    private val settingsFragmentLazy = lazy { CarShoppingFragment().apply { arguments = Bundle() } }
    private val homeFragmentLazy = lazy { HomeFragment().apply { arguments = Bundle() } }
    private val workbenchFragmentLazy = lazy { HomeFragment().apply { arguments = Bundle() } }
    private val messageFragmentLazy = lazy { MessageListFragment().apply { arguments = Bundle() } }
    private val peerDispatchFragmentLazy = lazy { ErpWebFragment().apply { arguments = Bundle() } }
    private val scheduleFragmentLazy = lazy { CarScheduleFragment().apply { arguments = Bundle() } }
    private val mineFragmentLazy = lazy { MineFragment().apply { arguments = Bundle() } }

    private val settingsFragment: CarShoppingFragment by settingsFragmentLazy

    private val homeFragment: HomeFragment by homeFragmentLazy

    private val workbenchFragment: HomeFragment by workbenchFragmentLazy

    private val messageFragment: MessageListFragment by messageFragmentLazy

    private val peerDispatchFragment: ErpWebFragment by peerDispatchFragmentLazy
    private val scheduleFragment: CarScheduleFragment by scheduleFragmentLazy

    private val mineFragment: MineFragment by mineFragmentLazy

    private fun createTabFragment(tabText: String?): BaseLoadingFragment? {
        return when {
            tabText?.contains("工作台") == true -> workbenchFragment
            tabText?.contains("车辆排班") == true -> scheduleFragment
            tabText?.contains("同行调车") == true -> peerDispatchFragment
            tabText?.contains("消息") == true -> messageFragment
            tabText?.contains("我的") == true -> mineFragment
            else -> null
        }
    }

    private fun setupViewPager() {
        val viewPager = requireView().findViewById<ViewPager2>(R.id.vpHome).bindFragments(this, fragments)
        // 缓存所有fragment以避免重复创建
        viewPager.offscreenPageLimit = fragments.size
        // 禁用用户输入，避免在ViewPager2上滑动可以切换页面
        (requireView().findViewById<ViewPager2>(R.id.vpHome)).isUserInputEnabled = false
    }

    private fun onTabSelected(itemId: Int) {
        menu?.tables?.let { tables ->
            val tabName = tables[itemId].name
            when (tabName) {
                "车辆排班" -> {
                    presenter?.postModelRequest(ErpModelName.CAR_SCHEDULING.name, "", mContext)
                    requireView().findViewById<ViewPager2>(R.id.vpHome).setCurrentItem(findTabIndex("车辆排班"), false)
                }
                "消息" -> {
                    presenter?.postModelRequest(ErpModelName.MESSAGE.name, "", mContext)
                    refreshMessages()
                    requireView().findViewById<ViewPager2>(R.id.vpHome).setCurrentItem(findTabIndex("消息"), false)
                }
                "我的" -> {
                    presenter?.postModelRequest(ErpModelName.MINE.name, "", mContext)
                    requireView().findViewById<ViewPager2>(R.id.vpHome).setCurrentItem(findTabIndex("我的"), false)
                }
                "工作台" -> {
                    presenter?.postModelRequest(ErpModelName.MAIN.name, "", mContext)
                    requireView().findViewById<ViewPager2>(R.id.vpHome).setCurrentItem(findTabIndex("工作台"), false)
                }
                "同行调车" -> {
                    requireView().findViewById<ViewPager2>(R.id.vpHome).setCurrentItem(findTabIndex("同行调车"), false)
                }
            }
        }
    }

    //跳转到消息模块
    @SuppressLint("ResourceType")
    fun selectCurrentTab() {
        requireView().findViewById<BottomNavigationView>(R.id.btnNav).selectedItemId = messageTabIndex
    }

    // 获取消息 Tab 的索引的方法
    private fun findMessageTabIndex(): Int {
        menu?.tables?.let { tables ->
            for (index in tables.indices) {
                if (tables[index].name == "消息") {
                    return index
                }
            }
        }
        return 0 // 默认返回 0，以防没有找到"消息" Tab
    }

    // 通过名字查找 Tab 的索引的方法
    private fun findTabIndex(name: String): Int {
        menu?.tables?.let { tables ->
            for (index in tables.indices) {
                if (tables[index].name.contains(name)) {
                    return index
                }
            }
        }
        return 0 // 默认返回 0，以防没有找到指定 Tab
    }

    private fun highlightTabImage(selectedIndex: Int) {
        val clonedNormalImages = normalImage.clone()
        clonedNormalImages[selectedIndex] = selectImage[selectedIndex]
        BottomNavBadgeHelper.loadTabIcons(requireView().findViewById<BottomNavigationView>(R.id.btnNav), clonedNormalImages)
    }

    fun refreshMessages() {
        presenter?.loadPushMessages()
    }

    /**
     * 隐藏底部导航栏
     *
     * @param hidden true 隐藏，false 显示
     */
    fun setBottomNavHidden(hidden: Boolean) {
        if (hidden) {
            requireView().findViewById<FrameLayout>(R.id.btnNav).visibility = View.GONE
        } else {
            requireView().findViewById<FrameLayout>(R.id.btnNav).visibility = View.VISIBLE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == Contact.OPEN_SHOPPING_MENU){
            view?.findViewById<BottomNavigationView>(R.id.btnNav)?.selectedItemId=lastSelectedIndex
        }else{
            if (requireView().findViewById<ViewPager2>(R.id.vpHome).currentItem > 0) {
                fragments[requireView().findViewById<ViewPager2>(R.id.vpHome).currentItem].onActivityResult(
                    requestCode, resultCode, data
                )
            }
        }
    }

    /**
     * 接收推送消息刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivedMessage(event: ReceiveMessageEvent) {
        try {
            if (BaseVmActivity.isAppFront) {
                refreshMessages()
            }
        } catch (e: Exception) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        BottomNavBadgeHelper.badgeView = null
        super.onDestroy()
    }

    fun isBackHandled():Boolean{
        return if (requireView().findViewById<ViewPager2>(R.id.vpHome).currentItem==findTabIndex("同行调车")){
            peerDispatchFragment.handleBackPressed()
        }else{
            false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
