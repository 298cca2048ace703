/*
 * Collects a layout id, a view model and binding variables in a SparseArray keyed by variable id;
 * every add method writes to that array and returns this for chaining.
 */
package com.zs.base_library.base

import android.util.SparseArray

/**
 * Data-binding set-up of a fragment: its layout and the variables (BR id -> value) that
 * BaseFragment sets on the inflated binding.
 */
class PageConfig(val layoutId: Int, val viewModel: Any?) {
    private val bindingParams = SparseArray<Any>()

    fun addVariable(variableId: Int, value: Any?): PageConfig {
        // put replaces any value under the same id, so the last call for an id wins; addConfig,
        // addBindingParam and bindViewModel all end here.
        bindingParams.put(variableId, value)
        return this
    }

    fun addConfig(variableId: Int, value: Any?): PageConfig = addVariable(variableId, value)

    fun addBindingParam(variableId: Int, value: Any?): PageConfig = addVariable(variableId, value)

    fun bindViewModel(variableId: Int, value: Any?): PageConfig = addVariable(variableId, value)

    fun getBindingParams(): SparseArray<Any> = bindingParams
}
