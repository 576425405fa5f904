/*
 * Shows the match filter screen and edits it: user actions go to MatchFilterPresenter, and the
 * presenter pushes state back through the IMatchFilterView methods. ButterKnife binds the views,
 * and onViewCreated attaches the time-preference adapter to recyclerView before any sections
 * arrive. Distance values travel as plain strings: each becomes a slider item, and the slider
 * reports the chosen item's id back to the presenter. Resource filter groups are rebuilt from
 * scratch on each update, and most taps also trigger haptic feedback.
 */
package com.gardator.modules.match.view

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.OnCheckedChanged
import butterknife.OnClick

import com.gardator.R
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.general.model.ItemGroup
import com.gardator.modules.activity.model.MatchFilterSportInfo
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
import com.synedor.extensions.setImage
import com.synedor.extensions.removeFromParentView
import com.synedor.extensions.setHidden

class MatchFilterFragment : PresenterFragment<MatchFilterPresenter>(R.layout.match_filter_fragment), IMatchFilterView {

    @BindView(R.id.recycler_view)
    lateinit var recyclerView: RecyclerView

    @BindView(R.id.activity_filter_sport_image_view)
    lateinit var sportIcon: ImageView

    @BindView(R.id.activity_filter_sport_text_view)
    lateinit var sportName: TextView

    @BindView(R.id.activity_filter_location_text_view)
    lateinit var locationName: TextView

    @BindView(R.id.activity_filter_match_user_filtered_switch)
    lateinit var showMatchUserFilteredSwitch: Switch

    @BindView(R.id.activity_filter_time_add)
    lateinit var addTimeFilterButton: ImageButton

    @BindView(R.id.match_filter_distance_slider_view)
    lateinit var distanceSlider: GardatorSlider

    @BindView(R.id.match_filter_distance_text_view)
    lateinit var distanceLabel: TextView

    @BindView(R.id.match_filter_distance_hide_view)
    lateinit var distanceHideView: View

    @BindView(R.id.match_filter_resource_filter_container)
    lateinit var resourceFiltersContainer: ViewGroup

    /**
     * Section adapter for the time preferences; it builds one MatchFilterTimePreferenceCell from
     * the given layout for each MatchFilterTimeItem and receives data only through
     * setTimePreferences.
     */
    val dataSource = SectionRecyclerViewAdapter<MatchFilterTimeItem, MatchFilterTimePreferenceCell>(
            MatchFilterTimePreferenceCell::class.java,
            R.layout.match_filter_time_preference_cell
    )

    /**
     * Created once with the fragment and shared by the tap, delete and slider-free handlers below.
     */
    val hapticFeedbackBehavior = HapticFeedbackBehavior(this)

    @BindView(R.id.activity_filter_header_view)
    lateinit var headerView: ViewGroup

    //PresenterFragment
    override fun getDefaultNavigationAnimation(): NavigationAnimation {
        return NavigationAnimation.present
    }

    //Life cycle
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //DataSource
        dataSource.setOnDidSelectItem { item ->
            hapticFeedbackBehavior.performVirtualKeyFeedback()
            // The tapped item is passed, while addTimePreference passes null to the same presenter
            // method.
            presenter.showTimePreference(item)
        }

        // The delete callback hands back the action to run once the deletion is confirmed
        dataSource.setDeleteCallbackForItem { item ->
            {
                // The error haptic plays just before the presenter removes the item, inside the
                // confirmed-deletion action.
                hapticFeedbackBehavior.notifyError()
                presenter.removeTimePreference(item)
            }
        }
        dataSource.setRecyclerView(recyclerView)
        // An Android view can have only one parent, so the header is detached from the inflated
        // layout before it is wrapped as the list header.
        headerView.removeFromParentView()
        dataSource.setHeaderView(CustomRecyclerViewCell(headerView))
    }

    //Bindings
    @OnClick(R.id.activity_filter_apply_button)
    fun dismiss() {
        presenter.dismiss()
    }

    /**
     * Android also fires this listener when setFilterData changes isChecked programmatically, so
     * the presenter can be told the value it just pushed.
     */
    @OnCheckedChanged(R.id.activity_filter_match_user_filtered_switch)
    fun switchMatchUserFiltered() {
        presenter.toggleUserMatchesFiltered(showMatchUserFilteredSwitch.isChecked)
    }

    @OnClick(R.id.activity_filter_sport_button)
    fun showSportSelector() {
        hapticFeedbackBehavior.performVirtualKeyFeedback()
        presenter.showSportSelector()
    }

    @OnClick(R.id.activity_filter_location_button)
    fun showLocationSelector() {
        hapticFeedbackBehavior.performVirtualKeyFeedback()
        presenter.showLocationSelector()
    }

    @OnClick(R.id.activity_filter_time_add)
    fun addTimePreference() {
        hapticFeedbackBehavior.performVirtualKeyFeedback()
        presenter.showTimePreference(null)
    }

    @OnClick(R.id.activity_filter_footer_save_button)
    fun save() {
        hapticFeedbackBehavior.performVirtualKeyFeedback()
        presenter.applyFilters()
    }

    //IMatchFilterView
    override fun setFilterData(sportSelected: MatchFilterSportInfo, location: String, userFiltered: Boolean) {
        sportIcon.setImage(sportSelected.icon)
        sportName.text = sportSelected.name
        locationName.text = location
        showMatchUserFilteredSwitch.isChecked = userFiltered
    }

    override fun setTimePreferences(preferences: List<ItemGroup<MatchFilterTimeItem>>, addEnabled: Boolean) {
        // Each ItemGroup becomes one titled section, keeping the group order and its items
        // unchanged.
        val sections : List<SectionData<MatchFilterTimeItem>> = preferences.map { SectionData(
            title = it.title, data = it.items
        ) }

        dataSource.setSections(sections)
        // The add button is hidden whenever addEnabled is false.
        addTimeFilterButton.setHidden(!addEnabled)
    }

    override fun setDistanceOptions(values: List<String>) {
        val items = values.map(this::mapDistanceValueToSliderItem)
        // The callback gets the selected GardatorSliderItem; its id is the original distance
        // string, so the presenter receives one of the values it sent.
        distanceSlider.configure(items) {
            presenter.changeDistanceOption (it.id)
        }
    }

    override fun setSelectedDistance(value: String, editionEnabled: Boolean) {
        // The overlay view is hidden when editing is enabled and shown otherwise, leaving the
        // slider itself configured either way.
        distanceHideView.setHidden(editionEnabled)
        // For value "25" the label reads "0 km - 25 km" and the slider is asked to select the item
        // ("25", "25", "25").
        val range = "0 km - $value km"
        distanceSlider.setSelectedValue(mapDistanceValueToSliderItem(value), animated = true)
        distanceLabel.text = range
    }

    override fun setResourceFilters(items: List<ItemGroup<MatchFilterResourceItem>>) {
        // Clearing first keeps repeated calls from stacking duplicate sections.
        resourceFiltersContainer.removeAllViews()
        items.mapNotNullCatching(this::mapResourceFilterSection).forEach {
            resourceFiltersContainer.addView(it)
        }
    }

    /**
     * The same string fills all three constructor arguments, so the id reported by the slider
     * equals the displayed value.
     */
    private fun mapDistanceValueToSliderItem (value: String): GardatorSliderItem =
            GardatorSliderItem(value, value, value)

    /**
     * Returns null while the fragment has no context; mapNotNullCatching drops those, so no section is
     * added for that group.
     */
    private fun mapResourceFilterSection (option: ItemGroup<MatchFilterResourceItem>): MatchFilterResourceSectionView? =
            context?.let { MatchFilterResourceSectionView.viewFor(option, R.layout.match_filter_resource_section_view, it) }
            .apply { this?.onDidSelectItem = {
                presenter.toggleResourceFilter(it)
                hapticFeedbackBehavior.performVirtualKeyFeedback()
            }}
}
