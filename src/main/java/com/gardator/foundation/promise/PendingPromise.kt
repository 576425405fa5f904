package com.gardator.foundation.promise

import org.jdeferred.impl.DeferredObject

/**
 * A [Promise] that can be settled manually.
 *
 *     val pendingPromise = PendingPromise<String>()
 *
 *     pendingPromise.resolve("Success")
 *
 *      // OR
 *
 *     pendingPromise.reject(error)
 */
class PendingPromise<T> private constructor(
    private val deferred: DeferredObject<T, Exception, Double>
) : Promise<T>(deferred.promise()) {

    /**
     * Each instance owns a fresh deferred, and the private constructor keeps callers from passing
     * in a shared one, so only resolve and reject settle it.
     */
    constructor() : this(DeferredObject<T, Exception, Double>())

    /**
     * Resolve this promise with a value.
     */
    fun resolve(value: T) {
        if (!this.deferred.isPending) return
        this.deferred.resolve(value)
    }

    fun fulfill(value: T) = resolve(value)

    /**
     * Reject this promise with an error.
     */
    fun reject(error: Exception) {
        if (!this.deferred.isPending) return
        this.deferred.reject(error)
    }
}
