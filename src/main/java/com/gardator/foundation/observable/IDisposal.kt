package com.gardator.foundation.observable

/**
 * Holds disposables until disposeAll; Disposable.addTo registers with one of these.
 */
interface IDisposal {
    /**
     * Add a subscription to this disposal to generate a cancel token when the result is an object (with lifecycle)
     * @param disposable Disposable to keep alive
     */
    fun add(disposable: Disposable)

    /**
     * Dispose all items in this disposal (detach all listeners)
     */
    fun disposeAll()
}
