package com.gardator.foundation.promise

import com.gardator.foundation.executor.Executor
import com.gardator.foundation.model.FoundationException
import org.jdeferred.android.AndroidDeferredManager
import org.jdeferred.impl.DeferredObject

/**
 * Asynchronous execution promise, based on the JDeferred library.
 *
 * Promises can be chained by subsequently applying callbacks after the resolution
 * or rejection of the promise.
 */
open class Promise<D> {

    /**
     * The internal promise object, with separate success, failure and progress callback types.
     */
    val promise: org.jdeferred.Promise<D, Exception, Double>
    /**
     * These fields are written only by the lambdas each constructor registers on the wrapped
     * promise.
     */
    private var value: Any? = null
    private var error: Exception? = null

    /**
     * Create an already resolved promise.
     */
    constructor(value: D) {
        val deferred = DeferredObject<D, Exception, Double>()
        this.promise = Promise.deferredManager
            .`when`(deferred.promise())
            .done { this.value = it }
            .fail { this.error = it }
        deferred.resolve(value)
    }

    /**
     * Create an already rejected promise.
     */
    constructor(error: Exception) {
        val deferred = DeferredObject<D, Exception, Double>()
        this.promise = Promise.deferredManager
            .`when`(deferred.promise())
            .done { this.value = it }
            .fail { this.error = it }
        deferred.reject(error)
    }

    /**
     * Execute a `[resolver]`.
     *
     * @param after Time to wait until the computation starts.
     */
    constructor(
        after: Double = 0.0,
        executeInBackground: Boolean = false,
        resolver: ((D) -> Unit, (Exception) -> Unit) -> Unit
    ) {
        val deferred = DeferredObject<D, Exception, Double>()
        this.promise = Promise.deferredManager
            .`when`(deferred)
            .done { this.value = it }
            .fail { this.error = it }

        // The resolver runs later through Executor, never inline, so this constructor returns
        // before the resolver is called.
        Executor.schedule(after, executeInBackground) {
            // An exception thrown by the resolver rejects this promise instead of escaping the
            // scheduled task.
            try {
                resolver(
                    { value -> if (deferred.isPending) deferred.resolve(value) },
                    { error -> if (deferred.isPending) deferred.reject(error) }
                )
            } catch (error: Exception) {
                if (deferred.isPending) {
                    deferred.reject(error)
                }
            }
        }
    }

    /**
     * Wrap an existing JDeferred promise.
     */
    protected constructor(promise: org.jdeferred.Promise<D, Exception, Double>) {
        this.promise = Promise.deferredManager
            .`when`(promise)
            .done { this.value = it }
            .fail { this.error = it }
    }

    /**
     * Map the given [map] to this promise only on success.
     */
    fun <R> map(map: (D) -> R): Promise<R> {
        return mapInternal(inBackground = false, map = map)
    }

    /**
     * Provide the ability to execute [map] in another thread.
     */
    fun <R> mapInternal(inBackground: Boolean, map: (D) -> R): Promise<R> {
        val deferred = DeferredObject<R, Exception, Double>()

        // Upstream rejections are forwarded directly, and only the success path is scheduled; a
        // throwing map becomes a rejection of the returned promise.
        this.promise
            .done { value ->
                Executor.schedule(inBackground = inBackground) {
                    try {
                        deferred.resolve(map(value))
                    } catch (error: Exception) {
                        deferred.reject(error)
                    }
                }
            }
            .fail { deferred.reject(it) }

        return Promise<R>(deferred)
    }

    /**
     * Map the given [promise] to this promise only on success.
     */
    fun <R> flatMap(promise: (D) -> Promise<R>): Promise<R> {
        return flatMapInternal(false, promise)
    }

    /**
     * Provide the ability to execute [promise] in another thread.
     */
    fun <R> flatMapInternal(inBackground: Boolean, promise: (D) -> Promise<R>): Promise<R> {
        val deferred = DeferredObject<R, Exception, Double>()

        // The inner promise's value or error is copied into deferred, and a throwing factory
        // rejects it as well.
        this.promise
            .done { value ->
                Executor.schedule(inBackground = inBackground) {
                    try {
                        promise(value)
                            .map(deferred::resolve)
                            .fail2(deferred::reject)
                    } catch (error: Exception) {
                        deferred.reject(error)
                    }
                }
            }
            .fail { deferred.reject(it) }

        return Promise<R>(deferred)
    }

    /**
     * Do something whether the promise has been resolved or rejected.
     */
    fun always(callback: () -> Unit): Promise<D> {
        return alwaysInternal(inBackground = false, callback = callback)
    }

    /**
     * Provide the ability to execute [callback] in another thread.
     */
    fun alwaysInternal(inBackground: Boolean, callback: () -> Unit): Promise<D> {
        val deferred = DeferredObject<D, Exception, Double>()

        // The callback runs before the original value or error is forwarded, so later handlers see
        // the same outcome.
        this.promise
            .done { value ->
                Executor.schedule(inBackground = inBackground) {
                    callback()
                    deferred.resolve(value)
                }
            }
            .fail { error ->
                Executor.schedule(inBackground = inBackground) {
                    callback()
                    deferred.reject(error)
                }
            }

        return Promise<D>(deferred)
    }

    /**
     * Do something only if the promise gets rejected.
     */
    fun fail2(callback: (Exception) -> Unit): Promise<D> {
        // The callback only observes the error, and the returned promise keeps this promise's
        // outcome.
        val promise = this.promise
            .fail { error ->
                callback(error)
            }

        return Promise<D>(promise)
    }

    fun fail(callback: (Exception) -> Unit): Promise<D> = fail2(callback)

    /**
     * Fall back to the given value if this promise gets rejected.
     */
    fun thenReturn(value: D): Promise<D> {
        // A successful value passes through unchanged, while any rejection becomes a resolution
        // with the fallback value.
        return Promise<D>(
            resolver = { fulfill, _ ->
                this@Promise.onFulfilled(fulfill).fail2 { fulfill(value) }
            }
        )
    }

    /**
     * Fall back to the promise built from the error if this promise gets rejected.
     */
    fun thenFlat(promise: (Exception) -> Promise<D>): Promise<D> {
        // If the fallback promise also rejects, its error, not the original one, rejects the
        // result.
        return Promise<D>(
            resolver = { fulfill, reject ->
                this@Promise.onFulfilled(fulfill).fail2 { error ->
                    try {
                        promise(error).onFulfilled(fulfill).fail2(reject)
                    } catch (e: Exception) {
                        reject(e)
                    }
                }
            }
        )
    }

    /**
     * Do something if the promise gets rejected.
     */
    fun recover(map: (Exception) -> D?): Promise<D> {
        return Promise<D>(
            resolver = { fulfill, reject ->
                this@Promise.onFulfilled(fulfill).fail2 { error ->
                    var result: D? = null
                    try {
                        result = map(error)
                    } catch (e: Exception) {
                        // A failing mapping rejects with the original error below.
                    }
                    // A null result from map counts as no recovery, so the original error is kept.
                    if (result != null) {
                        fulfill(result)
                    } else {
                        reject(error)
                    }
                }
            }
        )
    }

    /**
     * Convert this promise into a `Promise<Unit>`.
     */
    fun discard(): Promise<Unit> {
        // {}() calls an empty lambda, which yields Unit, so every resolved value maps to Unit.
        return this.map { {}() }
    }

    /**
     * Test if this promise is either resolved or rejected.
     */
    val isSettled: Boolean
        get() = !this.promise.isPending

    /**
     * Returns a new promise with an added timeout.
     */
    fun timeout(secs: Double): Promise<D> {
        val deferred = DeferredObject<D, Exception, Double>()
        // The timer rejects with FoundationException.timeout after secs, unless an upstream
        // outcome arrives first and cancels it.
        val backgroundTask = Executor.schedule(secs, inBackground = false) {
            if (deferred.isPending) {
                deferred.reject(FoundationException.timeout)
            }
        }
        this.promise
            .done { result ->
                if (deferred.isPending) {
                    backgroundTask?.cancel()
                    deferred.resolve(result)
                }
            }
            .fail { error ->
                if (deferred.isPending) {
                    backgroundTask?.cancel()
                    deferred.reject(error)
                }
            }
        return Promise<D>(deferred)
    }

    /**
     * Register a callback to run on promise resolution.
     */
    fun onFulfilled(execute: (D) -> Unit): Promise<D> {
        return onFulfilledInternal(inBackground = false, execute = execute)
    }

    /**
     * Provide the option to execute the [execute] callback in another thread.
     */
    fun onFulfilledInternal(inBackground: Boolean, execute: (D) -> Unit): Promise<D> {
        val deferred = DeferredObject<D, Exception, Double>()

        // A throwing execute rejects the returned promise with its exception instead of passing
        // the value on.
        this.promise
            .done { value ->
                Executor.schedule(inBackground = inBackground) {
                    try {
                        execute(value)
                        deferred.resolve(value)
                    } catch (error: Exception) {
                        deferred.reject(error)
                    }
                }
            }
            .fail { deferred.reject(it) }

        return Promise<D>(deferred)
    }
    /**
     * One AndroidDeferredManager is shared by every Promise instance.
     */
    companion object {

        /**
         * Manager used to wrap the internal promises.
         */
        private val deferredManager = AndroidDeferredManager()
    }
}
