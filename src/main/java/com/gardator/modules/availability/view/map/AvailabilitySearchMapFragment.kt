/*
 * Shows search results as markers on a Google map, with a sliding info panel for the selected
 * result, and passes user actions on to the presenter. The presenter drives this view through
 * onItemsLoaded, showSelectedItem, setSearchCoordinate and the reset-button methods. The fragment
 * keeps lastItems, markers and selectedItem so it can redraw marker icons whenever the selection
 * changes. The map arrives asynchronously: until onMapReady stores it, no markers are created and
 * camera moves do nothing, and onMapReady then replays lastItems. Marker and map clicks do not
 * change selectedItem directly; they ask the presenter through its showSelectedItem.
 */
package com.gardator.modules.availability.view.map

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.gardator.R
import com.gardator.databinding.AvailabilitySearchMapFragmentBinding
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.logger.Log
import com.gardator.modules.availability.model.AvailabilityCoordinateItem
import com.gardator.modules.availability.model.map.AvailabilitySearchMapItem
import com.gardator.modules.availability.presenter.map.AvailabilitySearchMapPresenter
import com.gardator.modules.availability.view.IAvailabilitySearchMapView
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.extensions.dpToPxInt
import com.synedor.extensions.setHidden
import com.synedor.utils.Context

class AvailabilitySearchMapFragment : PresenterFragment<AvailabilitySearchMapPresenter>(R.layout.availability_search_map_fragment), IAvailabilitySearchMapView, GoogleMap.OnMarkerClickListener {

    private lateinit var binding: AvailabilitySearchMapFragmentBinding

    /**
     * Records the item and whether the marker was drawn with a selected icon; updateMarkers
     * compares that flag with the current selection to decide whether a marker can be reused.
     */
    private data class MarkerTag(
        val selected: Boolean,
        val item: AvailabilitySearchMapItem
    )

    private var googleMap: GoogleMap? = null

    /**
     * Last list given to updateMarkers, kept even while the map is missing so onMapReady and
     * showSelectedItem can redraw from it.
     */
    private var lastItems: List<AvailabilitySearchMapItem> = listOf()

    /**
     * Markers currently on the map, matched to items through their MarkerTag.
     */
    private var markers: List<Marker> = listOf()

    /**
     * Compared with == against items, both here and in the marker tags.
     */
    private var selectedItem: AvailabilitySearchMapItem? = null

    private var searchLocation: LatLng? = null

    private fun moveCameraToMarkers() {
        buildCameraUpdate(markers)?.let { googleMap?.animateCamera(it) }
    }

    private fun centerOnMarker(marker: Marker) {
        // Zoom 14 is closer than the zoom-12 fallback used when fitting all markers.
        val cameraUpdate = CameraUpdateFactory.newLatLngZoom(marker.position, 14.0f)
        googleMap?.animateCamera(cameraUpdate)
    }

    private fun centerOnSelectedMarker() {
        // Does nothing if no marker carries a selected tag, for example when the selected item is
        // not in lastItems.
        markers.filter(this::isMarkerSelected).firstOrNull()?.let { centerOnMarker(it) }
    }

    /**
     * Return a CameraUpdate that fits the given markers while keeping the search
     * coordinate centered: every marker is mirrored around the search coordinate.
     * Without markers, or if the view is too small for the padding, the camera
     * zooms on the search coordinate.
     */
    private fun buildCameraUpdate(markers: List<Marker>): CameraUpdate? {
        // Returns null when the view, the map or the search location is missing, and callers then
        // skip the camera move.
        val containerView = view ?: return null
        googleMap ?: return null
        val searchLocation = this.searchLocation ?: return null

        if (markers.isNotEmpty()) {
            val width = containerView.width
            val height = containerView.height
            val padding = 65.dpToPxInt()

            // The padding applies to each side, so both dimensions must exceed twice the padding;
            // otherwise the code falls through to the plain zoom below.
            if (width > padding * 2 && height > padding * 2) {
                val builder = LatLngBounds.Builder()
                builder.include(searchLocation)

                for (marker in markers) {
                    val markerPosition = marker.position
                    // Mirrors the marker through the search point so the bounds stay centred on
                    // it: with search (10, 20) and marker (11, 19), the mirror is (9, 21) and the
                    // bounds span 9..11 and 19..21.
                    val symmetricMarker = LatLng(
                        searchLocation.latitude + (searchLocation.latitude - markerPosition.latitude),
                        searchLocation.longitude + (searchLocation.longitude - markerPosition.longitude)
                    )

                    builder.include(markerPosition)
                    builder.include(symmetricMarker)
                }

                return CameraUpdateFactory.newLatLngBounds(builder.build(), width, height, padding)
            }
        }

        // Used when there are no markers or the view is too small for the padding.
        return CameraUpdateFactory.newLatLngZoom(searchLocation, 12f)
    }

    private fun clearSelectedItem() {
        requirePresenter().showSelectedItem(null)
    }

    private fun createMarker(item: AvailabilitySearchMapItem): Marker? {
        val map = googleMap ?: return null
        val selected = item == selectedItem

        // Every combination of the three Booleans has its own branch, so else is never taken; it
        // is there only because a when on a List needs one.
        val markerResId = when (listOf(item.isPrivate, item.hasAvailability, selected)) {
            listOf(true, true, true) -> R.drawable.ic_marker_private_has_availability_selected
            listOf(true, true, false) -> R.drawable.ic_marker_private_has_availability_unselected
            listOf(true, false, true) -> R.drawable.ic_marker_private_no_availability_selected
            listOf(true, false, false) -> R.drawable.ic_marker_private_no_availability_unselected
            listOf(false, true, true) -> R.drawable.ic_marker_public_has_availability_selected
            listOf(false, true, false) -> R.drawable.ic_marker_public_has_availability_unselected
            listOf(false, false, true) -> R.drawable.ic_marker_public_no_availability_selected
            listOf(false, false, false) -> R.drawable.ic_marker_public_no_availability_unselected
            else -> 0
        }

        val markerOptions = MarkerOptions()
            .icon(BitmapDescriptorFactory.fromResource(markerResId))
            .anchor(0.5F, 0.75F)
            .position(LatLng(item.latitude, item.longitude))

        return map.addMarker(markerOptions)?.apply {
            tag = MarkerTag(selected, item)
            // Items still loading get a marker that is fully transparent rather than no marker.
            setAlpha(if (item.loading) 0f else 1f)
        }
    }

    private fun getItemFromMarker(marker: Marker): AvailabilitySearchMapItem? {
        return (marker.tag as? MarkerTag)?.item
    }

    // View accessors backed by the view binding
    private val mapContainer: View get() = binding.frameLayout
    private val addressTextView: TextView get() = binding.firstTextView
    private val bookingAllowsCashView: View get() = binding.firstLinearLayout
    private val distanceTextView: TextView get() = binding.secondTextView
    private val bookingPrivateView: View get() = binding.secondLinearLayout
    private val titleTextView: TextView get() = binding.fourthTextView
    private val mapInfoWindow: View get() = binding.firstRelativeLayout
    private val buttonRelativeLayout: RelativeLayout get() = binding.secondRelativeLayout
    private val closeImageView: ImageView get() = binding.imageView
    private val resourcesNumberTextView: TextView get() = binding.thirdTextView
    private val resetSearchButton: Button get() = binding.button

    private fun isMarkerSelected(marker: Marker): Boolean {
        // A marker without a MarkerTag counts as unselected.
        return (marker.tag as? MarkerTag)?.selected ?: false
    }

    private fun handleCloseClick(view: View) {
        clearSelectedItem()
    }

    private fun handleInfoWindowClick(view: View) {
        openSelectedItem()
    }

    private fun handleResetSearchClick(view: View) {
        onSearchAreaClick()
    }

    private fun onMapReady(googleMap: GoogleMap) {
        try {
            // Throws SecurityException without location permission; it is logged and map setup
            // continues.
            googleMap.isMyLocationEnabled = true
        } catch (exception: SecurityException) {
            Log.warning(
                "Availability",
                "requirePresenter().hasLocationPermission() isn't checking permission for ACCESS_FINE_LOCATION"
            )
        }
        googleMap.setOnMarkerClickListener(this)
        googleMap.setInfoWindowAdapter(null)
        googleMap.setOnCameraIdleListener { handleCameraIdle() }
        googleMap.setOnMapClickListener { handleMapClick(it) }
        // Stored only after the listeners are set; before this, createMarker returns null and
        // camera updates are skipped.
        this.googleMap = googleMap

        updateMarkers(lastItems)
        // Jumps without animation for the first view, unlike the animated moves elsewhere.
        buildCameraUpdate(markers)?.let { googleMap.moveCamera(it) }
    }

    private fun handleCameraIdle() {
        requirePresenter().updateRecenterVisibility()
    }

    private fun handleMapClick(latLng: LatLng) {
        clearSelectedItem()
    }

    private fun openSelectedItem() {
        selectedItem?.let { requirePresenter().onItemClicked(it) }
    }

    private fun onSearchAreaClick() {
        getCenterCoordinate()?.let { requirePresenter().searchAtCoordinate(it.latitude, it.longitude) }
    }

    private fun setInfoWindowVisible(visible: Boolean) {
        if (visible) {
            mapInfoWindow.setVisibility(View.VISIBLE)
            // Clearing the listener stops a GONE listener left by an earlier hide from acting on
            // this show animation.
            mapInfoWindow.animate().translationY(0f).setListener(null)
            // Lifts the map by half the panel height so the centred marker stays visible above the
            // panel.
            mapContainer.animate().translationY(-mapInfoWindow.height.toFloat() / 2)
        } else {
            // The panel slides down by its own height and becomes GONE only when the animation
            // ends, so it is visible while moving out.
            mapInfoWindow.animate()
                .translationY(mapInfoWindow.height.toFloat())
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        mapInfoWindow.setVisibility(View.GONE)
                    }
                })
            mapContainer.animate().translationY(0f)
        }
    }

    private fun updateMarkers(items: List<AvailabilitySearchMapItem>) {
        // Starts from the current markers and drops stale ones; items not yet covered by a marker
        // are left in remainingItems.
        val newMarkers = markers.toMutableList()
        val remainingItems = items.toMutableList()

        markers.forEach { marker ->
            val markerItem = getItemFromMarker(marker)

            // True when the drawn state matches the current selection; a marker drawn unselected
            // whose item has just become selected gives false and is recreated with the selected
            // icon.
            val markerSelectedIsCurrentSelected =
                (markerItem == selectedItem) == isMarkerSelected(marker)

            if (items.contains(markerItem) && markerSelectedIsCurrentSelected) {
                // Mark already exist, reuse
                remainingItems.remove(markerItem)
            } else {
                // Remove the mark
                marker.remove()
                newMarkers.remove(marker)
            }
        }

        // createMarker returns null without a map, so those items get no marker until the next
        // update.
        newMarkers.addAll(remainingItems.mapNotNullCatching(::toMarker))

        // Saved even when no markers could be drawn, so onMapReady can replay the list.
        lastItems = items
        markers = newMarkers
    }

    private fun toMarker(item: AvailabilitySearchMapItem) = createMarker(item)

    override fun hideResetSearchButton() {
        resetSearchButton.setVisibility(View.GONE)
    }

    override fun showSelectedItem(item: AvailabilitySearchMapItem?) {
        selectedItem = item

        item?.let {
            titleTextView.text = it.name

            // Only exactly one resource uses the singular text; zero uses the plural format.
            resourcesNumberTextView.text = if (it.resourcesNumber == 1) {
                Context.getString2(R.string.availability_map_item_single_resource_title)
            } else {
                Context.getFormattedString(R.string.availability_map_item_many_resources_title, it.resourcesNumber.toString())
            }

            addressTextView.text = it.address
            distanceTextView.text = it.distance

            bookingPrivateView.setHidden(!it.isPrivate)
            // The cash view is hidden for every item.
            bookingAllowsCashView.setHidden(true)
        }

        // Redraws before centring, so the old and new selected markers swap icons and
        // centerOnSelectedMarker finds the new one by its tag.
        updateMarkers(lastItems)
        if (item != null) {
            centerOnSelectedMarker()
            setInfoWindowVisible(true)
        } else {
            // With nothing selected, the camera fits all markers again and the panel slides away.
            moveCameraToMarkers()
            setInfoWindowVisible(false)
        }
    }

    override fun getCenterCoordinate(): AvailabilityCoordinateItem? {
        // Returns null until the map is ready.
        val position = googleMap?.cameraPosition ?: return null
        return AvailabilityCoordinateItem(
            position.target.latitude,
            position.target.longitude
        )
    }

    override fun showResetSearchButton() {
        resetSearchButton.setVisibility(View.VISIBLE)
    }

    override fun onMarkerClick(marker: Marker): Boolean {
        // Untagged markers return false, leaving the click to the map's default handling; tagged
        // ones are consumed.
        val item = getItemFromMarker(marker) ?: return false
        requirePresenter().showSelectedItem(item)
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // The binding is set only when super returns a view; the view accessors read it and need
        // it set.
        view?.let { binding = AvailabilitySearchMapFragmentBinding.bind(it) }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        closeImageView.setOnClickListener(null)
        buttonRelativeLayout.setOnClickListener(null)
        resetSearchButton.setOnClickListener(null)
        // Markers are dropped without calling remove because the map goes away with the view.
        googleMap = null
        markers = listOf()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        closeImageView.setOnClickListener { handleCloseClick(it) }
        buttonRelativeLayout.setOnClickListener { handleInfoWindowClick(it) }
        resetSearchButton.setOnClickListener { handleResetSearchClick(it) }

        // The panel starts hidden; while it has not been laid out, its height is zero.
        setInfoWindowVisible(false)

        (childFragmentManager.findFragmentById(R.id.google_map) as SupportMapFragment).getMapAsync {
            // Markers and the initial camera position are set only from this callback.
            onMapReady(it)
        }
    }

    override fun onItemsLoaded(items: List<AvailabilitySearchMapItem>) {
        updateMarkers(items)
        // Fits the camera to the new markers before the presenter is told to dismiss the
        // selection.
        moveCameraToMarkers()
        requirePresenter().dismissSelection()
    }

    override fun setSearchCoordinate(searchCoordinate: AvailabilityCoordinateItem) {
        // Only stored here; it takes effect at the next camera fit.
        searchLocation = LatLng(searchCoordinate.latitude, searchCoordinate.longitude)
    }
}
