/*
 * Runs submitted tasks on one cached thread pool, created on the first addTask call and reused
 * afterwards.
 */
package com.teldevia.serve.view.utils

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object ThreadUtils {

    var pool: ExecutorService? = null
    fun addTask(runnable: Runnable) {
        if (pool == null) {
            pool = Executors.newCachedThreadPool()
        }
        pool!!.execute(runnable)
    }
}
