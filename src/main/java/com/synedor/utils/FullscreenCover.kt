/*
 * Holds Compose state for one full-screen cover. show sets the context and then marks it visible,
 * hide only clears visibility, and clear drops the context afterwards.
 */
package com.synedor.utils

import androidx.compose.runtime.mutableStateOf

internal object FullscreenCover {
    val contextState = mutableStateOf<FullscreenCoverContext?>(null)
    val visibleState = mutableStateOf(false)

    fun show(context: FullscreenCoverContext) {
        this.contextState.value = context
        visibleState.value = true
    }

    fun hide() {
        visibleState.value = false
    }


    /**
     * Invokes the context's onDismissRequest if one is set and reports whether it ran; it does not
     * change visibility itself.
     */
    fun dismissWithCallback(): Boolean {
        val closeCallback = contextState.value?.onDismissRequest
        if (closeCallback != null) {
            closeCallback()
            return true
        }
        return false
    }

    fun clear() {
        contextState.value = null
    }
}
