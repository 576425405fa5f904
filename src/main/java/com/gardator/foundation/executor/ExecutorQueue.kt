/*
 * Runs promise-returning jobs one at a time in submission order. submit wraps the provider in a
 * PromiseTask, and enqueue starts work only when idle. Each finished task, fulfilled or rejected,
 * triggers processNext, which clears busy once the list drains.
 */
package com.gardator.foundation.executor

import androidx.lifecycle.LiveData
import com.gardator.foundation.observable.ThreadMutableLiveData
import com.gardator.foundation.promise.Promise

class ExecutorQueue {

    private var tasks: MutableList<Task> = mutableListOf()
    private val busy = ThreadMutableLiveData(false)

    private fun enqueue(task: Task) {
        tasks.add(task)
        if (getBusy().value == false) processNext()
    }

    private fun processNext() {
        if (tasks.isNotEmpty()) {
            busy.setValueIfChanged(true)
            // Removing the task before it executes keeps it from being taken a second time.
            tasks.removeAt(0)
                .execute()
                .always(::processNext)
        }
        else {
            busy.setValueIfChanged(false)
        }
    }

    fun<T> submit(promiseProvider: () -> Promise<T>): Promise<T> {
        val task = PromiseTask<T>(promiseProvider)
        enqueue(task)
        return task.pending
    }

    val size get(): Int = tasks.size

    fun isEmpty() = tasks.isEmpty()

    fun getBusy(): LiveData<Boolean> = busy
}
