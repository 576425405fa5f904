/*
 * Holds an animation's playback settings along with a Compose-observed playing flag. The control
 * methods set direction or range and then start playback, and signedSpeed combines direction and
 * pause into one number. Equality and hashing use the constructor values but leave out the playing
 * flag.
 */
package com.synedor.compose.components.lottie

import androidx.compose.runtime.mutableStateOf

class LottiePlayState(
    private val autoplay: Boolean = true,
    var progressRange: Pair<Float, Float> = 0f to 1f,
    val loopMode: LottieLoopMode = LottieLoopMode.loop,
    private var reverseAnimation: Boolean = false,
    private var speed: Float = 1f
) {
    /**
     * Starts from autoplay. Because it is Compose state, code that reads isPlaying or signedSpeed
     * during composition recomposes when it changes.
     */
    private val playing = mutableStateOf(autoplay)

    /**
     * Example: speed 1.5, reversed and playing, gives -1.5; a paused state gives 0.
     */
    val signedSpeed: Float
        get() = if (isPlaying)
            if (reverseAnimation) -speed else  speed
        else
            0f

    val isPlaying: Boolean
        get() = playing.value

    fun seekTo(progress: Float) {
        // A zero-width range pins progress to one point, such as 0.4 to 0.4.
        this.progressRange = progress to progress
        setPlaying(true)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LottiePlayState) return false

        if (this.autoplay != other.autoplay) return false
        if (this.progressRange != other.progressRange) return false
        if (this.loopMode != other.loopMode) return false
        if (this.reverseAnimation != other.reverseAnimation) return false
        // compareTo treats NaN as equal to NaN, which agrees with Float.hashCode.
        if (this.speed.compareTo(other.speed) != 0) return false

        return true
    }

    fun playForward() {
        reverseAnimation = false
        setPlaying(true)
    }

    fun playRange(from: Float, to: Float) {
        reverseAnimation = false
        progressRange = from to to
        setPlaying(true)
    }

    fun playReverse() {
        reverseAnimation = true
        setPlaying(true)
    }

    override fun hashCode(): Int {
        var result = this.autoplay.hashCode()
        result = 31 * result + this.progressRange.hashCode()
        result = 31 * result + this.loopMode.hashCode()
        result = 31 * result + this.reverseAnimation.hashCode()
        result = 31 * result + this.speed.hashCode()
        return result
    }

    fun setPlaying(playing: Boolean) {
        this.playing.value = playing
    }

    fun pause() {
        setPlaying(false)
    }

    override fun toString(): String = "LottiePlayState(autoplay=$autoplay, progressRange=$progressRange, loopMode=$loopMode, reverseAnimation=$reverseAnimation, speed=$speed)"
}
