/*
 * Binds a public match list item to a card made of a header with distance, location and date, two
 * team areas, a court or restrictions info row, and a price or status badge. setItem stores the
 * item and runs the header, teams, info and price updaters in that order. The teams, info and
 * price updaters first hide what they manage, so views shown for a previous item are cleared
 * before the new item decides. Views are looked up once in init, where the location label's start
 * margin and the price description's inflated text are saved for later restoring. The size
 * property can shrink the card, and card clicks and player taps are reported through the two
 * callback properties.
 */
package com.gardator.modules.match.view.cell

import com.gardator.modules.match.model.MatchPublicListState
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.gardator.modules.match.R
import com.gardator.modules.match.databinding.MatchPublicListCellBinding
import com.gardator.modules.match.model.MatchPlayerItem
import com.gardator.modules.match.model.MatchPublicListInfoState
import com.gardator.modules.match.model.MatchPublicListItem
import com.gardator.modules.match.model.MatchPublicListOrganization
import com.gardator.modules.match.model.MatchTeamItem
import com.gardator.modules.match.view.grid.MatchPublicTeamPlayerPairView
import com.synedor.components.recyclerview.cells.RecyclerViewCell
import com.synedor.extensions.dpToPxInt
import com.synedor.extensions.setHidden
import com.synedor.extensions.setImage
import com.synedor.extensions.setMarginEnd
import com.synedor.extensions.setMarginStart
import com.synedor.utils.Context
import com.synedor.utils.ShadowStyle
import com.synedor.utils.applyShadow

/**
 * The join and paid states each carry a duration; every other state yields null.
 */
internal val MatchPublicListState.duration: String?
    get() = when {
        this is MatchPublicListState.join -> this.duration
        this is MatchPublicListState.paid -> this.duration
        else -> null
    }

/**
 * view is kept as a property so updateLevelView can read dimension resources through it.
 */
class MatchPublicListCell(
    val view: View,
): RecyclerViewCell<MatchPublicListItem>(view) {

    /**
     * Receives the bound item when the card is clicked; a null callback or a cell with no item
     * makes the click do nothing.
     */
    var selectMatchCallback: ((MatchPublicListItem) -> Unit)? = null
    /**
     * Receives the team, the tapped player and the position reported by the pair view; it is read
     * at tap time, so replacing it later still takes effect.
     */
    var playerCallback: ((MatchTeamItem, MatchPlayerItem, Int) -> Unit)? = null

    /**
     * Built on first read, not in init, because it needs teamAView, which init assigns. The new
     * pair view is then added into that group. Lazy keeps the first result, including null when
     * there is no group, so the view is added only once.
     */
    private val teamAPlayerPairView: MatchPublicTeamPlayerPairView? by lazy { createPlayerPairView(teamAView) }

    /**
     * Same as team A, but the pair view is placed inside teamBView.
     */
    private val teamBPlayerPairView: MatchPublicTeamPlayerPairView? by lazy { createPlayerPairView(teamBView) }

    private var parentView: ViewGroup? = null
    private var cardView: ViewGroup? = null
    private var locationLabel: TextView? = null
    private var timeLabel: TextView? = null
    private var confirmationView: ViewGroup? = null
    private var teamAView: ViewGroup? = null
    private var teamBView: ViewGroup? = null
    private var teamAContentView: View? = null
    private var teamBContentView: View? = null
    private var teamANameLabel: TextView? = null
    private var teamBNameLabel: TextView? = null
    private var statusBackgroundView: View? = null
    private var loadingView: View? = null
    private var priceView: View? = null
    private var priceLabel: TextView? = null
    private var durationLabel: TextView? = null
    private var priceDescriptionLabel: TextView? = null
    private var priceImageView: ImageView? = null
    private var statusView: View? = null
    private var statusImageView: ImageView? = null
    private var statusLabel: TextView? = null
    private var levelRestrictionFirstLabel: TextView? = null
    private var levelRestrictionView: View? = null
    private var levelRestrictionSecondLabel: TextView? = null
    private var genderLabel: TextView? = null
    private var courtInfoView: View? = null
    private var courtTitleLabel: TextView? = null
    private var courtSubtitleLabel: TextView? = null
    private var goldenMatchBackground: View? = null
    private var gardatorMatchImage: ImageView? = null
    /**
     * These three vals are assigned once in init. The default margin falls back to 0 when the
     * label has no margin layout params.
     */
    private val communityMatchImage: ImageView?
    private val locationLabelDefaultMarginStart: Int
    /**
     * The price description's text as inflated; the join branches put it back after a paid or
     * pending item has replaced it.
     */
    private val priceDescriptionDefaultText: CharSequence?

    var size: MatchPublicListSize = MatchPublicListSize.big
        set(newSize) {
            // Only a change into small reshapes a bound cell: it applies the smaller card size and
            // rebuilds the teams so the pair views pick up size.playersSize. Setting big, or
            // setting small again, only stores the value.
            val oldSize = field
            field = newSize
            // The field is stored before this return, so a cell with no item still keeps the new
            // size, and setItem applies it on the next bind.
            val item = item ?: return
            if (newSize == MatchPublicListSize.small && oldSize != newSize) {
                applyCellSmallerSize()
                configureTeamsView(item)
            }
        }

    /**
     * Casts that do not match leave a field null, and the rest of the class reaches these fields
     * only through safe calls.
     */
    init {
        val binding by lazy { MatchPublicListCellBinding.bind(view) }
        this.parentView = binding?.matchPublicListCellParentView as? ViewGroup
        this.cardView = binding?.cardViewContainer as? ViewGroup
        this.locationLabel = binding?.matchPublicListCellLocationTextView
        this.timeLabel = binding?.matchPublicListCellTimeTextView
        this.confirmationView = binding?.matchPublicListCellHeaderCourtConfirmationView as? ViewGroup
        this.teamAView = binding?.matchPublicListCellTeamAViewGroup as? ViewGroup
        this.teamBView = binding?.matchPublicListCellTeamBViewGroup as? ViewGroup
        this.teamAContentView = binding?.matchPublicListCellTeamAImageView as? View
        this.teamBContentView = binding?.matchPublicListCellTeamBImageView as? View
        this.teamANameLabel = binding?.matchPublicListCellTeamANameLabel
        this.teamBNameLabel = binding?.matchPublicListCellTeamBNameLabel
        this.statusBackgroundView = binding?.matchPublicListCellStatusBackgroundView
        this.loadingView = binding?.matchPublicListCellLoadingView as? View
        this.priceView = binding?.matchPublicListCellPriceView as? View
        this.priceLabel = binding?.matchPublicListCellPriceTextView
        this.durationLabel = binding?.matchPublicListCellDurationTextView
        this.priceDescriptionLabel = binding?.matchPublicListCellPriceDescriptionTextView
        this.priceImageView = binding?.matchPublicListCellPriceDescriptionImageView
        this.statusView = binding?.matchPublicListCellStatusView as? View
        this.statusImageView = binding?.matchPublicListCellStatusImageView
        this.statusLabel = binding?.matchPublicListCellStatusTextView
        this.levelRestrictionFirstLabel = binding?.matchPublicListCellLevelRestrictionTitle
        this.levelRestrictionView = binding?.matchPublicListCellLevelRestrictionView as? View
        this.levelRestrictionSecondLabel = binding?.matchPublicListCellLevelRestrictionTextView
        this.genderLabel= binding?.matchPublicListCellGenderTextView
        this.courtInfoView = binding?.matchPublicListCellCourtView as? View
        this.courtTitleLabel = binding?.matchPublicListCellCourtTitleLabel
        this.courtSubtitleLabel = binding?.matchPublicListCellCourtSubtitleLabel
        this.goldenMatchBackground = binding?.matchPublicListCellGoldenMatchBackgroundView
        this.gardatorMatchImage = binding?.matchCellGardatorIcon
        this.communityMatchImage = binding?.matchCellCommunityIcon
        // Saved before any bind moves the label, so setItem can put it back for an item with an
        // organization type after an item without one.
        this.locationLabelDefaultMarginStart = (locationLabel?.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0
        this.priceDescriptionDefaultText = priceDescriptionLabel?.text
        // The listener reads item at click time, so after recycling it reports the item currently
        // bound, not the one present in init.
        cardView?.setOnClickListener {
            item?.let { selectMatchCallback?.invoke(it) }
        }
    }

    /**
     * Without a team group there is no context, so nothing is added and null is returned.
     * Otherwise the pair view is appended as the group's last child.
     */
    private fun createPlayerPairView(teamView: ViewGroup?): MatchPublicTeamPlayerPairView? {
        val context = teamView?.context ?: return null
        val playerPairView = MatchPublicTeamPlayerPairView(context, null, 0, 4)
        teamView.addView(playerPairView)
        return playerPairView
    }

    /**
     * The item is stored first because the size setter, the click listener and later updaters read
     * it. The shadow, premium background, loading overlay and club icon are set again on every
     * bind.
     */
    override fun setItem(item: MatchPublicListItem) {
        this.item = item
        cardView?.applyShadow(ShadowStyle.soft)
        updateHeaderView(item)
        configureTeamsView(item)
        updateInfoView(item)
        updatePriceView(item)
        // isPremium both shows the golden background and selects the premium logo for the club
        // icon; whether that icon is visible is decided below from organizationType.
        goldenMatchBackground?.setHidden(!item.isPremium)
        loadingView?.setHidden(!item.loading)
        configureGardatorMatchIcon(item.isPremium)

        // The size setter reacts only to a change, so a cell that is already small needs its width
        // and margins applied here on each new item.
        if (size == MatchPublicListSize.small) {
            applyCellSmallerSize()
        }

        // A null organizationType hides both origin icons and moves the location label to a 16dp
        // start margin. Any non-community type shows the club icon chosen in
        // configureGardatorMatchIcon.
        item.organizationType?.let {
            // Undoes the 16dp start margin that a previous item without an organization type may
            // have left on this recycled cell.
            locationLabel?.setMarginStart(locationLabelDefaultMarginStart)
            when (it) {
                MatchPublicListOrganization.community -> {
                    communityMatchImage?.setHidden(false)
                    gardatorMatchImage?.setHidden(true)
                }
                else -> {
                    communityMatchImage?.setHidden(true)
                    gardatorMatchImage?.setHidden(false)
                }
            } } ?: run {
            communityMatchImage?.setHidden(true)
            gardatorMatchImage?.setHidden(true)
            locationLabel?.setMarginStart(16.dpToPxInt())
        }
    }

    /**
     * Only picks the drawable; the icon's visibility is set at the end of setItem.
     */
    private fun configureGardatorMatchIcon(isPremiumMatch: Boolean) {
        val iconId = if (isPremiumMatch) R.drawable.ic_asset_logo_premium_profile else R.drawable.ic_gardator_club
        gardatorMatchImage?.setImageResource(iconId)
    }

    /**
     * Fixes the outer container at a 350dp width and gives the card 8dp start and end margins,
     * converted to pixels for the display.
     */
    private fun applyCellSmallerSize() {
        parentView?.layoutParams?.width = 350.dpToPxInt()
        cardView?.let {
            it.layoutParams
            it.setMarginStart(8.dpToPxInt())
            it.setMarginEnd(8.dpToPxInt())
        }
    }

    /**
     * For example, distance "2 km" and location "Centre" read as "2 km · Centre". The confirmation
     * badge shows when the match is confirmed or premium, and hides only when both flags are
     * false.
     */
    private fun updateHeaderView(item: MatchPublicListItem) {
        // LABELS DATA
        locationLabel?.text = "${item.distance} · ${item.location}"
        timeLabel?.text = item.date

        // CONFIRMATION VIEW
        confirmationView?.setHidden(!item.isConfirmedMatch && !item.isPremium)
    }

    private fun updateInfoView(item: MatchPublicListItem) {
        // hide by default
        courtInfoView?.setHidden(true)
        // All three info views start hidden. Only the branch that matches infoState shows its
        // part, and any other state leaves the row empty.
        levelRestrictionView?.setHidden(true)
        genderLabel?.setHidden(true)

        // UPDATE COURT OR RESTRICTIONS INFO VIEW
        when (val infoState = item.infoState) {
            is MatchPublicListInfoState.court -> {
                // The court state shows the title and subtitle, while the gender and level views
                // stay hidden.
                courtInfoView?.setHidden(false)
                courtTitleLabel?.text = infoState.title
                courtSubtitleLabel?.text = infoState.subtitle
            }

            is MatchPublicListInfoState.restrictions -> {
                // Gender shows only when present. updateLevelView decides separately whether the
                // level row shows at all.
                infoState.gender?.let {
                    genderLabel?.text = it
                    genderLabel?.setHidden(false)
                }
                updateLevelView(
                    infoState.levelRestriction,
                    infoState.matchTypeRestriction
                )
            }
            else -> Unit
        }
    }

    /**
     * Shows the level row and fills it according to which of the two restrictions are present,
     * hiding it again when both are null.
     */
    private fun updateLevelView(
        levelRestriction: String?,
        matchTypeRestriction: String?
    ) {
        levelRestrictionView?.setHidden(false)

        when {
            (levelRestriction != null && matchTypeRestriction != null) -> {
                // For example, match type "Mixed" with level "3.5" gives "Mixed · " in the first
                // label, then the match_detail_level text, a space and "3.5", with no gap before
                // the second label.
                levelRestrictionFirstLabel?.text = matchTypeRestriction + " · "
                levelRestrictionSecondLabel?.setHidden(false)
                levelRestrictionSecondLabel?.text = Context.getString2(R.string.match_detail_level) + " $levelRestriction"
                levelRestrictionSecondLabel?.setMarginStart(0)
            }
            (levelRestriction != null) -> {
                // Level only: a fixed caption goes first, and the bare value follows after the
                // small_horizontal margin.
                levelRestrictionFirstLabel?.setText(R.string.match_public_list_cell_level)
                levelRestrictionSecondLabel?.setMarginStart(view.resources.getDimensionPixelOffset(R.dimen.small_horizontal))
                levelRestrictionSecondLabel?.setHidden(false)
                levelRestrictionSecondLabel?.text = levelRestriction
            }
            (matchTypeRestriction != null) -> {
                // Match type only: the second label is hidden, so its margin is left as the last
                // item set it.
                levelRestrictionFirstLabel?.text = matchTypeRestriction
                levelRestrictionSecondLabel?.setHidden(true)
            }
            else -> {
                // Neither restriction is present, so the show at the top is undone.
                levelRestrictionView?.setHidden(true)
            }
        }
    }

    /**
     * Starts from a neutral badge: price and status hidden, white text, and the secondary
     * background shown. Each branch below then changes only what its state needs. Community
     * matches show a price only for a join state with a non-empty price. Other organizations
     * handle join, paid, pending and confirmed.
     */
    private fun updatePriceView(item: MatchPublicListItem) {

        // reset price and status views to their defaults
        priceView?.setHidden(true)
        statusView?.setHidden(true)
        statusBackgroundView?.setHidden(false)
        durationLabel?.setHidden(true)
        priceLabel?.setTextColor(Context.getColorCompat(R.color.white))
        priceDescriptionLabel?.setTextColor(Context.getColorCompat(R.color.white))
        statusBackgroundView?.background = Context.getDrawableCompat(R.drawable.match_cell_price_secondary_background)

        val state = item.state

        // A null organizationType is not community, so it takes the second branch.
        if (item.organizationType == MatchPublicListOrganization.community) {
            when (state) {
                is MatchPublicListState.join -> {
                    // An empty price hides the whole badge background rather than showing an empty
                    // price.
                    if (state.price.isNotEmpty()) {
                        priceView?.setHidden(false)
                        priceLabel?.text = state.price
                        priceImageView?.setHidden(true)
                        priceDescriptionLabel?.text = priceDescriptionDefaultText
                        durationLabel?.setHidden(false)
                        durationLabel?.text = state.duration
                    } else {
                        statusBackgroundView?.setHidden(true)
                    }
                }
                else ->  statusBackgroundView?.setHidden(true)
            }
        } else {
            when (state) {
                is MatchPublicListState.join -> {
                    // Join shows price and duration and restores the default description, which
                    // paid or pending may have replaced on this recycled cell.
                    priceView?.setHidden(false)
                    priceLabel?.text = state.price
                    priceImageView?.setHidden(true)
                    priceDescriptionLabel?.text = priceDescriptionDefaultText
                    durationLabel?.setHidden(false)
                    durationLabel?.text = state.duration
                }
                is MatchPublicListState.paid -> {
                    // Paid keeps the white colours from the reset and hides the coin image; the
                    // duration stays hidden.
                    priceView?.setHidden(false)
                    priceLabel?.text = state.price
                    priceDescriptionLabel?.text = Context.getString2(R.string.match_list_cell_payment_paid)
                    priceImageView?.setHidden(true)
                }
                is MatchPublicListState.pending -> {
                    // Pending is the only state that recolours the text and background and shows
                    // the coin image; the reset at the top reverts these for the next item.
                    priceLabel?.setTextColor(Context.getColorCompat(R.color.candy))
                    priceDescriptionLabel?.setTextColor(Context.getColorCompat(R.color.candy))
                    priceView?.setHidden(false)
                    statusBackgroundView?.background = Context.getDrawableCompat(R.drawable.match_cell_price_red_pink_background)
                    priceLabel?.text = state.price
                    priceDescriptionLabel?.text = Context.getString2(R.string.match_list_cell_payment_pending)
                    priceImageView?.setImage(R.drawable.ico_coins_assets_red_small)
                    priceImageView?.setHidden(false)
                }
                // confirmed is matched by equality rather than by type. It shows the status view
                // with a check icon, and the price view stays hidden.
                MatchPublicListState.confirmed -> {
                    statusView?.setHidden(false)
                    statusImageView?.setImage(R.drawable.ic_assets_check_white)
                    statusLabel?.text = Context.getString2(R.string.match_list_cell_status_confirmed)
                }
                else -> Unit
            }
        }
    }


    /**
     * Each team shows either a pair view, when it has at most two players, or its image and name,
     * when it is larger or missing. A missing team counts as Int.MAX_VALUE players, so
     * teamItems[0] and teamItems[1] are read only when that team exists. For example, teams of 2
     * and 4 players give team A a right-aligned pair view, and team B its name and image.
     */
    private fun configureTeamsView(item: MatchPublicListItem) {
        val teamItems = item.teams

        // Reading the pair views here creates them on the first bind. Hiding both modes first
        // stops a recycled cell from keeping the other mode visible.
        teamAContentView?.setHidden(true)
        teamBContentView?.setHidden(true)
        teamAPlayerPairView?.setHidden(true)
        teamBPlayerPairView?.setHidden(true)

        // team A
        val teamAPlayersCount = teamItems.getOrNull(0)?.players?.count() ?: Int.MAX_VALUE
        // A team with zero players still takes this branch and gets a pair view with both players
        // null.
        if (teamAPlayersCount <= 2) {
            configureTeamPlayerPairView(
                teamAPlayerPairView,
                MatchPublicTeamPlayerPairView.Alignment.right,
                teamItems[0]
            )
        } else {
            // Reached for a team of three or more players or for no team; in the second case the
            // label's text becomes null.
            teamANameLabel?.text = teamItems.getOrNull(0)?.name
            teamAContentView?.setHidden(false)
        }

        // team B
        val teamBPlayersCount = teamItems.getOrNull(1)?.players?.count() ?: Int.MAX_VALUE
        if (teamBPlayersCount <= 2) {
            configureTeamPlayerPairView(
                teamBPlayerPairView,
                MatchPublicTeamPlayerPairView.Alignment.left,
                teamItems[1]
            )
        } else {
            teamBNameLabel?.text = teamItems.getOrNull(1)?.name
            teamBContentView?.setHidden(false)
        }
    }

    /**
     * Shows the pair view and passes the first two players, with null for any that are missing,
     * along with the player size of the current size.
     */
    private fun configureTeamPlayerPairView(
        view: MatchPublicTeamPlayerPairView?,
        alignment: MatchPublicTeamPlayerPairView.Alignment,
        teamItem: MatchTeamItem
    ) {
        view?.setHidden(false)
        val playerItem1 = teamItem.players.getOrNull(0)
        val playerItem2 = teamItem.players.getOrNull(1)
        view?.configure(
            playerItem1,
            playerItem2,
            size.playersSize,
            alignment,
            false
        )
        // The callback is replaced on each call and captures this teamItem, so a tap reports the
        // team bound most recently.
        view?.setSelectCallback { playerItem, position ->
            this.playerCallback?.invoke(teamItem, playerItem, position)
        }
    }
}
