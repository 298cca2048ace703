/*
 * Drives a mixed home list with four view types: a section title with a "more" link, a nested
 * two-column grid of cars for rent, a route-based car model card, and a fourth registered layout.
 * setRoutes must be called before clicks matter, because every click looks up its target url by
 * route name in that list. The chosen url then goes to openWebPage. openWebPage wraps a
 * HomeJumpWebBean in a WrapBean, serializes it to JSON and hands it to RouteNavigator.
 */
package com.teldevia.serve.erp.adapter

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.donkingliang.labels.LabelsView
import com.teldevia.serve.R
import com.teldevia.serve.util.DateFormatUtil
import com.teldevia.serve.erp.bean.CacheDataBean
import com.teldevia.serve.erp.bean.CarShoppingBean
import com.teldevia.serve.erp.bean.CarShoppingResponse
import com.teldevia.serve.erp.bean.HomeJumpWebBean
import com.teldevia.serve.erp.bean.WrapBean
import com.teldevia.serve.erp.utils.RouteNavigator
import com.teldevia.serve.erp.utils.SpaceItemDecoration
import com.teldevia.serve.erp.viewmodel2.ErpHomeViewModel
import com.teldevia.serve.myIm.DisplayUtils

class CarShoppingAdapter(list: List<CarShoppingBean>?, mActivity: Activity): BaseMultiItemQuickAdapter<CarShoppingBean, BaseViewHolder>(list){

    /**
     * Keeps the activity so that RouteNavigator can be given a context when a click opens a route.
     */
    private var activity = mActivity

    /**
     * Stays null until setRoutes runs, and while it is null every route lookup yields an empty
     * url.
     */
    private var routes: ArrayList<CarShoppingResponse.Route>? = null

    fun setRoutes(routeList: ArrayList<CarShoppingResponse.Route>?) {
        this.routes = routeList
    }

    init {
        val imgHeight = DisplayUtils.dp2px(108f)
        val imgWidth = DisplayUtils.dp2px(164f)
        val carListImgSize = (DisplayUtils.getScreenWidth() - DisplayUtils.dp2px(40f)) / 2
        val carModelImgSize = (DisplayUtils.getScreenWidth() - DisplayUtils.dp2px(48f)) / 3
        addItemType(1, R.layout.app_item_top_title)
        addItemType(2, R.layout.app_item_bottom_title)
        addItemType(3, R.layout.app_item_take_car)
        addItemType(4, R.layout.app_item_carmodel_image)



        // Types 1 to 4 return 6 spans and any other type returns 2, a third of that width.
        setSpanSizeLookup(object : SpanSizeLookup {
            override fun getSpanSize(gridLayoutManager: GridLayoutManager, position: Int): Int {
                val type: Int = getDefItemViewType(position)
                when(type){
                    1, 2, 3, 4 -> return  6
                }
                return  2
            }
        })

    }

    fun bindViewModel(viewModel: ErpHomeViewModel) {

    }
    override fun convert(helper: BaseViewHolder, item: CarShoppingBean?) {
        if (item == null) return
        when (item.itemType) {
            1 -> {
                helper.setText(R.id.text_title, item.title)
                // The "more" link always resolves route type "5" and passes only the section's
                // routeType.
                helper.getView<LinearLayout>(R.id.layout_take_car_more)
                        .setOnClickListener( object  : View.OnClickListener{
                            override fun onClick(v: View?) {
                                val homeJumpWebBean = HomeJumpWebBean()
                                homeJumpWebBean.carType = item.routeType
                                val route = getRouteByType("5")
                                openWebPage(route,homeJumpWebBean);
                            }

                        })
            }
            2  ->  { // 待租车辆列表
                val recyclerView = helper.getView<RecyclerView>(R.id.recycle_carlist_image)
                var carTentImageAdapter: CarListImageAdapter?
                if (recyclerView.adapter != null && recyclerView.adapter is CarListImageAdapter) {
                    carTentImageAdapter = recyclerView.adapter as CarListImageAdapter
                    carTentImageAdapter.setNewData(item.waitTentCarList)
                } else {
                    // With a null car list no nested adapter is created, yet the decoration and
                    // grid manager are still applied.
                    carTentImageAdapter = item.waitTentCarList?.let { CarListImageAdapter(it) }
                    recyclerView.addItemDecoration(SpaceItemDecoration(DisplayUtils.dp2px(16f), DisplayUtils.dp2px(16f), DisplayUtils.dp2px(16f)))
                    recyclerView.isNestedScrollingEnabled = false
                    recyclerView.layoutManager = GridLayoutManager(mContext, 2)
                    carTentImageAdapter?.bindToRecyclerView(recyclerView);
                    carTentImageAdapter?.onItemChildClickListener = object : BaseQuickAdapter.OnItemChildClickListener {
                        override fun onItemChildClick(ap: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                            val homeJumpWebBean = HomeJumpWebBean()
                            homeJumpWebBean.carType = item.routeType
                            // The position indexes the nested adapter's own data, so the clicked
                            // car supplies goodsNo and companyId.
                            val modelName = (ap as CarListImageAdapter).data.get(position)
                            homeJumpWebBean.goodsNo  = modelName.goodsNo
                            homeJumpWebBean.companyId = modelName.companyId
                            // Both a nested car click and a model card click open route type "4",
                            // the goods detail route.
                            val route = getRouteByType("4")
                            openWebPage(route,homeJumpWebBean);
                        }
                    }
                }
            }
            3  ->  {// 底部车型
                val carModelName = item.carModelName
                if (carModelName != null) {
                    helper.setText(R.id.text_mode_name, carModelName.modelName)
                    helper.setText(R.id.tv_carmodel_startAddress, carModelName.startCityName)
                    helper.setText(R.id.tv_carmodel_endAddress, carModelName.endCityName)
                    // A prescription of 1 means long-term validity; otherwise the card shows the
                    // start-end window.
                    if (carModelName.prescription == 1) {
                        helper.setText(R.id.text_available_time, "长期有效")
                    } else {
                        val time = carModelName.startTime + "-" + carModelName.endTime + "可用"
                        helper.setText(R.id.text_available_time, time)
                    }
                    helper.setText(R.id.text_company_name, carModelName.companyName)
                    helper.setText(R.id.tv_carmodel_transaction, "交易：" + carModelName.transactionsNum)
                    helper.setText(R.id.text_price, carModelName.price)
                    // A haveImg of 1 shows the has-photo marker, and any other value hides it.
                    if (carModelName.haveImg == 1) {
                        helper.setVisible(R.id.img_carmodel_hasphoto, true)
                    } else {
                        helper.setVisible(R.id.img_carmodel_hasphoto, false)
                    }
                    // createTime is parsed with the pattern yyyy-MM-dd and shown in friendly form.
                    // On any parse or format failure the raw string is shown instead.
                    try {
                        helper.setText(R.id.text_published_date, DateFormatUtil.toFriendlyTime(DateFormatUtil.parseDate(carModelName.createTime, "yyyy-MM-dd")))
                    } catch (e: Exception) {
                        helper.setText(R.id.text_published_date, carModelName.createTime)
                    }

                    // 标签
                    val labels = helper.getView<LabelsView>(R.id.labels)
                    val textRemarks = helper.getView<TextView>(R.id.remakerTxt)
                    // Non-empty labels replace the remark line. Otherwise the remark is shown,
                    // with the "no remarks" placeholder when it is empty.
                    if (carModelName.lableNames != null && carModelName.lableNames!!.size > 0) {
                        labels.labels = carModelName.lableNames
                        labels.visibility = View.VISIBLE
                        textRemarks.visibility = View.GONE
                    } else {
                        labels.visibility = View.GONE
                        textRemarks.visibility = View.VISIBLE
                        val remarks = carModelName.remarks
                        textRemarks.text = if (TextUtils.isEmpty(remarks)) "暂无备注" else remarks
                    }
                    helper.getView<LinearLayout>(R.id.layout_carmodel_item).setOnClickListener(
                            object : View.OnClickListener{
                                override fun onClick(v: View?) {
                                    val homeJumpWebBean = HomeJumpWebBean()
                                    homeJumpWebBean.carType = item.routeType
                                    homeJumpWebBean.goodsNo  = item.carModelName!!.goodsNo
                                    homeJumpWebBean.companyId = item.carModelName!!.companyId
                                    val route = getRouteByType("4")
                                    openWebPage(route,homeJumpWebBean);
                                }
                            })
                    // A FREE_RIDE route prices per person, and every other route type prices per
                    // trip.
                    if (item.routeType == "FREE_RIDE"){
                        helper.setText(R.id.tv_unit,"/人")
                    }else{
                        helper.setText(R.id.tv_unit,"/趟")
                    }

                }

            }


        }
    }


    /**
     * Maps a numeric type code to a route url by matching substrings of route names. It returns an
     * empty string when routes is null or the code is not 4 to 7.
     */
    private fun getRouteByType(type: String): String {
        val routeList = routes
        if(routeList == null){
            return  ""
        }
        var route = ""
        var route_more = ""
        var route_search = ""
        var route_upload = ""

        // Every route is scanned. When several names contain the same key, the last one's data
        // wins.
        for (i in routeList.indices) {
            if (routeList[i].name.contains("首页商品路由")) {
                route = routeList[i].data
            }
            if (routeList[i].name.contains("首页商品更多")) {
                route_more = routeList[i].data
            }
            if (routeList[i].name.contains("首页商品搜索")) {
                route_search = routeList[i].data
            }
            if (routeList[i].name.contains("首页上架车源")) {
                route_upload = routeList[i].data
            }
        }
        when (type) {
            "4" -> //查看商品  list
                return route
            "5" -> //  更多  moreGoods
                return  route_more
            "6" -> // 搜索
                return  route_search
            "7" -> // 上架车源
                return  route_upload
        }

        // Unknown codes fall through to an empty url.
        return  ""

    }
    /**
     * 打开内页链接
     */
    private fun openWebPage(url: String, bean: HomeJumpWebBean) {
        // The bean is tagged with LAST_PAGE_PARAMS so the opened page can read it as the previous
        // page's parameters.
        val wrapBean = WrapBean()
        wrapBean.data = bean
        wrapBean.infoType = CacheDataBean.LAST_PAGE_PARAMS
        val s = JSON.toJSONString(wrapBean)
        // The fastjson string travels as a parameter next to the url, with the final flag passed
        // as false.
        RouteNavigator.openRoute(activity, url,s, false)
    }

}
