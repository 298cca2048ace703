/*
 * onClick passes only non-null views that pass clickEnable to onLazyClick, which implementers
 * override instead of onClick.
 */
package com.teldevia.serve.view.utils

import android.view.View

/**
 * 防连点的命令式点击监听器
 *
 */
interface OnLazyClickListener : View.OnClickListener {

    override fun onClick(v: View?) {
        if (v != null && clickEnable(v)) onLazyClick(v = v)
    }

    /**
     * OnLazyClickListener内的onLazyClick()方法用法完全类似View.OnClickListener内的onClick()方法
     */
    fun onLazyClick(v: View)
}
