/*
 * Binds a tenant's info record into a recycler cell. It shows a resource count, and directions,
 * phone and website actions appear only when their data is present. It also builds facility chips,
 * sport rows, opening-hour rows and a map with a marker. setItem fills the views and rebuilds
 * every dynamic container from scratch, while the map arrives later through onMapReady. Both paths
 * end in updateMarker, which draws only once the map, the item and both coordinates exist, so
 * either path may run first.
 */
package com.gardator.modules.tenant.view.cells

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.gardator.modules.tenant.databinding.TenantDetailTenantInfoCellBinding
import com.gardator.modules.tenant.model.TenantDetailInfo
import com.gardator.modules.tenant.model.TenantDetailInfoAttribute
import com.gardator.modules.tenant.model.TenantDetailOpeningHour
import com.synedor.R
import com.synedor.components.chip.ChipIcon
import com.synedor.components.chip.ChipIconImage
import com.synedor.components.chip.ChipStyle
import com.synedor.components.chip.GardatorChip
import com.synedor.components.recyclerview.cells.RecyclerViewCell
import com.synedor.extensions.applyTextAppearance
import com.synedor.extensions.dpToPxInt
import com.synedor.extensions.setAlphaLevel
import com.synedor.extensions.setHidden
import com.synedor.extensions.setImageResourceOrClear
import com.synedor.extensions.setMarginBottom
import com.synedor.extensions.setMarginEnd
import com.synedor.extensions.setMarginStart
import com.synedor.extensions.setMarginTop
import com.synedor.extensions.setWeight
import com.synedor.utils.Context

/** Tenant detail tenant info cell */
class TenantDetailTenantInfoCell(private val rootView: View) : RecyclerViewCell<TenantDetailInfo>(rootView), OnMapReadyCallback {

    /**
     * Bound once per cell; the getters below read it again on each access instead of caching the
     * views.
     */
    private val binding = TenantDetailTenantInfoCellBinding.bind(rootView)

    private val resourcesLabel get() = binding.title
    private val mapView get() = binding.map
    private val facilitiesScrollView get() = binding.tagsScroll
    private val facilitiesContainer get() = binding.addressContainer
    private val sportsScrollView get() = binding.photosScroll
    private val sportsContainer get() = binding.footerContainer
    private val openingHoursContainer get() = binding.mapContainer
    private val directionsView get() = binding.infoContainer
    private val phoneView get() = binding.detailsContainer
    private val websiteView get() = binding.actionsContainer

    /**
     * Null until onMapReady runs; updateMarker returns early while it is null.
     */
    private var googleMap: GoogleMap? = null
    /**
     * Last bound item; setItem compares against it to skip an unchanged bind, and updateMarker
     * reads it when the map arrives later.
     */
    private var item: TenantDetailInfo? = null

    /**
     * A null callback means a tap on the matching view does nothing.
     */
    private var directionsCallback: (() -> Unit)? = null
    private var phoneCallback: (() -> Unit)? = null
    private var websiteCallback: (() -> Unit)? = null

    init {
        // The MapView must get onCreate before getMapAsync; a null bundle means no saved map state
        // is restored. getMapAsync later calls onMapReady on this cell.
        mapView.onCreate(null)
        mapView.getMapAsync(this)
        // Listeners go through the click methods, which read the callback fields at tap time, so
        // the setters can be called before or after binding.
        directionsView.setOnClickListener { onDirectionsClick() }
        websiteView.setOnClickListener { onWebsiteClick() }
        phoneView.setOnClickListener { onPhoneClick() }
    }

    /* region User interaction */

    fun onDirectionsClick() {
        directionsCallback?.invoke()
    }

    fun onPhoneClick() {
        phoneCallback?.invoke()
    }

    fun onWebsiteClick() {
        websiteCallback?.invoke()
    }

    /* endregion */

    /* region Callbacks */

    /** Set directions callback */
    fun setDirectionsCallback(callback: (() -> Unit)?) {
        this.directionsCallback = callback
    }

    /** Set phone callback */
    fun setPhoneCallback(callback: (() -> Unit)?) {
        this.phoneCallback = callback
    }

    /** Set website callback */
    fun setWebsiteCallback(callback: (() -> Unit)?) {
        this.websiteCallback = callback
    }

    /* endregion */

    /* region Private methods */

    /** Update map marker */
    private fun updateMarker() {
        // Each early return leaves the map untouched: a map that is not ready, no item, or a
        // missing coordinate draws nothing and keeps any earlier marker.
        val map = googleMap ?: return
        val item = item ?: return
        val latitude = item.latitude ?: return
        val longitude = item.longitude ?: return

        // Resumes the MapView so it renders inside the cell; this runs on every marker update.
        mapView.onResume()
        // Removes the marker of the previously bound item when the cell is recycled.
        map.clear()

        val latlng = LatLng(latitude, longitude)
        map.addMarker(MarkerOptions().position(latlng))
        // Centres the camera on the marker at a fixed zoom level of 14.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 14F))
        map.mapType = GoogleMap.MAP_TYPE_NORMAL
    }

    /** Create facility chip for the given [facility] */
    private fun createFacilityChip(facility: TenantDetailInfoAttribute): View {
        val context = rootView.context
        val wrapperLayout = FrameLayout(context)

        // The chip is the value configure returns, since run yields its block's last expression.
        val chip = GardatorChip(context).run {
            // Facilities without an icon get the default facility drawable, so every chip shows an
            // icon.
            val chipIconImage = ChipIconImage.custom(facility.icon ?: R.drawable.default_facility_icon)
            configure(stringLiteral = facility.name, style = ChipStyle.light, icon = ChipIcon.front(chipIconImage))
        }

        wrapperLayout.addView(chip)
        // Margins are applied after addView, when the chip already has the layout params its
        // FrameLayout generated. 4 dp on each side leaves 8 dp between neighbouring chips.
        chip.setMarginEnd(4.dpToPxInt())
        chip.setMarginStart(4.dpToPxInt())
        return wrapperLayout
    }

    /** Create opening hour row */
    private fun createOpeningHourRow(openingHour: TenantDetailOpeningHour): View {
        val context = rootView.context
        val wrapperLayout = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
        }

        // Day label with weight 3 next to the time label's weight 2, so the day gets three fifths
        // and the time two fifths of the width shared by weight.
        TextView(context).also { label ->
            label.text = openingHour.day
            label.applyTextAppearance(R.style.text_label)
            wrapperLayout.addView(label)
            label.setMarginStart(16.dpToPxInt())
            label.setMarginTop(8.dpToPxInt())
            label.setMarginBottom(8.dpToPxInt())
            label.setWidth(0)
            label.setWeight(3f)
        }

        TextView(context).also { label ->
            label.text = openingHour.time
            label.applyTextAppearance(R.style.text_body)
            label.setAlphaLevel(3)
            // Time text is aligned to the end of its share, so the hours line up at the row's
            // right edge.
            label.gravity = Gravity.END
            wrapperLayout.addView(label)
            label.setMarginStart(8.dpToPxInt())
            label.setMarginEnd(16.dpToPxInt())
            label.setWidth(0)
            label.setWeight(2f)
        }

        return wrapperLayout
    }

    /** Create sport row with the given [sport] */
    private fun createSportRow(sport: TenantDetailInfoAttribute): View {
        val context = rootView.context
        val wrapperLayout = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
        }

        ImageView(context).also { icon ->
            icon.setImageResourceOrClear(sport.icon)
            wrapperLayout.addView(icon)
            icon.setMarginStart(8.dpToPxInt())
        }

        TextView(context).also { label ->
            label.text = sport.name
            label.applyTextAppearance(R.style.text_label)
            label.setAlphaLevel(2)
            wrapperLayout.addView(label)
            label.setMarginStart(8.dpToPxInt())
            label.setMarginEnd(8.dpToPxInt())
        }

        return wrapperLayout
    }

    /* endregion */

    /* region OnMapReadyCallback implementation */

    override fun onMapReady(googleMap: GoogleMap) {
        // Initializes the Maps SDK with the application context before the map is stored and used.
        MapsInitializer.initialize(Context.getAppContext())
        this.googleMap = googleMap
        // If setItem already ran, this draws its marker now; otherwise setItem will draw it.
        updateMarker()
    }

    /* endregion */

    /* region RecyclerViewCell implementation */

    override fun setItem(item: TenantDetailInfo) {
        // For an item equal to the current one, nothing is rebuilt and the containers are not
        // cleared and refilled.
        if (this.item == item) return
        // Stored before the updateMarker call at the end of this method, which reads it.
        this.item = item

        // The resources value is turned into a string by the template, e.g. 5 becomes "5" in the
        // formatted count text.
        resourcesLabel.text = Context.getFormattedString(com.gardator.modules.tenant.R.string.tenant_resources_count, "${item.resources}")

        // Directions need both coordinates, the same condition updateMarker needs to draw a
        // marker.
        directionsView.setHidden(item.latitude == null || item.longitude == null)
        phoneView.setHidden(item.phone == null)
        websiteView.setHidden(item.website == null)

        // A scroll view is hidden for an empty list, and the loop that follows then adds nothing.
        facilitiesScrollView.setHidden(item.facilities.isEmpty())
        // Each container is emptied before refilling, because a recycled cell still holds the
        // previous item's rows.
        facilitiesContainer.removeAllViews()
        item.facilities.forEach { facilitiesContainer.addView(createFacilityChip(it)) }
        sportsScrollView.setHidden(item.sports.isEmpty())
        sportsContainer.removeAllViews()
        item.sports.forEach { sportsContainer.addView(createSportRow(it)) }

        // Draws now if the map is ready; otherwise onMapReady will draw it.
        updateMarker()
        openingHoursContainer.removeAllViews()
        item.openingHours.forEach { openingHoursContainer.addView(createOpeningHourRow(it)) }
    }

    /* endregion */
}
