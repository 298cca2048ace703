/*
 * Lets the user search companies by keyword, pick one, and, after a confirmation dialog, submit
 * the chosen company's id. Typing non-empty text passes it to presenter.showMessage. Results
 * arrive in onGetCompanyListSuccess, which refills datas, the same list the ChangeCompanyAdapter
 * shows. Row clicks set selectCompanyId. The sure button opens the dialog, and its confirm passes
 * the selected id, or the first row's id, to presenter.showError. onChangeCompanySuccess returns
 * result code 17 with an isSucess extra and finishes.
 */
package com.teldevia.serve.view

import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.teldevia.serve.R
import com.teldevia.serve.callback.CompanyCallback
import com.teldevia.serve.callback.TextMessageCallback
import com.teldevia.serve.model.CompanyModel
import com.teldevia.serve.model.base.BaseModel
import com.teldevia.serve.model.obj.Company
import com.teldevia.serve.presenter.CompanyPresenter
import com.teldevia.serve.presenter.net.ServerConfig
import com.teldevia.serve.view.adapter.ChangeCompanyAdapter
import com.teldevia.serve.view.base.BaseActivity
import com.teldevia.serve.view.dialog.NormalDialog
import com.teldevia.serve.view.utils.ToastUtil
import com.teldevia.serve.view.widgets.HorizontalItemDecoration

class ChangeCompanyListActivity : BaseActivity(), CompanyCallback, View.OnClickListener {

    override fun onClick(v: View?) {
    }

    /**
     * Progress is dismissed in both branches. Only a success code sets the result and finishes;
     * otherwise model.msg is shown and the screen stays open.
     */
    override fun onChangeCompanySuccess(model: BaseModel) {
        if (model.code == ServerConfig.successCode) {
            dismissProgress()
            val intent = Intent()
            intent.putExtra("isSucess",true)
            ToastUtil.showShortToast("修改成功",mContext)
            setResult(17,intent)
            this.finish()
        } else {
            dismissProgress()
            ToastUtil.showShortToast(model.msg,mContext)
        }
    }

    /**
     * Typed as TextMessageCallback, holding the CompanyPresenter made in initViews.
     */
    var presenter: TextMessageCallback? = null
    /**
     * Null means no row has been clicked since the last reset, and the confirm handler then uses
     * row 0.
     */
    private var selectCompanyId: String? = null
    /**
     * The same instance is handed to ChangeCompanyAdapter, so clearing or filling it here changes
     * what the list shows.
     */
    val datas = ArrayList<Company>()
    /**
     * Only dismisses progress; the list, the selection and the sure button keep their current
     * state.
     */
    override fun onGetCompanyListFail() {
        dismissProgress()
    }

    /**
     * A non-success code changes nothing on screen.
     */
    override fun onGetCompanyListSuccess(model: CompanyModel) {
        if (model.code == ServerConfig.successCode) {
            val tData = model.data
            // Each result replaces the list completely and the selection goes back to row 0. The
            // adapter holds this same datas list, so redrawing it is enough.
            datas.clear()
            selectCompanyId = null
            if (tData != null && tData.isNotEmpty()) {
                datas.addAll(tData)
            }
            val listView = findViewById<RecyclerView>(R.id.companyListView)
            (listView.adapter as ChangeCompanyAdapter).setSelectImage(0)
            val cDatas = datas
            // Example: 3 companies enable sure and hide noDataLL; null or empty data disables sure
            // and shows noDataLL.
            if (datas.size > 0) {
                findViewById<TextView>(R.id.sureBtn)
                        .setEnabled(true)
                findViewById<LinearLayout>(R.id.noDataLL).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.sureBtn)
                        .setEnabled(false)
                findViewById<LinearLayout>(R.id.noDataLL).visibility = View.VISIBLE
            }
        }

    }

    override fun getContentResId(): Int = R.layout.activity_change_company

    override fun initViews() {
        showDefaultLeftAction()
        presenter = CompanyPresenter(this, mContext)
        val companyListView = findViewById<RecyclerView>(R.id.companyListView)
        companyListView.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        companyListView.addItemDecoration(HorizontalItemDecoration(1,
                ContextCompat.getColor(mContext, R.color.color_divider),
                false, true))
        val adapter = ChangeCompanyAdapter(datas)
        companyListView.adapter = adapter
        // A click marks the row and stores its id, which replaces the row 0 default used on
        // confirm.
        adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                adapter.setSelectImage(position)
                selectCompanyId = datas.get(position).id
            }
        }
        )

        findViewById<EditText>(R.id.companyKeyEditContair).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Every non-empty change sends the whole current text. An empty field resets the list,
            // the selection and the sure button locally without calling the presenter.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (!TextUtils.isEmpty(s)) {
                    presenter!!.showMessage(s.toString())
                } else {
                    datas.clear()
                    selectCompanyId = null
                    val listView = findViewById<RecyclerView>(R.id.companyListView)
                    (listView.adapter as ChangeCompanyAdapter).setSelectImage(0)
                    findViewById<TextView>(R.id.sureBtn)
                            .setEnabled(false)
                    findViewById<LinearLayout>(R.id.noDataLL).setVisibility(View.VISIBLE)
                }
            }
        })
        findViewById<TextView>(R.id.sureBtn).setOnClickListener {
            showTipDialog()
        }
        findViewById<TextView>(R.id.cancleBtn).setOnClickListener {
            // Emptying the field goes through the watcher's empty branch, which clears the list
            // and disables sure.
            findViewById<EditText>(R.id.companyKeyEditContair).setText("")
        }
    }

    private fun showTipDialog() {
        val normalDialog = NormalDialog(mContext, "温馨提示", "申请通过后将变更归属公司，将不再接收原公司的订单服务，请确认后操作！", true, false, true)
        normalDialog.setBtnMessage("取消", "确认")

        normalDialog.setListener(object : NormalDialog.onClickListener {
            override fun sureClick() {
                showProgress()
                // Without a selection the first company in the list is used
                if (TextUtils.isEmpty(selectCompanyId)) {
                    selectCompanyId = datas.get(0).id
                }

                // The id is passed to presenter.showError; the progress shown above is dismissed
                // in onChangeCompanySuccess.
                presenter?.showError(selectCompanyId!!)
            }
        })

        normalDialog.showDialog(normalDialog)
    }
}
