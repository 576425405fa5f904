/*
 * A list cell that shows a TenantDetailFilter as a sport icon, a show-all-hours switch, a
 * horizontal row of day views and a grid of time slots. setItem saves the previous item, then
 * updates the times and after that the days. The day views are rebuilt only when the day list
 * differs from the previous item's; otherwise the existing views are reconfigured in place. User
 * actions are passed out through four nullable callbacks that the owner assigns, so nothing is
 * handled inside the cell.
 */
package com.gardator.modules.tenant.view.cells

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.Switch
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.OnCheckedChanged
import butterknife.OnClick
import com.gardator.R
import com.gardator.foundation.extension.findFirstIndex
import com.gardator.modules.tenant.model.TenantDetailFilter
import com.gardator.modules.tenant.model.TenantDetailFilterTime
import com.synedor.components.recyclerview.adapters.RecyclerViewAdapter
import com.synedor.components.recyclerview.cells.RecyclerViewCell
import com.synedor.extensions.dpToPixel
import com.synedor.extensions.getChildViews
import com.synedor.extensions.isHidden
import com.synedor.extensions.scrollHorizontallyTo
import com.synedor.extensions.setImage
import com.synedor.utils.Context
import com.synedor.utils.ShadowStyle
import com.synedor.utils.setGardatorShadow

@SuppressLint("NonConstantResourceId")
class TenantDetailFilterCompleteDayCell
constructor(val view: View) : RecyclerViewCell<TenantDetailFilter>(view) {

    @BindView(R.id.tenant_detail_filter_complete_day_cell_sport_image_view)
    lateinit var sportImageView: ImageView

    @BindView(R.id.tenant_detail_filter_complete_day_cell_sport_button)
    lateinit var sportButtonArea: View


    @BindView(R.id.tenant_detail_filter_complete_day_cell_day_show_all_hours_switch)
    lateinit var showAllHoursSwitch: Switch


    @BindView(R.id.tenant_detail_filter_complete_day_cell_day_scroll_view)
    lateinit var dayScrollView: HorizontalScrollView

    @BindView(R.id.tenant_detail_filter_complete_day_cell_day_stack_view)
    lateinit var dayStackView: ViewGroup

    @BindView(R.id.tenant_detail_filter_complete_day_cell_day_loading_view_group)
    lateinit var loadingView: ViewGroup

    @BindView(R.id.tenant_detail_filter_complete_day_cell_day_empty_view_group)
    lateinit var emptyView: ViewGroup

    @BindView(R.id.tenant_detail_filter_complete_day_cell_time_recycler_view)
    lateinit var timesRecyclerView: RecyclerView

    var onSelectSport: (() -> Unit)? = null
    var onSelectDay: ((day: TenantDetailDayItem) -> Unit)? = null
    var onSelectTimeFilter: ((filterTime: TenantDetailFilterTime) -> Unit)? = null
    var onShowAllHours: ((showAllHours: Boolean) -> Unit)? = null

    // Built on the first updateTimes call. Each configured time cell reads onSelectTimeFilter when
    // it is tapped, so a callback assigned later still takes effect. The grid layout manager is
    // attached only when the view has a context.
    private val adapter by lazy {
        val adapter = RecyclerViewAdapter<TenantDetailFilterTime, TenantDetailTimeViewCell>(
            cellClass = TenantDetailTimeViewCell::class.java,
            cellResourceId = R.layout.tenant_detail_time_view_cell)
        adapter.recyclerView = timesRecyclerView
        adapter.setOnConfigureCell { cell, _ ->
            cell.actionCallback = { item -> onSelectTimeFilter?.invoke(item) }
        }
        view.context?.let {
            timesRecyclerView.layoutManager = GridLayoutManager(it, spanCount)
        }
        adapter
    }

    // Worked once per cell from the window width minus 32dp, with integer division. For example,
    // with viewWidth 1000, cellWidth 180 and spacing 12: rowCount is 5, space is 12 + 60 = 72, and
    // (1000 - 72) / 180 gives 5 columns. Any result of 0 or below falls back to 5.
    val spanCount: Int
    by lazy {
        val cellWidth = 60.dpToPixel()
        val spacing = 4.dpToPixel()
        val viewWidth = Context.windowWidth - 32.dpToPixel()


        //use the remaining space
        val rowCount = (viewWidth / cellWidth)
        val space = spacing + (rowCount * spacing)
        val spanCount = (viewWidth - space) / cellWidth
        if (spanCount <= 0) 5 else spanCount
    }

    var previousItem: TenantDetailFilter? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewBound() {
        super.onViewBound()
        sportButtonArea.setGardatorShadow(ShadowStyle.buttonArea)

    }

    override fun setItem(item: TenantDetailFilter) {
        // This must run before currentItem is replaced, because updateDays compares the new day
        // list against previousItem.
        previousItem = this.item
        this.currentItem = item

        val selectedSport = item.sports.firstOrNull { it.selected }
        sportImageView.setImage(image = selectedSport?.icon)
        showAllHoursSwitch.isChecked = item.showAllHours

        updateTimes(item = item)
        updateDays(item = item)
    }

    @OnClick(R.id.tenant_detail_filter_complete_day_cell_sport_button)
    fun sportSelect() {
        onSelectSport?.invoke()
    }

    @OnCheckedChanged(R.id.tenant_detail_filter_complete_day_cell_day_show_all_hours_switch)
    fun showAllHoursChanged() {
        // A Switch also reports checked changes made in code, so setItem setting isChecked to a
        // new value sends that value back through onShowAllHours.
        onShowAllHours?.invoke(showAllHoursSwitch.isChecked)
    }

    private fun updateDays(item: TenantDetailFilter) {
        val days = item.days

        val hasDayViews = dayStackView.childCount > 0
        // The list == check compares contents, so equal days keep their views and are only
        // reconfigured. Extra views with no matching day, and children that are not
        // TenantDetailDayView, are left untouched.
        if (hasDayViews && days == previousItem?.days) {
            dayStackView.getChildViews().forEachIndexed { index, dayView ->
                val day = days.getOrNull(index) ?: return@forEachIndexed
                (dayView as? TenantDetailDayView)?.configure(item = day)
            }
            return
        }
        dayStackView.removeAllViews()
        // addDayView may return null when there is no context or viewFor fails. The list keeps one
        // entry per day so an index from findFirstIndex still points at the right view.
        val views: List<View?> = days.map { day -> addDayView(item = day) }
        val firstSelectedIndex = days.findFirstIndex { it.isSelected }

        firstSelectedIndex?.let {
            val dayView = views[it] ?: return@let
            // On the first build (no earlier views) the row jumps straight to the selected day; on
            // later rebuilds it animates.
            dayScrollView.scrollHorizontallyTo(targetView = dayView, animated = hasDayViews)
        }
    }

    private fun addDayView(item: TenantDetailDayItem):
      View? {
        val context = this.view.context ?: return null
        val view = TenantDetailDayView.viewFor(item = item,
            layoutId = R.layout.tenant_detail_day_view,
            context = context) ?: return null
        view.selectCallback = { item -> onSelectDay?.invoke(item) }
        dayStackView.addView(view)
        return view
    }

    private fun updateTimes(item: TenantDetailFilter) {
        val items = item.times
        // Loading is checked before emptiness, so an empty list that is still loading shows the
        // loading view, not the empty view.
        when {
            item.isLoading -> {
                emptyView.isHidden = true
                timesRecyclerView.isHidden = true
                loadingView.isHidden = false
            }
            items.isEmpty() -> {
                loadingView.isHidden = true
                timesRecyclerView.isHidden = true
                emptyView.isHidden = false
            }
            else -> {
                timesRecyclerView.isHidden = false
                loadingView.isHidden = true
                emptyView.isHidden = true
            }
        }
        // This runs in every branch, so the hidden grid still holds the current times, and the
        // first call builds the adapter.
        adapter.setItems(items = items)
    }

}


/**
 * Returns null when no time is selected or the list is empty.
 */
private fun TenantDetailFilter.getSelectedTime(): TenantDetailFilterTime? {

    // For return the first selected time
    return times.firstOrNull { time -> time.selected }
}
