package com.gardator.foundation.observable

class Disposal: IDisposal {
    /**
     * Internal list with the hard references to the disposables
     */
    private val disposables = ArrayList<Disposable>()

    /**
     * Add a subscription to this disposal to generate a cancel token when the result is an object (with lifecycle)
     * @param disposable Disposable to keep alive
     */
    override fun add(disposable: Disposable) {
        disposables.add(disposable)
    }

    override fun disposeAll() {
        // Everything is disposed before the list is cleared; a disposable added twice is disposed
        // twice.
        disposables.forEach { it.dispose() }
        disposables.clear()
    }
}
