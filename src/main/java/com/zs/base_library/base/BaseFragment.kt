/*
 * Base fragment that attaches a data-binding view and ViewModels to the fragment lifecycle. On
 * attach it stores the host activity, calls onPreAttach, registers with EventBusUtils and opens
 * the "update" preferences. onCreateView then runs initViewModel and observeViewModel before it
 * inflates the layout and copies the PageConfig variables into the binding. Once the view exists,
 * onViewCreated calls the init hooks in a fixed order. ViewModels come from providers created on
 * first use, scoped either to this fragment or to its activity.
 */
package com.zs.base_library.base

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zs.base_library.utils.EventBusUtils

abstract class BaseFragment : Fragment() {
    lateinit var mContext: Context
    lateinit var mActivity: AppCompatActivity

    private var fragmentProvider: ViewModelProvider? = null
    private var activityProvider: ViewModelProvider? = null
    /**
     * Kept after onCreateView reads it from getBindingConfig; null means no variables are set on
     * the binding.
     */
    private var bindingConfig: PageConfig? = null

    private var sharedPreferences: SharedPreferences? = null
    fun getSharedPreferences() = sharedPreferences
    abstract fun getLayoutId(): Int?
    open fun initListener(){}
    open fun initView(savedInstanceState: Bundle?){}
    open fun initView(){}
    abstract fun getBindingConfig(): PageConfig?
    open fun onPreAttach(){}
    open fun initViewModel(){}
    open fun observeViewModel(){}

    open fun onLoadData(){}

    private var dataLoaded = false
    /**
     * False until the fragment has been shown and left once, so the first load and first resume
     * see false.
     */
    fun isDataLoaded() = dataLoaded

    override fun onPause() {
        super.onPause()
        dataLoaded = true
    }

    open fun onInvisible(){}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        // The cast throws ClassCastException unless the host context is an AppCompatActivity, and
        // obtainActivityViewModel relies on this field.
        mActivity = context as AppCompatActivity
        onPreAttach()
        EventBusUtils.register(this)

        sharedPreferences = mActivity.getSharedPreferences("update", Context.MODE_PRIVATE)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A null layout id skips data binding, and with it initViewModel, observeViewModel and the
        // binding config.
        val bindingResId = getLayoutId() ?: return super.onCreateView(inflater, container, savedInstanceState)
        // Runs before inflation, so ViewModels exist when observeViewModel subscribes and when
        // getBindingConfig builds the variables.
        initViewModel()

        // 预初始化 Binding
        observeViewModel()

        val baseBinding = DataBindingUtil.inflate<ViewDataBinding>(inflater, bindingResId, container, false)

        // Binds LiveData expressions to the view lifecycle rather than the fragment, so updates
        // stop when the view is destroyed.
        baseBinding.setLifecycleOwner(viewLifecycleOwner)

        bindingConfig = getBindingConfig()
        // 将配置中的变量注入到 Binding 中
        bindingConfig?.let { config ->
            val bindingParams = config.getBindingParams()
            // Each key is passed to setVariable as a binding variable id together with its value,
            // in index order.
            for (i in 0 until bindingParams.size()) {
                baseBinding.setVariable(bindingParams.keyAt(i), bindingParams.valueAt(i))
            }
        }
        return baseBinding.root
    }

    /**
     * Runs both initView, then initListener, then initData, all after the view exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(savedInstanceState)
        initView()
        initListener()
        initData()
    }
    open fun initData(){}
    protected open fun <T : ViewModel> createViewModel(modelClass: Class<T>): T {
        if (fragmentProvider == null) {
            fragmentProvider = ViewModelProvider(this)
        }
        // The provider is created on the first call, so repeated calls for the same class return
        // the same fragment-scoped instance.
        return fragmentProvider!!.get(modelClass)
    }

    /**
     * 获取 Activity 作用域的 ViewModel
     */
    protected fun <T : ViewModel> obtainActivityViewModel(modelClass: Class<T>): T {
        if (activityProvider == null) {
            // Scoped to the host activity, so fragments of the same activity share one instance
            // per class; this needs onAttach to have set mActivity.
            activityProvider = ViewModelProvider(mActivity)
        }
        return activityProvider!!.get(modelClass)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
