/*
 * Shows a horizontally scrolling row of day views built from a list of items, optionally with a
 * separator view wherever consecutive dates change month. setDays rebuilds the row and records,
 * for each item, the child index of its view, which scrollToDate uses to reach the view for a
 * date. The inner row is created lazily and attached to this scroll view on first use.
 */
package com.synedor.components.time

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import com.gardator.foundation.extension.findFirstIndexInList
import com.gardator.foundation.extension.isSameMonth
import com.synedor.R
import com.synedor.extensions.dpToPxInt
import com.synedor.extensions.scrollHorizontallyTo
import java.util.Date

class GardatorDaySelector
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
  HorizontalScrollView(context, attrs, defStyleAttr) {
  private var days: List<GardatorDaySelectorItem>? = null

  private val dayViewIndices = mutableListOf<Int>()

  // Read only by setDays, so a change takes effect on the next rebuild.
  var addMonthSeparators = true

  // First access creates the row and adds it as this scroll view's child; later accesses return
  // the same row.
  private val dayLayoutLazy =
    lazy {
      LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        this@GardatorDaySelector.addView(this)
        minimumHeight = 90.dpToPxInt()
      }
    }

  private val dayLayout: LinearLayout by dayLayoutLazy

  init {
    // Gives the layout preview two sample days.
    if (isInEditMode) {
      setDays(
        listOf(
          GardatorDaySelectorItem(date = Date(), selected = false, enabled = true, onSelect = null),
          GardatorDaySelectorItem(date = Date(), selected = true, enabled = true, onSelect = null)))
    }
  }

  private fun addDayView(item: GardatorDaySelectorItem) {
    dayLayout.addView(GardatorDaySelectorView.createView(item, R.layout.j, context))
  }

  // A separator is an ordinary day view built from the no-argument item, which sets hasSeparator.
  private fun addMonthSeparator() {
    addDayView(GardatorDaySelectorItem())
  }

  // Dates must be equal to the millisecond. The index is mapped to the day's position among
  // dayLayout's children, skipping separators.
  fun scrollToDate(date: Date, animated: Boolean) {
    days?.findFirstIndexInList { it.date == date }?.also {
      scrollHorizontallyTo(dayLayout.getChildAt(dayViewIndices[it]), animated)
    }
  }

  fun setDays(days: List<GardatorDaySelectorItem>) {
    this.days = days
    dayLayout.removeAllViews()
    dayViewIndices.clear()

    var previousDate: Date? = null

    // A separator is added between consecutive items whose dates fall in different months, and only
    // when addMonthSeparators is true.
    days.forEach { item ->
      if (addMonthSeparators &&
        (previousDate != null) &&
        !previousDate!!.isSameMonth(item.date, item.timeZone)) {
        addMonthSeparator()
      }

      // Recorded before adding, so it is this item's child index. Example: Jan 30, Jan 31, Feb 1
      // give children day, day, separator, day and indices 0, 1, 3.
      dayViewIndices.add(dayLayout.childCount)
      addDayView(item)

      previousDate = item.date
    }
  }
}
