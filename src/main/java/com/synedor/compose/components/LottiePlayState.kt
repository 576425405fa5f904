/*
 * Holds playback settings for a Lottie animation. Only playNow is Compose state, so changing it
 * recomposes its readers. Range, direction and speed are plain fields, picked up only when
 * something else recomposes. Each play method sets its fields first and playNow last.
 */
package com.synedor.compose.components

import androidx.compose.runtime.mutableStateOf

class LottiePlayState(
    val autoplay: Boolean = true,
    var progressRange: Pair<Float, Float> = Pair(0f, 1f),
    var iterations: Int = Integer.MAX_VALUE,
    var reverseAnimation: Boolean = false,
    var speed: Float = 1f,
) {
    private val playNowState = mutableStateOf(autoplay)
    var playNow: Boolean
        set(value) {
            playNowState.value = value
        }
        get() = playNowState.value

    fun play() {
        reverseAnimation = false

        playNow = true
    }

    fun play(
        from: Float,
        to: Float,
    ) {
        reverseAnimation = false

        // The range stays until replaced, so a later play() without arguments reuses it.
        progressRange = Pair(from, to)

        playNow = true
    }

    fun stop() {
        playNow = false
    }

    fun reversePlay() {
        reverseAnimation = true

        playNow = true
    }
}
