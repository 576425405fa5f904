/*
 * Checks that Log drops messages below its level and tells level listeners, and that Ticker fires
 * once per interval on the main looper until stopped. Log is shared state, so resetLog restores
 * Debug and empties every listener list after each test.
 */
package com.gardator.foundation

import com.gardator.foundation.logger.Log
import com.gardator.foundation.ticker.Ticker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LogAndTickerTest {

    @After
    fun resetLog() {
        Log.level = Log.Level.Debug
        Log.errorListeners.clear()
        Log.warningListeners.clear()
        Log.levelListeners.clear()
    }

    @Test
    fun logLevelDropsLowerMessagesAndTellsLevelListeners() {
        val received = mutableListOf<String>()
        val levels = mutableListOf<Log.Level>()
        Log.warningListeners += { tag, message -> received += "$tag:$message" }
        Log.errorListeners += { tag, message, _ -> received += "$tag!$message" }
        Log.levelListeners += { levels += it }

        Log.warning("A", "one")
        Log.level = Log.Level.Error
        // Setting the same level twice is expected to tell level listeners only once.
        Log.level = Log.Level.Error
        Log.warning("A", "two")
        Log.error("A", "three", IllegalStateException())

        assertEquals(listOf("A:one", "A!three"), received)
        assertEquals(listOf(Log.Level.Error), levels)
    }

    @Test
    fun tickerTicksEachIntervalUntilStopped() {
        var ticks = 0
        lateinit var ticker: Ticker
        // lateinit lets the callback stop its own ticker on the third tick.
        ticker = Ticker(1.0) { if (++ticks == 3) ticker.stop() }
        ticker.start()
        // After 2.5 seconds at a 1-second interval, two ticks have run; the third then stops the
        // ticker, so the count stays at 3.
        idleMain(2500)
        assertEquals(2, ticks)
        idleMain(5000)
        assertEquals(3, ticks)
        assertFalse(ticker.isRunning)
    }
}
