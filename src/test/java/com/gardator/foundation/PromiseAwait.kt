package com.gardator.foundation

import android.os.Looper
import com.gardator.foundation.promise.Promise
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Runs the main looper, advancing its clock, until the promise settles.
 */
fun <T> Promise<T>.await(stepMillis: Long = 50): Result<T> {
    var result: Result<T>? = null
    onFulfilled { result = Result.success(it) }
    fail2 { result = Result.failure(it) }
    idleUntil(stepMillis) { result != null }
    return result ?: throw AssertionError("promise never settled")
}

fun idleMain(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

/**
 * Runs the main looper a step at a time, giving the app's other threads a turn, until the condition
 * holds: a wait on the app's state, with no clock deadline that a slow or busy machine outruns. Only a
 * hang ends it: 12,000 rounds (a minute at least, longer as the machine is slower). Whether the condition holds.
 */
fun idleUntil(stepMillis: Long = 50, condition: () -> Boolean): Boolean {
    repeat(12_000) {
        if (condition()) return true
        idleMain(stepMillis)
        Thread.sleep(5)
    }
    return condition()
}
