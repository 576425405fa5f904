/*
 * Cell for one venue proposal in the wizard results. setItem fills the image, title, distance and
 * location line, and loading overlay, and it also fills a list of availability rows that reuses
 * child views. The owner registers item and slot listeners through the setters. Rows created here
 * report slot picks through onSlotChosen, which passes them on to the slot listener after a short
 * delay on the main thread.
 */
package com.gardator.modules.match.wizard.view.cell

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.view.children
import com.gardator.modules.match.R
import com.gardator.modules.match.databinding.MatchWizardProposalCellBinding
import com.gardator.modules.match.wizard.view.MatchWizardProposalRow
import com.gardator.modules.match.wizard.view.MatchWizardProposalRowItem
import com.gardator.modules.match.wizard.view.MatchWizardResultsProposalItem
import com.gardator.modules.match.wizard.view.MatchWizardResultsProposalSlot
import com.synedor.components.loading.GardatorLoadingView
import com.synedor.components.recyclerview.cells.RecyclerViewCell
import com.synedor.extensions.setHidden
import com.synedor.extensions.setImageFromUrlWithPlaceholderRes

class MatchWizardProposalCell(itemView: View) : RecyclerViewCell<MatchWizardResultsProposalItem>(itemView) {

    private var onItemClick: ((MatchWizardResultsProposalItem) -> Unit)? = null
    private var onSlotSelected: ((MatchWizardResultsProposalSlot) -> Unit)? = null

    private val rootView = itemView
    private val binding by lazy { MatchWizardProposalCellBinding.bind(rootView) }

    private var imageView: ImageView? = binding.imageView
    private var titleView: TextView? = binding.firstTextView
    private var subtitleView: TextView? = binding.secondTextView
    private var slotsContainer: LinearLayout? = binding.firstLinearLayout
    private var availabilityContainer: LinearLayout? = binding.secondLinearLayout
    private var cardView: CardView? = binding.firstCardView
    private var loadingView: GardatorLoadingView? = binding.loadingView

    override fun setItem(item: MatchWizardResultsProposalItem) {
        imageView?.setImageFromUrlWithPlaceholderRes(item.tenantImage, com.synedor.R.drawable.m6)
        titleView?.text = item.tenantName
        // Distance and location appear on one line, separated by a bullet character.
        subtitleView?.text = "${item.distance} \u2022 ${item.location}"
        bindAvailableDates(item.availableDates)
        cardView?.setOnClickListener { handleItemClick(item, it) }
        // The loading overlay shows only while item.loading is true.
        loadingView?.setHidden(!item.loading)
    }

    fun setOnItemClick(listener: ((MatchWizardResultsProposalItem) -> Unit)?) {
        onItemClick = listener
    }

    fun setOnSlotSelected(listener: ((MatchWizardResultsProposalSlot) -> Unit)?) {
        onSlotSelected = listener
    }

    private fun handleItemClick(item: MatchWizardResultsProposalItem, view: View) {
        onItemClick?.invoke(item)
    }

    private fun bindAvailableDates(items: List<MatchWizardProposalRowItem>) {
        // The availability container stays visible only when the list of dates is empty.
        availabilityContainer?.setHidden(items.isNotEmpty())
        // All existing rows are hidden first, so rows left over from a longer earlier list stay
        // hidden.
        slotsContainer?.children?.forEach { it.setHidden(true) }
        items.forEachIndexed { proposalIndex, item ->
            // Reuse proposal row if available
            val reusableViews = slotsContainer?.childCount ?: return
            var rowView = slotsContainer?.getChildAt(proposalIndex)
            // Example: with 2 existing rows and 3 items, rows 0 and 1 are reused and shown, and
            // item 2 gets a new row.
            if (proposalIndex < reusableViews) {
                // If an existing child is not a MatchWizardProposalRow, binding stops and the
                // remaining items are skipped.
                val availableDateView = rowView as? MatchWizardProposalRow ?: return
                availableDateView.setItem(item)
                availableDateView.setHidden(false)
            } else {
                val availableDateView = MatchWizardProposalRow.createView(
                    item,
                    R.layout.s,
                    rootView.context
                ) as MatchWizardProposalRow
                // The callback is only set when a row is created, so reused rows keep the one they
                // were given then.
                availableDateView.selectCallback = this::onSlotChosen
                slotsContainer?.addView(availableDateView)
            }
        }
    }

    private fun onSlotChosen(selectedSlot: MatchWizardResultsProposalSlot) {
        // The listener runs 200 ms after the pick, on the main looper. Each pick schedules its own
        // call.
        Handler(Looper.getMainLooper()).postDelayed({ notifySlotSelected(selectedSlot) }, 200)
    }

    private fun notifySlotSelected(selectedSlot: MatchWizardResultsProposalSlot) {
        onSlotSelected?.invoke(selectedSlot)
    }
}
