package com.gardator.modules.location.view

import com.gardator.common_utils.model.ItemGroup
import com.gardator.modules.location.model.LocationAddressFinderItem
import androidx.annotation.StringRes
import com.synedor.core.IView

interface ILocationAddressFinderView : IView {
    /**
     * Sets the title resource.
     * @param title The resource given to create the text.
     */
    fun setTitle(@StringRes title: Int)

    /**
     * Sets the text for the allow location button.
     * @param buttonText The resource given to create the text.
     */
    fun setButtonText(@StringRes buttonText: Int)

    /**
     * Sets the location text from the label.
     * @param labelText The resource given to create the text.
     */
    fun setLabelText(@StringRes labelText: Int)

    /**
     * Gets the text entered in the search bar.
     */
    fun getSearchText(): String?

    /**
     * Sets the list of items.
     * @param items The items to populate.
     */
    fun setItems(items: List<ItemGroup<LocationAddressFinderItem>>)

    /**
     * Requests location permissions from the user.
     */
    fun requestLocationPermission()

    /**
     * Shows or hides the view.
     * @param show True to show the view, false otherwise.
     */
    fun setVisible(show: Boolean)

    /**
     * Tells the view whether all locations are allowed by the user.
     * @param allLocationsAllowed true if all locations are allowed, false otherwise.
     */
    fun setAllLocationsAllowed(allLocationsAllowed: Boolean)

    /**
     * Set if the view is still trying to locate the user or not.
     * @param locating True still trying to locate user, false otherwise.
     */
    fun setLocating(locating: Boolean)
}
