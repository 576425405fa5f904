package com.gardator.common_utils.screens.apparel

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * First spacer item of the carousel list.
 */
@get:JvmName("leadingSpacerItem")
val leadingSpacerItem: @Composable LazyItemScope.() -> Unit
    get() = leadingSpacer

/**
 * Second spacer item of the carousel list.
 */
@get:JvmName("trailingSpacerItem")
val trailingSpacerItem: @Composable LazyItemScope.() -> Unit
    get() = trailingSpacer
