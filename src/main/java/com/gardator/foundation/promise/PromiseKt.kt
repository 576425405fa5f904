package com.gardator.foundation.promise

/**
 * Resolves with the values of all these promises, in their order, once every one has resolved;
 * rejects with the first error.
 */
fun <T> List<Promise<T>>.whenAll(): Promise<List<T>> {
    if (isEmpty()) return Promise(listOf())
    val pending = PendingPromise<List<T>>()
    val values = arrayOfNulls<Any?>(size)
    var remaining = size
    forEachIndexed { index, promise ->
        promise
            .onFulfilled { value ->
                values[index] = value
                remaining -= 1
                @Suppress("UNCHECKED_CAST")
                if (remaining == 0) pending.resolve(values.toList() as List<T>)
            }
            .fail2 { error -> if (!pending.isSettled) pending.reject(error) }
    }
    return pending
}
