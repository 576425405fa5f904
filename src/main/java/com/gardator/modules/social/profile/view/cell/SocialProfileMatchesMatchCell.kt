/*
 * Renders one match as a card in a recycler list, with two teams of players on one side and a
 * status or score area on the other, and forwards taps to callbacks the owner assigns. setItem
 * sets up the score grid on each bind, then redraws the teams and the state area only when those
 * parts differ from the last item bound to this cell. The state area works like a state machine:
 * configureStateView first hides everything, then turns on only what the current match state
 * needs. For finished matches, the cell also serves as GridViewDelegate, building each score grid
 * cell from scoreRows.
 */
package com.gardator.modules.social.profile.view.cell

import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.gardator.foundation.extension.excludingElement
import com.gardator.foundation.extension.wordWrapping
import com.gardator.modules.social.R
import com.gardator.modules.social.databinding.SocialProfileMatchesMatchCellBinding
import com.gardator.modules.social.profile.model.SocialProfileMatchesJoinRequestState
import com.gardator.modules.social.profile.model.SocialProfileMatchesMatchItem
import com.gardator.modules.social.profile.model.SocialProfileMatchesMatchPlayerItem
import com.gardator.modules.social.profile.model.SocialProfileMatchesMatchRowItem
import com.gardator.modules.social.profile.model.SocialProfileMatchesMatchState
import com.gardator.modules.social.profile.model.SocialProfileMatchesMatchTeamItem
import com.gardator.modules.social.profile.model.SocialProfileMatchesResultState
import com.synedor.components.gridview.CellIndex
import com.synedor.components.gridview.GridView
import com.synedor.components.gridview.GridViewDelegate
import com.synedor.components.recyclerview.cells.RecyclerViewCell
import com.synedor.components.user.GardatorUserView
import com.synedor.extensions.dpToPixel
import com.synedor.extensions.setAlphaLevel
import com.synedor.extensions.setHidden
import com.synedor.extensions.setImage
import com.synedor.extensions.setMarginStart
import com.synedor.utils.Context
import com.synedor.utils.localize
import com.synedor.utils.applyShadow
import com.synedor.utils.ShadowStyle

/**
 * The owner assigns the callback properties. Each tap handler passes the cell's current item, so a
 * tap does nothing while no item is set or no callback is assigned.
 */
class SocialProfileMatchesMatchCell(private val view: View) : RecyclerViewCell<SocialProfileMatchesMatchItem>(view),
    GridViewDelegate {

    /**
     * Holds the binding set by bindViews. The non-null getter below is only valid after init has
     * run bindViews.
     */
    private var _binding: SocialProfileMatchesMatchCellBinding? = null

    private val binding get() = _binding!!

    /**
     * Stores the binding and wires every clickable view to its handler once, at construction, so
     * recycled cells keep their listeners across rebinds.
     */
    private fun bindViews(binding: SocialProfileMatchesMatchCellBinding?) {
        binding?.let {
            _binding = binding

            binding.contentCardView.setOnClickListener { selectView() }

            // Slot indices are (team, player): team 0 is A and team 1 is B, player 0 is left and
            // player 1 is right.
            binding.profileMatchesMatchTeamALeftPlayerView.setOnClickListener { selectTeamAPlayerLeft() }
            binding.profileMatchesMatchTeamARightPlayerView.setOnClickListener { selectTeamAPlayerRight() }

            binding.profileMatchesMatchTeamBLeftPlayerView.setOnClickListener { selectTeamBPlayerLeft() }
            binding.profileMatchesMatchTeamBRightPlayerView.setOnClickListener { selectTeamBPlayerRight() }

            binding.profileMatchesMatchInfoResultsStatusConfirmView.setOnClickListener { confirmResult() }
            binding.profileMatchesMatchInfoStatusStateAddResultsButtonView.setOnClickListener { addResult() }
            binding.profileMatchesMatchInfoStatusStateShareButton.setOnClickListener { share() }
            binding.profileMatchesMatchInfoStatusStateChatButton.setOnClickListener { chat() }
            binding.profileMatchesMatchInfoStatusStateJoinButton.setOnClickListener { join() }
        }
    }

    private val badgeView get() = binding.cardBadgeView

    private val cardView get() = binding.cardViewContainer

    private val teamAGroupView get() = binding.profileMatchesMatchTeamAGroupView

    private val teamBGroupView get() = binding.profileMatchesMatchTeamBGroupView

    private val teamAGroupUserView get() = binding.profileMatchesMatchTeamAGroupPlayerView

    private val teamBGroupUserView get() = binding.profileMatchesMatchTeamBGroupPlayerView

    private val verticalSeparatorView get() = binding.profileMatchesMatchVerticalSeparatorView

    private val teamAPlayersView get() = binding.profileMatchesMatchTeamAPlayersView

    /**
     * These lists are rebuilt on every access. Order matters: index 0 is the left slot and index 1
     * the right, which matches both configureTeamView and invokePlayerCallback.
     */
    private val teamAPlayerUserViews get() = listOf(
            binding.profileMatchesMatchTeamALeftPlayerView,
            binding.profileMatchesMatchTeamARightPlayerView
        )

    private val teamAEmptyPlayerImageViews get() = listOf(
            binding.profileMatchesMatchTeamALeftAddPlayerImageView,
            binding.profileMatchesMatchTeamARightAddPlayerImageView
        )

    private val teamAPlayerNameLabels get() = listOf(
            binding.profileMatchesMatchTeamALeftPlayerNameTextView,
            binding.profileMatchesMatchTeamARightPlayerNameTextView
        )

    private val teamAPlayerLevelLabels get() = listOf(
            binding.profileMatchesMatchTeamALeftPlayerLevelTextView,
            binding.profileMatchesMatchTeamARightPlayerLevelTextView
        )

    private val teamAGuideView get() = binding.profileMatchesMatchTeamAGuideView

    private val teamBPlayersView get() = binding.profileMatchesMatchTeamBPlayersView

    private val teamBPlayerUserViews get() = listOf(
            binding.profileMatchesMatchTeamBLeftPlayerView,
            binding.profileMatchesMatchTeamBRightPlayerView
        )

    private val teamBEmptyPlayerImageViews get() = listOf(
            binding.profileMatchesMatchTeamBLeftAddPlayerImageView,
            binding.profileMatchesMatchTeamBRightAddPlayerImageView
        )

    private val teamBPlayerNameLabels get() = listOf(
            binding.profileMatchesMatchTeamBLeftPlayerNameTextView,
            binding.profileMatchesMatchTeamBRightPlayerNameTextView
        )

    private val teamBPlayerLevelLabels get() = listOf(
            binding.profileMatchesMatchTeamBLeftPlayerLevelTextView,
            binding.profileMatchesMatchTeamBRightPlayerLevelTextView
        )

    private val teamBGuideView get() = binding.profileMatchesMatchTeamBGuideView

    private val resultsView get() = binding.profileMatchesMatchInfoResultsView

    private val timeLabel get() = binding.profileMatchesMatchInfoResultsDateTextView

    private val resultStatusView get() = binding.profileMatchesMatchInfoResultsStatusView

    private val resultStatusImageView get() = binding.profileMatchesMatchInfoResultsStatusImageView

    private val resultStatusLabel get() = binding.profileMatchesMatchInfoResultsStatusTextView

    private val resultStatusFadeVidew get() = binding.profileMatchesMatchInfoResultsFadeView

    private val resultStatusConfirmValidationView get() = binding.profileMatchesMatchInfoResultsStatusConfirmView

    private val gridView get() = binding.profileMatchesMatchInfoResultsGridView

    private val statusView get() = binding.profileMatchesMatchInfoStatusView

    private val statusDateLabel get() = binding.profileMatchesMatchInfoStatusDateTextView

    private val statusTitleView get() = binding.profileMatchesMatchInfoStatusTitleView

    private val statusTitleLabel get() = binding.profileMatchesMatchInfoStatusTitleTextView

    private val statusSubtitleLabel get() = binding.profileMatchesMatchInfoStatusSubtitleTextView

    private val statusStateContainerView get() = binding.profileMatchesMatchInfoStatusStateContainerView

    private val statusStateView get() = binding.profileMatchesMatchInfoStatusStateView

    private val statusStateLabel get() = binding.profileMatchesMatchInfoStatusStateTextView

    private val statusStateImageView get() = binding.profileMatchesMatchInfoStatusStateImageView

    private val statusStateCourtInfoView get() = binding.profileMatchesMatchInfoStatusStateCourtInfoView

    private val statusStateCourtTitleLabel get() = binding.profileMatchesMatchInfoStatusStateCourtTitleTextView

    private val statusStateCourtSubtitleLabel get() = binding.profileMatchesMatchInfoStatusStateCourtSubtitleTextView

    private val statusStateButtonsView get() = binding.profileMatchesMatchInfoStatusStateButtonsView

    private val statusStateChatButton get() = binding.profileMatchesMatchInfoStatusStateChatButton

    private val statusStateShareButton get() = binding.profileMatchesMatchInfoStatusStateShareButton

    private val statusStateJoinButton get() = binding.profileMatchesMatchInfoStatusStateJoinButton

    private val statusStateAddResultsView get() = binding.profileMatchesMatchInfoStatusStateAddResultsView

    /**
     * The last item bound to this cell. setItem compares teams and state against it to skip
     * redrawing views that would come out the same.
     */
    var previousItem: SocialProfileMatchesMatchItem? = null

    var openMatchCallback: ((SocialProfileMatchesMatchItem) -> Unit)? = null

    /**
     * Receives the tapped player's team, the player, and the player's slot index within the team
     * (0 left, 1 right).
     */
    var playerCallback: ((SocialProfileMatchesMatchTeamItem, SocialProfileMatchesMatchPlayerItem, Int) -> Unit)? =
        null

    var confirmResultCallback: ((SocialProfileMatchesMatchItem) -> Unit)? = null

    var addResultCallback: ((SocialProfileMatchesMatchItem) -> Unit)? = null

    var shareCallback: ((SocialProfileMatchesMatchItem) -> Unit)? = null

    var chatCallback: ((SocialProfileMatchesMatchItem) -> Unit)? = null

    var joinMatchCallback: ((SocialProfileMatchesMatchItem) -> Unit)? = null

    init {
        bindViews(SocialProfileMatchesMatchCellBinding.bind(view))
    }

    /**
     * False while no item is bound. It controls whether owner-only buttons appear in the state
     * views.
     */
    val isOwnProfile: Boolean get() {
            return item?.isOwnProfile == true
    }

    /**
     * Rows of the score grid. The grid delegate methods read this list, and
     * configureResultsStateView replaces it.
     */
    var scoreRows = listOf<SocialProfileMatchesMatchRowItem>()

    /**
     * Score cell views keyed by grid position, so reloading the grid reuses views instead of
     * creating new ones.
     */
    var scoreCellCache = mutableMapOf<CellIndex, ProfileMatchScoreCellView>()

    /**
     * Grid settings and the badge are applied on every bind, while teams and state are redrawn
     * only when they change.
     */
    override fun setItem(item: SocialProfileMatchesMatchItem) {
        cardView.applyShadow(ShadowStyle.MEDIUM)

        gridView.delegate = this
        gridView.widthFirstColMultiplier = 1f
        gridView.gridBackground = null
        gridView.minCellHeight = dpToPixel(78)
        gridView.minCellWidth = dpToPixel(40)
        gridView.showVerticalSeparators = false

        // Gives the badge the same elevation as the shadowed card, so elevation alone never puts
        // the card on top of the badge.
        badgeView.elevation = cardView.elevation

        // On the first bind previousItem is null, so the comparison is against null and non-null
        // teams are always drawn.
        if (previousItem?.teams != item.teams) this.configureTeamsView(item.teams)
        // If the first item's state is null, null equals null and configureStateView is skipped,
        // leaving the layout's default visibility in place.
        if (previousItem?.state != item.state) this.configureStateView(item.state)

        // The badge shows only when the profile is the user's own and the item asks for it.
        badgeView.setHidden(!item.isOwnProfile || !item.showBadge)

        // Recorded last, so the comparisons above see the item from the previous bind.
        previousItem = item
    }

    private fun selectView() {
        item?.let { openMatchCallback?.invoke(it) }
    }

    private fun selectTeamAPlayerLeft() = this.invokePlayerCallback(0, 0)

    private fun selectTeamAPlayerRight() = this.invokePlayerCallback(0, 1)

    private fun selectTeamBPlayerLeft() = this.invokePlayerCallback(1, 0)

    private fun selectTeamBPlayerRight() = this.invokePlayerCallback(1, 1)

    /**
     * Looks up the team and player by index and calls back only when both exist. For example,
     * tapping team B's right slot (1, 1) when team B has only one player does nothing.
     */
    private fun invokePlayerCallback(teamIndex: Int, playerIndex: Int) {
        item?.let { matchItem ->
            matchItem.teams?.getOrNull(teamIndex)?.let { team ->
                team.players.getOrNull(playerIndex)?.let { player ->
                    playerCallback?.invoke(team, player, playerIndex)
                }
            }
        }
    }
    private fun confirmResult() {
        item?.let { confirmResultCallback?.invoke(it) }
    }

    private fun addResult() {
        item?.let { addResultCallback?.invoke(it) }
    }

    /**
     * Unlike the other handlers these are public, so callers can trigger the same callbacks as the
     * share, chat and join buttons.
     */
    fun share() {
        item?.let { shareCallback?.invoke(it) }
    }

    fun chat() {
        item?.let { chatCallback?.invoke(it) }
    }

    fun join() {
        item?.let { joinMatchCallback?.invoke(it) }
    }

    /**
     * Team A reads teams[0] and team B reads teams[1]. A missing team gives a null team, and its
     * two player slots are then hidden. The grouped mode comes from the bound item, not from the
     * teams argument.
     */
    private fun configureTeamsView(teams: List<SocialProfileMatchesMatchTeamItem>) {
        this.configureTeamView(
            teamData =
                ProfileMatchesMatchTeamViewData(
                    teams.getOrNull(0),
                    this.teamAGroupView,
                    this.teamAPlayersView,
                    this.teamAPlayerUserViews,
                    this.teamAEmptyPlayerImageViews,
                    this.teamAPlayerNameLabels,
                    this.teamAPlayerLevelLabels,
                    this.teamAGroupUserView,
                    this.teamAGuideView
                ),
            showGroupedTeam = (item?.moreThan4Players) ?: false
        )

        this.configureTeamView(
            teamData =
                ProfileMatchesMatchTeamViewData(
                    teams.getOrNull(1),
                    this.teamBGroupView,
                    this.teamBPlayersView,
                    this.teamBPlayerUserViews,
                    this.teamBEmptyPlayerImageViews,
                    this.teamBPlayerNameLabels,
                    this.teamBPlayerLevelLabels,
                    this.teamBGroupUserView,
                    this.teamBGuideView
                ),
            showGroupedTeam = (item?.moreThan4Players) ?: false
        )
    }

    /**
     * Shows one of two layouts for a team: two individual player slots, or a single grouped view
     * with the highlighted player.
     */
    private fun configureTeamView(teamData: ProfileMatchesMatchTeamViewData, showGroupedTeam: Boolean) {
        // Both containers are hidden first, so the layout left over from a previous item never
        // stays visible next to the new one.
        teamData.teamGroupView.setHidden(true)
        teamData.teamPlayersView.setHidden(true)

        if (!showGroupedTeam) {
            teamData.teamPlayersView.setHidden(false)

            val player1 = teamData.team?.players?.getOrNull(0)
            configurePlayerView(
                view = teamData.teamPlayerUserViews[0],
                emptyPlayerImageView = teamData.teamEmptyPlayerImageViews[0],
                nameLabel = teamData.teamPlayerNameLabels[0],
                levelLabel = teamData.teamPlayerLevelLabels[0],
                playerItem = player1
            )

            val player2 = teamData.team?.players?.getOrNull(1)
            configurePlayerView(
                view = teamData.teamPlayerUserViews[1],
                emptyPlayerImageView = teamData.teamEmptyPlayerImageViews[1],
                nameLabel = teamData.teamPlayerNameLabels[1],
                levelLabel = teamData.teamPlayerLevelLabels[1],
                playerItem = player2
            )

            // Moves the guide when only the left player is present. With one player, player1 is
            // set and player2 is null, giving 83dp; with two players, or none, it is 60dp.
            teamData.guideView.setMarginStart(
                if (player1 != null && player2 == null) dpToPixel(83) else dpToPixel(60)
            )


        } else {
            teamData.teamGroupView.setHidden(false)

            // Takes the first highlighted player in the team. If none is highlighted, the result
            // is null.
            val highlightedItem = teamData.team?.players?.firstOrNull { team ->
                team.isHighlighted
            }

            // Only a gardator player has the id and image the user view needs. Any other kind, or
            // no highlighted player, hides the grouped user view.
            when (highlightedItem) {
                is SocialProfileMatchesMatchPlayerItem.gardator -> {
                    teamData.teamGroupUserView.configure(highlightedItem.id, highlightedItem.name, highlightedItem.image)
                    teamData.teamGroupUserView.setHidden(false)
                }

                else -> teamData.teamGroupUserView.setHidden(true)
            }
        }
    }

    /**
     * Resets every state-dependent view to a baseline before applying the new state, because this
     * runs only when the state changed. Without the reset, views shown for the previous state
     * would stay visible.
     */
    private fun configureStateView(state: SocialProfileMatchesMatchState?) {
        this.resultsView.setHidden(true)
        this.statusView.setHidden(true)
        this.verticalSeparatorView.setHidden(false)
        this.statusStateContainerView.setHidden(true)
        this.statusStateCourtInfoView.setHidden(true)
        this.statusStateAddResultsView.setHidden(true)
        this.statusSubtitleLabel.setHidden(true)
        this.statusStateButtonsView.setHidden(true)
        // The chat button is visible by default. Only an approved join request hides it, though it
        // only appears when its buttons container is shown.
        this.statusStateChatButton.setHidden(false)
        this.statusStateShareButton.setHidden(true)
        this.statusStateJoinButton.setHidden(true)
        this.statusTitleView.setHidden(true)
        this.statusSubtitleLabel.setHidden(true)

        // Each state fills the views it needs. A null state keeps the baseline, in which both the
        // status and results views are hidden.
        when (state) {
            is SocialProfileMatchesMatchState.canceled -> {
                this.configureCancelStateView(state.date, state.subtitle)
            }

            is SocialProfileMatchesMatchState.emptyPlaces -> {
                this.configureEmptyPlacesStateView(state.date, state.subtitle, state.places)
            }

            is SocialProfileMatchesMatchState.pendingPayment -> {
                this.configurePendingPaymentStateView(state.date, state.subtitle, state.courtName, state.courtDescription)
            }

            is SocialProfileMatchesMatchState.addResult -> {
                configureAddResutlsStateView(state.date)
            }

            is SocialProfileMatchesMatchState.results -> {
                this.configureResultsStateView(state.date, state.rows, state.state)
            }

            is SocialProfileMatchesMatchState.completed -> {
                this.configureCompletedStateView(state.date, state.title, state.subtitle)
            }

            is SocialProfileMatchesMatchState.joinRequested -> {
                this.configureJoinRequestedStateView(state.date, state.title, state.state)
            }

            else -> {
            }
        }
    }

    /**
     * Canceled match: red banner with a cross icon. The action buttons appear only on the user's
     * own profile.
     */
    private fun configureCancelStateView(date: String, subtitle: String) {
        statusDateLabel.text = date

        this.statusSubtitleLabel.setHidden(false)
        this.statusSubtitleLabel.text = subtitle

        this.statusView.setHidden(false)
        this.statusSubtitleLabel.setHidden(false)
        this.statusStateContainerView.setHidden(false)
        this.statusStateView.setBackgroundColor(Context.getColorCompat(R.color.red_pink_05))
        this.statusStateLabel.text = Context.getString2(R.string.profile_matches_match_canceled_match)

        this.statusStateLabel.setTextColor(Context.getColorCompat(R.color.red_pink))
        this.statusStateImageView.setImage(R.drawable.ic_alert_redcross_cards)

        this.statusStateButtonsView.setHidden(!isOwnProfile)
    }

    /**
     * Open slots: the places text is inserted into the localized banner string. Both the buttons
     * and the share button are limited to the user's own profile.
     */
    private fun configureEmptyPlacesStateView(date: String, subtitle: String, places: String) {
        statusDateLabel.text = date

        this.statusSubtitleLabel.setHidden(false)
        this.statusSubtitleLabel.text = subtitle

        this.statusView.setHidden(false)
        this.statusSubtitleLabel.setHidden(false)
        this.statusStateContainerView.setHidden(false)
        this.statusStateView.setBackgroundColor(Context.getColorCompat(R.color.warning_20))
        this.statusStateLabel.text = Context.getFormattedString(R.string.profile_matches_match_empty_places, places)

        this.statusStateLabel.setTextColor(Context.getColorCompat(R.color.warning))
        this.statusStateImageView.setImage(R.drawable.ic_asset_alert_yellow)

        this.statusStateButtonsView.setHidden(!isOwnProfile)
        this.statusStateShareButton.setHidden(!isOwnProfile)
    }

    /**
     * Unpaid match: red banner plus the court name and description. The action buttons stay hidden
     * from the reset whoever owns the profile.
     */
    private fun configurePendingPaymentStateView(date: String, subtitle: String, courtName: String, courtDescription: String) {
        statusDateLabel.text = date

        this.statusSubtitleLabel.setHidden(false)
        this.statusSubtitleLabel.text = subtitle

        this.statusView.setHidden(false)
        this.statusSubtitleLabel.setHidden(false)
        this.statusStateContainerView.setHidden(false)
        this.statusStateView.setBackgroundColor(Context.getColorCompat(R.color.red_pink_05))
        this.statusStateLabel.text = Context.getString2(R.string.profile_matches_match_payment_pending)

        this.statusStateLabel.setTextColor(Context.getColorCompat(R.color.red_pink))
        this.statusStateImageView.setImage(R.drawable.ico_coins_assets_red_small)

        this.statusStateCourtInfoView.setHidden(false)
        this.statusStateCourtTitleLabel.text = courtName
        this.statusStateCourtSubtitleLabel.text = courtDescription
    }

    /**
     * Result missing: the subtitle stays hidden. Only the user's own profile gets the add-results
     * control.
     */
    private fun configureAddResutlsStateView(date: String) {
        statusDateLabel.text = date

        this.statusView.setHidden(false)
        this.statusSubtitleLabel.setHidden(true)
        this.statusStateContainerView.setHidden(false)
        this.statusStateView.setBackgroundColor(Context.getColorCompat(R.color.red_pink_05))
        this.statusStateLabel.text = Context.getString2(R.string.profile_matches_match_missing_result)

        this.statusStateLabel.setTextColor(Context.getColorCompat(R.color.red_pink))
        this.statusStateImageView.setImage(R.drawable.alert_red_cards)

        this.statusStateAddResultsView.setHidden(!isOwnProfile)
    }

    /**
     * Shows the score grid instead of the status view and sets how the result status is displayed.
     */
    private fun configureResultsStateView(date: String, rows: List<SocialProfileMatchesMatchRowItem>, state: SocialProfileMatchesResultState) {
        this.resultsView.setHidden(false)

        this.timeLabel.text = date

        // Compares the lists by equality and reloads the grid only when the rows differ, which
        // avoids rebuilding cells for identical scores.
        if (this.scoreRows != rows) {
            this.scoreRows = rows
            this.gridView.reload()
        }

        this.configureResultStateView(state)
    }

    /**
     * Completed match: title and subtitle with no coloured banner. Buttons appear only on the
     * user's own profile.
     */
    private fun configureCompletedStateView(date: String, title: String, subtitle: String) {
        statusDateLabel.text = date

        this.statusTitleView.setHidden(false)
        this.statusTitleLabel.text = title

        this.statusSubtitleLabel.setHidden(false)
        this.statusSubtitleLabel.text = subtitle

        this.statusView.setHidden(false)
        this.statusSubtitleLabel.setHidden(false)
        this.statusStateButtonsView.setHidden(!isOwnProfile)
    }

    /**
     * Starts with the icon, fade and confirm views hidden, then shows what each result state
     * needs.
     */
    private fun configureResultStateView(state: SocialProfileMatchesResultState) {
        this.resultStatusImageView.setHidden(true)
        this.resultStatusFadeVidew.setHidden(true)
        this.resultStatusConfirmValidationView.setHidden(true)

        when (state) {
            // A confirmed result has no status strip, and the vertical separator is hidden too.
            SocialProfileMatchesResultState.confirmed -> {
                this.verticalSeparatorView.setHidden(true)
                this.resultStatusView.setHidden(true)
            }

            // Awaiting confirmation: a warning strip with the fade view shown over the results.
            SocialProfileMatchesResultState.needsConfirmation -> {
                this.resultStatusView.setHidden(false)
                this.resultStatusView.setBackgroundColor(Context.getColorCompat(R.color.warning_20))
                this.resultStatusLabel.setTextColor(Context.getColorCompat(R.color.warning))
                this.resultStatusLabel.setAlphaLevel(1)
                this.resultStatusLabel.text = Context.getString2(R.string.profile_matches_match_validating_result)

                this.resultStatusFadeVidew.setHidden(false)
                this.resultStatusConfirmValidationView.setHidden(true)
            }

            // No result and draw share the grey strip and level-5 label alpha. Draw adds an icon.
            SocialProfileMatchesResultState.withoutResult -> {
                this.resultStatusView.setHidden(false)
                this.resultStatusView.setBackgroundColor(Context.getColorCompat(R.color.black_10))
                this.resultStatusLabel.setTextColor(Context.getColorCompat(R.color.black))
                this.resultStatusLabel.setAlphaLevel(5)
                this.resultStatusLabel.text = Context.getString2(R.string.profile_matches_match_without_result)
            }

            SocialProfileMatchesResultState.wrong -> {
                this.resultStatusView.setHidden(false)
                this.resultStatusView.setBackgroundColor(Context.getColorCompat(R.color.warning_20))
                this.resultStatusLabel.setTextColor(Context.getColorCompat(R.color.warning))
                this.resultStatusLabel.setAlphaLevel(1)
                this.resultStatusLabel.text = Context.getString2(R.string.profile_matches_match_wrong_result)
                this.resultStatusImageView.setHidden(false)
                this.resultStatusImageView.setImage(R.drawable.ic_asset_alert_yellow)
            }

            SocialProfileMatchesResultState.draw -> {
                this.resultStatusView.setHidden(false)
                this.resultStatusView.setBackgroundColor(Context.getColorCompat(R.color.black_10))
                this.resultStatusLabel.setTextColor(Context.getColorCompat(R.color.black))
                this.resultStatusLabel.setAlphaLevel(5)
                this.resultStatusLabel.text = Context.getString2(R.string.profile_matches_match_tied_result)
                this.resultStatusImageView.setHidden(false)
                this.resultStatusImageView.setImage(R.drawable.ico_drawn_grey_card)
            }
        }
    }

    /**
     * Join request state. The title goes into the subtitle label, and the buttons container is
     * shown for every request state.
     */
    private fun configureJoinRequestedStateView(date: String, title: String, state: SocialProfileMatchesJoinRequestState) {
        statusDateLabel.text = date

        this.statusSubtitleLabel.setHidden(false)
        this.statusSubtitleLabel.text = title

        this.statusView.setHidden(false)
        this.statusSubtitleLabel.setHidden(false)
        this.statusStateContainerView.setHidden(false)

        when (state) {
            // Approved requests swap the chat button for the join button.
            SocialProfileMatchesJoinRequestState.approved -> {
                this.statusStateView.setBackgroundColor(Context.getColorCompat(R.color.secondary_20))
                this.statusStateLabel.text = localize(R.string.profile_matches_match_request_approved)
                this.statusStateLabel.setTextColor(Context.getColorCompat(R.color.secondary))
                this.statusStateImageView.setImage(R.drawable.check_added)
                this.statusStateChatButton.setHidden(true)
                this.statusStateJoinButton.setHidden(false)
            }

            // Pending requests show share only on the user's own profile.
            SocialProfileMatchesJoinRequestState.pending -> {
                this.statusStateView.setBackgroundColor(Context.getColorCompat(R.color.warning_20))
                this.statusStateLabel.text = localize(R.string.profile_matches_match_request_pending)
                this.statusStateLabel.setTextColor(Context.getColorCompat(R.color.warning))
                this.statusStateImageView.setImage(R.drawable.ic_pending)
                this.statusStateShareButton.setHidden(!isOwnProfile)
            }

            SocialProfileMatchesJoinRequestState.rejected -> {
                this.statusStateView.setBackgroundColor(Context.getColorCompat(R.color.black_10))
                this.statusStateLabel.text = localize(R.string.profile_matches_match_request_rejected)
                this.statusStateLabel.setTextColor(Context.getColorCompat(R.color.black_60))
                this.statusStateImageView.setImage(R.drawable.ic_rejected)
            }

            else -> {
            }
        }

        this.statusStateButtonsView.setHidden(false)
    }

    /**
     * Fills one player slot. A null player, such as a team with fewer than two players, hides all
     * four views of that slot.
     */
    private fun configurePlayerView(
        view: GardatorUserView,
        emptyPlayerImageView: ImageView,
        nameLabel: TextView,
        levelLabel: TextView,
        playerItem: SocialProfileMatchesMatchPlayerItem?
    ) {
        playerItem?.let {
            this.configure(
                it,
                view,
                nameLabel,
                levelLabel,
                emptyPlayerImageView
            )
        } ?: run {
            view.setHidden(true)
            emptyPlayerImageView.setHidden(true)
            nameLabel.setHidden(true)
            levelLabel.setHidden(true)
        }
    }

    /**
     * Sets the default visibility for an occupied slot, then adjusts it by player kind.
     */
    private fun configure(
        item: SocialProfileMatchesMatchPlayerItem,
        gardatorUserView: GardatorUserView,
        nameTextView: TextView,
        levelTextView: TextView,
        emptyPllayerImageView: ImageView
    ) {
        gardatorUserView.setHidden(false)
        emptyPllayerImageView.setHidden(true)
        nameTextView.setHidden(false)
        levelTextView.setHidden(true)

        // A gardator player has an id, image and level. An anonymous player shows only a name and
        // level, without id or image. An empty place shows the add-player image, and the label
        // uses its description or else the default empty-slot string.
        when (item) {
            is SocialProfileMatchesMatchPlayerItem.gardator -> {
                gardatorUserView.configure(item.id, item.name, item.image)
                nameTextView.text = item.name.wordWrapping(8)
                levelTextView.setHidden(false)
                levelTextView.text = item.levelDescription
            }

            is SocialProfileMatchesMatchPlayerItem.anonymous -> {
                gardatorUserView.configure(null, item.name, null)
                nameTextView.text = item.name.wordWrapping(8)
                levelTextView.setHidden(false)
                levelTextView.text = item.levelDescription
            }

            is SocialProfileMatchesMatchPlayerItem.emptyPlace -> {
                emptyPllayerImageView.setHidden(false)
                gardatorUserView.setHidden(true)
                nameTextView.text = item.description
                    ?: Context.getString2(R.string.match_players_slot_empty)
            }
        }
    }

    /**
     * One leading column for the result image plus one per score in the first row. For example,
     * rows with three set scores give 4 columns, and no rows give 0.
     */
    override fun numberOfColumns(gridView: GridView) = this.scoreRows.firstOrNull()?.let { row -> row.scores.size + 1 } ?: 0

    override fun numberOfRows(gridView: GridView) = this.scoreRows.size

    /**
     * Every title view is hidden, so the grid shows no header row.
     */
    override fun viewForTitle(gridView: GridView, column: Int): View {
        val titleView = View(itemView.context)
        titleView.setHidden(true)
        return titleView
    }

    /**
     * Column 0 shows the row's result image, and columns from 1 on show that row's scores. Every
     * row is expected to have as many scores as the first, since the column count comes from that
     * row.
     */
    override fun viewForCell(gridView: GridView, index: CellIndex): View {
        val row = scoreRows[index.row]

        return if (index.column > 0) {
            val columnIndex = index.column - 1
            // Reuses the cached view at this grid position, or creates and stores one.
            val scoreView = scoreCellCache[index] ?: ProfileMatchScoreCellView(itemView.context)
            scoreCellCache[index] = scoreView

            val score = row.scores[columnIndex]
            // When comparing, a null rival counts as Int.MAX_VALUE and the cell's own null score
            // as Int.MIN_VALUE, so a null in a column with other scores stops every score there
            // from winning. For example, in column [6, 4] only 6 wins, and in [6, 6] both do.
            val scoresInColumn = this.scoreRows.map { it.scores[columnIndex] }

            // A score wins when no other score in its column is higher
            scoreView.configure(
                score,
                !scoresInColumn.excludingElement(score).any { (it ?: Int.MAX_VALUE) > (score ?: Int.MIN_VALUE) }
            )

            // With a single score column the score is aligned to the start; with several columns
            // each score is centred.
            if (row.scores.size <= 1) {
                scoreView.gravity = Gravity.START or Gravity.CENTER_VERTICAL
            } else {
                scoreView.gravity = Gravity.CENTER
            }

            scoreView
        } else {
            // Result image cells are created fresh on every call and are not cached.
            val resultView = ProfileMatchesResultCellView(itemView.context)
            resultView.configure(row.resultImage)

            resultView
        }
    }
}
