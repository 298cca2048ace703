/*
 * Lists order states, each holding the string resource id of its label. strId is a resource id,
 * not text, so callers must resolve it through a Context's getString before showing it.
 */
package com.teldevia.serve.view.utils

import com.teldevia.serve.R

/**
 * 订单状态
 */
enum class OrderState(val strId: Int) {
    // 未排车
    WAIT_SEND_CAT(R.string.wait_send_cart),
    
    // 已排车
    SENDING_CAR(R.string.sending_car),
    SEMGED_CAR(R.string.semged_car),
    
    // 可收车
    WAIT_RETURN_CAT(R.string.wait_return_cart),
    RETURNING_CAR(R.string.returning_car),
    RETURNED_CAR(R.string.returned_car),
    
    // 正在用车中
    RUNNING(R.string.running_car),
    
    /**
     * The states from here to the end fall under no group comment.
     */
    FINISHED(R.string.finished),
    NOT_FILLED_CHECK_AND_REIMBURSEMENT(R.string.not_filled_check_and_reimbursement),
    NOT_FILLED_CHECK(R.string.not_filled_check),
    NOT_FILLED_REIMBURSEMENT(R.string.not_filled_reimbursement),
    NOT_GENERATE_CHECK_COLLECT(R.string.not_generate_check_collect)
}
