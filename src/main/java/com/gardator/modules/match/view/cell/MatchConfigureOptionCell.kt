/*
 * Renders one selectable option row with a radio button, an optional icon, a title, a description,
 * and a range section that appears only under the selected option. Taps on the row or on the radio
 * button both go to onRowTapped, which passes the item from the last setItem call to
 * selectionListener when that item is enabled. setItem has to run before taps do anything, because
 * it stores that item and attaches the click listeners. The range section switches between a user
 * layout with a header and footer and a plain level text.
 */
package com.gardator.modules.match.view.cell

import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import com.gardator.modules.match.model.MatchConfigureItem
import com.gardator.modules.match.model.MatchConfigureRangeItem
import com.gardator.modules.match.databinding.MatchConfigureOptionCellBinding
import com.synedor.components.recyclerview.cells.RecyclerViewCell
import com.synedor.components.user.GardatorUserView
import com.synedor.extensions.setHidden
import com.synedor.extensions.setImageResourceOrClear

class MatchConfigureOptionCell(view: View) : RecyclerViewCell<MatchConfigureItem>(view) {

    /**
     * This receives the tapped item and is called only for enabled items.
     */
    var selectionListener: ((MatchConfigureItem) -> Unit)? = null

    private val rowView: View? by lazy {
        binding?.relativeLayout
    }

    // Selection Item

    private val radioButton: RadioButton? by lazy {
        binding?.radioButton
    }

    // Detail Item
    // Leading icon

    private val iconView: ImageView? by lazy {
        binding?.imageView
    }

    private val titleView: TextView? by lazy {
        binding?.textView
    }

    private val subtitleView: TextView? by lazy {
        binding?.secondTextView
    }

    // Range Info

    private val rangeSection: View? by lazy {
        binding?.linearLayout
    }

    private val rangeHeader: View? by lazy {
        binding?.secondLinearLayout
    }

    private val userView: GardatorUserView? by lazy {
        binding?.userView
    }

    private val rangeTitleView: TextView? by lazy {
        binding?.thirdTextView
    }

    private val rangeValueView: TextView? by lazy {
        binding?.fourthTextView
    }

    private val rangeDetailView: TextView? by lazy {
        binding?.fifthTextView
    }

    private val rangeFooter: View? by lazy {
        binding?.view
    }

    private val binding: MatchConfigureOptionCellBinding? by lazy {
        MatchConfigureOptionCellBinding.bind(view)
    }

    // Callbacks
    // These methods handle callback behavior within the cell.
    private fun onRowClicked(view: View) {
        onRowTapped()
    }

    private fun onRadioClicked(view: View) {
        onRowTapped()
    }

    private fun onRowTapped() {
        // A tap that arrives before the first setItem finds no item and is ignored.
        val item = currentItem ?: return

        // A disabled option swallows the tap, so selectionListener never sees it.
        if (item.enabled) {
            selectionListener?.invoke(item)
        }
    }

    // Configuration
    override fun setItem(item: MatchConfigureItem) {
        // The item is stored here so that onRowTapped reports the item bound now, not an earlier
        // one from a recycled view.
        currentItem = item
        radioButton?.isChecked = item.selected
        titleView?.setText(item.title)

        iconView?.setImageResourceOrClear(item.image)
        subtitleView?.setText(item.description)

        // Set disabled state
        radioButton?.alpha = if (item.enabled) 1.0f else 0.4f

        // A disabled item leaves the radio button at 40% opacity and blocks direct taps on it.
        // Taps on the row are still filtered in onRowTapped.
        radioButton?.isEnabled = item.enabled

        radioButton?.isChecked = item.selected

        // Add tap for whole row
        rowView?.setOnClickListener(::onRowClicked)

        // The listeners are attached again on every bind, and each call replaces the previous
        // listener, so each view keeps only one.
        radioButton?.setOnClickListener(::onRadioClicked)

        // Range Info
        val rangeItem = item.rangeItem

        // Show rangeInfo if checked and item is not null
        if (item.selected && rangeItem != null) {
            rangeSection?.setHidden(false)

            // Each range subtype writes only its own views. For rangeLevelInfo, userView,
            // rangeTitleView and rangeValueView keep whatever an earlier bind wrote, and only the
            // header and footer are hidden.
            when (rangeItem) {
                is MatchConfigureRangeItem.userRangeInfo -> {
                    rangeHeader?.setHidden(false)
                    rangeFooter?.setHidden(false)

                    // The id is passed as null, so only the name and picture come from the info.
                    userView?.bind(
                        id = null,
                        name = rangeItem.info
                            .userName,
                        image = rangeItem.info
                            .userPicture
                    )
                    rangeTitleView?.text = rangeItem.info
                        .spotRequestInfo
                    rangeValueView?.text = rangeItem.info
                        .userRange
                    rangeDetailView?.text = rangeItem.info
                        .matchRange
                }
                is MatchConfigureRangeItem.rangeLevelInfo -> {
                    rangeHeader?.setHidden(true)
                    rangeFooter?.setHidden(true)

                    rangeDetailView?.text = rangeItem.info
                }
            }
        } else {
            // Hide range info if not needed
            rangeSection?.setHidden(true)
        }
    }
}
