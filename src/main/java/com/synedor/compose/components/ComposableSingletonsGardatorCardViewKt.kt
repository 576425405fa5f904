package com.synedor.compose.components

import androidx.compose.runtime.Composable

/**
 * Each property points at an instance held by another object, so reading one shares that lambda.
 * Reading a property first loads the object behind it.
 */
object ComposableSingletonsGardatorCardViewKt {
    val backgroundColorLabel: @Composable () -> Unit = ComposableSingletonsGardatorCardView1.instance

    val gradientLabel: @Composable () -> Unit = ComposableSingletonsGardatorCardView2.instance

    val singleColorLabel: @Composable () -> Unit = ComposableSingletonsGardatorCardView3.instance

    val defaultBorderLabel: @Composable () -> Unit = ComposableSingletonsGardatorCardView4.instance

    val noBorderLabel: @Composable () -> Unit = ComposableSingletonsGardatorCardView5.instance
}
