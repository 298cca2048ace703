package com.teldevia.serve.erp.viewmodel

import androidx.lifecycle.t
import com.teldevia.serve.myIm.bean.ToChatBean

/**
 * Holds no state of its own; the user info is passed through unchanged.
 */
internal class UserInfoSetter(private val model: t) {
    suspend operator fun invoke(it: ToChatBean.UserInfo) {
        model.m(it)
    }
}
