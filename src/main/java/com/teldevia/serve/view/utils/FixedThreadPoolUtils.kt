/*
 * Provides one lazily created executor for background tasks, sized to the processor count plus one
 * (for example 9 threads on an 8-core device); further tasks wait in the pool's queue.
 */
package com.teldevia.serve.view.utils

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * One fixed-size pool for the upload work.
 */
class FixedThreadPoolUtils private constructor() {

    private val pool: ExecutorService = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() + 1)

    fun addTask(runnable: Runnable) {
        pool.execute(runnable)
    }

    companion object {
        private val pool by lazy { FixedThreadPoolUtils() }

        @JvmStatic
        fun getInstance(): FixedThreadPoolUtils = pool
    }
}
