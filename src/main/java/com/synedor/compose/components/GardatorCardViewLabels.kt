/*
 * Gathers five composable labels for card view options: background colour, gradient, single
 * colour, default border and no border. Each is the instance of a matching class.
 */
package com.synedor.compose.components

import androidx.compose.runtime.Composable

object GardatorCardViewLabels {
    val backgroundColorLabel: @Composable () -> Unit = GardatorCardViewBackgroundColorLabel.instance

    val gradientLabel: @Composable () -> Unit = GardatorCardViewGradientLabel.instance

    val singleColorLabel: @Composable () -> Unit = GardatorCardViewSingleColorLabel.instance

    val defaultBorderLabel: @Composable () -> Unit = GardatorCardViewDefaultBorderLabel.instance

    val noBorderLabel: @Composable () -> Unit = GardatorCardViewNoBorderLabel.instance
}
