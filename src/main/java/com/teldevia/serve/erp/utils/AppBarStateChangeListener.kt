/*
 * Names three app-bar states: fully expanded, fully collapsed, or in between.
 */
package com.teldevia.serve.erp.utils

/**
 * 展开：正常的最大化
 * 收缩：正常的最小化
 * 中间：正在展开或者正在收缩
 */
enum class State {
    EXPANDED,  // 展开状态
    COLLAPSED,  // 折叠状态
    IDLE // 中间状态
}
