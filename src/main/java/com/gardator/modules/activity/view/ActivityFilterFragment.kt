package com.gardator.modules.activity.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.gardator.R
import com.gardator.common_utils.R as commonR
import com.gardator.databinding.ActivityFilterFragmentBinding
import com.gardator.modules.activity.presenter.ActivityFilterPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.settings.R as settingsR
import com.synedor.R as uiR
import com.synedor.components.slider.GardatorSliderItem
import com.synedor.components.tags.SelectableTagItem
import com.synedor.extensions.setHidden
import com.synedor.extensions.setImageResourceOrClear
import com.synedor.utils.Context

/**
 * This screen draws the whole activity filter from one state and sends each user action to the
 * presenter.
 */
class ActivityFilterFragment : PresenterFragment<ActivityFilterPresenter>(R.layout.activity_filter_fragment), IActivityFilterView {


    private lateinit var binding: ActivityFilterFragmentBinding

    override fun getNavigationAnimation(): NavigationAnimation =
        NavigationAnimation.present

    /**
     * Every tag is filled. The click handler captures this option, so the presenter gets the exact
     * item that was tapped.
     */
    private fun ActivityFilterViewOption.toSelectableTagItem(onClick: () -> Unit): SelectableTagItem =
        SelectableTagItem(
            name = name,
            fill = true,
            selected = selected,
            onClick = onClick,
        )

    override fun render(state: ActivityFilterViewState) {
        with(binding) {
            // The switch is checked only when both flags are true. When isShowFulledActivity is
            // false, its row is also hidden below.
            firstSwitch.isChecked = state.isShowAllActivities && state.isShowFulledActivity
            activityFilterShowAllView.setHidden(!state.isShowFulledActivity)

            firstTagCollection.setTags(
                state.types.map { type -> type.toSelectableTagItem { presenter.selectActivityType(type) } }
            )

            activityFilterSportImageView.setImageResourceOrClear(state.sport.icon)
            fifthLabel.text = state.sport.name
            activityFilterFavoriteImageView.isEnabled = state.isFavoritesEnabled

            // This branch is exhaustive over the sealed class. The distance overlay is shown only
            // for favorites and tenant.
            when (val location = state.location) {
                ActivityFilterViewLocation.around -> {
                    thirdLabel.text = Context.getString2(settingsR.string.tmm_player_around_myposition)
                    activityFilterFavoriteImageView.setImageResourceOrClear(uiR.drawable.ic_near_me)
                    activityFilterDistanceOverlay.setHidden(true)
                }
                ActivityFilterViewLocation.favorites -> {
                    thirdLabel.text = Context.getString2(commonR.string.favorites)
                    activityFilterFavoriteImageView.setImageResourceOrClear(uiR.drawable.ic_favorites)
                    activityFilterDistanceOverlay.setHidden(false)
                }
                is ActivityFilterViewLocation.location -> {
                    thirdLabel.text = location.name
                    activityFilterFavoriteImageView.setImageResourceOrClear(uiR.drawable.ic_near_me)
                    activityFilterDistanceOverlay.setHidden(true)
                }
                is ActivityFilterViewLocation.tenant -> {
                    thirdLabel.text = location.name
                    activityFilterFavoriteImageView.setImageResourceOrClear(uiR.drawable.ic_near_me)
                    activityFilterDistanceOverlay.setHidden(false)
                }
            }

            // Each slider item uses the distance string as title, description and id. A null
            // selectedDistance passes no selected item.
            slider.setValues(
                values = state.availableDistances.map { value ->
                    GardatorSliderItem(
                        title = value,
                        description = value,
                        itemId = value,
                    )
                },
                selectedItem = state.selectedDistance?.let { selectedDistance ->
                    GardatorSliderItem(
                        title = selectedDistance,
                        description = selectedDistance,
                        itemId = selectedDistance,
                    )
                },
                itemSelected = { item -> presenter.setDistance(item.itemId) },
            )

            secondLabel.text = state.formattedDistanceRange
            sixthLabel.text = state.userFilterString
            firstLabel.text = getString(state.titleResId)
            // With no date chosen, the button shows the generic "any date" text.
            firstButton.text = state.date ?: Context.getString2(commonR.string.any_date_text)

            // When disabled, the group is hidden and secondSwitch is left untouched. Otherwise it
            // is checked only for on.
            if (state.userFilter == ActivityFilterViewUserFilter.disabled) {
                activityFilterUserFilteredViewGroup.setHidden(true)
            } else {
                activityFilterUserFilteredViewGroup.setHidden(false)
                secondSwitch.isChecked = state.userFilter == ActivityFilterViewUserFilter.on
            }

            secondTagCollection.setTags(
                state.genders.map { gender -> gender.toSelectableTagItem { presenter.selectGender(gender) } }
            )

            // The registration section is hidden when there are no types. The empty tag list is
            // still set.
            activityFilterRegistrationView.setHidden(state.registrationTypes.isEmpty())
            thirdTagCollection.setTags(
                state.registrationTypes.map { type -> type.toSelectableTagItem { presenter.selectTournamentType(type) } }
            )

            activityFilterActivityView.setHidden(!state.isShowActivityTypeFilterView)
        }
    }

    /**
     * binding comes from the view made by super from the constructor's layout. If that view is
     * null, binding stays unset, and render or onViewCreated would throw.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        super.onCreateView(inflater, container, savedInstanceState).also { view ->
            view?.let { binding = ActivityFilterFragmentBinding.bind(it) }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            // Setting isChecked in render also fires these listeners when the value changes, so
            // the presenter is called again.
            firstSwitch.setOnCheckedChangeListener { _, _ -> presenter.setDefaultCoordinate(firstSwitch.isChecked) }
            firstImageButton.setOnClickListener { presenter.closeFilter() }
            thirdButton.setOnClickListener { presenter.resetFilter() }
            secondSwitch.setOnCheckedChangeListener { _, _ -> presenter.setUserFilterOn(secondSwitch.isChecked) }
            fifthRow.setOnClickListener { presenter.selectSport() }
            thirdRow.setOnClickListener { presenter.selectLocation() }
            activityFilterFavoriteImageView.setOnClickListener { presenter.toggleFavorites() }
            secondIcon.setOnClickListener { presenter.clearLocation() }
            firstButton.setOnClickListener { presenter.selectDate() }
            sliderButton.setOnClickListener { presenter.applyFilter() }
        }
    }
}
