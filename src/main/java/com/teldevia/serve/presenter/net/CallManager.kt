package com.teldevia.serve.presenter.net

import retrofit2.Call

/**
 * Base of the presenters: remembers the calls they start so that cancelAll can cancel the ones
 * still running when the screen goes away.
 */
open class CallManager {

    private val calls = mutableListOf<Call<*>>()

    fun addCall(call: Call<*>) {
        synchronized(calls) {
            calls.add(call)
        }
    }

    fun cancelAll() {
        synchronized(calls) {
            for (call in calls) {
                call.cancel()
            }
            calls.clear()
        }
    }
}
