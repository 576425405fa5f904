/*
 * Picks how playback repeats: forever, once, or a given count.
 */
package com.synedor.compose.components.lottie

sealed class LottieLoopMode {
        object loop : LottieLoopMode()
        object playOnce : LottieLoopMode()
        data class repeat(val times: Int) : LottieLoopMode()
    }
