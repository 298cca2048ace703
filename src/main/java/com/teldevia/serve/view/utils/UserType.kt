/*
 * Pairs each duty status with its label resource and the string code held in valx.
 */
package com.teldevia.serve.view.utils

import androidx.annotation.StringRes
import com.teldevia.serve.R

//值班状态   0           值班点击中     1        挂起
enum class UserType(@StringRes var resId: Int, var valx: String) {
    HAVE(R.string.user_type_have, "0"),
    HANG_UP(R.string.user_type_hang_up, "1")
}
