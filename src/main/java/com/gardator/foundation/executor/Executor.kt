/*
 * Runs jobs on the main thread or on the shared background pool, either at once or after a delay
 * in seconds. schedule runs a job inline only for a no-delay, main-thread request made on the main
 * thread. Every other request is wrapped in a CancellableTask and posted to the main Handler. When
 * the post fires, the task hands the job to the chosen runner. Cancelling only stops a task whose
 * post has not fired yet.
 */
package com.gardator.foundation.executor

import android.os.Handler
import android.os.Looper

class Executor {

    class CancellableTask(private val job: () -> Unit, private val handler: Handler): Runnable {

        /**
         * Only a waiting task can run or be cancelled, so each task acts at most once. For a
         * background job it becomes completed once the job is handed to the pool.
         */
        private var status = Status.waiting

        enum class Status {
            waiting, completed, canceled
        }
        fun cancel() {
            if (status == Status.waiting) {
                handler.removeCallbacks(this)
                status = Status.canceled
            }
        }

        override fun run() {
            if (status == Status.waiting) {
                job()
                status = Status.completed
            }
        }

    }

    companion object {
        private val mainHandler = Handler(Looper.getMainLooper())

        val backgroundRunner: ((() -> Unit) -> Unit) = this::runInBackground
        val mainRunner: ((() -> Unit) -> Unit) = this::runOnMainThread

        private fun runInBackground(job: () -> Unit) {
           GardatorExecutor.execute(job)
        }

        private fun runOnMainThread(job: (() -> Unit)) {
            // A job that is already on the main thread runs inline instead of waiting for the next
            // loop turn.
            if (isMainThread()) {
                job()
            } else {
                mainHandler.post(job)
            }
        }

        private fun isMainThread(): Boolean {
            return Looper.myLooper() == Looper.getMainLooper()
        }

        fun schedule(after: Double = 0.0, inBackground: Boolean, job: () -> Unit): CancellableTask? {
            // For example, schedule(0.0, false) on the main thread returns null after running the
            // job. schedule(1.5, true) waits 1500 ms and then passes the job to the pool.
            return if (after > 0 || inBackground || !isMainThread()) {
                val runner = if (inBackground) backgroundRunner else mainRunner
                // The delay is always kept by the main Handler, even for background jobs.
                val task = CancellableTask({ runner(job) }, mainHandler)
                mainHandler.postDelayed(task, (after * 1000).toLong())
                task
            } else {
                // in the following cases execute synchronously:
                // after <= 0 && inBackground == false && isMainThread()
                job()
                null
            }
        }
    }
}
