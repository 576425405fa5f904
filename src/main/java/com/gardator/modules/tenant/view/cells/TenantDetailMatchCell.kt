/*
 * Binds one match row in a recycler list: up to two player slots per team, a price box, level and
 * match-type restrictions, and a confidence gauge. setItem stores the item in currentItem first,
 * then fills the player slots, the confidence view, the restrictions (social or standard layout)
 * and the price box, in that order. Taps on the whole row or on a single player slot go out
 * through onSelect, with the player argument null for a row tap. The callbacks read currentItem
 * when the tap happens, so they always report the item most recently passed to setItem.
 */
package com.gardator.modules.tenant.view.cells

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.BindViews
import butterknife.OnClick
import com.gardator.R
import com.gardator.foundation.extension.isLessThan
import com.gardator.foundation.extension.reRange
import com.gardator.modules.tenant.model.TenantDetailMatchItem
import com.gardator.modules.tenant.model.TenantDetailMatchPlayerItem
import com.synedor.components.recyclerview.cells.RecyclerViewCell
import com.synedor.extensions.setHidden
import com.synedor.extensions.setHorizontalBias
import com.synedor.extensions.setMarginStart
import com.synedor.extensions.setStyle
import com.synedor.utils.Context
import com.synedor.utils.ShadowStyle
import com.synedor.utils.applyShadow

class TenantDetailMatchCell(val view: View) : RecyclerViewCell<TenantDetailMatchItem>(view) {

    /**
     * Receives the bound item plus either the tapped player or null when the row itself was
     * tapped; it is called only once setItem has stored an item, and can be assigned at any time
     * because it is read at tap time.
     */
    var onSelect: ((item: TenantDetailMatchItem, selectedPlayer: TenantDetailMatchPlayerItem?) -> Unit)? =
        null

    /**
     * Two views are bound per team, so at most two players per team are shown; any further players
     * in the item are ignored.
     */
    @BindViews(R.id.tenant_detail_match_cell_players_view_1, R.id.tenant_detail_match_cell_players_view_2)
    lateinit var teamAPlayers: List<@JvmSuppressWildcards TenantDetailMatchPlayerView>

    @BindViews(R.id.tenant_detail_match_cell_players_view_3, R.id.tenant_detail_match_cell_players_view_4)
    lateinit var teamBPlayers: List<@JvmSuppressWildcards TenantDetailMatchPlayerView>

    @BindView(R.id.card_view_container) lateinit var cardView: ViewGroup
    /**
     * Nullable and reached only through safe calls, so binding and setItem still work if the
     * layout lacks this view.
     */
    @JvmField @BindView(R.id.tenant_detail_match_cell_price_loading) var priceLoadingIndicator: View? = null
    @BindView(R.id.tenant_detail_match_cell_price_view) lateinit var priceView: View
    @BindView(R.id.tenant_detail_match_cell_price) lateinit var priceViewFirstLabel: TextView
    @BindView(R.id.tenant_detail_match_cell_duration) lateinit var priceViewSecondLabel: TextView

    @BindView(R.id.tenant_detail_match_cell_level_container) lateinit var levelContainerView: LinearLayout
    @BindView(R.id.tenant_detail_match_cell_level_first_label) lateinit var levelRestrictionFirstLabel: TextView
    @BindView(R.id.tenant_detail_match_cell_level_second_label) lateinit var levelRestrictionSecondLabel: TextView
    @BindView(R.id.tenant_detail_match_cell_match_type) lateinit var typeOfMatchTextView: TextView


    @BindView(R.id.tenant_detail_match_cell_confidence_info_view) lateinit var confidenceInfoView: View
    @BindView(R.id.tenant_detail_match_cell_confidence_indicator_background_view) lateinit var confidenceIndicatorBackgroundView: View
    @BindView(R.id.tenant_detail_match_cell_confidence_indicator_guide) lateinit var confidenceIndicatorGuideView: View
    @BindView(R.id.tenant_detail_match_cell_confidence_indicator_view) lateinit var confidenceIndicatorView: View
    @BindView(R.id.tenant_detail_match_cell_confidence_difference_text_view) lateinit var confidenceDifferenceLabel: TextView
    @BindView(R.id.tenant_detail_match_cell_confidence_difference_background_view) lateinit var confidenceDifferenceBackgroundView: View
    @BindView(R.id.tenant_detail_match_cell_confidence_description_text_view) lateinit var confidenceDescriptionLabel: TextView

    @JvmField @BindView(R.id.tenant_detail_match_cell_booked_view) var bookedView: View? = null
    @JvmField @BindView(R.id.tenant_detail_match_cell_separator) var separator: View? = null

    /**
     * Wires all four player slots once per view; each forwards its selected player together with
     * whatever currentItem holds at tap time, so recycled cells report their current match.
     */
    override fun onViewBound() {
        super.onViewBound()

        cardView.applyShadow(ShadowStyle.SMALL)

        (teamAPlayers + teamBPlayers).forEach { playerView ->
            playerView.onSelect = { selectedPlayer ->
                this.currentItem?.let { item ->
                    onSelect?.invoke(item, selectedPlayer)
                }
            }
        }
    }

    override fun setItem(item: TenantDetailMatchItem) {
        // Must come first: updateConfidenceView reads currentItem rather than its argument, and
        // the tap callbacks depend on it too.
        this.currentItem = item

        // The booked marker is visible only for booked matches.
        bookedView?.setHidden(!item.isBooked)

        var hasEmptyPlaces = false;
        // Slot i shows teams[0].players[i] when it exists and is hidden otherwise; a team of one
        // player shows slot 1 and hides slot 2, and an empty teams list hides both.
        teamAPlayers.forEachIndexed { index, playerView ->
            if (item.teams.size > 0 && index < item.teams[0].players.size) {
                val player = item.teams[0].players[index]
                playerView.setHidden(false)
                playerView.configure(player)

                if (!hasEmptyPlaces) {
                    hasEmptyPlaces = !player.isEmptyPlace
                }

            } else {
                playerView.setHidden(true)

            }
        }

        // The second team comes from teams[1], so all of its slots are hidden unless the item has
        // at least two teams.
        teamBPlayers.forEachIndexed { index, playerView ->
            if (item.teams.size > 1 && index < item.teams[1].players.size) {
                val player = item.teams[1].players[index]
                playerView.setHidden(false)
                playerView.configure(player)

                if (!hasEmptyPlaces) {
                    hasEmptyPlaces = !player.isEmptyPlace
                }

            } else {
                playerView.setHidden(true)
            }
        }

        // The spinner stays visible while price is null.
        priceLoadingIndicator?.setHidden(item.price != null)

        // Runs before the restriction update because the social layout hides the confidence view
        // when a match type is set; the other order would let this call show it again.
        updateConfidenceView(item)

        // The social layout puts the match type in its own text view, while the standard layout
        // merges it into the level row.
        if (item.social) {
            updateRestrictionsViewSocial(item)

        } else {
            updateRestrictionsView(item)
        }

        // A full match gets the full-match background and a fixed label, and its price moves to
        // the second label as "price · duration"; that label text is written only when price is
        // non-null.
        if (item.isFull) {
            priceView.background = Context.getDrawable(R.drawable.tenant_detail_play_match_cell_full_match_background)

            priceViewFirstLabel.setText(R.string.tenant_detail_full_match)
            priceViewFirstLabel.setStyle(R.style.header_xs_40)

            item.price?.let {
                priceViewSecondLabel.text = it + " · " + item.duration
            }
            priceViewSecondLabel.setStyle(R.style.body_s_40)

        } else {
            // An open match styles the box with a view style rather than a drawable and shows
            // price and duration on separate labels.
            priceView.setStyle(R.style.view_background_secondary)

            priceViewFirstLabel.text = item.price
            priceViewFirstLabel.setStyle(R.style.header_s_white)

            priceViewSecondLabel.text = item.duration
            priceViewSecondLabel.setStyle(R.style.body_s_white)
        }
    }

    /**
     * Always hides the separate match-type view and picks one of four level-row layouts from which
     * restrictions are non-null. With type "X" and level "2", the row reads "X · " followed by the
     * level string, a space and "2".
     */
    private fun updateRestrictionsView(item: TenantDetailMatchItem) {
        val levelRestriction = item.levelRestriction
        val matchTypeRestriction = item.matchTypeRestriction

        typeOfMatchTextView.setHidden(true)
        levelContainerView.setHidden(false)

        when {
            levelRestriction != null && matchTypeRestriction != null -> {
                levelRestrictionFirstLabel.setStyle(R.style.detail_s_highlight)
                levelRestrictionFirstLabel.text = matchTypeRestriction + " · "
                levelRestrictionSecondLabel.setHidden(false)
                levelRestrictionSecondLabel.text = Context.getString2(R.string.match_detail_level) + " " + levelRestriction
                levelRestrictionSecondLabel.setMarginStart(0)
            }

            // Level only: the first label holds a fixed level caption, and the value follows in
            // the second label with a small start margin instead of the zero margin used in the
            // combined case.
            levelRestriction != null -> {
                levelRestrictionFirstLabel.setStyle(R.style.detail_s_highlight)
                levelRestrictionFirstLabel.setText(R.string.match_public_list_cell_level)
                levelRestrictionSecondLabel.setMarginStart(R.dimen.small_horizontal)
                levelRestrictionSecondLabel.setHidden(false)
                levelRestrictionSecondLabel.text = levelRestriction
            }

            // Type only: the type takes the first label and the second label is hidden.
            matchTypeRestriction != null -> {
                levelRestrictionFirstLabel.setStyle(R.style.detail_s_highlight)
                levelRestrictionFirstLabel.text = matchTypeRestriction
                levelRestrictionSecondLabel.setHidden(true)
            }

            else -> {
                // With neither restriction the whole level row disappears.
                levelContainerView.setHidden(true)
            }
        }
    }

    /**
     * Fills the level value and the separate match-type view, leaving the first level label
     * unchanged; whenever a match type is present the confidence view is hidden, overriding
     * updateConfidenceView.
     */
    private fun updateRestrictionsViewSocial(item: TenantDetailMatchItem) {
        val levelRestriction = item.levelRestriction
        val matchTypeRestriction = item.matchTypeRestriction

        when {
            levelRestriction != null && matchTypeRestriction != null -> {
                typeOfMatchTextView.setHidden(false)
                levelContainerView.setHidden(false)
                this.levelRestrictionSecondLabel.text = levelRestriction
                typeOfMatchTextView.text = matchTypeRestriction
                confidenceInfoView.setHidden(true)
            }

            levelRestriction != null -> {
                typeOfMatchTextView.setHidden(true)
                levelContainerView.setHidden(false)
                this.levelRestrictionSecondLabel.text = levelRestriction
            }

            matchTypeRestriction != null -> {
                typeOfMatchTextView.setHidden(false)
                levelContainerView.setHidden(true)
                typeOfMatchTextView.text = matchTypeRestriction
                confidenceInfoView.setHidden(true)
            }

            else -> {
                // Neither restriction: both the level row and the match-type view are hidden.
                levelContainerView.setHidden(true)
                typeOfMatchTextView.setHidden(true)
            }
        }
    }

    /**
     * The separator is shown when last is true and hidden otherwise.
     */
    fun setLastCell(last: Boolean) {
        separator?.setHidden(!last)
    }

    /**
     * A tap on the row body reports the match with a null player, which tells it apart from a
     * player-slot tap.
     */
    @OnClick(R.id.tenant_detail_match_cell_view)
    fun selectMatch() {
        this.currentItem?.let {
            onSelect?.invoke(it, null)
        }
    }

    private fun updateConfidenceView(item: TenantDetailMatchItem?) {
        // Reads the value from currentItem, which setItem assigned just before; a null value hides
        // the whole gauge and skips the rest.
        val confidenceDifference = currentItem?.confidenceNeededPercentage
        if (confidenceDifference == null) {
            confidenceInfoView.setHidden(true)
            return
        }

        // The same isLessThan(0.0) test picks the red or the green variant for both backgrounds
        // below and for the description text.
        val indicatorBackgroundDrawable = Context.getDrawable(
            if (confidenceDifference.isLessThan(0.0)) R.drawable.tenant_detail_match_cell_confidence_red_indicator_background
            else R.drawable.tenant_detail_match_cell_confidence_green_indicator_background
        )
        val differenceViewBackgroundDrawable = Context.getDrawable(
            if (confidenceDifference.isLessThan(0.0)) R.drawable.tenant_detail_match_cell_confidence_red_background
            else R.drawable.tenant_detail_match_cell_confidence_green_background
        )

        //Info view
        confidenceInfoView.setHidden(false)

        //Difference Values
        val diffLabelText = "${(confidenceDifference * 100).toInt()}%"
        // The fraction is scaled to a percentage and truncated toward zero, so 0.257 shows "25%"
        // and -0.123 shows "-12%".
        confidenceDifferenceLabel.text = diffLabelText

        // The difference badge and the indicator mark get the colour chosen above.
        confidenceDifferenceBackgroundView.background = differenceViewBackgroundDrawable
        confidenceIndicatorView.background = indicatorBackgroundDrawable

        //Description Label Values
        confidenceDescriptionLabel.text = if (confidenceDifference.isLessThan(0.0))
            // Negative values get the negative description; zero and positive values get the
            // positive one.
            Context.getString2(R.string.tenant_detail_match_cell_confidence_negative)
        else
            Context.getString2(R.string.tenant_detail_match_cell_confidence_positive)

        // Maps the difference from [-1, 1] onto a bias in [0, 1]
        confidenceIndicatorGuideView.setHorizontalBias(reRange(-1, 1, 0, 1, confidenceDifference).toFloat())
    }

}
