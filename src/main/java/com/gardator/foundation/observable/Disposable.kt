package com.gardator.foundation.observable

/**
 * Interface to dispose any resource
 */
interface Disposable {
    /**
     * Called by Disposal.disposeAll, which then drops its reference.
     */
    val dispose: () -> Unit

    /**
     * Add this disposable to a given disposal
     * @param to Disposal to add to (you can add several disposables to the same Disposal)
     */
    fun addTo(to: IDisposal)
}
