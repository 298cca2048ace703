/*
 * Loads one order's details using the order number passed in the intent, shows them as label/value
 * rows, and collects a plate number, a damaged/undamaged choice, optional remarks and, when
 * damaged, up to six photos before submitting everything to ServiceOrderPresenter. Each presenter
 * call is preceded by showProgress, and the matching ServiceOrderCallback method dismisses it.
 * Photos come from PhotoChooseDialog, return through onActivityResult, are uploaded, and each
 * returned entry is added to the grid adapter. The plate field uses a custom KeyboardUtil keyboard
 * instead of the system input method, and touches outside that keyboard hide it.
 */
package com.teldevia.serve.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.inputmethodservice.KeyboardView
import android.net.Uri
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.AdapterView
import android.widget.EditText

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.teldevia.serve.R
import com.teldevia.serve.callback.ServiceOrderCallback
import com.teldevia.serve.model.OrderDetailModel
import com.teldevia.serve.model.ServiceOrderModel
import com.teldevia.serve.model.UploadModel
import com.teldevia.serve.model.obj.Order
import com.teldevia.serve.model.obj.OrderInfoItem
import com.teldevia.serve.presenter.ServiceOrderPresenter
import com.teldevia.serve.presenter.net.ServerConfig
import com.teldevia.serve.view.adapter.AddPicAdapter
import com.teldevia.serve.view.adapter.OrderInfoListAdapter
import com.teldevia.serve.view.base.BaseActivity
import com.teldevia.serve.view.dialog.PhotoChooseDialog
import com.teldevia.serve.view.utils.Contact
import com.teldevia.serve.view.utils.FileUtils
import com.teldevia.serve.view.utils.KeyboardUtil
import com.teldevia.serve.view.utils.OrderType
import com.teldevia.serve.view.utils.PicType
import com.teldevia.serve.view.utils.TimeUtils
import com.teldevia.serve.view.utils.ToastUtil

import kotlinx.android.synthetic.main.activity_instance_service.*

import java.io.File
import java.util.ArrayList
import java.util.Date

class InstanceServiceListActivity : BaseActivity(), ServiceOrderCallback{
    var presenter:ServiceOrderPresenter?=null
    /**
     * Photo request codes are this base plus the grid position, e.g. position 2 gives 202;
     * onActivityResult hands the code to upload unchanged.
     */
    private val requestCodeBase: Int = 200
    /**
     * Sent as "lossy" in the submit payload; when it is 1, photos are required and attached.
     */
    private var lossy: Int = 0//1有损，0无损

    /**
     * Stays null until onGetOrderDetailSuccsee, and setParams refuses to submit while it is null.
     */
    var order: Order?=null
    var adapter:AddPicAdapter?=null



    /**
     * 提交派车单成功
     */
    override fun onAddPaicheOrderSuccess(model: ServiceOrderModel) {
        dismissProgress()
        if (model.code == ServerConfig.successCode) {
            ToastUtil.showShortToast(R.string.commit_success, mContext)
            val intent=Intent()
            intent.putExtra(Contact.KEY_ORDER_ID, order!!.orderNo)
            intent.putExtra(Contact.KEY_ORDER_STATE, model.data)
            // -1 equals Activity.RESULT_OK, so the caller receives the order number and the
            // returned state.
            setResult(-1, intent)
            finish()
        } else if (!TextUtils.isEmpty(model.msg)) {
            ToastUtil.showShortToast(model.msg, mContext)
        }
    }

    /**
     * 提交派车单失败
     */
    override fun onAddPaicheOrderFail() {
        dismissProgress()
        showNetworkError()
    }

    override fun onGetOrderDetailSuccsee(model: OrderDetailModel) {
        dismissProgress()
        // Rebuilding the info list here is what fills the screen, because initViews only starts
        // the request.
        order=model.data
        //添加订单信息适配器
        initOrderInfoAdapter()
    }

    override fun onGetOrderDetailFail() {
        dismissProgress()
    }

    override fun onUploadFail() {
        dismissProgress()
    }

    override fun onUploadSuccess(model: UploadModel, requestCode: Int) {
        dismissProgress()

        if (model.code == ServerConfig.successCode) {
            // Only the first returned entry is added, so each upload adds at most one photo.
            if(!model.data!!.isEmpty()){
                adapter?.setNewData(model.data!![0])
            }
        }
    }

    override fun getContentResId(): Int {
        return R.layout.activity_instance_service
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initViews() {
        presenter= ServiceOrderPresenter(this,mContext)

        // A missing extra becomes an empty string, which is still sent to getOrderDetail.
        val orderNo=intent.getStringExtra(Contact.KEY_ORDER_ID)?:""

        showProgress()
        presenter!!.getOrderDetail(orderNo)

        initPicAdapter()



        showDefaultLeftAction()



        //点击输入汽车牌照号码框
        carNumTxt.setOnTouchListener(object : View.OnTouchListener{
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                if (keyboardUtil == null) {
                    keyboardUtil = KeyboardUtil(this@InstanceServiceListActivity, v as EditText)
                    keyboardUtil?.hideSoftInputMethod()
                    keyboardUtil?.showKeyboard()
                } else {
                    keyboardUtil?.showKeyboard()
                }
                return false
            }
        })


        //拉远光标
        carNumTxt.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Moves the cursor to the end so typing appends to an existing plate.
                if(carNumTxt.text.toString().isNotEmpty()){
                    carNumTxt.setSelection(carNumTxt.text.length)
                }
            }
        })

        //当焦点消失的时候,隐藏键盘
        carNumTxt.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (!hasFocus) {
                   // Does nothing if no touch has created keyboardUtil yet.
                   keyboardUtil?.hideKeyboard()
                }
            }

        }


        //无损
        carNoDamageLL.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                carNoDamageImage.isSelected=true
                carHaveDamageImage.isSelected=false
                // Hides the photo area, but photos already added stay in the adapter; setParams
                // attaches them only when lossy is 1.
                carImageLL.visibility=View.GONE
                lossy=0
            }
        })

        //有损
        carHaveDamageLL.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                carHaveDamageImage.isSelected=true
                carNoDamageImage.isSelected=false
                carImageLL.visibility=View.VISIBLE
                lossy=1
            }
        })

        //提交
        commitTxt.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                setParams()
            }
        })

        // Matches the initial lossy value of 0.
        carNoDamageImage.isSelected=true


        keyboardView=findViewById(R.id.keyboard_view)

    }


    /**
     * 初始化照片适配器
     */
    private fun initPicAdapter(){
        adapter= AddPicAdapter(mContext,ArrayList(),true)
        // Caps the grid at six photos.
        adapter?.setMaxCount(6)
        beforeServerGridView.adapter=adapter
        beforeServerGridView.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The dialog gets 200 plus the tapped position as its request code, so each cell's
                // result can be matched to it.
                PhotoChooseDialog(mContext as Activity, requestCodeBase + position).show()
            }
        })
    }

    /**
     * 初始化订单详情适配器
     */
    private fun initOrderInfoAdapter(){
        // The list does not scroll on its own, so it moves with the surrounding page.
        recyclerView.isNestedScrollingEnabled=false
        recyclerView.adapter=OrderInfoListAdapter(initOrderData(),mContext)
        recyclerView.layoutManager=LinearLayoutManager(mContext)

        // The plate is prefilled only when the order has a non-null, non-empty carNumber;
        // otherwise the field keeps what was typed.
        if(order?.carNumber!=null){
            if(order!!.carNumber.isNotEmpty()){
                carNumTxt.setText(order!!.carNumber)
            }
        }
    }

    /**
     * 初始化订单信息
     */
    private fun initOrderData(): ArrayList<OrderInfoItem>{
        // With no order loaded, this returns an empty list and the info section shows no rows.
        val result=ArrayList<OrderInfoItem>()

        if(order!=null){

            val useCarTime=OrderInfoItem()
            useCarTime.name="开始服务时间"
            // useCarTime is read as epoch milliseconds; the same value is shown again as the start
            // time below.
            useCarTime.value=TimeUtils.convertYMD_HM(Date(order!!.useCarTime.toLong()))
            result.add(useCarTime)

            val orderNum=OrderInfoItem()
            orderNum.name="订单编号"
            orderNum.value=order!!.orderNo
            result.add(orderNum)

            val orderType=OrderInfoItem()
            orderType.name="订单类型"
            // isTourOrder selects an OrderType whose string resource gives the displayed type
            // text.
            orderType.value=getString(OrderType.valueOf(order!!.isTourOrder).strId)
            result.add(orderType)

            val startTime=OrderInfoItem()
            startTime.name="开始时间"
            startTime.value=TimeUtils.convertYMD_HM(Date(order!!.useCarTime.toLong()))
            result.add(startTime)

            val useCarPlace=OrderInfoItem()
            useCarPlace.name="开始地点"
            useCarPlace.value=order!!.useCarPlace
            result.add(useCarPlace)

            val returnTime=OrderInfoItem()
            returnTime.name="预计结束时间"
            returnTime.value=TimeUtils.convertYMD_HM(Date(order!!.returnTime.toLong()))
            result.add(returnTime)

            val huanAddr=OrderInfoItem()
            huanAddr.name="预计结束地点"
            huanAddr.value=order!!.huanAddr
            result.add(huanAddr)

            val orderMoney=OrderInfoItem()
            orderMoney.name="订单金额"
            orderMoney.value=order!!.orderPrice
            result.add(orderMoney)
        }

        return result
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // Data without this extra uploads nothing.
                if (data.hasExtra(Contact.IMAGE_OUTPUT_URI)) {
                    val uri = data.getParcelableExtra<Uri>(Contact.IMAGE_OUTPUT_URI)
                    showProgress()
                    uri?.path?.let { presenter!!.upload(requestCode, it) }
                }

            } else {
                // A null intent is treated as a camera capture written to the default path. The
                // file is moved into the cache directory under a name such as <millis>.jpg, and
                // that new path is uploaded.
                val path = FileUtils.getCamerDefalutPath(mContext)
                val f = File(path)
                if (f.exists() && f.isFile) {
                    val cacheImg = FileUtils.getCachePath(mContext) + "/" + System.currentTimeMillis() + ".jpg"
                    f.renameTo(File(cacheImg))
                    showProgress()
                    presenter!!.upload(requestCode, cacheImg)
                }
            }
        }
    }


    /**
     * Created lazily on the first touch of the plate field.
     */
    private var keyboardUtil: KeyboardUtil? = null
    private var keyboardView: KeyboardView? = null


    /**
     *设置参数
     */
    private fun setParams(){
        //车牌号检验
        val carNumTxtLength=carNumTxt.text.toString().length
        // The checks run in order (plate, then photos if damaged, then the loaded order), and the
        // first failure shows a toast and stops.
        if(carNumTxtLength==0){
            ToastUtil.showShortToast("请输入车牌号", mContext)
            return
        }

        //如果有损，检验图片
        if(lossy==1){
            // A null or empty photo list blocks a damaged submission in the same way.
            if (adapter!!.getData() == null) {
                ToastUtil.showShortToast("请上传车损图片", mContext)
                return

            } else{
                if(adapter!!.getData()!!.size<=0){
                    ToastUtil.showShortToast("请上传车损图片", mContext)
                    return
                }
            }
        }




        if(order==null){
            showNetworkError()
            return
        }

        // Example payload: {"orderNo":"...","lossy":0,"carNum":"..."}, with "remarks" added only
        // when the field is non-empty.
        val params=JsonObject()
        params.addProperty("orderNo", order!!.orderNo)
        params.addProperty("lossy",lossy)
        params.addProperty("carNum",carNumTxt.text.toString())
        if(remarksInput.text.toString().isNotEmpty()){
            params.addProperty("remarks",remarksInput.text.toString())
        }

        //判断有损图片
        if(lossy==1){
            // Each photo becomes {"rentCarUri": entry, "checkImageType": "SERVICES_AGO_IMAGE"} in
            // the request list.
            if (adapter!!.getData() != null&& adapter!!.getData()!!.size > 0) {
                val imgJSONArray = JsonArray()
                for (i in adapter!!.getData()!!.indices) {
                    val img = JsonObject()
                    img.addProperty("rentCarUri",adapter!!.getData()!![i])
                    img.addProperty("checkImageType",PicType.SERVICES_AGO_IMAGE.name)
                    imgJSONArray.add(img)
                }
                params.add("rentDispacthImageRequestList", imgJSONArray)
            }
        }
        // Dismissed by onAddPaicheOrderSuccess or onAddPaicheOrderFail.
        showProgress()
        presenter!!.addPaicheOrder(params.toString())
    }



    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // On each press, a touch outside the keyboard area hides the custom keyboard, and the
        // event is always passed on to super.
        if (MotionEvent.ACTION_DOWN == ev.action) {
            if (isClickKeyBoard(ev)) {
                return super.dispatchTouchEvent(ev)
            } else {
                if (keyboardUtil != null)
                    keyboardUtil?.hideKeyboard()
            }
        }
        return super.dispatchTouchEvent(ev)
    }
    @SuppressLint("Range")
    fun isClickKeyBoard( ev:  MotionEvent): Boolean {
        // Both values are overwritten by getLocationInWindow, and index 1 becomes the keyboard
        // view's top. A press counts as on the keyboard when its raw Y is at or below that top,
        // e.g. top 1500 and touch 1600 gives true.
        val x_y = intArrayOf(1, 2)
        keyboard_view.getLocationInWindow(x_y)
        return ev.getRawY() >= x_y[1]
    }
}
