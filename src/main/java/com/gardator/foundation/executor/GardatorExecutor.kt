/*
 * Runs background jobs on one shared pool of four threads; extra jobs wait queued.
 */
package com.gardator.foundation.executor

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object GardatorExecutor {

    private val pool: ExecutorService = Executors.newFixedThreadPool(4)

    fun execute(job: (() -> Unit)) {
        pool.execute(job)
    }

}
