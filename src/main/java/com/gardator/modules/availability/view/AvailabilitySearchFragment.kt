/*
 * Screen controller for the availability search. It shows the date/time and sport chips, the
 * search box, the filter button and the location warnings, and switches between map and list
 * containers. User taps go through private wrappers that give haptic feedback and then call the
 * presenter. The presenter pushes state back through the IAvailabilitySearchView methods. All view
 * access goes through the lateinit binding set in onCreateView, so none of these methods may run
 * before that.
 */
package com.gardator.modules.availability.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.core.view.isVisible
import com.gardator.R
import com.gardator.databinding.AvailabilitySearchFragmentBinding
import com.gardator.modules.availability.model.AvailabilitySearchMode
import com.gardator.modules.availability.model.AvailabilitySearchSportInfo
import com.gardator.modules.availability.model.AvailabilitySearhWarningState
import com.gardator.modules.availability.presenter.AvailabilitySearchPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.gardator.mozart.managers.navigation.tabbar.TabBarActivity
import com.synedor.behavior.media.HapticFeedbackBehavior
import com.synedor.components.chip.ChipIcon
import com.synedor.components.chip.ChipIconImage
import com.synedor.components.chip.ChipStyle
import com.synedor.components.chip.GardatorChip
import com.synedor.components.toolbar.GardatorToolbar
import com.synedor.extensions.setHidden
import com.synedor.extensions.setImageResourceOrClear
import com.synedor.utils.Context

class AvailabilitySearchFragment : PresenterFragment<AvailabilitySearchPresenter>(R.layout.availability_search_fragment), IAvailabilitySearchView {

    private lateinit var binding: AvailabilitySearchFragmentBinding
    /**
     * Built once per fragment instance and used by every user-action wrapper below.
     */
    private val hapticFeedbackBehavior = HapticFeedbackBehavior(this)

    // PRESENTER ACCESS

    private fun openSportsPicker() {
        // Each wrapper follows the same order: long-press haptic first, then the presenter call.
        // requirePresenter is used, so a tap that arrives without a presenter reaches that
        // method's failure path instead of being ignored.
        hapticFeedbackBehavior.performLongPressFeedback()
        requirePresenter().openSportsPicker()
    }

    private fun openLocationPicker() {
        hapticFeedbackBehavior.performLongPressFeedback()
        requirePresenter().openLocationPicker()
    }

    private fun requestLocation() {
        hapticFeedbackBehavior.performLongPressFeedback()
        requirePresenter().requestLocation(true)
    }

    private fun openDatePicker() {
        hapticFeedbackBehavior.performLongPressFeedback()
        requirePresenter().openDatePicker()
    }

    private fun openDetailsScreen() {
        hapticFeedbackBehavior.performLongPressFeedback()
        requirePresenter().openDetailsScreen()
    }

    private fun showListMode() {
        hapticFeedbackBehavior.performLongPressFeedback()
        requirePresenter().showListMode()
    }

    private fun showMapMode() {
        hapticFeedbackBehavior.performLongPressFeedback()
        requirePresenter().showMapMode()
    }

    private fun useLocationOrFavorites() {
        hapticFeedbackBehavior.performLongPressFeedback()
        requirePresenter().useLocationOrFavorites()
    }

    // VIEW ACCESS

    private fun dateTimeChip(): GardatorChip {
        return binding.chip
    }

    private fun defaultLocationWarning(): View {
        return binding.firstRelativeLayout
    }

    private fun filterButton(): ImageButton {
        return binding.imageButton
    }

    /**
     * Returns the same view as gpsWarning, so the view shown for a GPS error is also the one whose
     * click requests location.
     */
    private fun gpsErrorWarning(): View {
        return binding.secondRelativeLayout
    }

    private fun gpsWarning(): View {
        return binding.secondRelativeLayout
    }

    private fun listContainer(): View {
        return binding.firstFragmentContainer
    }

    private fun locatingView(): View {
        return binding.firstLinearLayout
    }

    private fun locationViewGroup(): View {
        return binding.secondLinearLayout
    }

    /**
     * Returns the same view as defaultLocationWarning, so tapping anywhere on that warning
     * requests location.
     */
    private fun defaultLocationWarningTapTarget(): View {
        return binding.firstRelativeLayout
    }

    private fun mapContainer(): View {
        return binding.secondFragmentContainer
    }

    /**
     * The divider view acts as the progress bar; setProgress slides it horizontally.
     */
    private fun progressBar(): View {
        return binding.divider
    }

    private fun searchBox(): AvailabilitySearchBoxSurrogateView {
        return binding.surrogateView
    }

    private fun sportSelectorChip(): GardatorChip {
        return binding.secondChip
    }

    private fun toolbar(): GardatorToolbar {
        return binding.toolbar
    }

    // IAvailabilitySearchView

    override fun showMode(mode: AvailabilitySearchMode) {
        // Only the map mode is checked, and every other mode falls to the list branch. In each
        // branch the toolbar's right action shows the other mode's title and switches to that
        // mode.
        when (mode) {
            AvailabilitySearchMode.map -> {
                mapContainer().isVisible = true
                listContainer().isVisible = false
                toolbar().setRightActionText(Context.getString2(R.string.availability_search_map_switch_title))
                toolbar().rightActionTextClicked = { showListMode() }
            }
            else -> {
                mapContainer().isVisible = false
                listContainer().isVisible = true
                toolbar().setRightActionText(Context.getString2(R.string.availability_search_list_switch_title))
                toolbar().rightActionTextClicked = { showMapMode() }
            }
        }
    }

    override fun setFilterCount(count: Int) {
        // Any positive count shows the "on" icon. Zero or a negative count shows the "off" icon.
        if (count > 0) {
            filterButton().setImageResourceOrClear(R.drawable.ic_filter_on)
        } else {
            filterButton().setImageResourceOrClear(R.drawable.ic_filter_off)
        }
    }

    override fun setLocating(locating: Boolean, searchMode: AvailabilitySearchMode) {
        // The locating view follows the flag in every mode. The search box's spinner turns on only
        // in map mode and is forced off otherwise.
        locatingView().setHidden(!locating)
        searchBox().locating = if (searchMode == AvailabilitySearchMode.map) locating else false
    }

    override fun setSearchSummary(day: String, timeFrom: String, timeTo: String, location: String?, favorites: Boolean, isCoordinateSearch: Boolean) {
        // Drops whole-hour minutes, so "10:00 - 12:30" becomes "10 - 12:30". Every ":00" in the
        // string is removed, including one inside "20:00", which becomes "20".
        val timeRange = "$timeFrom - $timeTo".replace(":00", "")
        dateTimeChip().configure(
            stringLiteral = "$day | $timeRange",
            style = ChipStyle.dark,
            icon = ChipIcon.none,
            onPressed = {
                openDatePicker()
            }
        )
        searchBox().favoriteChecked = favorites
        // "Around me" is checked only when there are no favorites, no coordinate search and no
        // named location. This matches the around-me placeholder case in the query below.
        searchBox().aroundMeChecked = !favorites && !isCoordinateSearch && location == null
        // Branch order sets priority: favorites wins over a coordinate search, which wins over a
        // missing location. The literal location text appears only when all three are false.
        searchBox().query = when {
            favorites -> Context.getString2(R.string.availability_search_location_favorites_placeholder)
            isCoordinateSearch -> Context.getString2(R.string.availability_search_location_map_placeholder)
            location == null -> Context.getString2(R.string.availability_search_location_around_me_placeholder)
            else -> location
        }
    }

    override fun setProgress(progress: Float) {
        // Clear
        progressBar().visibility = if (progressBar().width > 0) View.VISIBLE else View.INVISIBLE
        // A progress of 0 snaps the bar fully off to the left and makes it transparent, so the
        // next animation starts from empty instead of sliding back.
        if (progress == 0f) {
            progressBar().translationX = -progressBar().width.toFloat()
            progressBar().alpha = 0f
        }

        // Animate
        val newAbsoluteX = (progressBar().width * progress) - progressBar().width
        progressBar().animate()
                .alpha(if (progress < 1f) 1f else 0f)
                .translationX(newAbsoluteX).setDuration(300)
                .start()
    }

    // Fragment

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // binding is bound only when super returns a view. If it returns null, binding stays
        // uninitialized and any later view access throws.
        view?.let { binding = AvailabilitySearchFragmentBinding.bind(it) }
        return view
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after super but still works on the old views through binding. It drops the
        // listeners and Compose callbacks, whose lambdas hold this fragment, so the destroyed
        // views no longer point at it.
        filterButton().setOnClickListener(null)
        defaultLocationWarningTapTarget().setOnClickListener(null)
        gpsWarning().setOnClickListener(null)
        searchBox().onTapped = null
        searchBox().onFavoriteTapped = null
        searchBox().onLocateMeTapped = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Whether the content starts hidden depends only on whether the host activity is a
        // TabBarActivity.
        setContentHidden(activity is TabBarActivity)

        locationViewGroup().isVisible = true
        // The chips get only their style and tap handler here. Their text comes later from
        // setSearchSummary and setSports.
        dateTimeChip().configure(
            style = ChipStyle.dark,
            icon = ChipIcon.none,
            onPressed = {
                openDatePicker()
            }
        )
        sportSelectorChip().configure(
            style = ChipStyle.dark,
            icon = ChipIcon.back(ChipIconImage.arrow),
            onPressed = {
                openSportsPicker()
            }
        )
        filterButton().setOnClickListener {
            openDetailsScreen()
        }
        defaultLocationWarningTapTarget().setOnClickListener {
            requestLocation()
        }
        gpsWarning().setOnClickListener {
            requestLocation()
        }
        searchBox().onTapped = {
            openLocationPicker()
        }
        searchBox().onFavoriteTapped = {
            useLocationOrFavorites()
        }
        searchBox().onLocateMeTapped = {
            requestLocation()
        }
    }

    override fun showWarnings(warningsState: AvailabilitySearhWarningState) {
        // gpsError and permissions each show exactly one warning. Any other state hides both.
        when (warningsState) {
            AvailabilitySearhWarningState.gpsError -> {
                gpsErrorWarning().isVisible = true
                defaultLocationWarning().isVisible = false
            }
            AvailabilitySearhWarningState.permissions -> {
                gpsErrorWarning().isVisible = false
                defaultLocationWarning().isVisible = true
            }
            else -> {
                gpsErrorWarning().isVisible = false
                defaultLocationWarning().isVisible = false
            }
        }
    }

    override fun setSports(sports: List<@JvmSuppressWildcards AvailabilitySearchSportInfo>) {
        sportSelectorChip().configure(
            stringLiteral = sports.firstOrNull { it.selected }?.name,
            style = ChipStyle.dark,
            icon = ChipIcon.back(ChipIconImage.arrow)
        )
    }
}
