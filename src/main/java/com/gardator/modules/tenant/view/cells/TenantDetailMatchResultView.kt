/*
 * Renders one match card in a list: two teams, shown either as up to two player slots each or as a
 * single grouped player, plus a results section with a score grid and a status banner. setItem
 * compares the new item with previousItem and rebuilds only the team views or the state views
 * whose data changed. The cell is its own GridView delegate: configureResultsStateView stores the
 * rows in scoreRows and calls gridView.reload, and the grid then builds its cells from scoreRows
 * through numberOfColumns, numberOfRows and viewForCell. Taps on the card or a player slot look up
 * currentItem and forward it to the optional callbacks.
 */
package com.gardator.modules.tenant.view.cells

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.BindViews
import butterknife.OnClick
import com.gardator.R
import com.gardator.foundation.extension.excludingElement
import com.gardator.foundation.extension.wordWrapping
import com.gardator.modules.tenant.model.TenantDetailHomeMatchItem
import com.gardator.modules.tenant.model.TenantDetailHomeMatchPlayerItem
import com.gardator.modules.tenant.model.TenantDetailHomeMatchResultState
import com.gardator.modules.tenant.model.TenantDetailHomeMatchRowItem
import com.gardator.modules.tenant.model.TenantDetailHomeMatchState
import com.gardator.modules.tenant.model.TenantDetailHomeMatchTeamItem
import com.synedor.components.gridview.CellIndex
import com.synedor.components.gridview.GridView
import com.synedor.components.gridview.GridViewDelegate
import com.synedor.components.recyclerview.cells.RecyclerViewCell
import com.synedor.components.user.GardatorUserView
import com.synedor.extensions.dpToPixel
import com.synedor.extensions.setHidden
import com.synedor.extensions.setImage
import com.synedor.extensions.setMarginStart
import com.synedor.utils.Context
import com.synedor.utils.ShadowStyle
import com.synedor.utils.applyShadow

class TenantDetailMatchResultView(view: View) : RecyclerViewCell<TenantDetailHomeMatchItem>(view), GridViewDelegate {

    @BindView(R.id.card_view_container)
    lateinit var cardView: ViewGroup
    // Date
    @BindView(R.id.tenant_detail_match_result_info_results_date_text_view)
    lateinit var timeLabel: TextView

    @BindView(R.id.tenant_detail_match_result_vertical_separator_view)
    lateinit var verticalSeparatorView: View

    // Team A 
    @BindView(R.id.tenant_detail_match_result_team_a_group_view)
    lateinit var teamAGroupView: View

    @BindView(R.id.tenant_detail_match_result_team_a_group_player_view)
    lateinit var teamAGroupUserView: GardatorUserView

    @BindView(R.id.tenant_detail_match_result_team_a_guide_view)
    lateinit var teamAGuideView: View

    @BindView(R.id.tenant_detail_match_result_team_a_players_view)
    lateinit var teamAPlayersView: View

    @BindViews(R.id.tenant_detail_match_result_team_a_left_player_view, R.id.tenant_detail_match_result_team_a_right_player_view)
    lateinit var teamAPlayerUserViews: List<GardatorUserView>

    @BindViews(R.id.tenant_detail_match_result_team_a_left_add_player_image_view, R.id.tenant_detail_match_result_team_a_right_add_player_image_view)
    lateinit var teamAEmptyPlayerImageViews: List<ImageView>

    @BindViews(R.id.tenant_detail_match_result_team_a_left_player_name_text_view, R.id.tenant_detail_match_result_team_a_right_player_name_text_view)
    lateinit var teamAPlayerNameLabels: List<TextView>

    @BindViews(R.id.tenant_detail_match_result_team_a_left_player_level_text_view, R.id.tenant_detail_match_result_team_a_right_player_level_text_view)
    lateinit var teamAPlayerLevelLabels: List<TextView>

    // Team B 
    @BindView(R.id.tenant_detail_match_result_team_b_group_view)
    lateinit var teamBGroupView: View

    @BindView(R.id.tenant_detail_match_result_team_b_group_player_view)
    lateinit var teamBGroupUserView: GardatorUserView

    @BindView(R.id.tenant_detail_match_result_team_b_guide_view)
    lateinit var teamBGuideView: View

    @BindView(R.id.tenant_detail_match_result_team_b_players_view)
    lateinit var teamBPlayersView: View

    @BindViews(R.id.tenant_detail_match_result_team_b_left_player_view, R.id.tenant_detail_match_result_team_b_right_player_view)
    lateinit var teamBPlayerUserViews: List<GardatorUserView>

    @BindViews(R.id.tenant_detail_match_result_team_b_left_add_player_image_view, R.id.tenant_detail_match_result_team_b_right_add_player_image_view)
    lateinit var teamBEmptyPlayerImageViews: List<ImageView>

    @BindViews(R.id.tenant_detail_match_result_team_b_left_player_name_text_view, R.id.tenant_detail_match_result_team_b_right_player_name_text_view)
    lateinit var teamBPlayerNameLabels: List<TextView>

    @BindViews(R.id.tenant_detail_match_result_team_b_left_player_level_text_view, R.id.tenant_detail_match_result_team_b_right_player_level_text_view)
    lateinit var teamBPlayerLevelLabels: List<TextView>

    // Team results
    @BindView(R.id.tenant_detail_match_result_info_results_view)
    lateinit var resultsView: View

    @BindView(R.id.tenant_detail_match_result_info_results_grid_view)
    lateinit var gridView: GridView

    @BindView(R.id.tenant_detail_match_result_info_results_status_text_view)
    lateinit var resultStatusLabel: TextView

    @BindView(R.id.tenant_detail_match_result_info_results_status_image_view)
    lateinit var resultStatusImageView: ImageView

    @BindView(R.id.tenant_detail_match_result_info_results_fade_view)
    lateinit var resultStatusFadeVidew: View

    @BindView(R.id.tenant_detail_match_result_info_results_status_view)
    lateinit var resultStatusView: View

    // Values
    var previousItem: TenantDetailHomeMatchItem? = null
    /**
     * Data source for every GridViewDelegate method; it must be replaced before gridView.reload()
     * so the grid reads the new rows.
     */
    var scoreRows: List<TenantDetailHomeMatchRowItem> = emptyList()
    /**
     * Reuses score cell views by grid position across reloads. Entries are never removed, so a
     * later item that fills the same CellIndex gets the same view, reconfigured.
     */
    var scoreCellCache: MutableMap<CellIndex, TenantDetailHomeMatchScoreCellView> = mutableMapOf()

    // Callbacks
    var openMatchCallback: ((TenantDetailHomeMatchItem) -> Unit)? = null
    var selectPlayerCallback: ((TenantDetailHomeMatchItem, TenantDetailHomeMatchPlayerItem) -> Unit)? = null

    /**
     * Grid settings are applied once per bound view: minimum cells of 78dp by 40dp, no grid
     * background and no vertical separators between columns.
     */
    override fun onViewBound() {
        super.onViewBound()
        cardView.applyShadow(ShadowStyle.SMALL)

        gridView.setDelegate(this)
        gridView.setWidthFirstColMultiplier(1.0f)
        gridView.setGridBackground(null)
        gridView.minCellHeight = 78.dpToPixel()
        gridView.minCellWidth = 40.dpToPixel()
        gridView.showVerticalSeparators = false
    }

    override fun setItem(item: TenantDetailHomeMatchItem) {
        // currentItem must be set first because configureTeamsView reads moreThan4Players from
        // currentItem, not from its teams argument.
        this.currentItem = item

        // Teams
        if (previousItem?.teams != item.teams) {
            configureTeamsView(item.teams)
        }

        // State
        if (previousItem?.state != item.state) {
            configureStateView(item.state)
        }

        // Stored only after both sections are configured, so the next setItem diffs against what
        // is actually shown.
        previousItem = item
    }

    @OnClick(R.id.card_view_container)
    fun selectView() {
        // A tap before any item is bound is ignored.
        val item = currentItem ?: return
        openMatchCallback?.invoke(item)
    }

    @OnClick(R.id.tenant_detail_match_result_team_a_left_player_view)
    fun selectTeamAPlayerLeft() {
        // Arguments are (teamIndex, playerIndex): team A is 0, team B is 1, and the left slot is
        // 0, the right slot is 1.
        invokePlayerCallback(0, 0)
    }

    @OnClick(R.id.tenant_detail_match_result_team_a_right_player_view)
    fun selectTeamAPlayerRight() {
        invokePlayerCallback(0, 1)
    }

    @OnClick(R.id.tenant_detail_match_result_team_b_left_player_view)
    fun selectTeamBPlayerLeft() {
        invokePlayerCallback(1, 0)
    }

    @OnClick(R.id.tenant_detail_match_result_team_b_right_player_view)
    fun selectTeamBPlayerRight() {
        invokePlayerCallback(1, 1)
    }

    //
    // Tapping actions
    //

    private fun invokePlayerCallback(teamIndex: Int, playerIndex: Int) {
        // Each missing level ends the tap silently. For example, team B with one player gives
        // getOrNull(1) == null for a tap on (1, 1), so nothing fires. Any player kind found,
        // including an empty place, is passed to the callback.
        val item = currentItem ?: return
        val team = item.teams.getOrNull(teamIndex) ?: return
        val player = team.players.getOrNull(playerIndex) ?: return
        selectPlayerCallback?.invoke(item, player)
    }

    //
    // Team view configuration
    // 

    private fun configureTeamsView(teams: List<TenantDetailHomeMatchTeamItem>) {
        // Team A always reads teams[0]. A missing team gives a null team, and configureTeamView
        // then hides its player slots.
        val teamAData = TenantDetailHomeMatchTeamViewData(
                team = teams.getOrNull(0),
                teamGroupView = teamAGroupView,
                teamPlayersView = teamAPlayersView,
                teamPlayerUserViews = teamAPlayerUserViews,
                teamEmptyPlayerImageViews = teamAEmptyPlayerImageViews,
                teamPlayerNameLabels = teamAPlayerNameLabels,
                teamPlayerLevelLabels = teamAPlayerLevelLabels,
                teamGroupUserView = teamAGroupUserView,
                guideView = teamAGuideView
        )
        // With no current item the flag falls back to false, which selects the individual player
        // layout.
        configureTeamView(teamAData, this.currentItem?.moreThan4Players ?: false)

        val teamBData = TenantDetailHomeMatchTeamViewData(
                team = teams.getOrNull(1),
                teamGroupView = teamBGroupView,
                teamPlayersView = teamBPlayersView,
                teamPlayerUserViews = teamBPlayerUserViews,
                teamEmptyPlayerImageViews = teamBEmptyPlayerImageViews,
                teamPlayerNameLabels = teamBPlayerNameLabels,
                teamPlayerLevelLabels = teamBPlayerLevelLabels,
                teamGroupUserView = teamBGroupUserView,
                guideView = teamBGuideView
        )
        configureTeamView(teamBData, this.currentItem?.moreThan4Players ?: false)

    }

    private fun configureTeamView(teamData: TenantDetailHomeMatchTeamViewData, showGroupedTeam : Boolean) {
        // Both containers are hidden first and only one is shown again, so switching modes on a
        // recycled cell leaves no stale container visible.
        teamData.teamGroupView.setHidden(true)
        teamData.teamPlayersView.setHidden(true)

        if (!showGroupedTeam) {
            teamData.teamPlayersView.setHidden(false)

            // Only the first two players are shown. Any players past index 1 have no slot in this
            // layout.
            val leftPlayer = teamData.team?.players?.getOrNull(0)
            configurePlayerView(
                    teamData.teamPlayerUserViews[0],
                    teamData.teamEmptyPlayerImageViews[0],
                    teamData.teamPlayerNameLabels[0],
                    teamData.teamPlayerLevelLabels[0],
                    leftPlayer
            )
            val rightPlayer = teamData.team?.players?.getOrNull(1)
            configurePlayerView(
                    teamData.teamPlayerUserViews[1],
                    teamData.teamEmptyPlayerImageViews[1],
                    teamData.teamPlayerNameLabels[1],
                    teamData.teamPlayerLevelLabels[1],
                    rightPlayer
            )

            // The guide shifts to 83dp only when there is a left player and no right one. For
            // example, players [X] give 83dp, while [X, Y] or an empty list give 60dp.
            val guideViewStart = if ((leftPlayer != null) && (rightPlayer == null)) {
                83.dpToPixel()
            } else {
                60.dpToPixel()
            }

            teamData.guideView.setMarginStart(guideViewStart)
        } else {
            teamData.teamGroupView.setHidden(false)

            // Grouped mode shows only the first highlighted player, and only when that player is
            // the gardator kind. Anonymous, empty or no match hides the group user view.
            val playingPlayer = teamData.team?.players?.firstOrNull { it.isHighlighted }
            when(playingPlayer) {
                is TenantDetailHomeMatchPlayerItem.gardator -> {
                    teamData.teamGroupUserView.configure(playingPlayer.id, playingPlayer.name, playingPlayer.image)
                    teamData.teamGroupUserView.setHidden(false)
                }
                else -> teamData.teamGroupUserView.setHidden(true)
            }

        }
    }

    /**
     * Each state change starts from hidden results and a visible separator. A state other than
     * results therefore leaves the results section hidden.
     */
    private fun configureStateView(state: TenantDetailHomeMatchState?) {
        // Reset
        resultsView.setHidden(true)
        // Shown again here because the confirmed result state hides it, and a recycled cell could
        // otherwise keep it hidden.
        verticalSeparatorView.setHidden(false)

        // Configure
        when (state) {
            is TenantDetailHomeMatchState.results -> configureResultsStateView(state.date, state.rows, state.state)
            else -> {}
        }
    }

    private fun configureResultsStateView(
            date: String?,
            rows: List<TenantDetailHomeMatchRowItem>,
            state: TenantDetailHomeMatchResultState?
    ) {
        resultsView.setHidden(false)
        // The date is nullable and goes to the label unchanged.
        timeLabel.setText(date)

        // The grid is reloaded only when the rows differ by equals, so an unchanged score table
        // does not rebuild its cells.
        if (this.scoreRows != rows) {
            this.scoreRows = rows
            gridView.reload()
        }

        // The status banner is refreshed on every results update, even when the rows are
        // unchanged.
        configureResultStateView(state)
    }

    private fun configureResultStateView(state: TenantDetailHomeMatchResultState?) {
        // The icon and fade view start hidden. Only the wrong and draw cases show the icon again,
        // and no case here shows the fade view.
        resultStatusImageView.setHidden(true)
        resultStatusFadeVidew.setHidden(true)

        when (state) {
            // A confirmed result hides both the banner and the vertical separator.
            TenantDetailHomeMatchResultState.confirmed -> {
                verticalSeparatorView.setHidden(true)
                resultStatusView.setHidden(true)
            }
            // Each visible banner case sets its own background, text colour, text and icon, so no
            // values from a previous state carry over.
            TenantDetailHomeMatchResultState.wrong -> {
                resultStatusView.setHidden(false)
                resultStatusView.setBackgroundColor(Context.getColor(R.color.light_orange_10))
                resultStatusLabel.setTextColor(Context.getColor(R.color.light_orange))
                resultStatusLabel.setText(Context.getString2(R.string.tenant_detail_home_cell_wrong_result))
                resultStatusImageView.setHidden(false)
                resultStatusImageView.setImage(R.drawable.ic_asset_alert_yellow)
            }
            TenantDetailHomeMatchResultState.draw -> {
                resultStatusView.setHidden(false)
                resultStatusView.setBackgroundColor(Context.getColor(R.color.secondary_energy_05))
                resultStatusLabel.setTextColor(Context.getColor(R.color.secondary_energy_70))
                resultStatusLabel.setText(Context.getString2(R.string.tenant_detail_home_cell_tied_result))
                resultStatusImageView.setHidden(false)
                resultStatusImageView.setImage(R.drawable.ico_drawn_grey_card)
            }
            else -> resultStatusView.setHidden(true)
        }
    }

    /**
     * Fills one player slot made of an avatar, an add-player icon, a name label and a level label.
     * A null item hides all four views.
     */
    private fun configurePlayerView(
            view: GardatorUserView,
            emptyPlayerImageView: ImageView,
            nameLabel: TextView,
            levelLabel: TextView,
            item: TenantDetailHomeMatchPlayerItem?
    ) {
        if (item == null) {
            view.setHidden(true)
            emptyPlayerImageView.setHidden(true)
            nameLabel.setHidden(true)
            levelLabel.setHidden(true)
            return
        }

        // Default for a present player: avatar and name are visible, icon and level are hidden.
        // Each branch below then shows or hides from this baseline.
        view.setHidden(false)
        emptyPlayerImageView.setHidden(true)
        nameLabel.setHidden(false)
        levelLabel.setHidden(true)

        when (item) {
            is TenantDetailHomeMatchPlayerItem.gardator -> {
                view.configure(item.id, item.name, item.image)
                // The name is passed through wordWrapping(8) before display, for both this case
                // and the anonymous one.
                nameLabel.setText(item.name.wordWrapping(8))
                levelLabel.setHidden(false)
                levelLabel.setText(item.levelDescription)
            }
            is TenantDetailHomeMatchPlayerItem.anonymous -> {
                // Anonymous players get no id and no image, so the avatar is built from the name
                // alone.
                view.configure(null, item.name, null)
                nameLabel.setText(item.name.wordWrapping(8))
                levelLabel.setHidden(false)
                levelLabel.setText(item.levelDescription)
            }
            is TenantDetailHomeMatchPlayerItem.emptyPlace -> {
                // An empty place swaps the avatar for the add-player icon and leaves the level
                // hidden. When description is null, the label shows the slot-empty string instead.
                emptyPlayerImageView.setHidden(false)
                view.setHidden(true)
                nameLabel.setText(item.description ?: Context.getString2(R.string.match_players_slot_empty))
            }
        }
    }

    //
    // GridViewDelegate
    //

    override fun numberOfColumns(gridView: GridView): Int {
        // The column count comes from the first row only. For example, a first row with 3 scores
        // gives 4 columns, and no rows gives 0. viewForCell indexes every row's scores with the
        // same column, so it relies on the other rows having at least as many scores.
        return scoreRows.firstOrNull()?.let { it.scores.size + 1 } ?: 0 // +1 is the win/loss icon
    }

    override fun numberOfRows(gridView: GridView): Int {
        return scoreRows.size
    }

    override fun viewForCell(gridView: GridView, index: CellIndex): View {
        // Each grid row corresponds to one entry of scoreRows.
        val score = scoreRows[index.row]
        // Column 0 holds the result image, and columns 1 and up hold scores, so the score index is
        // the column minus 1.
        if (index.column > 0) {
            val scoreIndex = index.column - 1
            val cell = scoreCellCache[index] ?: TenantDetailHomeMatchScoreCellView(itemView.getContext())
            scoreCellCache[index] = cell
            val item = score.scores[scoreIndex]
            // Collects the score in this column from every row, so each score can be compared with
            // the other rows' scores for the same column.
            val scores = scoreRows.map { it.scores[scoreIndex] }
            // A score counts as winning when no other row's score in this column is greater. Nulls
            // are compared as extremes: this cell's null counts as Int.MIN_VALUE and another row's
            // null counts as Int.MAX_VALUE. For example, column [6, 4] marks 6 as winning and 4 as
            // not, while [6, null] marks neither.
            val isWinnerResult = !scores.excludingElement(item).any { (it ?: Int.MAX_VALUE) > (item ?: Int.MIN_VALUE) }
            cell.configure(item, isWinnerResult)
            // A row with a single score aligns its text to the start, and rows with several scores
            // center theirs.
            if (score.scores.count() <= 1) {
                cell.textField.gravity = Gravity.START or Gravity.CENTER
            } else {
                cell.textField.gravity = Gravity.CENTER
            }
            return cell
        }

        // The result image cell is created anew on every call and is not cached like the score
        // cells.
        val cell = TenantDetailHomeResultCellView(itemView.getContext())
        cell.configure(score.resultImage)
        return cell
    }

    /**
     * Column titles are replaced with a hidden empty view, so the grid shows no header content.
     */
    override fun viewForTitle(gridView: GridView, column: Int): View {
        val view = View(itemView.getContext())
        view.setHidden(true)
        return view
    }
}
