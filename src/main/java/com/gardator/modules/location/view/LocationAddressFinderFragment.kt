/*
 * Implements the address finder view contract with classic Android views and bridges user input to
 * LocationAddressFinderPresenter. A view binding is created in onCreateView and cleared in
 * onDestroyView. Every view accessor reads that binding, so the accessors only work between those
 * two calls. Search edits are debounced on a main-thread handler before the presenter is asked to
 * query again. Groups from the presenter feed a section adapter, and its clicks go back to the
 * presenter.
 */
package com.gardator.modules.location.view

import androidx.compose.runtime.Composable
import com.gardator.modules.location.R
import com.synedor.compose.components.alerts.GardatorAlertType
import com.synedor.compose.components.alerts.GardatorAlert
import com.synedor.utils.getString
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import com.gardator.common_utils.model.ItemGroup
import com.gardator.modules.location.databinding.LocationAddressFinderFragmentBinding
import com.gardator.modules.location.model.LocationAddressFinderItem
import com.gardator.modules.location.presenter.LocationAddressFinderPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.behavior.media.HapticFeedbackBehavior
import com.synedor.components.recyclerview.adapters.SectionData
import com.synedor.components.recyclerview.adapters.SectionRecyclerViewAdapter
import com.synedor.components.textfield.GardatorTextField
import com.synedor.extensions.getChildViews
import com.synedor.extensions.hideKeyboard
import com.synedor.extensions.setHidden
import com.synedor.utils.Context

// Info alert shown when location access is disabled
internal val locationDisabledAlert: @Composable () -> Unit = {
    GardatorAlert(
        text = getString(R.string.location_address_finderview_location_disabled),
        type = GardatorAlertType.info
    )
}


class LocationAddressFinderFragment :
    PresenterFragment<LocationAddressFinderPresenter>(R.layout.location_address_finder_fragment),
    ILocationAddressFinderView {

    // bindings
    private var binding: LocationAddressFinderFragmentBinding? = null

    /**
     * Each accessor casts through the nullable binding, so reading one while the binding is null
     * throws rather than returning null.
     */
    private val composeView: ComposeView
        get() = binding?.composeView as ComposeView

    private val allLocationsButton: Button
        get() = binding?.button as Button

    private val locateButton: View
        get() = binding?.relativeLayout as View

    private val imageView: ImageView
        get() = binding?.imageView as ImageView

    private val titleView: TextView
        get() = binding?.textView as TextView

    // search
    internal fun searchDidChange() {
        // Clearing pending posts first restarts the timer. Example: keystrokes at 0, 200 and 400
        // ms produce a single onQueryChanged call at about 1000 ms.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed(
            { requirePresenter().onQueryChanged() },
            SEARCH_DELAY
        )
    }

    /**
     * Built with the fragment itself, before any view exists; it is attached to the RecyclerView
     * only in onViewCreated.
     */
    private val adapter =
        SectionRecyclerViewAdapter(LocationAddressFinderItemCell::class.java, R.layout.location_address_finder_item_cell)
    private val haptics = HapticFeedbackBehavior(this)

    private val progressBar: View
        get() = binding?.progressBar as View
    private val recyclerView: RecyclerView
        get() = binding?.recyclerView as RecyclerView
    private val searchField: GardatorTextField
        get() = binding?.textField?.textField as GardatorTextField
    private val subtitleView: TextView
        get() = binding?.secondTextView as TextView
    private val containerLayout: LinearLayout
        get() = binding?.linearLayout as LinearLayout
    /**
     * Bound to the main looper so the delayed presenter call runs on the UI thread.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout is inflated by the superclass from the constructor's layout id; if that
        // returns null, no binding or listeners are set.
        return super.onCreateView(inflater, container, savedInstanceState)?.apply {
            binding = LocationAddressFinderFragmentBinding.bind(this)

            // Tapping the locate view asks the presenter for the location, then hides the keyboard
            // and gives haptic feedback.
            binding?.relativeLayout?.setOnClickListener {
                requirePresenter().requestLocation()
                hideKeyboard()
                haptics.performLongPressFeedback()
            }

            // The bound button calls onCloseClicked, with the same keyboard and haptic handling as
            // the locate view.
            binding?.button?.setOnClickListener {
                requirePresenter().onCloseClicked()
                hideKeyboard()
                haptics.performLongPressFeedback()
            }
        }
    }

    override fun setLocating(locating: Boolean) {
        locateButton.isEnabled = !locating
        progressBar.setHidden(!locating)
    }

    override fun onDestroyView() {
        // Pending searches are dropped before the binding is cleared, so no debounced query fires
        // after the view is torn down.
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
        binding = null
    }

    override fun setAllLocationsAllowed(allLocationsAllowed: Boolean) {
        allLocationsButton.setHidden(!allLocationsAllowed)
    }

    override fun requestLocationPermission() {
        imageView.visibility = View.VISIBLE

        // Children are rebuilt in a fixed order: the search field, then the button container, then
        // the alert container. A child whose entry name matches none of these is not added back.
        val itemsToMove = containerLayout.getChildViews()
        containerLayout.removeAllViews()
        itemsToMove.firstOrNull { view ->
            containerLayout.resources.getResourceEntryName(view.id) == "search_edit_text_custom"
        }?.also { view -> containerLayout.addView(view) }

        itemsToMove.firstOrNull { view ->
            val viewTag =
                containerLayout.resources.getResourceEntryName(view.id)
            viewTag == "location_address_finder_buttons_container"
        }?.also { view -> containerLayout.addView(view) }

        itemsToMove.firstOrNull { view ->
            containerLayout.resources.getResourceEntryName(view.id)
                .equals("location_address_finder_alert_container")
        }?.also { view -> containerLayout.addView(view) }

        containerLayout.invalidate()
    }

    override fun setVisible(show: Boolean) {
        if (show) {
            composeView.setHidden(false)
            // Each call replaces the Compose content with the location-disabled alert.
            composeView.setContent {
                locationDisabledAlert()
            }
        }
    }

    override fun setItems(items: List<ItemGroup<LocationAddressFinderItem>>) {
        // Each ItemGroup becomes one section with its title and items, keeping the presenter's
        // order.
        adapter.sections =
            items.map {
                SectionData(it.title, it.items)
            }

    }

    override fun setLabelText(labelText: Int) {
        searchField.titleTextView.text = Context.getString2(labelText)
    }

    /**
     * Returns a non-null String even though the interface allows null.
     */
    override fun getSearchText(): String {
        return searchField.text
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Item taps go to the presenter first, then hide the keyboard and give haptic feedback.
        adapter.itemClickListener = { item ->
            requirePresenter().onItemSelected(item)
            hideKeyboard()
            haptics.performLongPressFeedback()
        }
        adapter.recyclerView = recyclerView
        // Wires text changes to searchDidChange, so every edit goes through the debounce.
        searchField.configure(
            GardatorTextField.InputType.text,
            R.string.search_place_label,
            editTextDidChangeCallback = ::searchDidChange
        )
        searchField.requestFocus()
    }

    override fun setTitle(title: Int) {
        subtitleView.text = Context.getString2(title)
    }

    override fun setButtonText(buttonText: Int) {
        titleView.text = Context.getString2(buttonText)
    }

    companion object {
        /**
         * Debounce window in milliseconds between the last edit and the presenter query.
         */
        private const val SEARCH_DELAY: Long = 600
    }
}
