/*
 * Shows the tournament filter sheet and forwards each user action to its presenter. Binding the
 * inflated view in onCreateView also attaches all the click listeners. Every handler except close
 * gives long-press haptic feedback, then calls one presenter method to clear, open a picker or
 * save. The presenter pushes state back through the show methods, which write into views read via
 * binding!!, so they need onCreateView to have run first. Distance choices arrive as plain
 * strings, and the chosen one goes back as its id.
 */
package com.gardator.modules.tournament.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.gardator.modules.tournament.R
import com.gardator.modules.tournament.databinding.TournamentFilterFragmentBinding
import com.gardator.modules.tournament.model.TournamentFilterGenderItem
import com.gardator.modules.tournament.model.TournamentFilterSportInfo
import com.gardator.modules.tournament.presenter.TournamentFilterPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.synedor.behavior.media.HapticFeedbackBehavior
import com.synedor.components.slider.GardatorSlider
import com.synedor.components.slider.GardatorSliderItem
import com.synedor.components.tags.SelectableTagCollectionView
import com.synedor.components.tags.SelectableTagItem
import com.synedor.extensions.setHidden
import com.synedor.extensions.setImageResourceOrClear
import com.synedor.utils.Context

class TournamentFilterFragment : PresenterFragment<TournamentFilterPresenter>(R.layout.tournament_filter_fragment), ITournamentFilterView {

    // Binding a new view also wires up the click listeners; a null binding is ignored
    private var binding: TournamentFilterFragmentBinding? = null
        set(value) {
            if (value == null) return
            field = value
            // closeButton is reached through value while the rest go through binding; after the
            // assignment above, both refer to the same object.
            value.closeButton?.setOnClickListener{ dismiss() }
            // Each listener calls one private handler below. Read each handler's body, not its
            // name, to see which presenter call a view makes.
            binding?.priceButton?.setOnClickListener{ onResetClicked() }
            binding?.locationLayout?.setOnClickListener{ onLocationClicked() }
            binding?.priceLayout?.setOnClickListener{ onEditionClicked() }
            binding?.clearButton?.setOnClickListener{ onSportClicked() }
            binding?.applyButton?.setOnClickListener { save() }
        }
    /**
     * Created with this fragment at construction and shared by every handler that gives feedback.
     */
    private val hapticFeedback = HapticFeedbackBehavior(this)

    override fun showLocation(location: String) {
        locationView.text = location
    }

    override fun showSport(sportSelected: TournamentFilterSportInfo, genderOptions: List<TournamentFilterGenderItem>) {
        sportIconView.setImageResourceOrClear(sportSelected.icon)

        sportNameView.text = sportSelected.name

        // Rebuilt from genderOptions on each call. Every tag is enabled and keeps its item's
        // selected flag, and a tap passes the whole item on to the presenter.
        genderTags.tags = genderOptions.map{ gender ->
            SelectableTagItem(
                name = gender.name,
                enabled = true,
                selected = gender.selected,
                didSelect = { onGenderSelected(gender) }
            )
        }
    }

    override fun showDay(day: String?) {
        // A null day shows the "any date" text from resources instead.
        resetButton.text = day ?: Context.getString2(R.string.tournament_filter_any_date)
    }

    override fun showDistance(
        value: String,
        editionEnabled: Boolean
    ) {
        // Hides this overlay when editing is allowed, so the overlay is visible only when editing
        // is off.
        editionContainer.setHidden(editionEnabled)
        // For value "25", the label reads "0 km - 25 km".
        val title = "0 km - " + value + " km"
        // The item repeats the same string in all three fields, the same way showDistanceOptions
        // builds its items.
        distanceSlider.setSelectedValue(GardatorSliderItem(value, value, value), true)
        distanceLabel.text = title
    }

    override fun showDistanceOptions(values: List<String>) {
        // Each string fills all three fields of its item, so the itemId sent to setDistanceOption
        // on selection is the option string itself, for example "25".
        distanceSlider.setValues(values.map{GardatorSliderItem(it, it, it)}) { item ->
            requirePresenter().setDistanceOption(item.itemId)
        }
    }

    override fun getNavigationAnimation(): NavigationAnimation {
        return NavigationAnimation.present
    }

    private fun onGenderSelected(gender: TournamentFilterGenderItem) {
        // Feedback comes first, then the toggle; the presenter decides what the new selection is.
        hapticFeedback.performLongPressFeedback()
        requirePresenter().toggleGender(gender)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState).also {
            if (it != null) {
                binding = TournamentFilterFragmentBinding.bind(it)
            }
        }
    }

    private fun onResetClicked() {
        hapticFeedback.performLongPressFeedback()
        requirePresenter().clearFilter()
    }

    /**
     * Closing goes straight to the presenter with no haptic feedback, unlike the other handlers.
     */
    private fun dismiss() {
        requirePresenter().closeFilter()
    }

    private fun onSportClicked() {
        hapticFeedback.performLongPressFeedback()
        requirePresenter().openDatePicker()
    }

    private fun onEditionClicked() {
        hapticFeedback.performLongPressFeedback()
        requirePresenter().openLocationPicker()
    }

    private fun onLocationClicked() {
        hapticFeedback.performLongPressFeedback()
        requirePresenter().openSportPicker()
    }

    private fun save() {
        hapticFeedback.performLongPressFeedback()
        requirePresenter().saveFilter()
    }

    /**
     * These accessors throw if read before onCreateView binds a view. Their names differ from the
     * binding ids they read; for example, resetButton reads clearButton.
     */
    private val resetButton: Button
        get() = binding!!.clearButton

    private val editionContainer: View
        get() = binding!!.overlayView

    private val distanceLabel: TextView
        get() = binding!!.rangeText

    private val distanceSlider: GardatorSlider
        get() = binding!!.priceSlider

    private val genderTags: SelectableTagCollectionView
        get() = binding!!.tagCollection

    private val locationView: TextView
        get() = binding!!.sortText

    private val sportIconView: ImageView
        get() = binding!!.priceIcon

    private val sportNameView: TextView
        get() = binding!!.dateText

}
