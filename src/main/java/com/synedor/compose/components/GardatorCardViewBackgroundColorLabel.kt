package com.synedor.compose.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.synedor.compose.theme.space16

/**
 * Wraps one Text with space16 padding on every side in a composable lambda, giving a fixed sample
 * label for card content.
 */
object GardatorCardViewBackgroundColorLabel {
    /**
     * Built once with the object, so every read returns the same lambda instance.
     */
    val instance: @Composable () -> Unit = { renderBackgroundColorText() }

    @Composable
    private fun renderBackgroundColorText() {
        Text("Hello background color", modifier = Modifier.padding(space16))
    }
}
