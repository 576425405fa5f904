package com.gardator.foundation.observable

/**
 * Basic implementation of a disposable
 */
class BaseDisposable(override val dispose: () -> Unit): Disposable {
    /**
     * The disposal keeps a hard reference and calls dispose in disposeAll.
     */
    override fun addTo(to: IDisposal) {
        to.add(this)
    }
}
