/*
 * Pairs the composable body shown over the scrim with the callback that a scrim tap invokes.
 */
package com.synedor.utils

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable

@SuppressLint("UnrememberedMutableState")
@Stable
internal data class FullscreenCoverContext(
    val body: @Composable BoxScope.() -> Unit,
    val onDismissRequest: (() -> Unit)
)
