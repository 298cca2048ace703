/*
 * Writes menu into menuLiveData with setValue, so it must run on the main thread; observers then
 * receive the new menu.
 */
package com.teldevia.serve.erp.viewmodel

import androidx.lifecycle.MutableLiveData
import com.teldevia.serve.erp.bean.MenuBean

internal suspend fun MenuLiveDataSetter(menuLiveData: MutableLiveData<MenuBean>, menu: MenuBean) {
    menuLiveData.setValue(menu)
}
