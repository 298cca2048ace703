/*
 * Calls lazyLoad once per view, on the first resume while the fragment is not hidden, and calls it
 * again after the view is recreated.
 */
package com.zs.base_library.base

import android.os.Bundle

abstract class LazyLoadFragment : BaseFragment() {
    private var loaded = false

    fun isLoaded() = loaded

    override fun initView(savedInstanceState: Bundle?) {}

    override fun onResume() {
        super.onResume()
        if (!loaded && !isHidden) {
            lazyLoad()
            loaded = true
        }
    }

    abstract fun lazyLoad()

    override fun onDestroyView() {
        super.onDestroyView()
        loaded = false
    }
}
