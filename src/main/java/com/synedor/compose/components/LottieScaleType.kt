/*
 * Names two scaling choices, fill and fit, with no behavior attached.
 */
package com.synedor.compose.components

enum class LottieScaleType {
    scaleToFill,
    scaleToFit
}
