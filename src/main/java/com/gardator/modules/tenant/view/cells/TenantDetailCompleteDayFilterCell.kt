package com.gardator.modules.tenant.view.cells

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Switch
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gardator.modules.tenant.R
import com.gardator.modules.tenant.databinding.TenantDetailCompleteDayFilterCellBinding
import com.gardator.modules.tenant.model.TenantDetailDayItem
import com.gardator.modules.tenant.model.TenantDetailFilter
import com.gardator.modules.tenant.model.TenantDetailFilterTimeSlot
import com.synedor.components.recyclerview.adapters.RecyclerViewAdapter
import com.synedor.components.recyclerview.cells.RecyclerViewCell
import com.synedor.components.time.GardatorDaySelector
import com.synedor.components.time.GardatorDaySelectorItem
import com.synedor.extensions.dpToPxInt
import com.synedor.extensions.setHidden
import com.synedor.extensions.setImageResourceOrClear
import com.synedor.utils.Context
import com.synedor.utils.ShadowStyle
import com.synedor.utils.applyShadow

class TenantDetailCompleteDayFilterCell(private val view: View) : RecyclerViewCell<TenantDetailFilter>(view) {
    private val binding = TenantDetailCompleteDayFilterCellBinding.bind(view)

    /** The recycler view adapter for available time slots. */
    private val adapter by lazy { createAdapter() }

    /** The number of columns to use when showing the time slots depending on the current device screen size. */
    private val columnCount by lazy { computeColumnCount() }

    private val daySelector: GardatorDaySelector
        get() = binding.daySelector
    private val emptyViewGroup: ViewGroup
        get() = binding.headerLayout
    private val loadingViewGroup: ViewGroup
        get() = binding.footerLayout
    private val onlyAvailableSwitch: Switch
        get() = binding.toggleSwitch
    private val sportButton: View
        get() = binding.frameLayout
    private val sportImageView: ImageView
        get() = binding.iconImage
    private val timeRecyclerView: RecyclerView
        get() = binding.recyclerView

    /** Sport click callback. */
    private var sportClickCallback: (() -> Unit)? = null

    /** Time slot selected callback. */
    private var slotSelectedCallback: ((TenantDetailFilterTimeSlot) -> Unit)? = null

    /** Day selected callback. */
    private var daySelectedCallback: ((TenantDetailDayItem) -> Unit)? = null

    /** Only available time slots toggle callback. */
    private var onlyAvailableCallback: (() -> Unit)? = null

    init {
        // Bind click callbacks
        sportButton.setOnClickListener { notifySportClick() }
        // Android also fires this listener when bind() sets isChecked programmatically to a
        // different value, so the callback runs on data changes, not only on user taps.
        onlyAvailableSwitch.setOnCheckedChangeListener { _, _ -> notifyOnlyAvailableChanged()  }

        sportButton.applyShadow(ShadowStyle.SMALL)
    }

    fun setOnDaySelected(callback: ((TenantDetailDayItem) -> Unit)?) {
        daySelectedCallback = callback
    }

    fun setOnSportClick(callback: (() -> Unit)?) {
        sportClickCallback = callback
    }

    fun setOnSlotSelected(callback: ((TenantDetailFilterTimeSlot) -> Unit)?) {
        slotSelectedCallback = callback
    }

    fun setOnOnlyAvailableChanged(callback: (() -> Unit)?) {
        onlyAvailableCallback = callback
    }

    override fun setItem(item: TenantDetailFilter) {
        // Early return if item is the same
        val currentItem = this.currentItem
        // On the first bind currentItem is null, so this only skips items equal to the one already
        // bound.
        if (currentItem == item) return

        // Update current item
        this.currentItem = item

        // Get selected sport, if any
        val selectedSport = item.sports.firstOrNull { it.selected }

        // Update selected sport image
        sportImageView.setImageResourceOrClear(selectedSport?.icon)

        // Update only available toggle
        onlyAvailableSwitch.isChecked = item.showOnlyAvailableTimeSlots

        // Update time slots and day calendar
        bindTimeSlots(item)
        // Days are rebuilt only when they change. The scroll is animated only after a previous
        // item was bound, so the first bind jumps without animation.
        if (item.days != currentItem?.days) bindDays(item = item, animated = currentItem != null)
    }

    private fun notifyOnlyAvailableChanged() {
        onlyAvailableCallback?.invoke()
    }

    /**
     * Computes the number of columns to use when showing the time slots depending on the current device screen size.
     *
     * @return The number of columns.
     */
    private fun computeColumnCount(): Int {
        // Worked example: a 1080 px screen at density 3 gives itemWidth 180, itemMargin 12 and
        // margins 984. 984 / 180 = 5, so columnMargins is 12 + 5 * 12 = 72, and (984 - 72) / 180 =
        // 5 columns.
        val itemWidth = 60.dpToPxInt() // the item width in px
        val itemMargin = 4.dpToPxInt() // the item margin in px
        val margins = (Context.getWindowWidth() - 32.dpToPxInt())
        val columnMargins = itemMargin + (margins / itemWidth) * itemMargin
        val columns = (margins - columnMargins) / itemWidth
        // Screens too narrow for one column fall back to 5.
        return if (columns <= 0) 5 else columns
    }

    /** Notifies the sport click callback. */
    private fun notifySportClick() {
        sportClickCallback?.invoke()
    }

    /**
     * Bind days selector with specified [item].
     *
     * @param item The filter item.
     * @param animated Whether to animate scroll or not.
     */
    private fun bindDays(item: TenantDetailFilter, animated: Boolean) {
        // Each onSelect captures the day item from this bind, so a callback set later is still
        // used.
        daySelector.setDays(item.days.map { day ->
            GardatorDaySelectorItem(
                date = day.date,
                timeZone = day.timeZone,
                selected = day.isSelected,
                onSelect = { daySelectedCallback?.invoke(day) }
            )
        })
        // With no selected day the selector keeps its current scroll position.
        val selectedDay = item.days.firstOrNull { it.isSelected }
        selectedDay?.let { daySelector.scrollToDate(date = it.date, animated = animated) }
    }

    /**
     * Binds available time slots with their corresponding data.
     *
     * @param item The filter item.
     */
    private fun bindTimeSlots(item: TenantDetailFilter) {
        val showEmptyLabel: Boolean
        val showLoader: Boolean
        // With the toggle on, disabled slots are dropped; otherwise all slots are shown.
        val availableTimeSlots = item.timeSlots.let { timeSlots ->
            when (item.showOnlyAvailableTimeSlots) {
                true -> timeSlots.filter { it.enabled }
                else -> timeSlots
            }
        }

        when {
            // Loading takes precedence over empty, so the empty view never shows while slots are
            // still loading.
            item.isLoading -> {
                showEmptyLabel = false
                showLoader = true
            }

            availableTimeSlots.isEmpty() -> {
                showEmptyLabel = true
                showLoader = false
            }

            else -> {
                showEmptyLabel = false
                showLoader = false
            }
        }

        // Show empty view if needed
        emptyViewGroup.setHidden(!showEmptyLabel)

        // Show time slots unless loading or empty
        timeRecyclerView.setHidden(showLoader || showEmptyLabel)

        // Show loader if needed
        loadingViewGroup.setHidden(!showLoader)

        // Items are set even while the list is hidden, so it is filled when it becomes visible.
        adapter.items = availableTimeSlots
    }

    /**
     * Creates time slots recycler view adapter.
     *
     * @return A recycler view adapter instance containing time slot view cells.
     */
    private fun createAdapter(): RecyclerViewAdapter<TenantDetailFilterTimeSlot, TenantDetailTimeViewCell> {
        // Adapter creation
        val anAdapter = RecyclerViewAdapter<TenantDetailFilterTimeSlot, TenantDetailTimeViewCell>(
            cellClass = TenantDetailTimeViewCell::class.java,
            cellResourceId = R.layout.tenant_detail_time_view_cell
        ).apply {
            // Accessing the adapter creates it and attaches it to the list, which happens on the
            // first bindTimeSlots.
            recyclerView = timeRecyclerView
            cellBindListener = { cell, _ ->
                // Register time slot click
                (cell as TenantDetailTimeViewCell).setSlotCallback { slot -> slotSelectedCallback?.invoke(slot) }
            }
        }

        // Recycler view setup
        view.context?.let { timeRecyclerView.layoutManager = GridLayoutManager(it, columnCount) }

        // The grid layout manager is set only when the view has a context. Its column count is
        // computed once, on first use, and reused for the life of this cell.
        return anAdapter
    }
}
