/*
 * Feeds values into a MutableLiveData and compares what each observation helper, Disposal,
 * Observables.combine and singleValue passed on, under Robolectric so LiveData has a main looper.
 * Each observer is attached to a source that already holds a value, so every expectation shows
 * whether that helper delivers the replayed value.
 */
package com.gardator.foundation

import androidx.lifecycle.MutableLiveData
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.Observables
import com.gardator.foundation.observable.observe
import com.gardator.foundation.observable.observeDistinct
import com.gardator.foundation.observable.observeSkippingFirst
import com.gardator.foundation.observable.observeWithPrevious
import com.gardator.foundation.observable.singleValue
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ObservableTest {

    @Test
    fun observeDistinctAndWithPreviousSkipTheReplayedValue() {
        val source = MutableLiveData(1)
        val distinct = mutableListOf<Int>()
        val pairs = mutableListOf<Pair<Int?, Int>>()
        val skipped = mutableListOf<Int>()
        source.observeDistinct { distinct += it }
        source.observeWithPrevious { previous, value -> pairs += previous to value }
        source.observeSkippingFirst { skipped += it }
        // Traced from the replayed 1: observeDistinct drops it and each value equal to the one
        // before, giving 2, 3; observeWithPrevious uses it only as the first previous;
        // observeSkippingFirst drops just the replay and keeps the repeats.
        listOf(1, 2, 2, 3).forEach { source.value = it }
        assertEquals(listOf(2, 3), distinct)
        assertEquals(listOf(1 to 1, 1 to 2, 2 to 2, 2 to 3), pairs)
        assertEquals(listOf(1, 2, 2, 3), skipped)
    }

    @Test
    fun disposingStopsTheObservation() {
        val source = MutableLiveData(0)
        val values = mutableListOf<Int>()
        val disposal = Disposal()
        // Plain observe passes the replayed 0 on, unlike the three helpers above, so the expected
        // list starts with it and ends before the 2 set after disposeAll.
        source.observe { values += it }.addTo(disposal)
        source.value = 1
        disposal.disposeAll()
        source.value = 2
        assertEquals(listOf(0, 1), values)
    }

    @Test
    fun combineFoldsOnlyOnceBothSourcesHoldAValue() {
        val numbers = MutableLiveData<Int>()
        val words = MutableLiveData<String>()
        // Trace: the seed "" is emitted first; numbers = 2 alone folds nothing; words = "a" folds
        // "" + "aa"; numbers = 1 folds "aa" + "a", so the accumulator carries across updates.
        val combined = Observables.combine(numbers, words, "") { acc, n, w -> acc + w.repeat(n) }
        val seen = mutableListOf<String>()
        combined.observe { seen += it }
        numbers.value = 2
        words.value = "a"
        numbers.value = 1
        assertEquals(listOf("", "aa", "aaa"), seen)
    }

    @Test
    fun singleValueResolvesWithTheFirstNonNullValue() {
        val source = MutableLiveData<String?>(null)
        // idleMain runs whatever singleValue queued on the main looper before values are set; both
        // nulls are passed over and "y" arrives after the promise has settled.
        val promise = source.singleValue()
        idleMain()
        source.value = null
        source.value = "x"
        source.value = "y"
        assertEquals("x", promise.await().getOrThrow())
    }
}
