package com.teldevia.serve.view

import android.text.TextUtils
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
import com.teldevia.serve.view.base.BaseActivity
import com.teldevia.serve.view.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_order_list.*

class OrderListActivityNew : BaseActivity(), TripStateCallback {

    var presenter: ChangeOrderCallback? = null

    override fun getContentResId(): Int {
        return R.layout.activity_order_list
    }

    override fun initViews() {
        // The presenter must exist before reload(), because its results come back through this
        // activity's callback methods.
        presenter = OrderPresenter2(this, mContext)

        showProgress(true)
        presenter!!.reload()

        // 返回按钮
        showDefaultLeftAction()
    }

    override fun onGetCarRentalBizTypeFail() {

    }

    override fun onGetCarRentalBizTypeSuccess(model: CarRentalBizTypeModel) {
        // Hide the spinner first so it goes away on every path below, including the error and
        // empty returns.
        dismissProgress()

        if (model.code != ServerConfig.successCode) {
            if (!TextUtils.isEmpty(model.msg)) {
                ToastUtil.showShortToast(model.msg, mContext)
            }
            return
        }
        // If data is null or empty, no tabs are built and the pager stays without an adapter.
        val orderCatetoryList = model.data ?: return

        if (orderCatetoryList.isEmpty()) {
            return
        }

        val typeList = ArrayList<CarRentalBizTypeModel.CarRentalBizType>()

        // A synthetic first category, labelled "all orders", is put at index 0. Only its label is
        // set. Tab order follows typeList.
        val defaultCatetory = CarRentalBizTypeModel.CarRentalBizType()
        defaultCatetory.msg = getString(R.string.all_order)

        typeList.add(defaultCatetory)
        typeList.addAll(orderCatetoryList)

        initFragment(typeList)
    }

    private fun initFragment(typeList: ArrayList<CarRentalBizTypeModel.CarRentalBizType>) {
        val fragmentList = ArrayList<OrderListFragment>()
        for (type in typeList) {
            fragmentList.add(OrderListFragment.newInstance(type.name, type.msg))
        }

        viewPager.adapter = OrderListFragmentAdapter(supportFragmentManager, fragmentList, null)

        // The adapter has to be set first: the tabs are created from the pages the adapter
        // supplies.
        tabLayout.setupWithViewPager(viewPager)
    }


    override fun onGetOrdersSuccess(model: OrdersModel) {

    }

    override fun onGetOrdersFail() {

    }

    override fun onChangeTripStateSuccess(model: BaseModel, state: String, order: Order) {


    }

    override fun onChangeTripStateFail() {

    }

    override fun onGetOrderDetailSuccsee(model: OrderDetailModel) {


    }

    override fun onGetOrderDetailFail() {

    }

    override fun onGetCarInfoByIdSucess(model: NextOrderDriverInfoModel) {


    }

}
