package com.teldevia.serve.view.utils

import androidx.annotation.StringRes

//值班状态   0           值班点击中     1        挂起
enum class UserType(@StringRes var resId: Int, var valx: String) {
    /**
     * State codes are Strings, so compare valx with "0" or "1", not Ints.
     */
    HAVE(2131886211, "0"),
    HANG_UP(2131886598, "1")
}
