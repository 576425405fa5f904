package com.gardator.modules.match.view.cell

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.Guideline

import com.gardator.foundation.extension.removing
import com.gardator.foundation.extension.wordWrapping
import com.gardator.modules.match.R
import com.gardator.modules.match.databinding.MatchListCellBinding
import com.gardator.modules.match.model.MatchListItem
import com.gardator.modules.match.model.MatchListItemJoinRequestState
import com.gardator.modules.match.model.MatchListItemResultState
import com.gardator.modules.match.model.MatchListItemState
import com.gardator.modules.match.model.MatchPlayerItem
import com.gardator.modules.match.model.MatchTeamItem
import com.gardator.modules.match.model.MatcheListCellRowItem
import com.synedor.components.gridview.CellIndex
import com.synedor.components.gridview.GridView
import com.synedor.components.gridview.GridViewDelegate
import com.synedor.components.recyclerview.cells.RecyclerViewCell
import com.synedor.components.user.GardatorUserView
import com.synedor.extensions.dpToPxInt
import com.synedor.extensions.dpToPx
import com.synedor.extensions.setHidden
import com.synedor.extensions.setImage
import com.synedor.utils.Context
import com.synedor.utils.getString
import com.synedor.utils.getFormattedString
import com.synedor.utils.applyShadow
import com.synedor.utils.ShadowStyle

/**
 * A [RecyclerViewCell] with the content of a [MatchListItem]
 */
class MatchListCell(view: View) : RecyclerViewCell<MatchListItem>(view),  GridViewDelegate {

    // => cardView
    private var cardView: ViewGroup? = null
    private var badgeView: View? = null
        // => team groups
        private var teamAGroupView: View? = null
            private var teamAGroupUserView: GardatorUserView? = null
        private var teamBGroupView: View? = null
            private var teamBGroupUserView: GardatorUserView? = null
        private var verticalSeparatorView: View? = null

       // => team A players
        private var teamAPlayersView: View? = null
            private lateinit var teamAPlayerUserViews: List<GardatorUserView?>
            private lateinit var teamAEmptyPlayerImageViews: List<ImageView?>
            private lateinit var teamAPlayerNameLabels: List<TextView?>
            private lateinit var teamAPlayerLevelLabels: List<TextView?>
            private var teamAGuideline: Guideline? = null
        // => team B players
        private var teamBPlayersView: View? = null
            private lateinit var teamBPlayerUserViews: List<GardatorUserView?>
            private lateinit var teamBEmptyPlayerImageViews: List<ImageView?>
            private lateinit var teamBPlayerNameLabels: List<TextView?>
            private lateinit var teamBPlayerLevelLabels: List<TextView?>
            private var teamBGuideline: Guideline? = null

        // => results
        private var resultsView: View? = null
            private var timeLabel: TextView? = null
            private var resultStatusView: View? = null
                private var resultStatusImageView: ImageView? = null
                private var resultStatusLabel: TextView? = null
                private var resultStatusFadeVidew: View? = null
                private var resultStatusConfirmValidationView: View? = null
            private var gridView: GridView? = null
        // => status
        private var statusView: View? = null
            private var statusDateLabel: TextView? = null
            // => title
            private var statusTitleView: View? = null
                private var statusTitleLabel: TextView? = null
            private var statusSubtitleLabel: TextView? = null
            // => state
            private var statusStateContainerView: View? = null

                private var statusStateView: View? = null
                    private var statusStateLabel: TextView? = null
                    private var statusStateImageView: ImageView? = null
                    // => courts
                    private var statusStateCourtInfoView: View? = null
                        private var statusStateCourtTitleLabel: TextView? = null
                        private var statusStateCourtSubtitleLabel: TextView? = null
                // => buttons
                private var statusStateButtonsView: View? = null
                    private var statusStateChatButton: ImageButton? = null
                    private var statusStateShareButton: ImageButton? = null
                    private var statusStateJoinButton: ImageButton? = null
                // => add result
                private var statusStateAddResultsView: View? = null

    /**
     * initialization block
     */
    init {
        // The binding is a local lazy value used only inside this init block. It is bound on first
        // access and is not kept as a field; the needed views are copied into the properties
        // below.
        val binding by lazy { MatchListCellBinding.bind(view) }

        // subviews
        this.cardView = binding.cardViewContainer
        this.badgeView = binding.cardBadgeView

        this.teamAGroupView = binding.matchListCellTeamAGroupView
        this.teamBGroupView = binding.matchListCellTeamBGroupView

        this.teamAGroupUserView = binding.matchListCellTeamAGroupPlayerView
        this.teamBGroupUserView = binding.matchListCellTeamBGroupPlayerView

        this.verticalSeparatorView = binding.matchListCellVerticalSeparatorView

        this.teamAPlayersView = binding.matchListCellTeamAPlayersView
        // Each list holds the left view at index 0 and the right view at index 1.
        // configureTeamView and the click handlers rely on this order.
        this.teamAPlayerUserViews = listOf(binding.matchListCellTeamALeftPlayerView, binding.matchListCellTeamARightPlayerView)
        this.teamAEmptyPlayerImageViews = listOf(binding.matchListCellTeamALeftAddPlayerImageView, binding.matchListCellTeamARightAddPlayerImageView)
        this.teamAPlayerNameLabels = listOf(binding.matchListCellTeamALeftPlayerNameTextView, binding.matchListCellTeamARightPlayerNameTextView)
        this.teamAPlayerLevelLabels = listOf(binding.matchListCellTeamALeftPlayerLevelTextView, binding.matchListCellTeamARightPlayerLevelTextView)
        this.teamAGuideline = binding.matchListCellTeamAPlayersViewGuide

        this.teamBPlayersView = binding.matchListCellTeamBPlayersView
        this.teamBPlayerUserViews = listOf(binding.matchListCellTeamBLeftPlayerView, binding.matchListCellTeamBRightPlayerView)
        this.teamBEmptyPlayerImageViews = listOf(binding.matchListCellTeamBLeftAddPlayerImageView, binding.matchListCellTeamBRightAddPlayerImageView)
        this.teamBPlayerNameLabels = listOf(binding.matchListCellTeamBLeftPlayerNameTextView, binding.matchListCellTeamBRightPlayerNameTextView)
        this.teamBPlayerLevelLabels = listOf(binding.matchListCellTeamBLeftPlayerLevelTextView, binding.matchListCellTeamBRightPlayerLevelTextView)
        this.teamBGuideline = binding.matchListCellTeamBPlayersViewGuide

        this.resultsView = binding.matchListCellInfoResultsView
        this.timeLabel = binding.matchListCellInfoResultsDateTextView
        this.resultStatusView = binding.matchListCellInfoResultsStatusView
        this.resultStatusImageView = binding.matchListCellInfoResultsStatusImageView
        this.resultStatusLabel = binding.matchListCellInfoResultsStatusTextView
        this.resultStatusFadeVidew = binding.matchListCellInfoResultsFadeView
        this.resultStatusConfirmValidationView = binding.matchListCellInfoResultsStatusConfirmView
        this.gridView = binding.matchListCellInfoResultsGridView

        this.statusView = binding.matchListCellInfoStatusView
        this.statusDateLabel = binding.matchListCellInfoStatusDateTextView
        this.statusTitleView = binding.matchListCellInfoStatusTitleView
        this.statusTitleLabel = binding.matchListCellInfoStatusTitleTextView
        this.statusSubtitleLabel = binding.matchListCellInfoStatusSubtitleTextView

        this.statusStateContainerView = binding.matchListCellInfoStatusStateContainerView

        this.statusStateView = binding.matchListCellInfoStatusStateView
        this.statusStateLabel = binding.matchListCellInfoStatusStateTextView
        this.statusStateImageView = binding.matchListCellInfoStatusStateImageView
        this.statusStateCourtInfoView = binding.matchListCellInfoStatusStateCourtInfoView
        this.statusStateCourtTitleLabel = binding.matchListCellInfoStatusStateCourtTitleTextView
        this.statusStateCourtSubtitleLabel = binding.matchListCellInfoStatusStateCourtSubtitleTextView

        this.statusStateButtonsView = binding.matchListCellInfoStatusStateButtonsView
        this.statusStateChatButton = binding.matchListCellInfoStatusStateChatButton
        this.statusStateShareButton = binding.matchListCellInfoStatusStateShareButton
        this.statusStateJoinButton = binding.matchListCellInfoStatusStateJoinButton
        this.statusStateAddResultsView = binding.matchListCellInfoStatusStateAddResultsView

        // click handling
        binding.matchListCellTeamALeftPlayerView.setOnClickListener {
            // The pairs are (team index, player index), matching the list order above. If the
            // item, the team or the player at that index is missing, the tap does nothing.
            this.invokePlayerCallback (0, 0)
        }
        binding.matchListCellTeamARightPlayerView.setOnClickListener {
            this.invokePlayerCallback (0, 1)
        }
        binding.matchListCellTeamBLeftPlayerView.setOnClickListener {
            this.invokePlayerCallback (1, 0)
        }
        binding.matchListCellTeamBRightPlayerView.setOnClickListener {
            this.invokePlayerCallback (1, 1)
        }
        // Callbacks are nullable, so a tap does nothing while no callback is set.
        this.resultStatusConfirmValidationView?.setOnClickListener {
            this.confirmResultCallback?.invoke()
        }
        binding.matchListCellInfoStatusStateAddResultsButtonView.setOnClickListener {
            this.addResultCallback?.invoke()
        }
        this.statusStateShareButton?.setOnClickListener {
            this.shareCallback?.invoke()
        }
        this.statusStateChatButton?.setOnClickListener {
            this.chatCallback?.invoke()
        }
        this.statusStateJoinButton?.setOnClickListener {
            this.joinMatchCallback?.invoke()
        }

        // view config
        this.cardView?.applyShadow(ShadowStyle.soft)

        // The delegate must be set before the grid reloads. Otherwise row and column counts would
        // not come from scoreRows.
        this.gridView?.delegate = this
        // The first column holds the team image and gets a width multiplier of 2 relative to the
        // score columns. The minimum cell size is 90dp high and 40dp wide.
        this.gridView?.widthFirstColMultiplier = 2f
        this.gridView?.gridBackground = null
        this.gridView?.minCellHeight = 90.dpToPxInt()
        this.gridView?.minCellWidth = 40.dpToPxInt()
        // setup separator
        this.gridView?.showVerticalSeparators = false


    }

    // @ Public properties(s)
    /**
     * block that will be called when a player view is tapped
     * - Param [MatchTeamItem]: the model item
     * - Param [MatchPlayerItem]: the model item
     * - Param [Int]: the position of the player (left player => 0, right player => 1)
     */
    var playerCallback: ((MatchTeamItem, MatchPlayerItem, Int) -> Unit)? = null
        set(value) {
            field = value
        }

    /**
     * block that will be called when add result button is tapped
     */
    var addResultCallback: (() -> Unit)? = null
        set(value) {
            field = value
        }

    /**
     * block that will be called when confirm score is tapped
     */
    var confirmResultCallback: (() -> Unit)? = null
        set(value) {
            field = value
        }

    /**
     * block to call when the share button is tapped
     */
    var shareCallback: (() -> Unit)?  = null
        set(value) {
            field = value
        }
    /**
     * block to call when the chat button is tapped
     */
    var chatCallback: (() -> Unit)?  = null
        set(value) {
            field = value
        }

    /**
     * block to call when the join button is tapped
     */
    var joinMatchCallback: (() -> Unit)?  = null
        set(value) {
            field = value
        }
    // @ Public method(s)
    /**
     * @See: [RecyclerViewCell.configure]
     */
    override fun setItem(item: MatchListItem) {
        // configure
        this.item = item

        // body
        this.configureTeamsView(item)
        // Team views and the state view are configured independently. The badge is shown only when
        // showBadge is true.
        this.congigureStateView(item)
        // badge
        this.badgeView?.setHidden(item.showBadge.not())
    }

    /**
     * method that will call the [playerCallback] with all the information presented on the cell
     *
     * @param teamIndex:Int the team index (A: 0, B: 1)
     * @param playerIndex:Int the player index in the team (left player => 0, right player => 1)
     */
    private fun invokePlayerCallback(teamIndex: Int, playerIndex: Int) {
        // get the player
        val player = this.item
            ?.teams
            ?.getOrNull(teamIndex)
            ?.players
            ?.getOrNull(playerIndex)
            ?: return

        // get the team
        val team = this.item?.teams?.getOrNull(teamIndex) ?: return
        // call the callback
        this.playerCallback?.invoke(team, player, playerIndex)
    }
    // @ Private method(s)
    // => configure(s)
    /**
     * method that will configure the team views
     *
     * @param item the content to be used on the cell
     */
    private fun configureTeamsView(item: MatchListItem) {
        // configure teams
        this.configureTeamView(teamData = MatchListCellTeamViewData(
            team = item.teams?.getOrNull(0),
            teamGroupView = this.teamAGroupView,
            teamPlayersView = this.teamAPlayersView,
            teamPlayerUserViews = this.teamAPlayerUserViews,
            teamEmptyPlayerImageViews = this.teamAEmptyPlayerImageViews,
            teamPlayerNameLabels = this.teamAPlayerNameLabels,
            teamPlayerLevelLabels = this.teamAPlayerLevelLabels,
            teamGroupUserView = this.teamAGroupUserView,
            guideline = this.teamAGuideline),
            groupPlayers = item.moreThan4Players
            )
        // Team B is read from teams index 1. A missing team passes null players, so both of its
        // slots end up hidden.
        this.configureTeamView(teamData = MatchListCellTeamViewData(
            team = item.teams?.getOrNull(1),
            teamGroupView = this.teamBGroupView,
            teamPlayersView = this.teamBPlayersView,
            teamPlayerUserViews = this.teamBPlayerUserViews,
            teamEmptyPlayerImageViews = this.teamBEmptyPlayerImageViews,
            teamPlayerNameLabels = this.teamBPlayerNameLabels,
            teamPlayerLevelLabels = this.teamBPlayerLevelLabels,
            teamGroupUserView = this.teamBGroupUserView,
            guideline = this.teamBGuideline),
            groupPlayers = item.moreThan4Players
        )
    }

    /**
     * method that will configure the team view data
     *
     * @param teamData: the data of the team to configure
     */
    private fun configureTeamView(teamData: MatchListCellTeamViewData, groupPlayers: Boolean) {
        // Cells are recycled, so both team layouts are hidden first. Exactly one is shown again
        // below, depending on groupPlayers.
        teamData.teamGroupView?.setHidden(true)
        teamData.teamPlayersView?.setHidden(true)

        if (groupPlayers.not()) {
            // we don't need to group the players
            // adjust visibility
            teamData.teamPlayersView?.setHidden(false)
            // configure players
            this.configurePlayerView(
                    view = teamData.teamPlayerUserViews[0],
                    emptyPlayerImageView = teamData.teamEmptyPlayerImageViews[0],
                    nameLabel = teamData.teamPlayerNameLabels[0],
                    levelLabel = teamData.teamPlayerLevelLabels[0],
                    item = teamData.team?.players?.getOrNull(0),
            )
            this.configurePlayerView(
                    view = teamData.teamPlayerUserViews[1],
                    emptyPlayerImageView = teamData.teamEmptyPlayerImageViews[1],
                    nameLabel = teamData.teamPlayerNameLabels[1],
                    levelLabel = teamData.teamPlayerLevelLabels[1],
                    item = teamData.team?.players?.getOrNull(1),
            )
            // update guideline
            teamData.guideline?.setGuidelineBegin(
                    when {
                        // When the left slot has a player and the right slot is empty, the
                        // guideline starts at 89dp. In every other case, including both slots
                        // empty or a missing team, it starts at 66dp.
                        teamData.team?.players?.getOrNull(0) != null && teamData.team.players?.getOrNull(1) == null -> 89.dpToPxInt()
                        else -> 66.dpToPxInt()
                    }
            )
        }
        else {
            // we need to group the players
            // adjust visibility
            teamData.teamGroupView?.setHidden(false)
            // update player config
            val player = teamData.team?.players?.firstOrNull{ it.isHighlighted() }
            // only support gardator user groups
            if (player is MatchPlayerItem.gardator) {
                // Only a highlighted Gardator player is shown in the grouped layout. With no
                // highlighted player, or an anonymous or empty one, the group avatar stays hidden.
                teamData.teamGroupUserView?.configure(
                        userId = player.id,
                        displayName = player.name,
                        imageURL = player.image
                )
                // config border
                teamData.teamGroupUserView?.borderWidth = 1f.dpToPx()
                // The border is reapplied on every configure call because the view may be reused
                // from another item.
                teamData.teamGroupUserView?.borderColor = Context.getColorCompat(R.color.secondary_energy)
                // display
                teamData.teamGroupUserView?.setHidden(false)
            }
            else {
                teamData.teamGroupUserView?.setHidden(true)
            }
        }
    }

    /**
     * Resets every section to its default visibility before the state-specific method runs,
     * because a recycled cell may still show the previous state. A state not matched by the chain
     * below leaves both the results and the status views hidden.
     */
    private fun congigureStateView(item: MatchListItem) {
        // reset
        this.resultsView?.setHidden(true)
        this.statusView?.setHidden(true)
        // The separator is visible by default. Only the confirmed result state hides it.
        this.verticalSeparatorView?.setHidden(false)

        this.statusStateContainerView?.setHidden(true)
        // state
        this.statusStateCourtInfoView?.setHidden(true)
        // actions
        this.statusStateAddResultsView?.setHidden(true)
        // subtitle
        this.statusSubtitleLabel?.setHidden(true)
        // actions
        this.statusStateButtonsView?.setHidden(true)
        // reset selectively
        this.statusStateChatButton?.setHidden(false)
        // Share and join are hidden by default and the chat button is visible. Only the
        // emptyPlaces and joinRequested paths show share, and only an approved join request swaps
        // chat for join.
        this.statusStateShareButton?.setHidden(true)
        this.statusStateJoinButton?.setHidden(true)


        // title
        this.statusTitleView?.setHidden(true)
        // subtitle
        this.statusSubtitleLabel?.setHidden(true)

        // configure layout
        val state = item.state
        // Exactly one branch runs for each state. The results state uses resultsView, while every
        // other state uses statusView.
        if (state is MatchListItemState.canceled) {
            // configure the cell
            this.configureCancelStateView(date = state.date, subtitle = state.subtitle)
        }
        else if (state is MatchListItemState.emptyPlaces) {
            // configure the view
            this.configureEmptyPlacesStateView(date = state.date, subtitle = state.subtitle, places = state.places)
        }
        else if (state is MatchListItemState.pendingPayment) {
            // configure the cell
            this.configurePendingPaymentStateView(date = state.date, subtitle = state.subtitle, courtName = state.courtName, courtDescription = state.courtDescription)
        }
        else if (state is MatchListItemState.addResult) {
            // configure the cell
            this.configureAddResutlsStateView(date = state.date)
        }
        else if (state is MatchListItemState.results) {
            // configure the cell
            this.configureResultsStateView(date = state.date, rows = state.rows, state = state.state)
        }
        else if (state is MatchListItemState.completed) {
            // configure the cell
            this.configureCompletedStateView(date = state.date, title = state.title, subtitle = state.subtitle)
        }
        else if (state is MatchListItemState.joinRequested) {
            // configure the cell
            this.configureJoinRequestedStateView(date = state.date, title = state.title, state = state.state)
        }
    }

    /**
     * method to configure [MatchListItemState.canceled]
     *
     * @param date: [String] to display in the date label
     * @param subtitle: [String] to display in the subtitle label
     */
    private fun configureCancelStateView(date: String?, subtitle: String?) {
        // adjust the date & subtitle
        this.statusDateLabel?.text = date
        this.statusSubtitleLabel?.setHidden(false)
        this.statusSubtitleLabel?.text = subtitle
        // set visibility
        this.statusView?.setHidden(false)
        // display subtitle
        this.statusSubtitleLabel?.setHidden(false)
        // display state container
        this.statusStateContainerView?.setHidden(false)
        // display state
        this.statusStateView?.setBackgroundColor(Context.getColorCompat(R.color.candy_05))
        // adjust label
        this.statusStateLabel?.text = Context.getString2(R.string.match_list_cell_canceled_match)
        this.statusStateLabel?.setTextColor(Context.getColorCompat(R.color.candy_80))

        this.statusStateImageView?.setImage(R.drawable.alert_redcross_cards)
        // display status buttons
        this.statusStateButtonsView?.setHidden(false)
    }

    /**
     * method to configure [MatchListItemState.emptyPlaces]
     *
     * @param date: #String to display in the date label
     * @param subtitle: #String to display in the subtitle label
     * @param places: #String inserted into the state label text
     */
    private fun configureEmptyPlacesStateView(date: String?, subtitle: String?, places: String?)
    {
        // adjust date & subtitle
        this.statusDateLabel?.text = date
        this.statusSubtitleLabel?.setHidden(false)
        this.statusSubtitleLabel?.text = subtitle
        // set visibility
        this.statusView?.setHidden(false)
        // display subtitle
        this.statusSubtitleLabel?.setHidden(false)
        // display state container
        this.statusStateContainerView?.setHidden(false)
        // display state
        this.statusStateView?.setBackgroundColor(Context.getColorCompat(R.color.light_orange_10))
        // The places value is formatted into the localized string.
        this.statusStateLabel?.text = Context.getFormattedString(R.string.match_list_cell_empty_places, places)
        this.statusStateLabel?.setTextColor(Context.getColorCompat(R.color.light_orange))
        // adjust image
        this.statusStateImageView?.setImage(R.drawable.ic_asset_alert_yellow)
        // display status buttons
        this.statusStateButtonsView?.setHidden(false)

        // Among the status states, empty places is the only one that shows the share button.
        this.statusStateShareButton?.setHidden(false)
    }

    /**
     * method to configure [MatchListItemState.pendingPayment]
     *
     * @param date: #String to display in the date label
     * @param subtitle: #String to display in the subtitle label
     * @param courtName: #String contains the court name
     * @param courtDescription: #String contains the court description
     */
    private fun configurePendingPaymentStateView(date: String?, subtitle: String?, courtName: String?, courtDescription: String?)
    {
        // adjust the date & subtitle
        this.statusDateLabel?.text = date
        this.statusSubtitleLabel?.setHidden(false)
        this.statusSubtitleLabel?.text = subtitle
        // set visibility
        this.statusView?.setHidden(false)
        // display subtitle
        this.statusSubtitleLabel?.setHidden(false)
        // display state container
        this.statusStateContainerView?.setHidden(false)
        // display state
        this.statusStateView?.setBackgroundColor(Context.getColorCompat(R.color.candy_05))
        // adjust label
        this.statusStateLabel?.text = Context.getString2(R.string.match_list_cell_payment_pending)
        this.statusStateLabel?.setTextColor(Context.getColorCompat(R.color.candy_80))
        // adjust image
        this.statusStateImageView?.setImage(R.drawable.ico_coins_assets_red_small)
        // state info view
        this.statusStateCourtInfoView?.setHidden(false)
        // title / subtitle
        this.statusStateCourtTitleLabel?.text = courtName
        // The court info row is shown only for pending payment. The reset hides it for every other
        // state.
        this.statusStateCourtSubtitleLabel?.text = courtDescription
    }

    /**
     * method to configure [MatchListItemState.addResult]
     *
     * @param date: #String to display in the date label
     */
    private fun configureAddResutlsStateView(date: String?) {
        // date
        this.statusDateLabel?.text = date
        // set visibility
        this.statusView?.setHidden(false)
        // hide subtitle
        this.statusSubtitleLabel?.setHidden(true)
        // display state container
        this.statusStateContainerView?.setHidden(false)
        // display state
        this.statusStateView?.setBackgroundColor(Context.getColorCompat(R.color.candy_05))
        // adjust label
        this.statusStateLabel?.text = Context.getString2(R.string.match_list_cell_missing_result)
        this.statusStateLabel?.setTextColor(Context.getColorCompat(R.color.candy_80))
        // adjust image
        this.statusStateImageView?.setImage(R.drawable.alert_red_cards)
        // actions
        this.statusStateAddResultsView?.setHidden(false)
    }

    /**
     * method to configure [MatchListItemState.results]
     *
     * @param date: #String to display in the date label
     * @param rows: (#[MatcheListCellRowItem]) to disaplay in the results row
     * @param state: #MatchListCellResultsState to configure the results view
     */
    private fun configureResultsStateView(date: String?, rows: List<MatcheListCellRowItem>, state: MatchListItemResultState) {
        // set visibility
        this.resultsView?.setHidden(false)
        // adjust label
        this.timeLabel?.text = date
        // preapre grid view
        this.scoreRows = rows
        // update grids
        this.gridView?.reload()
        // This runs after the grid reload and may hide the vertical separator that the reset above
        // had shown.
        this.configureResultStateView(state = state)
    }

    /**
     * method to configure [MatchListItemState.completed]
     *
     * @param date: #String to display in the date label
     * @param title: #String to display in the title label
     * @param subtitle: #String to display in the subtitlte label
     */
    private fun configureCompletedStateView(date: String?, title: String?, subtitle: String?) {
        // adjust the date
        this.statusDateLabel?.text = date

        // display title
        this.statusTitleView?.setHidden(false)
        // The completed state shows title, subtitle and buttons, but no state container.
        this.statusTitleLabel?.text = title

        // display subtitle
        this.statusSubtitleLabel?.setHidden(false)
        this.statusSubtitleLabel?.text = subtitle

        // set visibility
        this.statusView?.setHidden(false)
        // display subtitle
        this.statusSubtitleLabel?.setHidden(false)

        // display status buttons
        this.statusStateButtonsView?.setHidden(false)
    }


    /**
     * method to configure [MatchListItemResultState]
     *
     * @param state: #MatchListCellResultsState to be used on the configuration
     */
    private fun configureResultStateView(state: MatchListItemResultState) {
        // reset
        this.resultStatusImageView?.setHidden(true)
        // These may still be visible from a previous item, so they are hidden before the state
        // decides what to show.
        this.resultStatusFadeVidew?.setHidden(true)
        this.resultStatusConfirmValidationView?.setHidden(true)
        // content
        when (state) {
            // draw
            MatchListItemResultState.draw -> {
                // display state
                this.resultStatusView?.setHidden(false)
                this.resultStatusView?.setBackgroundColor(Context.getColorCompat(R.color.secondary_energy_05))
                this.resultStatusLabel?.setTextColor(Context.getColorCompat(R.color.secondary_energy_70))
                this.resultStatusLabel?.text = Context.getString2(R.string.match_list_cell_tied_result)
                // config image
                this.resultStatusImageView?.setHidden(false)
                this.resultStatusImageView?.setImage(R.drawable.ico_drawn_grey_card)
            }
            // withoutResult
            MatchListItemResultState.withoutResult -> {
                // display state
                this.resultStatusView?.setHidden(false)
                // This state uses the same colours as draw but shows no image, because the reset
                // above hid it.
                this.resultStatusView?.setBackgroundColor(Context.getColorCompat(R.color.secondary_energy_05))
                this.resultStatusLabel?.setTextColor(Context.getColorCompat(R.color.secondary_energy_70))
                this.resultStatusLabel?.text = Context.getString2(R.string.match_list_cell_without_result)
            }
            // wrong
            MatchListItemResultState.wrong -> {
                // display state
                this.resultStatusView?.setHidden(false)
                this.resultStatusView?.setBackgroundColor(Context.getColorCompat(R.color.light_orange_10))
                this.resultStatusLabel?.setTextColor(Context.getColorCompat(R.color.light_orange))
                this.resultStatusLabel?.text = Context.getString2(R.string.match_list_cell_wrong_result)
                // config image
                this.resultStatusImageView?.setHidden(false)
                this.resultStatusImageView?.setImage(R.drawable.ic_asset_alert_yellow)
            }
            // needsConfirmation
            MatchListItemResultState.needsConfirmation -> {
                // display state
                this.resultStatusView?.setHidden(false)
                this.resultStatusView?.setBackgroundColor(Context.getColorCompat(R.color.light_orange_10))
                this.resultStatusLabel?.setTextColor(Context.getColorCompat(R.color.light_orange))
                this.resultStatusLabel?.text = Context.getString2(R.string.match_list_cell_validating_result)
                // config image
                this.resultStatusFadeVidew?.setHidden(false)
                // In this state only the fade view is shown over the result status. The confirm
                // view stays hidden.
                this.resultStatusConfirmValidationView?.setHidden(true)
            }
            // confirmed
            MatchListItemResultState.confirmed -> {
                // hide everything, since we don't need to display anything
                this.verticalSeparatorView?.setHidden(true)
                // Nothing is shown for a confirmed result, and the separator between the team and
                // result areas is removed too.
                this.resultStatusView?.setHidden(true)
            }
        }
    }

    /**
     * method to configure [MatchListItemState.joinRequested]
     *
     * @param date: #String to display in the date label
     * @param title: #String to display in the title label
     * @param state: #MatchListCellJoinRequestState to be used on the configuration
     */
    private fun configureJoinRequestedStateView(date: String?, title: String?, state: MatchListItemJoinRequestState) {
        // adjust the date & subtitle
        this.statusDateLabel?.text = date
        this.statusSubtitleLabel?.setHidden(false)
        this.statusSubtitleLabel?.text = title
        // set visibility
        this.statusView?.setHidden(false)
        // display subtitle
        this.statusSubtitleLabel?.setHidden(false)
        // display state container
        this.statusStateContainerView?.setHidden(false)
        // content
        when (state) {
            // approved
            MatchListItemJoinRequestState.approved -> {
                // display state
                this.statusStateView?.setBackgroundColor(Context.getColorCompat(R.color.secondary_energy_05))
                this.statusStateLabel?.text = getString(R.string.match_list_cell_request_approved)
                this.statusStateLabel?.setTextColor(Context.getColorCompat(R.color.secondary_energy_70))

                this.statusStateImageView?.setImage(R.drawable.ic_asset_add_slot_accepted)

                // An approved request replaces the chat button with the join button.
                this.statusStateChatButton?.setHidden(true)
                this.statusStateJoinButton?.setHidden(false)
            }
            // rejected
            MatchListItemJoinRequestState.rejected -> {
                // display state
                this.statusStateView?.setBackgroundColor(Context.getColorCompat(R.color.candy_05))
                this.statusStateLabel?.text = getString(R.string.match_list_cell_request_rejected)
                this.statusStateLabel?.setTextColor(Context.getColorCompat(R.color.candy_80))

                this.statusStateImageView?.setImage(R.drawable.ic_asset_add_slot_rejected)
            }
            // pending
            MatchListItemJoinRequestState.pending -> {
                // display state
                this.statusStateView?.setBackgroundColor(Context.getColorCompat(R.color.light_orange_10))
                this.statusStateLabel?.text = getString(R.string.match_list_cell_request_pending)
                this.statusStateLabel?.setTextColor(Context.getColorCompat(R.color.light_orange))

                this.statusStateImageView?.setImage(R.drawable.ic_asset_add_slot_pending)

                // Only a pending request shows the share button. Rejected keeps the default chat
                // button only.
                this.statusStateShareButton?.setHidden(false)
            }
        }
        // display status buttons
        this.statusStateButtonsView?.setHidden(false)
    }
    /**
     * method that will configure a player view
     *
     * @param view will act as avatar
     * @param emptyPlayerImageView will act as placeholder if the place is empty
     * @param nameLabel will act as player name
     * @param item to configure [GardatorUserView] & [TextView]
     */
    private fun configurePlayerView(view: GardatorUserView?, emptyPlayerImageView: ImageView?, nameLabel: TextView?, levelLabel: TextView?, item: MatchPlayerItem?) {
        // With no item the slot is left blank, and even the empty-place placeholder is hidden.
        if (item == null) {
            // hide user view
            view?.setHidden(true)
            emptyPlayerImageView?.setHidden(true)
            nameLabel?.setHidden(true)
            levelLabel?.setHidden(true)
        }
        else {
            view?.setHidden(false)
            // The placeholder and level are hidden by default. Each branch below shows what its
            // player type needs.
            emptyPlayerImageView?.setHidden(true)
            nameLabel?.setHidden(false)
            levelLabel?.setHidden(true)
            // it is existing player
            when (item) {
                // platytomic user
                is MatchPlayerItem.gardator -> {
                    view?.configure(userId = item.id, displayName = item.name, imageURL = item.image)
                    nameLabel?.text = item.name.wordWrapping(8)
                    levelLabel?.setHidden(false)
                    levelLabel?.text = item.levelDescription
                    // anonymous player
                }
                is MatchPlayerItem.anonymous -> {
                    // An anonymous player has no user id and no image.
                    view?.configure(displayName = item.name, imageURL = null)
                    nameLabel?.text = item.name.wordWrapping(8)
                    levelLabel?.setHidden(false)
                    levelLabel?.text = item.levelDescription
                    // empty players
                }
                is MatchPlayerItem.emptyPlace -> {
                    emptyPlayerImageView?.setHidden(false)
                    view?.setHidden(true)
                    // Falls back to the localized empty-slot text when the place has no
                    // description.
                    nameLabel?.text = item.description ?: Context.getString2(R.string.match_players_slot_empty)
                }
            }
        }
    }


    // @ Grid View Properties
    /**
     * list of rows to represent
     */
    var scoreRows: List<MatcheListCellRowItem> = listOf()
    /**
     * dictionary of [CellIndex] to [MatchListCellScoreCellView]
     */
    var scoreCellCache: MutableMap<CellIndex, MatchListCellScoreCellView> = mutableMapOf()
    // @ Grid View methods
    override fun numberOfColumns(gridView: GridView): Int {
        // apply the first team setted
        val scoreRow = this.scoreRows.firstOrNull() ?: return 0
        // first column is the team image
        return scoreRow.scores.size + 1
    }

    override fun numberOfRows(gridView: GridView): Int {
        return this.scoreRows.size
    }

    /**
     * Every column title is a hidden empty view, so the grid has no visible header row.
     */
    override fun viewForTitle(gridView: GridView, column: Int): View {
        val view = View(itemView.context)
        view.setHidden(true)
        return view
    }

    override fun viewForCell(gridView: GridView, index: CellIndex): View {
        // Column 0 of every row is the team image and the remaining columns are scores, shifted by
        // one. For example, a row with 3 scores gives 4 columns, and column 2 shows scores[1].
        // Every row must hold at least as many scores as the first row, because the highlight
        // check below reads this column from all rows and would throw on a shorter one.
        val scoreRow = this.scoreRows[index.row]
        if (index.column > 0) {
            val scoreColumnIndex = index.column - 1
            // get the score view
            val scoreCellView = this.scoreCellCache[index] ?: MatchListCellScoreCellView(this.itemView.context)
            // set it on cache
            this.scoreCellCache[index] = scoreCellView
            // get the score
            val score = scoreRow.scores[scoreColumnIndex]
            // check if it should be highlighted
            val should_highlight_score = this.scoreRows
                    // get all team scores
                    .map { it.scores[scoreColumnIndex] }
                    // remove the current team score
                    .removing(score)
                    // check if any other score is higher
                    .any { (it ?: Int.MAX_VALUE) > (score ?: Int.MIN_VALUE) }
                    // reverse
                    .not()
            // configure score cell
            scoreCellView.configure(score = score, winnerScore = should_highlight_score)
            // adjusted alignment for one_one matches
            when {
                // A row with zero or one score has a single score column, so the text sits at the
                // start. Otherwise each score is centred in its column.
                scoreRow.scores.size <= 1 -> {
                    scoreCellView.textField.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                }
                else -> {
                    scoreCellView.textField.gravity = Gravity.CENTER
                }
            }
            // return cell
            return scoreCellView
        }
        else {
            // Team image cells are built fresh on every call and are not cached, unlike score
            // cells.
            val column = MatchListCellTeamCellView(this.itemView.context)
            column.configure(scoreRow.resultImage)
            return column
        }
    }
}
