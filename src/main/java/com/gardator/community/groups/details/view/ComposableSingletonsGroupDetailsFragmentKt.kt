package com.gardator.community.groups.details.view

import androidx.compose.runtime.Composable

/**
 * Emits nothing. As a single stored value, every caller gets the same lambda instance.
 */
object ComposableSingletonsGroupDetailsFragmentKt {
    val emptyContent: @Composable () -> Unit = {
    }
}
