/*
 * Lists the user's cars and car trips in two RecyclerViews and shows a shared empty view only when
 * both are empty. initViews creates a CarListPresenter as presenter, sets up both lists, and calls
 * retry then show. onResume, onNewIntent and an OK onActivityResult call retry again. Car and trip
 * results come back through the callback overrides, which set isCarInfo and isCarTripe. Each
 * handler sets its flag before calling isShowEmpty, which reads both flags. Car rows open
 * CarDetailActivity for a result, and trip rows open one of three screens chosen by the click
 * type.
 */
package com.teldevia.serve.view

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.teldevia.serve.R
import com.teldevia.serve.callback.EnterHouseCallback
import com.teldevia.serve.callback.ShowCallback
import com.teldevia.serve.model.CarListModel
import com.teldevia.serve.model.CarTripModel
import com.teldevia.serve.model.EnterHouseCarInfo
import com.teldevia.serve.model.ScanModel
import com.teldevia.serve.model.obj.CarTransferLogResponse
import com.teldevia.serve.presenter.CarListPresenter
import com.teldevia.serve.presenter.net.ServerConfig
import com.teldevia.serve.view.adapter.CarListAdapter
import com.teldevia.serve.view.adapter.CarmanagerTripeAdapter
import com.teldevia.serve.view.base.BaseActivity
import com.teldevia.serve.view.utils.Contact
import com.teldevia.serve.view.utils.OnRecycleViewItemClickListener
import com.teldevia.serve.view.utils.SharePreferenceContact
import com.teldevia.serve.view.utils.SharePreferencesApi
import com.teldevia.serve.view.utils.ToastUtil
import com.teldevia.serve.view.utils.UserType
import com.teldevia.serve.view.widgets.HorizontalItemDecoration
import java.io.Serializable

class CarManagerActivity : BaseActivity(), EnterHouseCallback {
    /**
     * True only after a successful car-list response that has at least one car; a failed or
     * non-success response leaves it as it was.
     */
    private var isCarInfo: Boolean = false
    /**
     * Set by initCarTripeAdapter: true only when the trip list is non-null and non-empty.
     */
    private var isCarTripe: Boolean = false
    /**
     * Created from the first non-null trip list and kept; later results only reach it through
     * setNewData.
     */
    private var carTripAdapter: CarmanagerTripeAdapter? = null
    var presenter: ShowCallback? = null
    var model: CarListModel? = null

    override fun getContentResId(): Int = R.layout.activity_carmanager
    override fun getEnterHouseSucess(data: EnterHouseCarInfo) {
    }

    fun getPayQRCodeSucess(model: ScanModel) {
    }

    /**
     * model.data becomes a list, or null when data is null, so initCarTripeAdapter updates
     * isCarTripe before isShowEmpty reads it.
     */
    override fun onGetCarTripSucess(model: CarTripModel) {
        val data = model.data
        initCarTripeAdapter(data?.toList())
        isShowEmpty()
    }

    override fun onGetOrderDetailFail() {
    }

    /**
     * Only the add-car action changes here; isCarInfo and the empty view keep their last state.
     */
    override fun onGetCarListFail() {
        dismissProgress()
        showNetworkError()
        rightActionLab.visibility = View.VISIBLE
    }

    /**
     * Example: a success code with 2 cars attaches a new CarListAdapter, sets isCarInfo true and
     * hides the empty view whatever the trips are. A success code with no cars clears the list and
     * shows the add-car action. Any other code leaves isCarInfo alone.
     */
    override fun onGetCarListSuccess(model: CarListModel) {
        dismissProgress()
        if (model.code == ServerConfig.successCode) {
            this.model = model
            if (model.data != null && model.data!!.isNotEmpty()) {
                isCarInfo = true
                val adapter = CarListAdapter(model.data!!, mContext)
                val carView = findViewById<RecyclerView>(R.id.carList)
                carView.adapter = adapter
                // A new adapter and listener are built on every successful non-empty response, so
                // a click always reads from the adapter that is shown.
                adapter.onRecycleViewItemClickListener = object : OnRecycleViewItemClickListener {
                    override fun onItemClick(view: View, position: Int) {
                        val car = adapter.getItem(position)
                        val intent = Intent(mContext, CarDetailActivity::class.java)
                        intent.putExtra(Contact.KEY_CAR_ID, car.id)
                        // Request code 11; onActivityResult does not check the code, so any OK
                        // return reloads.
                        startActivityForResult(intent, 11)
                    }
                }
            } else {
                rightActionLab.visibility = View.VISIBLE
                isCarInfo = false
                // Removing the adapter clears rows left from an earlier non-empty response.
                findViewById<RecyclerView>(R.id.carList).adapter = null
            }
        } else {
            if (!TextUtils.isEmpty(model.msg)) {
                ToastUtil.showShortToast(model.msg, mContext)
            }
            rightActionLab.visibility = View.VISIBLE
        }

        val isShowEmpty = !(model.data != null && model.data!!.isNotEmpty())
        isShowEmpty()
    }

    // The empty view shows only when there is neither a car nor a car trip
    private fun isShowEmpty() {
        if (!isCarInfo && !isCarTripe) {
            findViewById<FrameLayout>(R.id.emptyLayout).visibility = View.VISIBLE
        } else {
            findViewById<FrameLayout>(R.id.emptyLayout).visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs retry and show each time the activity resumes; the safe calls skip both if
        // presenter is still null.
        presenter?.retry()
        presenter?.show()
    }

    override fun initViews() {
        presenter = CarListPresenter(this, mContext)
        showDefaultLeftAction()
        rightActionLab.setText(R.string.add_car)
        // Stays hidden until a car-list response with no cars, a non-success code or a failure
        // shows it.
        rightActionLab.visibility = View.GONE
        val carView = findViewById<RecyclerView>(R.id.carList)
        carView.layoutManager = LinearLayoutManager(mContext, androidx.recyclerview.widget.LinearLayoutManager.VERTICAL, false)
        showProgress(true)
        presenter!!.retry()
        presenter!!.show()
        carView.addItemDecoration(HorizontalItemDecoration(resources.getDimensionPixelSize(R.dimen.dp_8),
                ContextCompat.getColor(mContext, R.color.default_background),
                true, true))
        // A stored USER_TYPE equal to UserType.HAVE.name gets a toast. Any other value, including
        // the empty default, opens CarDetailActivity in add mode with request code 1111.
        rightActionLab.setOnClickListener {
            val userType = SharePreferencesApi.getInstance(mContext)
                    .getString(SharePreferenceContact.USER_TYPE, "")
            if (userType == UserType.HAVE.name) {
                ToastUtil.showShortToast("只有挂靠司机可以绑定车辆,如需绑定车辆请联系公司修改司机类型", mContext)
            } else {
                val intent = Intent(mContext, CarDetailActivity::class.java)
                intent.putExtra(Contact.KEY_IS_ADD_CAR, true)
                startActivityForResult(intent, 1111)
            }


        }

        val carTripeView = findViewById<RecyclerView>(R.id.carTripe)
        carTripeView.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        carTripeView.addItemDecoration(HorizontalItemDecoration(resources.getDimensionPixelSize(R.dimen.dp_8),
                ContextCompat.getColor(mContext, R.color.default_background),
                true, true))
    }

    /**
     * Example: an empty but non-null first list sets isCarTripe false and still creates and
     * attaches the adapter. A null first list creates nothing, and the safe call skips setNewData.
     */
    private fun initCarTripeAdapter(data: List<CarTransferLogResponse>?) {
        isCarTripe = !(data == null || data.isEmpty())
        if (carTripAdapter == null && data != null) {
            carTripAdapter = CarmanagerTripeAdapter(data)
            carTripAdapter!!.setListener(object : CarmanagerTripeAdapter.onClickItem {
                override fun onClick(type: Int, position: Int) {
                    // Type 1 opens DeliverCarOrderActivity and type 2 opens
                    // DeliverCarInfoActivity, both with the row's id. Type 3 passes the whole row
                    // to OrderMapActivity as a Serializable. Other types do nothing.
                    when (type) {
                        1 -> {
                            var intent = Intent(mContext, DeliverCarOrderActivity::class.java)
                            intent.putExtra(Contact.KEY_DELIVER_ID, carTripAdapter!!.data[position].id)
                            startActivity(intent)
                        }
                        2 -> {
                            val intent = Intent(mContext, DeliverCarInfoActivity::class.java)
                            intent.putExtra(Contact.KEY_DELIVER_ID, carTripAdapter!!.data[position].id)
                            startActivity(intent)
                        }
                        3 -> {
                            val intent = Intent(mContext, OrderMapActivity::class.java)
                            intent.putExtra(Contact.KEY_CAR_INFO, carTripAdapter!!.data[position] as Serializable)
                            mContext.startActivity(intent)
                        }
                    }
                }

            })

            val carTripeview = findViewById<RecyclerView>(R.id.carTripe)
            carTripeview.adapter = carTripAdapter
        }
        carTripAdapter?.setNewData(data)

    }

    /**
     * Shows progress and calls retry only; show is not called here.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        showProgress()
        presenter!!.retry()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any OK result, from request code 11 or 1111, reloads; a cancelled return does not.
        if (resultCode == Activity.RESULT_OK) {
            showProgress()
            presenter!!.retry()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.hide()
    }
}
