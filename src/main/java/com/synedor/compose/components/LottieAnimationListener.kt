package com.synedor.compose.components

/**
 * Listener for the playback state of a Lottie animation.
 */
interface LottieAnimationListener {
    /**
     * Called when the animation has finished playing.
     */
    fun onAnimationEnded()

    /**
     * Called when the animation has started/stopped playing.
     */
    fun isPlaying(playing: Boolean)
}
