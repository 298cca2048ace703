/*
 * Shows vehicle check items as two selectable lists, a top list and a collapsible "more" list, and
 * reads back or pre-fills the chosen values. onCreateView inflates the layout, creates a
 * CheckOptionPresenter with this fragment as callback and calls its finish().
 * onGetCheckDataSuccess stores the items in datas and calls start(), and onGetCheckOptionsSuccess
 * then splits datas between the two adapters. Defaults passed to setOptions are written into both
 * adapters one second after either setOptions or adapter creation, so they apply whichever happens
 * last.
 */
package com.teldevia.serve.view.fragment

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.teldevia.serve.R
import com.teldevia.serve.callback.ActivityCallback
import com.teldevia.serve.callback.CheckOptionCallback
import com.teldevia.serve.model.CheckOptionModel
import com.teldevia.serve.model.OptionItem
import com.teldevia.serve.presenter.CheckOptionPresenter
import com.teldevia.serve.presenter.net.ServerConfig
import com.teldevia.serve.view.adapter.CarMoreOptionAdapter
import com.teldevia.serve.view.adapter.CarOptionAdapter
import com.teldevia.serve.view.expandtwo.ExpandableLayout
import com.teldevia.serve.view.widgets.FixListView

/**
 * isClickAble is handed to each adapter when it is built; setIsClickAable changes it on adapters
 * that already exist.
 */
class CheckCarOptionFragment(var isClickAble:Boolean = true) : Fragment(),CheckOptionCallback{

    /**
     * Created in onCreateView and stopped in onDestroy; the success callbacks dereference it with
     * !!.
     */
    var presenter:ActivityCallback? = null
    //view
    var contentView:View? = null
    //数据
    var datas:Array<CheckOptionModel.CarCheckOption>? = null
    //默认选项
    var defalutOptions:Array<OptionItem>? = null
    //回调接口
    var mListener:ExpandListener? = null

    /**
     * 设置选项列表是否可以点击
     */
    fun setIsClickAable(click:Boolean){
        // Both lists must already have adapters, since each is cast without a null check; before
        // onCreateView contentView is null and nothing happens.
        contentView?.let {
            var carOptionListView = it.findViewById<FixListView>(R.id.carOptionListView)
            (carOptionListView.adapter as CarOptionAdapter).isClickAble = click
            var moreOptionListView = it.findViewById<FixListView>(R.id.moreOptionListView)
            (moreOptionListView.adapter as CarMoreOptionAdapter).isClickAble = click
            (carOptionListView.adapter as CarOptionAdapter).notifyDataSetChanged()
            (moreOptionListView.adapter as CarMoreOptionAdapter).notifyDataSetChanged()
        }

    }

    override fun onGetCheckDataFail() {

    }

    override fun onGetCheckDataSuccess(model: CheckOptionModel) {
        // Any code other than the server success code is ignored, leaving datas unchanged.
        if (model.code == ServerConfig.Companion.successCode()){
            datas = model.data
            if (datas!=null&&datas!!.isNotEmpty()){
                // Only a non-empty item list moves on to start() on the presenter.
                presenter!!.start()
            }
        }
    }

    override fun onGetCheckOptionsFail() {

    }

    override fun onGetCheckOptionsSuccess(model: CheckOptionModel) {
        if (model.code == ServerConfig.Companion.successCode()){
            val options = model.data
            // datas must already be set, because both split methods dereference it. The top list
            // gets an adapter only for non-empty options, while the more list gets one for any
            // non-null options.
            if (options != null && options.isNotEmpty()){
                contentView!!.findViewById<FixListView>(R.id.carOptionListView).let {
                    // Each adapter receives its slice of datas together with the full options
                    // array.
                    var adapter = CarOptionAdapter(requireActivity(),getTopOpition(),options,isClickAble)
                    it.adapter = adapter
                }
            }
            if (options != null) contentView!!.findViewById<FixListView>(R.id.moreOptionListView).let {
                val adapter = CarMoreOptionAdapter(requireActivity(),getMoreOpition(),options,isClickAble)
                it.adapter = adapter
            }
            // Applies again any defaults that setOptions stored before these adapters existed.
            restoreData()
        }
    }
    private fun getTopOpition(): Array<CheckOptionModel.CarCheckOption>{
        // Up to the first 3 entries (indices 0..2) form the top list, e.g. 8
        // entries give 3 here.
        return datas!!.copyOfRange(0,minOf(3,datas!!.size))
    }
    private fun getMoreOpition(): Array<CheckOptionModel.CarCheckOption>{
        // Starts where the top slice ends. For example, 8 entries give indices 3..7 (5 items), and
        // 2 entries give an empty array.
        return datas!!.copyOfRange(minOf(3,datas!!.size),datas!!.size)
    }

    override fun onCreateView(inflater:LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        contentView = layoutInflater.inflate(R.layout.fragment_carcheck_option,null)
        presenter = CheckOptionPresenter(this,requireActivity())
        // contentView is assigned first, because the presenter callbacks and initListener both
        // read it through !!.
        presenter!!.finish()
        initListener()
        return contentView
    }


    override fun onDestroy() {
        super.onDestroy()
        // The safe call covers a presenter that was never created because the view was never
        // built.
        presenter?.stop()
    }

    /**
     * 获取用户已经选择的参数
     */
    fun getOptions():Map<String,String>{
        val selectData = HashMap<String,String>()
        contentView!!.let {
            var carOptionListView = it.findViewById<FixListView>(R.id.carOptionListView)
            if (carOptionListView.adapter!=null){
                (carOptionListView.adapter as CarOptionAdapter).let {
                    // A list adds its choices only when every row has one. For example, 3 rows
                    // with 2 selected add nothing from that list.
                    if (it.count==it.getSelectedOptions().size){
                        selectData.putAll(it.getSelectedOptions())
                    }
                }
            }
            var moreOptionListView = it.findViewById<FixListView>(R.id.moreOptionListView)
            if (moreOptionListView.adapter!=null){
                (moreOptionListView.adapter as CarMoreOptionAdapter).let {
                    if (it.count==it.getSelectedOptions().size){
                        // The more list is merged second, so a key present in both maps ends with
                        // the more list's value.
                        selectData.putAll(it.getSelectedOptions())
                    }
                }
            }

        }

        // The map is empty when no list is fully answered or no adapter is set.
        return selectData
    }
    /**
     * 设置默认的选项数据
     */
    fun setOptions(optionsDatas:Array<OptionItem>){
        defalutOptions = optionsDatas
        // Stored so that onGetCheckOptionsSuccess can apply these defaults again once the adapters
        // exist.
        restoreData()

    }

    /**
     * 延迟1秒后把默认选项回填到两个列表中
     */
    private fun restoreData() {
        // Null or empty defaults schedule nothing and leave current selections untouched.
        if (defalutOptions != null && defalutOptions!!.isNotEmpty()) {
            // Handler() uses the calling thread's Looper, and contentView and the adapters are
            // read only when the delay ends.
            Handler().postDelayed(object :Runnable{
                override fun run() {
                    contentView!!.let {
                        var carOptionListView = it.findViewById<FixListView>(R.id.carOptionListView)
                        if (carOptionListView.adapter != null) {
                            val adapter = carOptionListView.adapter as CarOptionAdapter
                            // Selections are cleared first, so rows without a matching default end
                            // up unselected.
                            adapter.checkOptions.clear()
                            adapter.checkDatas.forEach { checkData ->
                                for (opItem in defalutOptions!!) {
                                    // Row id is compared with codeId as a string. The break keeps
                                    // the first default for a code, so two defaults with codeId 5
                                    // give the first one's optionId.
                                    if (checkData.id == opItem.codeId.toString()) {
                                        adapter.checkOptions[opItem.codeId.toString()] = opItem.optionId.toString()
                                        break
                                    }
                                }
                            }
                            adapter.notifyDataSetChanged()
                        }
                        var moreOptionListView = it.findViewById<FixListView>(R.id.moreOptionListView)
                        if (moreOptionListView.adapter != null) {
                            val adapter = moreOptionListView.adapter as CarMoreOptionAdapter
                            adapter.checkOptions.clear()
                            // Uses the same matching as the top list, applied to the more list's
                            // rows.
                            adapter.checkDatas.forEach { checkData ->
                                for (opItem in defalutOptions!!) {
                                    if (checkData.id == opItem.codeId.toString()) {
                                        adapter.checkOptions[opItem.codeId.toString()] = opItem.optionId.toString()
                                        break
                                    }
                                }
                            }
                            adapter.notifyDataSetChanged()
                        }
                    }
                }
            },1000)

        }
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    fun setListener(listener: ExpandListener) {
        mListener = listener
    }

    interface ExpandListener{
        fun expand()
    }

    fun initListener() {
        contentView!!.findViewById<LinearLayout>(R.id.moreInfoLL).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The ExpandableLayout state picks the direction; the arrow turns to 180 when
                // opening and -360 when closing.
                if (contentView!!.findViewById<ExpandableLayout>(R.id.moreInfo).isExpanded) {
                    contentView!!.findViewById<ExpandableLayout>(R.id.moreInfo).collapse()
                    contentView!!.findViewById<ImageView>(R.id.moreImage).rotation = -360f
                } else {
                    contentView!!.findViewById<ExpandableLayout>(R.id.moreInfo).expand()
                    contentView!!.findViewById<ImageView>(R.id.moreImage).rotation = 180f
                    // The listener is told only about expansion, never about collapse.
                    mListener?.expand()
                }
            }
        })
    }

}
