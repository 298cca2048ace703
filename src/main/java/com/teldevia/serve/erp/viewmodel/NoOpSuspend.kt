package com.teldevia.serve.erp.viewmodel

/**
 * Accepts any value, including null, and finishes with no side effects.
 */
internal class NoOpSuspend {
    // The received value is ignored.
    suspend operator fun invoke(ignored: Any?) {
    }
}
