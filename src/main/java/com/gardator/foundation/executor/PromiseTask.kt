package com.gardator.foundation.executor

import com.gardator.foundation.promise.PendingPromise
import com.gardator.foundation.promise.Promise

internal class PromiseTask<T>(private val promiseProvider: () -> Promise<T>) : Task {

    val pending = PendingPromise<T>()

    /**
     * The outcome is forwarded to pending, which submit returns; the Unit promise only tells the
     * queue when to move on. A provider that throws counts as a rejected promise.
     */
    override fun execute(): Promise<Unit> {
        return (try { this.promiseProvider() } catch (error: Exception) { Promise<T>(error) })
            .onFulfilled(pending::fulfill)
            .fail(pending::reject)
            .map { }
            .thenReturn(Unit)
    }
}
