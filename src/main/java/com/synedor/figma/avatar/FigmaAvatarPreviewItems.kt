/*
 * Defines two LazyItemScope content lambdas that each render the same counter avatar labelled "+9"
 * with Modifier.dashedBorderColor(Color.Black). The two lambdas differ only in the size argument.
 */
package com.synedor.figma.avatar

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.synedor.figma.Figma

import unnamed.dashedBorderColor

/**
 * Passes 20.dp as the size, against 48.dp in avatarLarge.
 */
val avatarSmall: @Composable LazyItemScope.() -> Unit = {
    val state = Figma.Avatar.Model.State.counter("+9")
    Figma.Avatar.avatar(
        Modifier.dashedBorderColor(Color.Black),
        state,
        20.dp,
    )
}

val avatarLarge: @Composable LazyItemScope.() -> Unit = {
    val state = Figma.Avatar.Model.State.counter("+9")
    Figma.Avatar.avatar(
        Modifier.dashedBorderColor(Color.Black),
        state,
        48.dp,
    )
}
