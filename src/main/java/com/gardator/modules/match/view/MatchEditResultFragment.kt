/*
 * Shows a match result as a grid of one team column plus score columns, and moves the screen
 * through its result states. The presenter supplies column titles and team rows through
 * updateScoreInfo. The fragment then acts as the grid's delegate, building the team view and the
 * score cells. Score cells are cached by position so the same views, with their focus, survive
 * reloads. After each reload, a posted task links every score field to the next one in column
 * order and restores focus. getScores reads the edited values back from the grid into copies of
 * the rows. updateResultStatus shows or hides the save, confirm and reject controls for each
 * status.
 */
package com.gardator.modules.match.view

import com.synedor.utils.getFormattedString

import com.synedor.components.gridview.CellIndex
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import com.gardator.R
import com.gardator.modules.match.model.MatchResultStatusItem
import com.gardator.modules.match.model.MatchTeamScoreItem
import com.gardator.modules.match.presenter.MatchEditResultPresenter
import com.gardator.modules.match.view.grid.MatchResultHeaderView
import com.gardator.modules.match.view.grid.MatchScoreCellView
import com.gardator.modules.match.view.grid.MatchScoreTeamView
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.synedor.components.checkbox.GardatorCheckbox
import com.synedor.components.gridview.GridView
import com.synedor.components.gridview.GridViewDelegate
import com.synedor.extensions.hideKeyboard
import com.synedor.extensions.setHtmlText
import com.synedor.extensions.performPulseAnimation
import com.synedor.extensions.setHidden
import com.synedor.utils.Context

/**
 * Gives each score field a view id built from its position. For example, column 2, row 3 gives
 * 203. Ids stay distinct only while there are fewer than 100 rows.
 */
private fun CellIndex.getScoreViewId(): Int {
    return this.column * 100 + this.row
}

class MatchEditResultFragment : PresenterFragment<MatchEditResultPresenter>(R.layout.match_edit_result_fragment),
    IMatchEditResultView, GridViewDelegate {

    @BindView(R.id.loading_view)
    lateinit var loadingView: View
    @BindView(R.id.match_edit_result_submitted_title_label)
    lateinit var submittedTitleLabel: TextView
    @BindView(R.id.match_edit_result_submitted_message_label)
    lateinit var submittedMessageLabel: TextView
    @BindView(R.id.match_edit_result_submitted_icon_view)
    lateinit var submittedIconView: View
    @BindView(R.id.match_edit_result_player_team_info_text_view)
    lateinit var teamInfoLabel: TextView
    @BindView(R.id.match_edit_result_title)
    lateinit var titleLabel: TextView
    @BindView(R.id.match_edit_result_message_text_view)
    lateinit var messageLabel: TextView
    @BindView(R.id.match_edit_result_grid_view)
    lateinit var scoreGridView: GridView
    @BindView(R.id.match_edit_result_score_content_view)
    lateinit var scoreContentView: View
    @BindView(R.id.match_edit_result_message_content_view)
    lateinit var messageContentView: View
    @BindView(R.id.match_edit_result_reject_content_view)
    lateinit var rejectButtonContentView: View
    @BindView(R.id.match_edit_result_save_button)
    lateinit var saveButton: Button
    @BindView(R.id.match_edit_result_confirm_button)
    lateinit var confirmButton: Button
    @BindView(R.id.match_edit_result_submitted_content_view)
    lateinit var submittedContentView: View
    @BindView(R.id.match_edit_result_social_autopost_checkbox)
    lateinit var socialAutopostCheckbox: GardatorCheckbox
    @BindView(R.id.match_edit_result_social_autopost_container)
    lateinit var socialAutopostContainer: LinearLayout

    override fun getDefaultNavigationAnimation() = NavigationAnimation.floatingBottom

    /**
     * Keyed by grid position, so a reload hands back the same score cell view instead of a new
     * one. updateScoreInfo relies on this to refocus the cell that was being edited.
     */
    var scoreCellCache: MutableMap<CellIndex, MatchScoreCellView> = mutableMapOf()
    val paddingLeft by lazy { resources.getDimensionPixelOffset(R.dimen.horizontal) }
    /**
     * Tracks the autopost checkbox. It starts true to match the checkbox being preselected in
     * onViewCreated.
     */
    var activeAutopost = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.let { Context.changeToolbarStyle(it, Context.ToolbarStyle.DARK) }

        scoreGridView.delegate = this
        scoreGridView.widthFirstColMultiplier = 2f

        // The checkbox callback stores the new value locally and also reports it to the presenter.
        socialAutopostCheckbox.selected = true
        socialAutopostCheckbox.configure(Context.getString2(R.string.social_match_result_autopost), null) {
            activeAutopost = it
            presenter.changeAutopostValue(it)
        }
    }

    @OnClick(R.id.match_edit_result_dismiss_button)
    internal fun dismiss() {
        // Closes the screen through the activity's back handling instead of through the presenter.
        activity?.onBackPressed()
    }

    @OnClick(R.id.match_edit_result_save_button)
    internal fun save() {
        // The keyboard opened by a score field is closed before the presenter saves.
        hideKeyboard()
        presenter.save()
    }

    @OnClick(R.id.match_edit_result_confirm_button)
    internal fun confirm() {
        presenter.confirm()
    }

    @OnClick(R.id.match_edit_result_reject_button)
    internal fun reject() {
        presenter.reject()
    }

    @OnClick(R.id.match_edit_result_how_work_button)
    internal fun howLevelWorksMoreInfo() {
        presenter.howLevelWorksMoreInfo()
    }

    // region GridView Delegate
    override fun numberOfRows(gridView: GridView) = scoreRows.size

    /**
     * The titles include the team column, so a match with N score columns has N + 1 titles.
     */
    override fun numberOfColumns(gridView: GridView) = scoreTitles.size
    /**
     * Column 0 shows the team. Every other column shows one editable score for that row's team.
     */
    override fun viewForCell(gridView: GridView, index: CellIndex): View {
        val context = context ?: Context.getAppContext()
        val row = scoreRows[index.row]

        // First column
        if (index.column <= 0) {
            // Team views are not cached, so a new one is built each time the grid asks for this
            // cell.
            return MatchScoreTeamView(context).also {
                it.configure(row.name, row.users, row.winner)
            }
        } else {
            val cellIndex = CellIndex(index.row, index.column)
            // A cached cell is reused if there is one; otherwise a new cell is created and stored
            // for the next reload.
            val scoreCell: MatchScoreCellView = scoreCellCache[cellIndex] ?: MatchScoreCellView(context)
            scoreCellCache[cellIndex] = scoreCell
            // Score columns start at grid column 1, so grid column 3 reads scores[2].
            val scoreColumn = index.column - 1
            scoreCell.configure(row.scores[scoreColumn])
            // The callback is set again on every build, so after a reload it reports edits against
            // the current row item.
            scoreCell.didChangeScore = { scoreCellView: MatchScoreCellView ->
                presenter.updateMatchScore(row, scoreColumn, scoreCellView.score)
            }

            // Gives the field an id derived from its position, so no two score fields share an id.
            scoreCell.textField.id = cellIndex.getScoreViewId()
            return scoreCell
        }
    }

    override fun viewForTitle(gridView: GridView, column: Int) = MatchResultHeaderView(gridView.context).also {
        it.configure(scoreTitles[column])
        // The header over the team column is made invisible but still takes up its space, so the
        // other headers stay aligned with their columns.
        if (column == 0) {
            it.visibility = View.INVISIBLE
        }
    }

    private fun configureScoreBehaviors() {
        // Old links are cleared first, so a cell that is now last, or no longer shown, does not
        // point to a stale next cell.
        scoreCellCache.values.forEach { it.nextCell = null }

        // The walk starts at row 0, column 1, which is the first score cell. Column 0 holds team
        // views and is never linked.
        var index: CellIndex? = CellIndex(0, 1)
        while (index != null) {
            // The walk stops as soon as the grid has no view at an index.
            val view = scoreGridView.viewForCell(index) ?: return
            index = nextScoreIndex(index)
            if (index != null) {
                val cell = view as? MatchScoreCellView
                if (cell != null) {
                    val nextScoreCell = scoreGridView.viewForCell(index) as? MatchScoreCellView
                    cell.nextCell = nextScoreCell
                }
            }
        }
    }

    /**
     * Moves down a column and then to the top of the next one. With 2 rows and 3 titles, the order
     * is (0,1), (1,1), (0,2), (1,2), and then null.
     */
    private fun nextScoreIndex(index: CellIndex): CellIndex? {
        return when {
            // Next row
            index.row + 1 < scoreRows.size -> CellIndex(index.row + 1, index.column)
            // Next column, first row
            index.column + 1 < scoreTitles.size -> CellIndex(0, index.column + 1)
            // No more cells
            else -> null
        }
    }

    private fun getSelectedScoreCell(): MatchScoreCellView? {
        // Returns the cached score cell whose text field has focus, or null when no score is being
        // edited.
        return scoreCellCache.values.find { it.textField.isFocused }
    }

    override fun getScores(): List<MatchTeamScoreItem> {
        // Works on a copy of the rows, so scoreRows keeps the values the presenter last sent.
        val updatedScoreRows = scoreRows.toMutableList()

        scoreGridView.cells.forEach { (key, value) ->
            var item = updatedScoreRows[key.row]
            // Team-column cells, and cells that are not score views, write their row back
            // unchanged. Rows with no cell in the grid's cell map keep the presenter's scores.
            if (key.column > 0) {
                val scoreColumn = key.column - 1
                val cell = value as? MatchScoreCellView
                if (cell != null) {
                    item = item.copy(
                        scores = item.scores.toMutableList().also {
                            it[scoreColumn] = cell.score
                        }
                    )
                }
            }
            updatedScoreRows[key.row] = item
        }

        return updatedScoreRows
    }
    // endregion

    //region IMatchEditResultView
    override fun setLoading(loading: Boolean) {
        loadingView.setHidden(!loading)
    }

    var scoreTitles: List<String> = emptyList()
    var scoreRows: List<MatchTeamScoreItem> = emptyList()

    override fun updateScoreInfo(titleColumns: List<String>, teamRows: List<MatchTeamScoreItem>, playerTeam: String?) {
        // The focused cell must be captured before the reload. Because of the cell cache, the same
        // view object comes back afterwards and can be refocused.
        val selectedScoreCell = getSelectedScoreCell()

        scoreTitles = titleColumns
        scoreRows = teamRows

        scoreGridView.reload()

        if (playerTeam != null) {
            teamInfoLabel.setHidden(false)
            // The team name is formatted into a string resource and shown as HTML. The label is
            // hidden when the player has no team.
            teamInfoLabel.setHtmlText(Context.getFormattedString(R.string.match_edit_result_my_team_label, playerTeam))
        } else {
            teamInfoLabel.setHidden(true)
        }

        // Cells exist only after the reload has been laid out
        Handler().post {
            // Linking runs before refocusing, so the restored cell already knows its next cell.
            configureScoreBehaviors()
            selectedScoreCell?.textField?.requestFocus()
        }
    }

    override fun updateSocialAutoPostStatus(active: Boolean) {
        socialAutopostContainer.setHidden(!active)
    }

    override fun updateResultStatus(status: MatchResultStatusItem) {
        // Every control is reset to a base state first: scores visible, all buttons and panels
        // hidden, and the grid read-only. Each status branch then turns on only what it needs.
        scoreContentView.setHidden(false)
        messageContentView.setHidden(true)
        rejectButtonContentView.setHidden(true)
        saveButton.setHidden(true)
        confirmButton.setHidden(true)
        scoreGridView.isUserInteractionEnabled = false
        submittedContentView.setHidden(true)

        when (status) {
            is MatchResultStatusItem.pending -> {
                titleLabel.text = status.title
                // The message section stays hidden whenever the status has no message.
                messageContentView.setHidden(status.message == null)
                messageLabel.text = status.message
                saveButton.setHidden(false)
                // Pending is the only status where scores can be edited and saved.
                scoreGridView.isUserInteractionEnabled = true
            }
            is MatchResultStatusItem.validating -> {
                titleLabel.text = status.title
                messageContentView.setHidden(status.message == null)
                messageLabel.text = status.message
                // Validating keeps the scores read-only and offers reject and confirm instead of
                // save.
                rejectButtonContentView.setHidden(false)
                confirmButton.setHidden(false)
            }
            is MatchResultStatusItem.viewOnly -> {
                titleLabel.text = status.title
            }
            is MatchResultStatusItem.submitted -> {
                // Submitted replaces the whole score section with the submitted panel and pulses
                // its icon.
                scoreContentView.setHidden(true)
                submittedContentView.setHidden(false)
                submittedTitleLabel.text = status.title
                submittedMessageLabel.text = status.message
                submittedIconView.performPulseAnimation()
            }
        }
    }
    //endregion
}
