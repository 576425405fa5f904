package com.synedor.compose.components

import androidx.lifecycle.MutableLiveData

/**
 * Proxy for scroll states.
 */
class ScrollProxy {

    // Every time scroll is called a new value is set.
    internal val state = MutableLiveData(0L)

    /**
     * Scrolls whatever content receiving this proxy.
     */
    fun scroll() {
        // Each call stores a new count (0, 1, 2…) so observers react; a null value restarts at 0.
        state.value = state.value?.plus(1) ?: 0
    }

}
