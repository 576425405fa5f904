/*
 * Writes each new text value into the shared state, replacing the previous one.
 */
package com.gardator.modules.match.view.share

import androidx.compose.runtime.MutableState

private class TextMessageChangeHandler(
    private val textMessageState: MutableState<String>
) : (String) -> Unit {
    override fun invoke(it: String) {
        textMessageState.value = it
    }
}
