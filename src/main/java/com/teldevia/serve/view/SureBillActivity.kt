/*
 * Collects road, parking and other fees for an order and submits them through SureBillPresenter,
 * which reports back through onSucess or onFail. When the intent carries IS_CHANGE_FROM_DATA the
 * screen runs in edit mode: the inputs are prefilled from the first CheckOrder, a right-hand
 * toggle switches them between editable and locked, and each save submits them together with that
 * record's id. Otherwise the bottom button opens a confirmation dialog, and a successful submit
 * opens TotalCheckOrderDetailActivity and closes this screen. isChangeFromData, set once in
 * initViews, decides both the layout and how success is handled.
 */
package com.teldevia.serve.view

import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import com.teldevia.serve.R
import com.teldevia.serve.callback.SureBillCallback
import com.teldevia.serve.model.SureBillModel
import com.teldevia.serve.model.obj.CheckOrder
import com.teldevia.serve.model.obj.Order
import com.teldevia.serve.presenter.SureBillPresenter
import com.teldevia.serve.presenter.net.ServerConfig
import com.teldevia.serve.view.base.BaseActivity
import com.teldevia.serve.view.dialog.NormalDialog
import com.teldevia.serve.view.utils.Contact
import com.teldevia.serve.view.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_sure_bill_layout.*

class SureBillActivity : BaseActivity(), SureBillCallback {


    // Read from the intent in initViews; later order!! calls assume it is non-null.
    private var order: Order? = null

    private var presenter: SureBillPresenter? = null

    private var carCheckListResponseList: ArrayList<CheckOrder>? = null
    // Set only when the intent has IS_CHANGE_FROM_DATA.
    private var isChangeFromData: Boolean = false
    // Flipped on each tap of the right action; false means the inputs are locked.
    private var isCanEdit: Boolean = false
    // Stays empty in new-bill mode; in edit mode it holds the first CheckOrder's id and is sent
    // with every submit.
    private var fromId: String = ""

    // Hides the progress that confirmData shows. In edit mode a success only toasts and the screen
    // stays open; in new mode nothing happens if data.data is null.
    override fun onSucess(data: SureBillModel) {
        dismissProgress()
        if (data.code == ServerConfig.successCode) {

            if (isChangeFromData) {
                ToastUtil.showShortToast("修改成功", mContext)
            } else {
                if (data.data != null) {
                    val intent = Intent(mContext, TotalCheckOrderDetailActivity::class.java)
                    // The extras are attached only when orderNo is non-null, so the detail screen
                    // may start without them.
                    if (order?.orderNo != null) {
                        intent.putExtra(Contact.KEY_ORDER, order)
                        intent.putExtra(Contact.KEY_ORDER_ID, order?.orderNo!!)
                    }
                    mContext.startActivity(intent)
                    finish()
                }
            }

        } else {
            ToastUtil.showShortToast(data.msg, mContext)
        }
    }

    // The message is dropped; only the progress is dismissed.
    override fun onFail(message: String) {
        dismissProgress()

    }

    override fun initViews() {

        presenter = SureBillPresenter(this, mContext)

        // This cast throws if the extra is missing.
        order = intent.getSerializableExtra(Contact.KEY_ORDER) as Order
        if (intent.hasExtra(Contact.IS_CHANGE_FROM_DATA)) {
            isChangeFromData = intent.getBooleanExtra(Contact.IS_CHANGE_FROM_DATA, false)
            // Only the first element of this list is used below.
            carCheckListResponseList =
                intent.getSerializableExtra(Contact.LAST_FROM_DATA) as ArrayList<CheckOrder>?
        }

        order?.let {
            orderPriceTxt.text = it.orderPrice
        }

        // In new-bill mode the button asks for confirmation rather than submitting directly.
        sureBtn.setDefaultSetting("费用结算") {
            showTipDialog()
        }
        showDefaultLeftAction()
        // Exceptions are swallowed so that setup goes on if these screens cannot be closed.
        try {
            CustomerApplication.instance.finishActivityByName("OrderMapActivity")
            CustomerApplication.instance.finishActivityByName("NavigationActivity")
        } catch (e: Exception) {

        }

        // All three inputs use the same watcher arguments (6, 2).
        roadPriceInput.addTextChangedListener(
            DecimalInputTextWatcher(roadPriceInput, 6, 2)
        )
        parkingInput.addTextChangedListener(
            DecimalInputTextWatcher(
                parkingInput,
                6,
                2
            )
        )
        otherInput.addTextChangedListener(DecimalInputTextWatcher(otherInput, 6, 2))


        if (isChangeFromData) {
            carCheckListResponseList?.let {
                // it[0] throws if the list is empty.
                roadPriceInput.setText(it[0].roadPrice)
                parkingInput.setText(it[0].parkingPrice)
                otherInput.setText(it[0].otherPrice)
                fromId = it[0].id
            }
            sureBtnFl.visibility = View.GONE
            // When generateCollect is true, the fields stay locked and no edit toggle is offered.
            if (order!!.generateCollect) {
                rightActionLab.visibility = View.GONE
                roadPriceInput.isEnabled = false
                parkingInput.isEnabled = false
                otherInput.isEnabled = false
            } else {
                showRightActionButton()
            }
        }

    }

    private fun showRightActionButton() {

        rightActionLab.visibility = View.VISIBLE
        rightActionLab.text = "修改"
        rightActionLab.setOnClickListener {
            // First tap: true, label 保存, inputs enabled. Second tap: false, label 修改, inputs
            // disabled, then confirmData submits.
            isCanEdit = !isCanEdit
            if (isCanEdit) {
                rightActionLab.setTextColor(ContextCompat.getColor(mContext, R.color.color_theme))
                rightActionLab.text = "保存"
            } else {
                rightActionLab.setTextColor(ContextCompat.getColor(mContext, R.color.right_action_disabled))
                rightActionLab.text = "修改"

            }
            changeFromState()
            if (!isCanEdit) {
                // 确认表单进行上传
                confirmData()
            }

        }
    }

    // Has no effect outside edit mode.
    private fun changeFromState() {
        if (isChangeFromData) {
            sureBtnFl.visibility = View.GONE
            if (isCanEdit) {
                roadPriceInput.isEnabled = true
                parkingInput.isEnabled = true
                otherInput.isEnabled = true
            } else {
                roadPriceInput.isEnabled = false
                parkingInput.isEnabled = false
                otherInput.isEnabled = false
            }
        }
    }


    override fun getContentResId(): Int {
        return R.layout.activity_sure_bill_layout
    }


    private fun confirmData() {


        showProgress()
        // The raw text is sent as-is, so empty fields go out as empty strings.
        val roadPrice = roadPriceInput.text.toString()
        val parkingPrice = parkingInput.text.toString()
        val otherPrice = otherInput.text.toString()

        presenter?.sureBill(order!!.orderNo, roadPrice, parkingPrice, otherPrice, fromId)
    }


    // Only the confirm button submits; cancel just closes the dialog.
    private fun showTipDialog() {
        val normalDialog = NormalDialog(
            mContext,
            "温馨提示",
            "结算单生成后数据将无法变更，请核实后操作",
            true,
            false,
            true
        )
        normalDialog.setBtnMessage("取消", "确认提交")
        normalDialog.setListener {
            confirmData()
        }
        normalDialog.seCancelListener {
            normalDialog.dismiss()
        }
        normalDialog.showDialog(normalDialog)
    }


}
