/*
 * Runs a company search screen and returns the picked company to the caller. Each non-empty
 * keystroke in the search box is passed to the presenter, which is built with this activity as its
 * CompanyCallback. A successful list response replaces dataList in place and refreshes the
 * RecyclerView. Tapping a row puts that Company into the result intent under KEY_COMPANY with
 * RESULT_OK and closes the screen. The cancel button finishes without setting a result.
 */
package com.teldevia.serve.view

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.teldevia.serve.R
import com.teldevia.serve.callback.CompanyCallback
import com.teldevia.serve.callback.TextMessageCallback
import com.teldevia.serve.model.CompanyModel
import com.teldevia.serve.model.base.BaseModel
import com.teldevia.serve.model.obj.Company
import com.teldevia.serve.presenter.CompanyPresenter
import com.teldevia.serve.presenter.net.ServerConfig
import com.teldevia.serve.view.adapter.CompanyAdapter
import com.teldevia.serve.view.base.BaseActivity
import com.teldevia.serve.view.utils.Contact
import com.teldevia.serve.view.utils.OnRecycleViewItemClickListener
import com.teldevia.serve.view.widgets.HorizontalItemDecoration
import java.io.Serializable

class CompanyListActivity : BaseActivity(), CompanyCallback, View.OnClickListener {
    /**
     * Created in initViews, so text changes arriving before that call would hit the non-null
     * assertion.
     */
    var presenter: TextMessageCallback? = null
    /**
     * This same list instance is handed to CompanyAdapter, so results must be changed in place and
     * followed by notifyDataSetChanged; reassigning the list would leave the adapter showing stale
     * rows.
     */
    val dataList = ArrayList<Company>()

    override fun onClick(v: View?) {
        // Clearing the text fires onTextChanged with empty text, which hides this button and
        // empties the list without a request.
        if (v == findViewById<ImageView>(R.id.clearBtn)) {
            findViewById<EditText>(R.id.companyKeyEditContair).setText("")
        } else if (v == findViewById<TextView>(R.id.cancleBtn)) {
            finish()
        }
    }

    override fun getContentResId(): Int {
        return R.layout.activity_choose_company
    }

    override fun onChangeCompanySuccess(model: BaseModel) {

    }

    override fun onGetCompanyListFail() {

    }

    override fun onGetCompanyListSuccess(model: CompanyModel) {

        // Responses with any other code leave the previously shown results untouched.
        if (model.code == ServerConfig.successCode) {
            val tData = model.data
            // Clearing before adding makes each response replace the list rather than append to
            // it; null or empty data leaves it empty.
            dataList.clear()
            if (tData != null && tData.isNotEmpty()) {
                dataList.addAll(tData)
            }
            findViewById<RecyclerView>(R.id.companyListView).adapter!!.notifyDataSetChanged()
        }
    }

    override fun initViews() {
        hideToolBar()
        presenter = CompanyPresenter(this, mContext)
        findViewById<RecyclerView>(R.id.companyListView).layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.companyListView)
                .addItemDecoration(
                        HorizontalItemDecoration(
                                1,
                                ContextCompat.getColor(mContext, R.color.lineColor),
                                false,
                                true
                        )
                )
        val adpter = CompanyAdapter(dataList)
        findViewById<RecyclerView>(R.id.companyListView).adapter = adpter

        findViewById<TextView>(R.id.cancleBtn).setOnClickListener(this)
        findViewById<ImageView>(R.id.clearBtn).setOnClickListener(this)
        adpter.onItemClickListener = object : OnRecycleViewItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // Guards against a click on a row after the list shrank; for example, position 3
                // with a dataList size of 0 is ignored and the screen stays open.
                if (position < dataList.size) {
                    Intent().apply {
                        putExtra(Contact.KEY_COMPANY, dataList[position] as Serializable)
                        // setResult is called before finish so the caller receives the intent in
                        // its activity result.
                        setResult(Activity.RESULT_OK, this)
                    }
                    finish()
                }
            }

        }
        findViewById<EditText>(R.id.companyKeyEditContair).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Typing "ab" sends two requests, first with "a" and then with "ab", and each
                // response replaces the list.
                if (!TextUtils.isEmpty(s)) {
                    presenter!!.showMessage(s.toString())
                    findViewById<ImageView>(R.id.clearBtn).visibility = View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.clearBtn).visibility = View.INVISIBLE
                    // Empty text clears the results locally and never calls the presenter.
                    dataList.clear()
                    findViewById<RecyclerView>(R.id.companyListView).adapter!!.notifyDataSetChanged()
                }
            }
        })
    }


}
