package com.gardator.foundation.ticker

import com.gardator.foundation.executor.Executor

/**
 * Runs [action] on the main thread every [interval] seconds between start and stop. The first
 * tick comes one interval after start.
 */
class Ticker(private val interval: Double, private val action: () -> Unit) {

    private var task: Executor.CancellableTask? = null

    val isRunning: Boolean get() = task != null

    fun start() {
        if (isRunning) return
        scheduleNext()
    }

    fun stop() {
        task?.cancel()
        task = null
    }

    /**
     * Runs the action now, outside the schedule.
     */
    fun tick() = action()

    private fun scheduleNext() {
        // The next tick is scheduled before the action runs, so an action that calls stop ends
        // the ticking.
        task = Executor.schedule(interval, inBackground = false) {
            scheduleNext()
            tick()
        }
    }
}
