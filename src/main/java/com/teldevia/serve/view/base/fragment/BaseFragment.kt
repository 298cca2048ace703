package com.teldevia.serve.view.base.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import org.greenrobot.eventbus.EventBus

/**
 * Base fragment of the driver app: inflates attachLayoutRes() and hands the view to initView;
 * lazyLoad() runs the first time the fragment is resumed (shown), and useEventBus() registers it
 * on EventBus while its view exists.
 */
abstract class BaseFragment : Fragment() {
    var mContext: Context? = null

    abstract fun attachLayoutRes(): Int

    abstract fun initView(view: View)

    private var isLoaded = false

    open fun lazyLoad() {}

    open fun useEventBus(): Boolean = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(attachLayoutRes(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (useEventBus()) EventBus.getDefault().register(this)
        initView(view)
    }

    override fun onResume() {
        super.onResume()
        if (!isLoaded) {
            isLoaded = true
            lazyLoad()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (useEventBus()) EventBus.getDefault().unregister(this)
    }
}
