/*
 * Fills one address-finder list row from an item: the title and subtitle are copied as text, and
 * the item's type picks which of three icons is visible. The views come from a binding made once
 * per cell, so each setItem call writes into the same views.
 */
package com.gardator.modules.location.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.gardator.modules.location.databinding.LocationAddressFinderItemCellBinding
import com.gardator.modules.location.model.LocationAddressFinderItem
import com.gardator.modules.location.model.LocationAddressFinderItemType
import com.synedor.components.recyclerview.cells.RecyclerViewCell

class LocationAddressFinderItemCell(view: View) : RecyclerViewCell<LocationAddressFinderItem>(view) {

    /**
     * Created when the cell is built; the view accessors below read from it on every setItem call.
     */
    private val binding: LocationAddressFinderItemCellBinding? = LocationAddressFinderItemCellBinding.bind(view)

    private val titleView: TextView
        get() = binding?.textView as TextView

    private val subtitleView: TextView
        get() = binding?.secondTextView as TextView

    private val historyIcon: ImageView
        get() = binding?.secondImageView as ImageView

    private val addressIcon: ImageView
        get() = binding?.thirdImageView as ImageView

    private val tenantIcon: ImageView
        get() = binding?.fourthImageView as ImageView

    override fun setItem(item: LocationAddressFinderItem) {
        titleView.text = item.title
        subtitleView.text = item.subtitle

        // INVISIBLE rather than GONE keeps each icon's space, so text lines up whatever the type;
        // a TENANT item, for example, shows only tenantIcon.
        historyIcon.visibility = if (item.type == LocationAddressFinderItemType.HISTORY) View.VISIBLE else View.INVISIBLE
        addressIcon.visibility = if (item.type == LocationAddressFinderItemType.ADDRESS) View.VISIBLE else View.INVISIBLE
        tenantIcon.visibility = if (item.type == LocationAddressFinderItemType.TENANT) View.VISIBLE else View.INVISIBLE
    }
}
