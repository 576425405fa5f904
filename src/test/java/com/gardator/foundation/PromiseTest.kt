/*
 * Checks Promise's combinators on promises built already fulfilled from a value, already rejected
 * from an exception, or left open as a PendingPromise that the test settles by hand, reading each
 * outcome back through await.
 */
package com.gardator.foundation

import com.gardator.foundation.model.FoundationException
import com.gardator.foundation.model.ResultTuple3
import com.gardator.foundation.promise.PendingPromise
import com.gardator.foundation.promise.Promise
import com.gardator.foundation.promise.retry
import com.gardator.foundation.promise.whenAll
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PromiseTest {

    /**
     * One exception instance for the whole class, so assertSame proves a rejection is passed on
     * unchanged rather than wrapped.
     */
    private val error = IllegalStateException("boom")

    @Test
    fun mapAndFlatMapChainValuesAndPassRejectionsOn() {
        // 2 * 3 = 6, then 6 + 1 = 7.
        assertEquals(7, Promise(2).map { it * 3 }.flatMap { Promise(it + 1) }.await().getOrThrow())
        assertSame(error, Promise<Int>(error).map { it * 3 }.await().exceptionOrNull())
        // A throw inside map becomes the rejection instead of escaping the call.
        assertSame(error, Promise(2).map<Int> { throw error }.await().exceptionOrNull())
        assertSame(error, Promise(2).flatMap { Promise<Int>(error) }.await().exceptionOrNull())
    }

    @Test
    fun recoverThenReturnAndThenFlatReplaceOnlyRejections() {
        assertEquals(5, Promise<Int>(error).recover { 5 }.await().getOrThrow())
        // recover returning null leaves the original rejection in place, while a value replaces
        // it.
        assertSame(error, Promise<Int>(error).recover { null }.await().exceptionOrNull())
        assertEquals(9, Promise<Int>(error).thenReturn(9).await().getOrThrow())
        // thenReturn replaces only a rejection: a fulfilled 1 stays 1.
        assertEquals(1, Promise(1).thenReturn(9).await().getOrThrow())
        assertEquals(4, Promise<Int>(error).thenFlat { Promise(4) }.await().getOrThrow())
    }

    @Test
    fun alwaysRunsOnBothOutcomesAndKeepsThem() {
        var calls = 0
        assertEquals(1, Promise(1).always { calls++ }.await().getOrThrow())
        assertSame(error, Promise<Int>(error).always { calls++ }.await().exceptionOrNull())
        // The block ran once for the fulfilled and once for the rejected promise, and neither
        // outcome changed.
        assertEquals(2, calls)
    }

    @Test
    fun timeoutRejectsOnlyWhenNothingSettlesInTime() {
        // An open promise that nothing settles rejects with FoundationException.timeout once await
        // has moved the looper clock on far enough.
        assertSame(FoundationException.timeout, PendingPromise<Int>().timeout(1.0).await().exceptionOrNull())
        val late = PendingPromise<Int>()
        val timed = late.timeout(1.0)
        // 500 ms of looper time pass before the source settles; the expectation shows that is
        // inside the 1.0 timeout, so its value comes through.
        idleMain(500)
        late.resolve(3)
        assertEquals(3, timed.await().getOrThrow())
    }

    @Test
    fun whenAllKeepsArgumentOrderWhateverTheSettlingOrder() {
        val first = PendingPromise<Int>()
        val second = PendingPromise<String>()
        val list = listOf(first.map { it.toString() }, second).whenAll()
        val tuple = whenAll(first, second, Promise(true))
        // The second promise settles first and the first later, yet both results keep the argument
        // order.
        second.resolve("b")
        idleMain()
        first.resolve(1)
        assertEquals(listOf("1", "b"), list.await().getOrThrow())
        assertEquals(ResultTuple3(1, "b", true), tuple.await().getOrThrow())
    }

    @Test
    fun whenAllRejectsWithTheFirstError() {
        val first = PendingPromise<Int>()
        val second = PendingPromise<Int>()
        val all = whenAll(first, second)
        val other = IllegalArgumentException("later")
        // The second promise rejects first in time; the first promise's later rejection with other
        // is not the one reported.
        second.reject(error)
        idleMain()
        first.reject(other)
        assertSame(error, all.await().exceptionOrNull())
    }

    @Test
    fun retryRunsAgainWhileTimesLastAndShouldRetryAccepts() {
        var attempts = 0
        // Attempts 1 and 2 reject, attempt 3 fulfils with 3.
        val failTwice = { if (++attempts <= 2) Promise<Int>(error) else Promise(attempts) }
        // Two retries after the first attempt make three attempts, so the third's 3 comes through.
        assertEquals(3, retry(2, 0.5, operation = failTwice).await().getOrThrow())

        attempts = 0
        // One retry allows two attempts, both rejecting, so the error comes through after two.
        assertSame(error, retry(1, 0.5, operation = failTwice).await().exceptionOrNull())
        assertEquals(2, attempts)

        attempts = 0
        // A shouldRetry answering false stops after the first attempt, whatever times allows.
        assertSame(error, retry(5, 0.5, { false }, failTwice).await().exceptionOrNull())
        assertEquals(1, attempts)
    }

    /** A thenFlat fallback that throws rejects with its exception. */
    @Test
    fun thenFlatWhoseFallbackThrowsRejects() {
        val other = IllegalArgumentException("fallback")
        assertSame(other, Promise<Int>(error).thenFlat { throw other }.await().exceptionOrNull())
    }

    /** A resolver that settles again after rejecting keeps the first rejection. */
    @Test
    fun settlingAfterARejectionKeepsTheRejection() {
        assertSame(error, Promise<Int> { fulfill, reject -> reject(error); fulfill(1) }.await().exceptionOrNull())
    }
}
