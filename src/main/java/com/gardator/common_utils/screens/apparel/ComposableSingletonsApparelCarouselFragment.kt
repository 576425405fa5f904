package com.gardator.common_utils.screens.apparel

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * First spacer item of the carousel list.
 */
@get:JvmName("lambda1")
val lambda1: @Composable LazyItemScope.() -> Unit
    get() = spacerItemLambda1

/**
 * Second spacer item of the carousel list.
 */
@get:JvmName("lambda2")
val lambda2: @Composable LazyItemScope.() -> Unit
    get() = spacerItemLambda2
