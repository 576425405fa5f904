/*
 * Lists two scale choices by name: scaleToFill and scaleToFit.
 */
package com.synedor.compose.components.lottie

enum class LottieScaleType {
    scaleToFill,
    scaleToFit
}
