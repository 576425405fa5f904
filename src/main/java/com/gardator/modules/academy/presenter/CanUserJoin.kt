/*
 * Holds the result of a join check: yes, or no with its Reasons. The type is covariant, so yes,
 * typed Nothing, fits any CanUserJoin<T>.
 */
package com.gardator.modules.academy.presenter

sealed class CanUserJoin<out T : Reason> {
    companion object {
        fun <T : Reason> of(condition: Boolean, reason: T): CanUserJoin<T> = if (condition) yes else no(
            listOf(
                reason
            )
        )
    }

    data object yes : CanUserJoin<Nothing>()
    data class no<T : Reason>(val reasons: List<T>) : CanUserJoin<T>()
}
