/*
 * A RecyclerView cell for a match proposal that shows price, duration, a loading overlay, a
 * confidence indicator and a restriction label, and passes the bound item to onSelect when its
 * call-to-action button is tapped. setItem stores the item first, then fills each section in turn.
 * The restriction label is set after the confidence view because the match-type case hides the
 * confidence block that updateConfidenceView may just have shown. Views declared nullable may be
 * missing from the layout, and every access to them goes through a null-safe call.
 */
package com.gardator.modules.tenant.view.cells

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import com.gardator.R
import com.gardator.foundation.extension.isLessThan
import com.gardator.foundation.extension.reRange
import com.gardator.modules.tenant.model.TenantDetailMatchProposalItem
import com.synedor.components.recyclerview.cells.RecyclerViewCell
import com.synedor.extensions.setHidden
import com.synedor.extensions.setHorizontalBias
import com.synedor.utils.Context
import com.synedor.utils.ShadowStyle
import com.synedor.utils.applyShadow

class TenantDetailMatchProposalCell(val view: View) : RecyclerViewCell<TenantDetailMatchProposalItem>(view) {

    // views
    @BindView(R.id.tenant_detail_match_cell_price) lateinit var priceLabel: TextView
    /**
     * Nullable, unlike the lateinit fields, so a layout without this view still works through the
     * ?. call in setItem.
     */
    @JvmField @BindView(R.id.tenant_detail_match_cell_price_loading) var priceLoadingIndicator: View? = null
    @BindView(R.id.tenant_detail_match_cell_duration) lateinit var durationLabel: TextView
    @BindView(R.id.tenant_detail_match_cell_loading_view) lateinit var loadingView: View
    @JvmField @BindView(R.id.tenant_detail_match_cell_separator) var separator: View? = null
    @BindView(R.id.tenant_detail_match_cell_confidence_description_text_view) lateinit var confidenceDescriptionLabel: TextView
    @BindView(R.id.tenant_detail_match_cell_confidence_difference_text_view) lateinit var confidenceDifferenceLabel: TextView
    @BindView(R.id.tenant_detail_match_cell_confidence_info_view) lateinit var confidenceInfoView: View
    @BindView(R.id.tenant_detail_match_cell_confidence_difference_background_view) lateinit var confidenceDifferenceBackgroundView: View
    @BindView(R.id.tenant_detail_match_cell_confidence_indicator_view) lateinit var confidenceIndicatorView: View
    @BindView(R.id.tenant_detail_match_cell_confidence_indicator_background_view) lateinit var confidenceIndicatorBackgroundView: View
    @BindView(R.id.tenant_detail_match_cell_confidence_indicator_guide) lateinit var confidenceIndicatorGuideView: View
    @BindView(R.id.tenant_detail_match_cell_level_text) lateinit var levelText: TextView
    @BindView(R.id.card_view_container) lateinit var cardView: ViewGroup

    // callbacks
    var onSelect: ((TenantDetailMatchProposalItem) -> Unit)? = null

    init {
        cardView.applyShadow(ShadowStyle.SMALL)
        // The button is looked up and null-checked, so without it there is no shadow, no listener
        // and no elevation change for the loading view.
        val button = view.findViewById<Button>(R.id.tenant_detail_match_cell_cta)
        button?.let {
            it.applyShadow(ShadowStyle.SMALL)
            it.setOnClickListener { selectProposal() }
            // Gives the loading overlay the button's elevation so the shadowed button is not
            // raised above it.
            loadingView.elevation = it.elevation
        }
    }

    override fun setItem(item: TenantDetailMatchProposalItem) {
        // Stored before anything else so selectProposal always forwards the item that is on screen
        // now.
        this.currentItem = item
        priceLabel.text = item.price
        durationLabel.text = item.duration
        loadingView.setHidden(!item.loading)

        updateConfidenceView(item = item)

        // The spinner is visible only while the price is still null.
        priceLoadingIndicator?.setHidden(item.price != null)
        updateRestrictionLabel(item)
    }

    private fun updateRestrictionLabel(item: TenantDetailMatchProposalItem) {
        val levelRestrictionText = item.levelRestrictionText
        val matchTypeRestrictionText = item.matchTypeRestrictionText

        // The label starts visible, and only the fallthrough case hides it again. A level
        // restriction wins over a match-type restriction when both are present.
        levelText.setHidden(false)
        if(levelRestrictionText != null){
            levelText.text = levelRestrictionText
        } else if(matchTypeRestrictionText != null){
            levelText.text = matchTypeRestrictionText
            // Only the match-type case hides the confidence block. The level case leaves whatever
            // updateConfidenceView set.
            confidenceInfoView.setHidden(true)
        } else {
            levelText.setHidden(true)
        }
    }

    fun setLastCell(isLastCell: Boolean) {
        // The separator is visible only when isLastCell is true.
        separator?.setHidden(!isLastCell)
    }

    @OnClick(R.id.tenant_detail_match_cell_cta) fun selectProposal() {
        // Does nothing if no item has been bound yet or no callback is set.
        currentItem?.let { onSelect?.invoke(it) }
    }

    private fun updateConfidenceView(item: TenantDetailMatchProposalItem?) {

        val confidencePercentage = item?.confidenceNeededPercentage

        // Without a percentage the whole confidence block is hidden, and the bias and labels keep
        // their old values.
        if (confidencePercentage == null) {
            confidenceInfoView.setHidden(true)

        } else {

            // Negative values select the red drawables and the negative string. Zero and positive
            // values select the green ones. So -0.2 is red and 0.0 is green.
            val indicatorDrawable = Context.getDrawable(if (confidencePercentage.isLessThan(0.0)) R.drawable.tenant_detail_match_cell_confidence_red_indicator_background
                                                        else R.drawable.tenant_detail_match_cell_confidence_green_indicator_background)
            val textDrawable = Context.getDrawable(if (confidencePercentage.isLessThan(0.0)) R.drawable.tenant_detail_match_cell_confidence_red_background
                                                   else R.drawable.tenant_detail_match_cell_confidence_green_background)

            confidenceInfoView.setHidden(false)

            // Scaled to a whole percent, and toInt truncates toward zero: -0.257 gives "-25%" and
            // 0.129 gives "12%".
            confidenceDifferenceLabel.text = "${(confidencePercentage * 100).toInt()}%"
            confidenceDifferenceBackgroundView.background = textDrawable
            confidenceIndicatorView.background = indicatorDrawable

            confidenceDescriptionLabel.text = Context.getString2(if (confidencePercentage.isLessThan(0.0)) R.string.tenant_detail_match_cell_confidence_negative
                                                                else R.string.tenant_detail_match_cell_confidence_positive)

            // maps the -1..1 confidence difference onto a 0..1 horizontal bias
            val rangedBias = reRange(-1, 1, 0, 1, confidencePercentage).toFloat()

            confidenceIndicatorGuideView.setHorizontalBias(rangedBias)
        }
    }
}
