/*
 * Shows orders in tabs, one tab per business type. initViews creates OrderPresenter2, shows
 * progress and calls reload. onGetCarRentalBizTypeSuccess then dismisses progress and builds the
 * tabs: a first "all orders" entry, then the server's types, each backed by an OrderListFragment
 * in a ViewPager that is bound to the TabLayout. Most other TripStateCallback methods have empty
 * bodies here.
 */
package com.teldevia.serve.view

import android.graphics.Color
import android.text.TextUtils
import com.teldevia.serve.R
import com.teldevia.serve.callback.ChangeOrderCallback
import com.teldevia.serve.callback.TripStateCallback
import com.teldevia.serve.presenter.OrderPresenter2
import com.teldevia.serve.presenter.net.ServerConfig
import com.teldevia.serve.model.CarRentalBizTypeModel
import com.teldevia.serve.model.NextOrderDriverInfoModel
import com.teldevia.serve.model.OrderDetailModel
import com.teldevia.serve.model.OrdersModel
import com.teldevia.serve.model.base.BaseModel
import com.teldevia.serve.model.obj.Order
import com.teldevia.serve.view.base.BaseActivity
import com.teldevia.serve.view.utils.ToastUtil
import kotlinx.android.synthetic.main.order_list_activity_layout.*

class OrderListActivity:BaseActivity(),
        TripStateCallback{

    var presenter:ChangeOrderCallback?=null

    override fun getContentResId(): Int {
        return R.layout.order_list_activity_layout
    }

    override fun initViews() {
        presenter= OrderPresenter2(this,mContext)
        showProgress(true)
        presenter!!.reload()
        showDefaultLeftAction()

    }

    override fun onGetCarRentalBizTypeFail() {

    }

    override fun onGetCarRentalBizTypeSuccess(model: CarRentalBizTypeModel) {
        dismissProgress()
        if(model.code==ServerConfig.getSuccessCode()){
            var bizTypes= model.data
            // With a null or empty list, progress is already dismissed, no tabs are built and no
            // message is shown.
            if(bizTypes==null||bizTypes.isEmpty()) return
            var typeDatas=ArrayList<CarRentalBizTypeModel.CarRentalBizType>()
            // The leading "all orders" entry sets only msg, so its name stays at the model's
            // default and is passed to the fragment as such.
            var allType=CarRentalBizTypeModel.CarRentalBizType()
            var string=getString(R.string.all_order)
            allType.msg=string
            typeDatas.add(allType)
            typeDatas.addAll(bizTypes)
            initFragment(typeDatas)
        }else{
            if(!TextUtils.isEmpty(model.msg))
                ToastUtil.showShortToast(model.msg,mContext)
        }
    }

    /**
     * 初始化fragment
     */
    private fun initFragment(typeList:ArrayList<CarRentalBizTypeModel.CarRentalBizType>){
        var fragmentList=ArrayList<OrderListFragment>()
        var titleList=ArrayList<String>()
        // Titles and fragments are added in the same order, so tab i shows type i.
        typeList.forEach {
            titleList.add(it.msg)
            fragmentList.add(OrderListFragment.newInstance(it.name,it.msg))
        }
        viewPager.adapter=OrderListFragmentAdapter(supportFragmentManager,fragmentList,titleList)
        tabLayout.setTabTextColors(Color.parseColor("#99000000"), Color.parseColor("#FF4D94FF"))
        // Called after the adapter is set, so the tabs are built from the filled adapter.
        tabLayout.setupWithViewPager(viewPager)
    }

    // Dismisses progress before showing the network error, so the spinner started in initViews
    // does not stay on screen.
    override fun onGetOrdersFail() {
        dismissProgress()
        showNetworkError()
    }

    override fun onChangeTripStateSuccess(model: BaseModel, state: String, order: Order) {
    }

    override fun onGetOrdersSuccess(model: OrdersModel) {
    }

    override fun onGetOrderDetailSuccsee(model: OrderDetailModel) {
    }

    override fun onChangeTripStateFail() {
    }


    override fun onGetOrderDetailFail() {

    }

    override fun onGetCarInfoByIdSucess(model: NextOrderDriverInfoModel) {

    }
}
