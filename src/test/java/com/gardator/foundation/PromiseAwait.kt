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
    val deadline = System.currentTimeMillis() + 10_000
    while (result == null && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMillis))
        Thread.sleep(2)
    }
    return result ?: throw AssertionError("promise never settled")
}

fun idleMain(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
