/*
 * Takes any value, null included, ignores it and returns Unit.
 */
package com.teldevia.serve.erp.viewmodel

internal suspend fun noOp(value: Any?) {
    // 忽略传入的值，不做任何处理
}
