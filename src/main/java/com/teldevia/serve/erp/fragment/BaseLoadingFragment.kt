/*
 * Provides two loading indicators for fragments. One is a dialog that is created on first use and
 * then reused. The other is a view in the layout with id loadingRoot, which is switched between
 * visible and gone.
 */
package com.teldevia.serve.erp.fragment

import android.view.View
import android.widget.RelativeLayout
import com.teldevia.serve.R
import com.teldevia.serve.view.widgets.OperationLoadingView
import com.zs.base_library.base.BaseFragment

abstract class BaseLoadingFragment:BaseFragment() {

    private var loadingDialog: OperationLoadingView? = null

    //------------------------------------------------------Loading Dialog接口---------------------------------
    /**
     * Show Loading Dialog
     */
    fun showLoading() {
        // The dialog is shown only while the fragment is resumed, and calls at other times do
        // nothing.
        if (isResumed()) {
            if (loadingDialog == null) {
                // dialog theme resource id
                loadingDialog = OperationLoadingView(mContext, R.style.ColorRefreshDialog_NoAnimation)
            }
            loadingDialog?.show()
        }
    }

    /**
     * Dismiss Loading Dialog
     */
    fun dismissLoading() {
        try {
            // The dialog is dismissed only if it exists and is showing, and any exception from
            // dismiss is caught and dropped.
            if (loadingDialog != null && loadingDialog?.isShowing==true) {
                loadingDialog?.dismiss()
            }
        } catch (e: Exception) {
        }
    }

    //------------------------------------------------------加载页面---------------------------------
    fun showLoadingRoot(){
        // requireView throws if the fragment has no view, so call this only while the view exists.
        // The layout must contain a RelativeLayout with id loadingRoot.
        val loadingRoot = requireView().findViewById<RelativeLayout>(R.id.loadingRoot)
        loadingRoot.visibility = View.VISIBLE
    }

    fun hideLoadingRoot(){
        val loadingRoot = requireView().findViewById<RelativeLayout>(R.id.loadingRoot)
        loadingRoot.visibility = View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
