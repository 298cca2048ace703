package com.teldevia.serve.view

import com.teldevia.serve.R
import com.teldevia.serve.callback.CollectSignatureCallback
import com.teldevia.serve.callback.TextCallback
import com.teldevia.serve.model.CollectSignatureModel
import com.teldevia.serve.model.EnterHouseCarInfo
import com.teldevia.serve.model.TotalCheckOrderDetailModel
import com.teldevia.serve.model.UploadModel
import com.teldevia.serve.model.base.BaseModel
import com.teldevia.serve.presenter.SignaturePresenter
import com.teldevia.serve.view.base.BaseActivity
import com.teldevia.serve.view.utils.Contact

class TotalCheckOrderDetailActivityNew : BaseActivity(),
    CollectSignatureCallback {

    /**
     * Holds a SignaturePresenter through the TextCallback type, so only members visible on
     * TextCallback can be called.
     */
    var presenter: TextCallback? = null
    var model: TotalCheckOrderDetailModel? = null


    override fun initViews() {
        showDefaultLeftAction()
        presenter = SignaturePresenter(this, mContext)
        // A missing order id becomes "", and the request is still sent.
        val orderId = intent.getStringExtra(Contact.KEY_ORDER_ID) ?: ""
        // The progress is dismissed only in onGetTotalCheckOrderDetailSuccess.
        showProgress(true)
        presenter!!.showSingle(orderId)

    }

    override fun getContentResId(): Int {
        return R.layout.activity_total_check_order_detail
    }

    override fun onUploadSuccess(model: UploadModel, requestCode: Int) {

    }

    override fun onGetTotalCheckOrderDetailSuccess(model: TotalCheckOrderDetailModel) {

        dismissProgress()
        // Keeps the last loaded detail; each later success replaces it.
        this.model = model
    }

    override fun onGetTotalCheckOrderDetailFail() {

    }


    override fun onSendTotalCheckOrderSuccess(model: BaseModel) {
    }

    override fun onSendTotalCheckOrderFail() {
    }

    override fun onCollectSignatureSucess(model: CollectSignatureModel) {
    }

    override fun onCollectSignatureFail() {

    }

    fun onGetNextTripStateSucess(model: EnterHouseCarInfo) {
    }

    fun oncollectSignatureByOrderSucess(model: CollectSignatureModel) {
    }

    fun oncollectSignatureByOrderFail() {
    }

    override fun onUploadFail() {
    }


}
