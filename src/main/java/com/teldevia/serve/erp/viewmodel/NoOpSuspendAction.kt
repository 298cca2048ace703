package com.teldevia.serve.erp.viewmodel

/**
 * Accepts any value, null included, and returns without doing any work.
 */
internal suspend fun NoOpSuspendAction(value: Any?) {
    // The received value is ignored.
}
