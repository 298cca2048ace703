/*
 * Shows car brands grouped under letter headers, lets the user jump by letter or filter by
 * keyword, and slides in a panel with the chosen brand's models, whose rows expand into details;
 * tapping a detail returns it to the caller as the activity result. initViews creates the
 * presenter, wires the listeners, shows progress and calls the presenter, which reports back
 * through the CarBrandDetailCallback methods. Models and details that have been fetched are stored
 * on the brand or model objects, so later taps reuse them instead of calling the presenter again.
 */
package com.teldevia.serve.view

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.teldevia.serve.R
import com.teldevia.serve.callback.CarBrandCallback
import com.teldevia.serve.callback.CarBrandDetailCallback
import com.teldevia.serve.presenter.CarBrandPresenter
import com.teldevia.serve.presenter.net.ServerConfig
import com.teldevia.serve.model.CarBrandDetailModel
import com.teldevia.serve.model.CarBrandListModel
import com.teldevia.serve.model.CarModelModel
import com.teldevia.serve.view.adapter.CarBrandListAdapter
import com.teldevia.serve.view.adapter.CarModelAdapter
import com.teldevia.serve.view.base.BaseActivity
import com.teldevia.serve.view.utils.Contact
import com.teldevia.serve.view.utils.ScreenUtil
import com.teldevia.serve.view.utils.ToastUtil
import com.teldevia.serve.view.widgets.LetterView

class CarBrandListActivity : BaseActivity(), CarBrandDetailCallback, View.OnClickListener {

    var presenter: CarBrandCallback? = null
    var adapter: CarBrandListAdapter? = null
    var modelAdapter: CarModelAdapter? = null
    /**
     * Maps each header letter to its row index in the full, unfiltered array given to the adapter;
     * only onGetCarBrandsSuccess fills it, and a repeated letter overwrites the older index.
     */
    val letterPositions = HashMap<String?, Int>()


    /**
     * Turns the brand response into one flat array in which header rows (itemType 1) sit before
     * each run of brands that share a zimu.
     */
    override fun onGetCarBrandsSuccess(model: CarBrandListModel) {
        dismissProgress()
        if (model.code == ServerConfig.successCode && model.data != null) {
            val brands = model.data!!.carbrandResposeList
            if (brands != null && brands.isNotEmpty()) {
                val datas = ArrayList<CarBrandListModel.CarBrand>()
                datas.addAll(brands)
                // Headers are only correct if equal letters end up next to each other, which this
                // ascending String sort on zimu provides.
                datas.sortWith(Comparator<CarBrandListModel.CarBrand> { o1, o2 ->
                    return@Comparator o1.zimu.compareTo(o2.zimu)
                })
                // Walk backwards and insert a letter header before each group of brands
                var beforeZimu = ""
                // Walking from the end means each insert lands after every index still to be
                // visited, so those indices don't shift. Example: sorted [A1, A2, B1] gives i=2
                // with nothing inserted, then i=1 inserts header B at 2, then i=0 inserts header A
                // at 0, giving [A, A1, A2, B, B1].
                var i = datas.size - 1
                while (i >= 0) {
                    val item = datas[i]

                    // Either this is the first item visited or it continues the current run; no
                    // boundary lies between it and the item after it.
                    if (TextUtils.isEmpty(beforeZimu) || item.zimu == beforeZimu) {
                        if (i == 0) {
                            val item1 = CarBrandListModel.CarBrand()
                            item1.itemType = 1
                            item1.zimu = item.zimu
                            datas.add(i, item1)
                        }
                    } else {
                        // The letter changes between i and i+1, so the header for the later run
                        // (beforeZimu) goes directly after i.
                        val item1 = CarBrandListModel.CarBrand()

                        item1.itemType = 1

                        item1.zimu = beforeZimu
                        datas.add(i + 1, item1)
                        // Reaching index 0 at a boundary still leaves the first run without a
                        // header, so one is added at the very top as well.
                        if (i == 0) {
                            val first = CarBrandListModel.CarBrand()
                            first.itemType = 1
                            first.zimu = item.zimu
                            datas.add(i, first)
                        }
                    }
                    beforeZimu = item.zimu
                    i--
                }

                // Runs after all inserts, so the stored indices match rows of the final array.
                for (i in 0 until datas.size) {
                    val iter = datas[i]
                    if (iter.itemType == 1) {
                        letterPositions[iter.zimu] = i
                    }
                }

                val brands1 = datas.toTypedArray()
                adapter = CarBrandListAdapter(brands1, mContext)
                val view = findViewById<ListView>(R.id.carBrandListView)
                view.adapter = adapter
            }
        } else {
            // Uses the server message if one is present, otherwise the generic failure text.
            if (!TextUtils.isEmpty(model.msg)) {
                ToastUtil.showShortToast(model.msg, mContext)
            } else {
                ToastUtil.showShortToast(R.string.request_fail, mContext)
            }
        }
    }

    override fun onGetCarBrandsFail() {
        dismissProgress()
        ToastUtil.showShortToast(R.string.request_fail, mContext)
    }

    /**
     * Stores the models on the tapped brand so that a later tap on it opens the panel without
     * another request; a success with no models changes nothing.
     */
    override fun onQueryUpThreeSuccess(model: CarModelModel, item: CarBrandListModel.CarBrand) {
        if (model.code == ServerConfig.successCode) {
            if (model.data != null && model.data!!.isNotEmpty()) {
                item.carbrandResposeList = model.data
                setCarModelData(item)
            }
        } else if (!TextUtils.isEmpty(model.msg)) {
            ToastUtil.showShortToast(model.msg, mContext)
        }
    }

    override fun onQueryUpThreeFail() {
        showNetworkError()
    }

    /**
     * Stores the details on the model row and marks it open, so the adapter draws it expanded;
     * nothing happens while no model panel has been built.
     */
    override fun onGetCarBrandDetailsSuccess(model: CarBrandDetailModel, carModel: CarBrandListModel.CarModel) {

        if (model.code == ServerConfig.successCode) {
            val datas = model.data
            if (datas != null && datas.isNotEmpty()) {
                if (modelAdapter != null) {
                    carModel.details = datas
                    modelAdapter!!.openItems.add(carModel.id)
                    modelAdapter!!.notifyDataSetChanged()
                }
            }
        }
    }

    override fun onGetCarBrandDetailsFail() {
    }

    override fun onClick(v: View?) {
        when (v) {
            // when checks v for equality against the container view, so only a tap on the
            // container closes the panel.
            findViewById<FrameLayout>(R.id.carModelContair) -> {
                closeCarModelList()
            }
        }
    }

    override fun initViews() {
        showDefaultLeftAction()

        findViewById<FrameLayout>(R.id.carModelContair).setOnClickListener(this)
        presenter = CarBrandPresenter(this, mContext)
        setListeners()
        val layout = findViewById<LinearLayout>(R.id.modelLeftContair)
        // The model panel takes 16/25 of the screen width, using integer math: 1080 px gives 17280
        // / 25 = 691 px.
        layout.layoutParams.width = ScreenUtil.getScreenWidth(mContext) * 16 / 25
        showProgress()
        presenter!!.showEmpty()

    }

    private fun setListeners() {
        findViewById<ListView>(R.id.carBrandListView).setOnItemClickListener { _, _, position, _ ->
            if (adapter != null) {
                val item1 = adapter!!.getItem(position)
                // Only brand rows (itemType 0) react; header rows are ignored.
                if (item1.itemType == 0) {
                    val item = adapter!!.getItem(position)
                    // Skips the Glide load once the activity is marked destroyed.
                    if (!TextUtils.isEmpty(item.brandLogo) && !isDestroy) {
                        Glide.with(this@CarBrandListActivity).load(item.brandLogo).into(findViewById<ImageView>(R.id.curCarBrandLogoImageView))
                    }
                    // Uses cached models when present; otherwise selectBrand fetches them and the
                    // answer comes back through onQueryUpThreeSuccess with this same item.
                    if (item.carbrandResposeList != null && item.carbrandResposeList!!.isNotEmpty()) {
                        setCarModelData(item)
                    } else {
                        presenter!!.selectBrand(item.id, item)
                    }
                }
            }
        }

        findViewById<LetterView>(R.id.letterView).setOnTouchingLetterChangedListener(object : LetterView.OnTouchingLetterChangedListener {
            override fun onTouchingLetterChanged(s: String?, position: Int) {
                // Letter jumps are skipped while the adapter reports a search, because
                // letterPositions holds indices into the unfiltered array.
                if (adapter != null && !adapter!!.isSearch()) {
                    findViewById<TextView>(R.id.centerLab).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.centerLab).text = s
                    // A letter with no brands has no entry, so pos is null and the list stays
                    // where it is.
                    val pos = letterPositions[s]
                    if (pos != null) {
                        findViewById<ListView>(R.id.carBrandListView).setSelection(pos)
                    }
                }
            }

            override fun onTouchUp() {
                findViewById<TextView>(R.id.centerLab).visibility = View.INVISIBLE

            }
        })
        findViewById<EditText>(R.id.companyKeyEdit).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Every keystroke passes the full current text to the adapter's search; the search
                // icon shows only while the field is empty.
                if (adapter != null) adapter!!.startSearch(s!!.toString())
                if (TextUtils.isEmpty(s)) {
                    findViewById<EditText>(R.id.companyKeyEdit).setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.drawable.search), null, null, null)
                } else {
                    findViewById<EditText>(R.id.companyKeyEdit).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                }
            }
        })
    }

    private fun setCarModelData(item: CarBrandListModel.CarBrand) {
        // Each brand gets a new adapter, so the open rows tracked in the previous adapter's
        // openItems are dropped.
        modelAdapter = CarModelAdapter(item.carbrandResposeList!!, mContext, object : CarModelAdapter.OnItemLabClickListener {
            override fun onItemClick(position: Int) {
                val ite = modelAdapter!!.getItem(position)
                // A tap on an open row closes it; a closed row opens at once if its details are
                // cached, otherwise selectModel fetches them and onGetCarBrandDetailsSuccess opens
                // it.
                if (modelAdapter!!.openItems.contains(ite.id)) {
                    modelAdapter!!.openItems.remove(ite.id)
                    modelAdapter!!.notifyDataSetChanged()
                } else {
                    if (ite.details != null && ite.details!!.isNotEmpty()) {
                        modelAdapter!!.openItems.add(ite.id)
                        modelAdapter!!.notifyDataSetChanged()
                    } else {
                        presenter!!.selectModel(ite.id, ite)
                    }
                }
            }
        }, object : CarModelAdapter.OnDetailClickListener {
            override fun onClick(detail: CarBrandDetailModel.CarBrandDetail) {
                val data = Intent()
                data.putExtra(Contact.KEY_CAR_BRAND_DETAIL, detail)
                // The caller gets the chosen detail under Contact.KEY_CAR_BRAND_DETAIL together
                // with RESULT_OK.
                setResult(Activity.RESULT_OK, data)

                finish()
            }
        })
        findViewById<ListView>(R.id.carModelListView).adapter = modelAdapter

        // 展开过渡效果
        openCarModelList()
    }

    private fun openCarModelList() {
        findViewById<FrameLayout>(R.id.carModelContair).visibility = View.VISIBLE
        val animation = AnimationUtils.loadAnimation(mContext, R.anim.left_in)
        findViewById<LinearLayout>(R.id.modelLeftContair).startAnimation(animation)
    }

    /**
     * The container is set to GONE only in onAnimationEnd, so the slide-out stays visible until it
     * has finished.
     */
    private fun closeCarModelList() {
        val animation = AnimationUtils.loadAnimation(mContext, R.anim.left_out)
        findViewById<LinearLayout>(R.id.modelLeftContair).startAnimation(animation)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {
                findViewById<FrameLayout>(R.id.carModelContair).visibility = View.GONE
            }

            override fun onAnimationStart(animation: Animation?) {

            }
        })
    }

    override fun getContentResId(): Int {
        return R.layout.activity_car_brand_list
    }

    override fun onDestroy() {
        super.onDestroy()
        if (presenter != null) {
            // Lets the presenter release what it holds once the activity is gone.
            presenter!!.clear()
        }
    }
}
