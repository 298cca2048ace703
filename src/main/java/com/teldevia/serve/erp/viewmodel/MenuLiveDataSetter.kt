package com.teldevia.serve.erp.viewmodel

import androidx.lifecycle.t
import com.teldevia.serve.erp.bean.MenuBean

/**
 * Hands menu straight to menuLiveData.m; this function adds no check or transformation.
 */
internal suspend fun MenuLiveDataSetter(menuLiveData: t<MenuBean>, menu: MenuBean) {
    menuLiveData.m(menu)
}
