/*
 * Shows the availability search filters as a screen: a sorting tag row, a distance slider with a
 * label, an availability switch, and one section cell per filter section. It holds no filter
 * values itself. The presenter pushes state in through the IAvailabilitySearchFilterView setters,
 * and each user action goes straight back to a presenter call. Most of those calls also give
 * haptic feedback. The done button and the back button both end in applyFilters, and the toolbar's
 * right action resets the filters.
 */
package com.gardator.modules.availability.view.filter

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.Switch
import android.widget.TextView
import butterknife.BindView
import butterknife.OnCheckedChanged
import butterknife.OnClick
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.modules.availability.model.filter.AvailabilityFilterSection
import com.gardator.modules.availability.model.filter.AvailabilityFilterSorting
import com.gardator.modules.availability.presenter.filter.AvailabilitySearchFilterPresenter
import com.gardator.modules.availability.view.IAvailabilitySearchFilterView
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.behavior.media.HapticFeedbackBehavior
import com.synedor.components.slider.GardatorSlider
import com.synedor.components.slider.GardatorSliderItem
import com.synedor.components.tags.SelectableTagCollectionView
import com.synedor.components.tags.SelectableTagItem
import com.synedor.components.toolbar.GardatorToolbar
import com.synedor.utils.ShadowStyle
import com.synedor.utils.applyShadow

class AvailabilitySearchFilterFragment : PresenterFragment<AvailabilitySearchFilterPresenter>(R.layout.fragment_availability_filters), IAvailabilitySearchFilterView {

    @BindView(R.id.scrollView)
    lateinit var scrollView: ScrollView

    @BindView(R.id.stackView)
    lateinit var stackView: ViewGroup

    @BindView(R.id.distanceSlider)
    lateinit var distanceSlider: GardatorSlider

    @BindView(R.id.distanceLabel)
    lateinit var distanceLabel: TextView

    @BindView(R.id.availabilitySwitch)
    lateinit var availabilitySwitch: Switch

    @BindView(R.id.sortingView)
    lateinit var sortingView: SelectableTagCollectionView

    @BindView(R.id.doneButton)
    lateinit var doneButton: Button

    @BindView(R.id.filterButtonArea)
    lateinit var filterButtonArea: RelativeLayout

    @BindView(R.id.toolbar)
    lateinit var toolbar: GardatorToolbar


    private val hapticFeedback = HapticFeedbackBehavior(this)


    /**
     * The same string fills all three slider fields. A distance passed to setDistance therefore
     * matches an item built by setDistanceOptions, and itemId equals the displayed value.
     */
    private fun createSliderItem(value: String) = GardatorSliderItem(value, value, value)

    /**
     * Returns null while the fragment has no context, for example when it is detached.
     * setFilterSections then leaves that section out.
     */
    private fun mapFilterSelection(availabilityFilterSection: AvailabilityFilterSection): AvailabilityFilterSectionOptionCell? {
        val context = this.context ?: return null
        val sectionCell = AvailabilityFilterSectionOptionCell.createView(availabilityFilterSection, R.layout.cell_availability_filter_section, context)
        // A tap toggles this option in the presenter, then plays haptic feedback.
        sectionCell.onDidSelectItem = { option ->
            requirePresenter().toggleOption(option)
            hapticFeedback.performLongPressFeedback()
        }
        return sectionCell
    }

    override fun setTitle(title: String) {
        doneButton.text = title
    }

    override fun setSortingOptions(options: List<AvailabilityFilterSorting>) {
        // Replaces all earlier sorting tags. Every tag is enabled, and tapping one hands that
        // sorting to the presenter.
        sortingView.tags = options.map { availabilityFilterSorting ->
            SelectableTagItem(availabilityFilterSorting.name, enabled = true, selected = availabilityFilterSorting.selected) {
                requirePresenter().setSorting(availabilityFilterSorting)
                hapticFeedback.performLongPressFeedback()
            }
        }
    }

    override fun setFilterSections(sections: List<AvailabilityFilterSection>) {
        // Clears the old cells first, so repeated calls do not stack duplicate sections.
        stackView.removeAllViews()
        // Sections for which mapFilterSelection gives null get no cell. The rest are added in list
        // order.
        sections.mapNotNullCatching(::mapFilterSelection).forEach({stackView.addView(it)})
    }

    override fun setDistance(distance: String, title: String) {
        distanceSlider.setSelectedValue(createSliderItem(distance), animated = true)
        distanceLabel.text = title
    }

    override fun setShowAll(value: Boolean) {
        // The switch shows the inverse of value, so showAll true leaves it unchecked. Setting
        // isChecked to a new state fires the OnCheckedChanged handler, which calls the presenter
        // again.
        availabilitySwitch.isChecked = !value
    }

    override fun setDistanceOptions(sliderItems: List<String>) {
        // Each slider pick sends the item's id to the presenter, and that id is the distance
        // string itself.
        distanceSlider.setValues(sliderItems.map { createSliderItem(it) }) { item ->
            requirePresenter().setDistanceOption(item.itemId)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        filterButtonArea.applyShadow(ShadowStyle.LARGE)
        toolbar.rightActionTextClicked = {
            reset()
        }
        // backButton may be absent, hence the safe call. Going back applies the filters, like save
        // but without haptic feedback.
        backButton?.setOnClickListener {
            requirePresenter().applyFilters()
        }
    }

    @OnCheckedChanged(R.id.availabilitySwitch)
    fun toggleAvailableOnly() {
        // The switch state is inverted here, matching setShowAll: a checked switch sends false.
        requirePresenter().setOnlyAvailable(availabilitySwitch.isChecked.not())
    }

    fun reset() {
        // The fragment changes no views here. Any change to the shown values has to come back
        // through the presenter calling the setters.
        requirePresenter().resetFilters()
        hapticFeedback.performLongPressFeedback()
    }

    @OnClick(R.id.doneButton)
    fun save() {
        requirePresenter().applyFilters()
        hapticFeedback.performLongPressFeedback()
    }
}
