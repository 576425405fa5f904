/*
 * Shows a match filter screen: a header with sport, location, a user-filter switch, a distance
 * slider and resource filters, above a sectioned list of time preferences. Taps become presenter
 * calls, most preceded by haptic feedback, and the presenter pushes state back through the
 * IMatchFilterView setters. The binding is stored in onCreateView, and every view accessor
 * dereferences it with !!, so they only work after that point. onViewCreated moves the header out
 * of the layout and into the list adapter, so the header scrolls together with the time
 * preferences.
 */
package com.gardator.modules.match.view.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gardator.common_utils.model.ItemGroup
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.modules.activity.model.MatchFilterSportInfo
import com.gardator.modules.match.R
import com.gardator.modules.match.databinding.MatchFilterFragmentBinding
import com.gardator.modules.match.model.MatchFilterResourceItem
import com.gardator.modules.match.model.MatchFilterTimeItem
import com.gardator.modules.match.presenter.MatchFilterPresenter
import com.gardator.modules.match.view.cell.MatchFilterTimePreferenceCell
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.synedor.behavior.media.HapticFeedbackBehavior
import com.synedor.components.recyclerview.adapters.SectionData
import com.synedor.components.recyclerview.adapters.SectionRecyclerViewAdapter
import com.synedor.components.recyclerview.cells.CustomRecyclerViewCell
import com.synedor.components.slider.GardatorSlider
import com.synedor.components.slider.GardatorSliderItem
import com.synedor.extensions.removeFromParentView
import com.synedor.extensions.setHidden
import com.synedor.extensions.setImage

class MatchFilterFragment :
    PresenterFragment<MatchFilterPresenter>(R.layout.match_filter_fragment), IMatchFilterView {

    /**
     * Null until onCreateView binds the inflated view; reading any accessor below while it is null
     * throws.
     */
    private var binding: MatchFilterFragmentBinding? = null
    private val recyclerView: RecyclerView get() = binding!!.recyclerView
    private val headerView: ViewGroup get() = binding!!.activityFilterHeaderView
    private val sportIcon: ImageView get() = binding!!.activityFilterSportImageView
    private val sportName: TextView get() = binding!!.activityFilterSportTextView
    private val locationName: TextView get() = binding!!.activityFilterLocationTextView
    private val showMatchUserFilteredSwitch: Switch get() = binding!!.activityFilterMatchUserFilteredSwitch
    private val distanceLabel: TextView get() = binding!!.matchFilterDistanceTextView
    /**
     * The cast requires the layout's view to be a GardatorSlider, or it throws ClassCastException.
     */
    private val distanceSlider: GardatorSlider get() = binding!!.matchFilterDistanceSliderView as GardatorSlider
    private val distanceHideView: View get() = binding!!.matchFilterDistanceHideView
    private val resourceFiltersContainer: ViewGroup get() = binding!!.matchFilterResourceFilterContainer
    private val addTimeFilterButton: ImageButton get() = binding!!.activityFilterTimeAdd
    val hapticFeedbackBehavior = HapticFeedbackBehavior(this)

    override fun getNavigationAnimation(): NavigationAnimation =
        NavigationAnimation.present

    private fun setBinding(binding: MatchFilterFragmentBinding?) {
        this.binding = binding
        binding?.activityFilterDismissButton?.setOnClickListener { dismiss() }
        // The switch and the add button go through the !! accessors, so this method expects a
        // non-null binding; onCreateView only calls it with one.
        showMatchUserFilteredSwitch.setOnCheckedChangeListener { _, _ -> switchMatchUserFiltered() }
        binding?.activityFilterSportViewGroup?.setOnClickListener { showSportSelector() }
        binding?.activityFilterSportLocationView?.setOnClickListener { showLocationSelector() }
        addTimeFilterButton.setOnClickListener { addTimePreference() }
        binding?.activityFilterDoneButton?.setOnClickListener { save() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val sView = super.onCreateView(inflater, container, savedInstanceState)
        // The binding and all listeners are set only when super actually produced a view.
        if (sView != null) {
            setBinding(MatchFilterFragmentBinding.bind(sView))
        }
        return sView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tapping an existing item opens that item's time preference, while addTimePreference
        // passes null to open an empty one.
        dataSource.setOnDidSelectItem {
            hapticFeedbackBehavior.performVirtualKeyFeedback()
            presenter.showTimePreference(it) }
        // Returns the action to run when the given item is deleted
        dataSource.setDeleteCallbackForItem {
            {
                hapticFeedbackBehavior.notifyError()
                presenter.removeTimePreference(it)
            }
        }
        dataSource.setRecyclerView(recyclerView)
        // A view can only have one parent, so the header is detached from the fragment layout
        // before the adapter hosts it as the list header cell.
        headerView.removeFromParentView()
        dataSource.setHeaderView(CustomRecyclerViewCell(headerView))
    }

    /**
     * Built at construction, so it already exists when onViewCreated wires its callbacks and
     * RecyclerView.
     */
    val dataSource = SectionRecyclerViewAdapter<MatchFilterTimeItem, MatchFilterTimePreferenceCell>(
        MatchFilterTimePreferenceCell::class.java, R.layout.match_filter_time_preference_cell
    )

    private fun dismiss() {
        presenter.dismiss()
    }

    private fun switchMatchUserFiltered() {
        presenter.toggleUserMatchesFiltered(showMatchUserFilteredSwitch.isChecked)
    }

    private fun showSportSelector() {
        hapticFeedbackBehavior.performVirtualKeyFeedback()
        presenter.showSportSelector()
    }

    private fun showLocationSelector() {
        hapticFeedbackBehavior.performVirtualKeyFeedback()
        presenter.showLocationSelector()
    }

    private fun addTimePreference() {
        hapticFeedbackBehavior.performVirtualKeyFeedback()
        presenter.showTimePreference(null)
    }

    private fun save() {
        hapticFeedbackBehavior.performVirtualKeyFeedback()
        presenter.applyFilters()
    }

    override fun setFilterData(
        sportSelected: MatchFilterSportInfo?,
        location: String?,
        userFiltered: Boolean
    ) {
        // The icon changes only for a non-null sport; a null sport clears the name but leaves the
        // previous icon shown.
        sportSelected?.let { sportIcon.setImage(it.icon) }
        sportName.text = sportSelected?.name
        locationName.text = location
        // Setting isChecked fires the switch listener when the state changes, so this also reaches
        // presenter.toggleUserMatchesFiltered.
        showMatchUserFilteredSwitch.isChecked = userFiltered
    }

    override fun setTimePreferences(
        preferences: List<ItemGroup<MatchFilterTimeItem>>,
        addEnabled: Boolean
    ) {
        // Each ItemGroup becomes one section carrying its title and items.
        dataSource.setSections(preferences.map { SectionData(it.title, it.items) })
        addTimeFilterButton.setHidden(!addEnabled)
    }

    override fun setDistanceOptions(values: List<String>) {
        // Each string is the slider item's id, title and value, so the id reported back to the
        // presenter is the original distance string.
        distanceSlider.configure(values.map { mapDistanceValueToSliderItem(it) }) {
            presenter.changeDistanceOption(it.id)
        }
    }

    override fun setSelectedDistance(value: String?, editionEnabled: Boolean) {
        // The hide view is shown only when editing is disabled.
        distanceHideView.setHidden(editionEnabled)
        // The item is built the same way as in setDistanceOptions so it matches a configured one;
        // for "25" the label reads "0 km - 25 km". A null value leaves the slider as it was and
        // clears the label.
        value?.let { distanceSlider.setSelectedValue(mapDistanceValueToSliderItem(it), true) }
        distanceLabel.text = value?.let { "0 km - $it km" }
    }

    override fun setResourceFilters(items: List<ItemGroup<MatchFilterResourceItem>>) {
        // Clearing first makes repeated calls replace the sections instead of appending
        // duplicates.
        resourceFiltersContainer.removeAllViews()
        // Groups whose view could not be built map to null and are dropped by mapNotNullCatching.
        items.mapNotNullCatching { mapResourceFilterSection(it) }.forEach {
            resourceFiltersContainer.addView(it)
        }
    }

    private fun mapDistanceValueToSliderItem(value: String): GardatorSliderItem {
        return GardatorSliderItem(value, value, value)
    }

    private fun mapResourceFilterSection(option: ItemGroup<MatchFilterResourceItem>): MatchFilterResourceSectionView? {
        // Without an attached context there is nothing to inflate with, so the group is skipped.
        val context = this.context ?: return null
        MatchFilterResourceSectionView.viewFor(option, R.layout.match_filter_resource_section_view, context)?.let {
            // Here the presenter is notified before the haptic feedback, unlike the other
            // handlers.
            it.setOnDidSelectItem {
                presenter.toggleResourceFilter(it)
                hapticFeedbackBehavior.performVirtualKeyFeedback()
            }
            return it
        }
        return null
    }

}
