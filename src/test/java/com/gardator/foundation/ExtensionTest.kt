/*
 * Checks the foundation helpers against fixed inputs: date ranges split into steps, moved between
 * zones and merged, the distance slider's conversion between kilometres and miles, and text,
 * version and number helpers. Every date is built by the local parser in a named zone, so the
 * expected values do not depend on the machine's own zone.
 */
package com.gardator.foundation

import com.gardator.foundation.extension.DistanceSliderHelper
import com.gardator.foundation.extension.IDistanceFormatter
import com.gardator.foundation.extension.UnitSystemMeasurement
import com.gardator.foundation.extension.endOfMonth
import com.gardator.foundation.extension.reRange
import com.gardator.foundation.extension.toVersionNumber
import com.gardator.foundation.extension.wordWrapping
import com.gardator.foundation.model.Coordinate
import com.gardator.foundation.model.DateRange
import com.gardator.foundation.model.TimeRange
import com.gardator.foundation.model.TimeZoneDateRange
import com.gardator.foundation.model.mergeAdjacent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class ExtensionTest {

    private val madrid = TimeZone.getTimeZone("Europe/Madrid")
    private val london = TimeZone.getTimeZone("Europe/London")

    /**
     * Reads the text as wall-clock time in the given zone, Madrid by default; the !! turns
     * unparsable text into a test failure.
     */
    private fun date(text: String, zone: TimeZone = madrid): Date =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss").apply { timeZone = zone }.parse(text)!!

    @Test
    fun dateAndTimeRanges() {
        val range = DateRange(date("2024-01-10 12:00:00"), date("2024-01-10 12:30:00"))
        // An 8-minute span over this 30-minute range is expected to give four dates, the same
        // count as the even 10-minute split below, which includes the end at 12:30.
        assertEquals(4, range.splitBySpan(8, includeLast = true).size)
        assertEquals(
            listOf("12:00", "12:10", "12:20", "12:30").map { date("2024-01-10 $it:00") },
            range.splitBySpan(10, includeLast = true)
        )

        val moved = TimeZoneDateRange(range, madrid).withTimeZone(london)
        // Moving to London keeps the 12:00 wall-clock time, so the instant moves by the hour
        // between Madrid and London in January.
        assertEquals(date("2024-01-10 12:00:00", london), moved.from)

        // 2024 is a leap year, so February ends on the 29th at 23:59:59 Madrid time.
        assertEquals(date("2024-02-29 23:59:59"), date("2024-02-10 08:00:00").endOfMonth(madrid))

        // The input is unsorted; the first two ranges sit one minute apart and are expected to
        // join, while 14:00-15:00 stays apart.
        val merged = listOf(TimeRange("14:00-15:00"), TimeRange("10:00-11:59"), TimeRange("08:00-09:59")).mergeAdjacent()
        assertEquals(listOf("08:00:00-11:59:00", "14:00:00-15:00:00"), merged.map { it.description })
        assertTrue(TimeRange("08:00-12:00").contains(TimeRange("09:00-10:00")))
    }

    @Test
    fun distanceSliderRoundTripsBetweenKmAndMiles() {
        val helper = DistanceSliderHelper(object : IDistanceFormatter {
            override fun formatDistanceBetween(from: Coordinate, to: Coordinate, euclidian: Boolean) = ""
            // Truncating to an integer keeps the formatted option text easy to compare.
            override fun formatDistance(value: Double) = value.toInt().toString()
            override val unitSystem = UnitSystemMeasurement.imperial
        })
        // 5 km gives 3 mi and back, and 10 mi gives 16 km and back, so rounding survives a round
        // trip.
        assertEquals(3, helper.toImperialDistance(5))
        assertEquals(5, helper.toMetricDistance(3))
        assertEquals(16, helper.toMetricDistance(10))
        assertEquals(10, helper.toImperialDistance(16))
        assertEquals(listOf("6", "31"), helper.formatOptions(listOf(10, 50)))
        assertEquals("0 - 31", helper.formatRange(50))
    }

    @Test
    fun textAndNumberHelpers() {
        assertEquals("Ana Maria\nLopez", "Ana Maria Lopez".wordWrapping(10))
        // A word longer than the width is kept whole on its own line.
        assertEquals("Bartholomew\nLee", "Bartholomew Lee".wordWrapping(8))
        // Each part takes three digits: 5×1,000,000 + 12×1,000 + 3 = 5012003, so 5.12.0 ranks
        // above 5.9.9.
        assertEquals(5012003, "5.12.3".toVersionNumber())
        assertTrue("5.12.0".toVersionNumber()!! > "5.9.9".toVersionNumber()!!)
        assertNull("5.x".toVersionNumber())
        assertEquals(0.5, reRange(-1, 1, 0, 1, 0.0), 1e-9)
        // Inputs outside -1..1 are not clamped: 2.0 maps to 1.5.
        assertEquals(1.5, reRange(-1, 1, 0, 1, 2.0), 1e-9)
    }
}
