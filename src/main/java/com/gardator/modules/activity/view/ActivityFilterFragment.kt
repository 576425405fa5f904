/*
 * Shows the activity filter screen and keeps it in step with a presenter. The presenter supplies
 * an ActivityFilterViewState to render, which writes every field into the bound views and rebuilds
 * the tag lists and distance slider each time. Taps, switch changes, tag picks and slider moves go
 * back to the presenter through listeners and callbacks. The binding is created in onCreateView,
 * and both onViewCreated and render depend on it, so neither may run before that.
 */
package com.gardator.modules.activity.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.gardator.R
import com.gardator.databinding.ActivityFilterFragmentBinding
import com.gardator.modules.activity.presenter.ActivityFilterPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.synedor.components.slider.GardatorSliderItem
import com.synedor.components.tags.SelectableTagItem
import com.synedor.extensions.setHidden
import com.synedor.extensions.setImageResourceOrClear
import com.synedor.utils.Context

class ActivityFilterFragment : PresenterFragment<ActivityFilterPresenter>(R.layout.activity_filter_fragment), IActivityFilterView {


    private lateinit var binding: ActivityFilterFragmentBinding

    override fun getNavigationAnimation(): NavigationAnimation =
        NavigationAnimation.present

    /**
     * Every tag is built enabled. The option's data, icon and isToogle are not passed on, and the
     * caller supplies the click lambda for each option.
     */
    private fun ActivityFilterViewOption.toSelectableTagItem(onClick: () -> Unit): SelectableTagItem =
        SelectableTagItem(
            name = name,
            enabled = true,
            selected = selected,
            didSelect = onClick,
        )

    override fun render(state: ActivityFilterViewState) {
        with(binding) {
            // The switch is checked only when both flags are true; for example, showAllActivities
            // true with showFulledActivity false leaves it off. Because firstSwitch already has
            // its listener, a changed value here also reaches presenter.setDefaultCoordinate.
            firstSwitch.isChecked = state.showAllActivities && state.showFulledActivity
            thirdRow.setHidden(!state.showFulledActivity)

            // The tags are rebuilt on each render, and each tag's click sends its own option back
            // to the presenter.
            firstTagCollection.tags = (
                state.types.map { type -> type.toSelectableTagItem { presenter.selectActivityType(type) } }
            )

            fourthIcon.setImageResourceOrClear(state.sport.icon)
            fifthLabel.text = state.sport.name
            firstIcon.isEnabled = state.favoritesEnabled

            // Only favorites gets the favorites icon. The divider shows for favorites and tenant
            // and hides for around and location.
            when (val location = state.location) {
                ActivityFilterViewLocation.around -> {
                    thirdLabel.text = Context.getString2(R.string.tmm_player_around_myposition)
                    firstIcon.setImageResourceOrClear(R.drawable.ic_near_me)
                    firstDivider.setHidden(true)
                }
                ActivityFilterViewLocation.favorites -> {
                    thirdLabel.text = Context.getString2(R.string.favorites)
                    firstIcon.setImageResourceOrClear(R.drawable.ic_favorites)
                    firstDivider.setHidden(false)
                }
                is ActivityFilterViewLocation.location -> {
                    thirdLabel.text = location.name
                    firstIcon.setImageResourceOrClear(R.drawable.ic_near_me)
                    firstDivider.setHidden(true)
                }
                is ActivityFilterViewLocation.tenant -> {
                    thirdLabel.text = location.name
                    firstIcon.setImageResourceOrClear(R.drawable.ic_near_me)
                    firstDivider.setHidden(false)
                }
            }

            // Each distance string serves as the data, id and text of its slider item. A null
            // selectedDistance passes no selected item.
            slider.setValues(
                values = state.availableDistances.map { value ->
                    GardatorSliderItem(
                        data = value,
                        id = value,
                        text = value,
                    )
                },
                selectedValue = state.selectedDistance?.let { selectedDistance ->
                    GardatorSliderItem(
                        data = selectedDistance,
                        id = selectedDistance,
                        text = selectedDistance,
                    )
                },
                changedCallback = { item -> presenter.setDistance(item.itemId) },
            )

            secondLabel.text = state.formattedDistanceRange
            sixthLabel.text = state.userFilterString
            firstLabel.text = getString(state.titleResId)
            // A null date falls back to the any-date text.
            firstButton.text = state.date ?: Context.getString2(R.string.any_date_text)

            // When disabled, the whole row hides and secondSwitch keeps its previous state;
            // otherwise the switch is checked only for on. As with firstSwitch, setting it here
            // can fire its listener.
            if (state.userFilter == ActivityFilterViewUserFilter.disabled) {
                sixthContainer.setHidden(true)
            } else {
                sixthContainer.setHidden(false)
                secondSwitch.isChecked = state.userFilter == ActivityFilterViewUserFilter.on
            }

            secondTagCollection.tags = (
                state.genders.map { gender -> gender.toSelectableTagItem { presenter.selectGender(gender) } }
            )

            // The container hides when the list is empty, but the tags are still reset, which
            // leaves the collection empty.
            fourthContainer.setHidden(state.registrationTypes.isEmpty())
            thirdTagCollection.tags = (
                state.registrationTypes.map { type -> type.toSelectableTagItem { presenter.selectTournamentType(type) } }
            )

            firstContainer.setHidden(!state.showActivityTypeFilterView)
        }
    }

    /**
     * Binds to the view the superclass inflates from the layout given in the constructor. If that
     * returns null, binding stays uninitialized and any later access throws.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        super.onCreateView(inflater, container, savedInstanceState).also { view ->
            view?.let { binding = ActivityFilterFragmentBinding.bind(it) }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            // The listeners are wired once here, after binding exists, and each one only forwards
            // its event to the presenter.
            firstSwitch.setOnCheckedChangeListener { _, _ -> presenter.setDefaultCoordinate(firstSwitch.isChecked) }
            firstImageButton.setOnClickListener { presenter.closeFilter() }
            thirdButton.setOnClickListener { presenter.resetFilter() }
            secondSwitch.setOnCheckedChangeListener { _, _ -> presenter.setUserFilterOn(secondSwitch.isChecked) }
            fourthRow.setOnClickListener { presenter.selectSport() }
            secondRow.setOnClickListener { presenter.selectLocation() }
            firstIcon.setOnClickListener { presenter.toggleFavorites() }
            secondIcon.setOnClickListener { presenter.clearLocation() }
            firstButton.setOnClickListener { presenter.selectDate() }
            secondButton.setOnClickListener { presenter.applyFilter() }
        }
    }
}
