/*
 * Extension helpers for TimeRange: the clamp functions cut a range whose start is after its end at
 * midnight, and mergeAdjacent joins ranges that follow each other by the hour.
 */
package com.gardator.foundation.model

fun TimeRange.clampStart() =
        TimeRange(if (this.from > this.to) Time.of(0,0,0) else this.from, this.to)

fun TimeRange.clampEnd() =
        TimeRange(this.from, if (this.from > this.to) Time.of(23,59,59) else this.to)

fun TimeRange.extendEnd() = TimeRange(this.from, this.to.minusMinutes(1))

fun List<TimeRange>.mergeAdjacent(): List<TimeRange> {
    val mutableIntervals = this.sortedBy { it.from.hour }.toMutableList()
    if (mutableIntervals.size < 2) {
        return mutableIntervals
    }

    val mergedIntervals = mutableListOf<TimeRange>(mutableIntervals[0])

    for (index in 1..mutableIntervals.lastIndex) {
        val interval = mutableIntervals[index]
        val lastInList = mergedIntervals.last()
        // Only hours count: a range ending at 9:xx and one starting at 10:xx give 10-(9+1)=0 and
        // merge; an overlap gives a negative diff and stays apart.
        val diff = interval.from.hour - (lastInList.to.hour + 1)
        if (diff == 0) {
            val newInterval = TimeRange(lastInList.from, interval.to)
            mutableIntervals.removeAll(listOf(lastInList, interval))
            // No merge happened earlier in this pass, so lastInList sat at
            // mergedIntervals.lastIndex, and the joined range takes its place before the call
            // restarts on the new list.
            mutableIntervals.add(mergedIntervals.lastIndex, newInterval)
            return mutableIntervals.mergeAdjacent()
        } else {
            mergedIntervals += interval
        }
    }
    return mergedIntervals
}
