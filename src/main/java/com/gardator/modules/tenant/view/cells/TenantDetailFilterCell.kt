/*
 * Renders a filter header for tenant details: the selected sport's icon, a day and time range
 * label, and a horizontally scrolling row of time buttons. The row is rebuilt on each setItem.
 * Taps go out through four nullable callbacks that the owner sets with the get/set pairs. Day
 * arrows pass a day offset, and time arrows pass an hour offset. setItem compares the new item
 * with the previous one so the row only jumps to the selected time when the day or range changes.
 */
package com.gardator.modules.tenant.view.cells

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import com.gardator.R
import com.gardator.foundation.extension.indexOfOrNull
import com.gardator.general.Constants
import com.gardator.modules.tenant.model.TenantDetailFilter
import com.gardator.modules.tenant.model.TenantDetailFilterTime
import com.synedor.components.recyclerview.cells.RecyclerViewCell
import com.synedor.extensions.childViews
import com.synedor.extensions.dpToPixel
import com.synedor.extensions.scrollHorizontallyTo
import com.synedor.extensions.setImage
import com.synedor.extensions.setMarginEnd
import com.synedor.extensions.setStyle
import com.synedor.extensions.showStrikeThrough
import com.synedor.utils.Context
import com.synedor.utils.ShadowStyle
import com.synedor.utils.setGardatorShadow

class TenantDetailFilterCell(
    val view: View
) : RecyclerViewCell<TenantDetailFilter>(view) {

    @BindView(R.id.tenant_detail_filter_cell_sport_image_view)
    lateinit var sportImageView: ImageView

    @BindView(R.id.tenant_detail_filter_cell_date_time_text_view)
    lateinit var timeLabel: TextView

    @BindView(R.id.tenant_detail_filter_cell_sport_button)
    lateinit var sportButtonArea: View

    @BindView(R.id.tenant_detail_filter_cell_date_button_area)
    lateinit var dateButtonArea: View

    @BindView(R.id.tenant_detail_filter_cell_date_previous_button)
    lateinit var previousDayButton: ImageButton

    @BindView(R.id.tenant_detail_filter_cell_time_previous_button)
    lateinit var previousTimesButton: ImageButton

    @BindView(R.id.tenant_detail_filter_cell_time_next_button)
    lateinit var nextTimesButton: ImageButton

    @BindView(R.id.tenant_detail_filter_cell_times_stack)
    lateinit var timesStackView: ViewGroup

    @BindView(R.id.tenant_detail_filter_cell_times_scroll_view)
    lateinit var timesScrollView: HorizontalScrollView

    private var onSelectSport: (() -> Unit)? = null
    private var onSelectDateTime: (() -> Unit)? = null
    /**
     * Arguments are a day offset and an hour offset; each call below sets one of them and passes
     * null for the other.
     */
    private var onMoveDateTime: ((Int?, Int?) -> Unit)? = null
    private var onSelectTimeFilter: ((TenantDetailFilterTime) -> Unit)? = null

    override fun onViewBound() {
        super.onViewBound()

        sportButtonArea.setGardatorShadow(ShadowStyle.buttonArea)
        dateButtonArea.setGardatorShadow(ShadowStyle.buttonArea)

        nextTimesButton.setGardatorShadow(ShadowStyle.button)
        previousTimesButton.setGardatorShadow(ShadowStyle.button)
    }

    override fun setItem(item: TenantDetailFilter) {
        // Read before currentItem is replaced, so the previous day and range can be compared
        // below; when it is null, its fields compare as null.
        val lastItem = this.item
        this.currentItem = item

        // With no selected sport, null is passed to setImage.
        val selectedSport = item.sports.firstOrNull { sport -> sport.selected }
        sportImageView.setImage(selectedSport?.icon)

        val hour = Context.getString2(R.string.general_time_hour_suffix)
        // Every ":00" is replaced, so "10:00 - 12:00" shows the suffix after both 10 and 12, while
        // "10:30" stays as it is.
        timeLabel.text = "${item.day} | ${item.timeRange}".replace(":00", hour)

        // Children are recreated on every bind, so the child count matches item.times and a child
        // index lines up with a times index.
        timesStackView.removeAllViews()

        item.times.forEach { time ->
            val timeView = createTimeView(time)
            timesStackView.addView(timeView)
            // The margin is set after addView, which gives the view layout params from the stack.
            timeView.setMarginEnd(8.dpToPixel())
        }

        // Only scroll to the selected time when the day or time range changed
        if (lastItem?.timeRange != item.timeRange || lastItem?.day != item.day) {
            val selectedTime = item.selectedTime
            val selectedIndex = item.times.indexOfOrNull(selectedTime)
            // Skips the scroll when nothing is selected, when the selected time is not found, or
            // when the index is past the children.
            if (selectedTime != null && selectedIndex != null && selectedIndex < timesStackView.childViews.size) {
                timesScrollView.scrollHorizontallyTo(timesStackView.childViews[selectedIndex], false)
            }
        }

        // Only the previous-day and previous-times buttons are gated here; the next buttons stay
        // as the layout sets them.
        previousDayButton.isEnabled = item.allowsPreviousDay
        previousTimesButton.isEnabled = item.allowsPreviousTime
    }

    @OnClick(R.id.tenant_detail_filter_cell_sport_button)
    fun sportSelect() {
        onSelectSport?.invoke()
    }

    @OnClick(R.id.tenant_detail_filter_cell_date_time_text_view)
    fun selectDateTime() {
        onSelectDateTime?.invoke()
    }

    @OnClick(R.id.tenant_detail_filter_cell_date_next_button)
    fun moveToNextDay() {
        onMoveDateTime?.invoke(1, null)
    }

    @OnClick(R.id.tenant_detail_filter_cell_date_previous_button)
    fun moveToPreviousDay() {
        onMoveDateTime?.invoke(-1, null)
    }

    @OnClick(R.id.tenant_detail_filter_cell_time_next_button)
    fun moveToNextTimes() {
        // Moves the time window by Constants.hourExpandDefault hours; moveToPreviousTimes passes
        // the negated value.
        onMoveDateTime?.invoke(null, Constants.hourExpandDefault)
    }

    @OnClick(R.id.tenant_detail_filter_cell_time_previous_button)
    fun moveToPreviousTimes() {
        onMoveDateTime?.invoke(null, -Constants.hourExpandDefault)
    }

    fun getOnSelectSport(): (() -> Unit)? {
        return this.onSelectSport
    }

    fun setOnSelectSport(selectSport: (() -> Unit)?) {
        this.onSelectSport = selectSport
    }

    fun getOnSelectDateTime(): (() -> Unit)? {
        return this.onSelectDateTime
    }

    fun setOnSelectDateTime(selectDateTime: (() -> Unit)?) {
        this.onSelectDateTime = selectDateTime
    }

    fun getOnMoveDateTime(): ((Int?, Int?) -> Unit)? {
        return this.onMoveDateTime
    }

    fun setOnMoveDateTime(moveDateTime: ((Int?, Int?) -> Unit)?) {
        this.onMoveDateTime = moveDateTime
    }

    fun getOnSelectTimeFilter(): ((TenantDetailFilterTime) -> Unit)? {
        return this.onSelectTimeFilter
    }

    fun setOnSelectTimeFilter(selectTimeFilter: ((TenantDetailFilterTime) -> Unit)?) {
        this.onSelectTimeFilter = selectTimeFilter
    }

    private fun createTimeView(time: TenantDetailFilterTime): View {
        val view = TextView(this.view.context)
        view.width = 62.dpToPixel()
        view.height = 48.dpToPixel()
        view.text = time.title

        view.setStyle(
            when {
                time.selected -> R.style.button_tab_selected
                time.enabled -> R.style.button_tab
                else -> R.style.button_tab_disabled
            }
        )
        view.gravity = Gravity.CENTER
        view.showStrikeThrough(!time.enabled)

        // The tapped view is scrolled into view first. The callback is read through the getter at
        // tap time, so a callback set after the row was built is still the one used.
        view.setOnClickListener {
            timesScrollView.scrollHorizontallyTo(it, true)
            getOnSelectTimeFilter()?.invoke(time)
        }

        view.setGardatorShadow(ShadowStyle.button)

        return view
    }
}

/**
 * The first time marked selected, or null when none is.
 */
private val TenantDetailFilter.selectedTime: TenantDetailFilterTime?
    get() = times.firstOrNull { timeFilter -> timeFilter.selected }
