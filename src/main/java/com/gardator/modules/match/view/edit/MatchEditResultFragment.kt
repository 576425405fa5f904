/*
 * Shows a match's score grid and lets the user save, confirm or reject a result, passing each
 * action to MatchEditResultPresenter. The presenter pushes state in through updateScoreInfo,
 * updateResultStatus, setAutoPostingEnabled and updateAutoPostViewStatus, and the grid draws
 * itself through the GridViewDelegate callbacks, which read scoreTitles and scoreRows. Score cells
 * are cached by CellIndex and linked top to bottom, column by column, so that editing can move to
 * the next cell. getScores reads the edited values back out of the grid. The view getters need the
 * binding that onCreateView sets.
 */
package com.gardator.modules.match.view.edit

import com.synedor.utils.getFormattedString

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.gardator.modules.match.R
import com.gardator.modules.match.databinding.MatchEditResultFragmentBinding
import com.gardator.modules.match.model.MatchResultStatusItem
import com.gardator.modules.match.model.MatchTeamScoreItem
import com.gardator.modules.match.presenter.MatchEditResultPresenter
import com.gardator.modules.match.view.grid.MatchResultHeaderView
import com.gardator.modules.match.view.grid.MatchScoreCellView
import com.gardator.modules.match.view.grid.MatchScoreTeamView
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.synedor.components.checkbox.GardatorCheckbox
import com.synedor.components.gridview.CellIndex
import com.synedor.components.gridview.GridView
import com.synedor.components.gridview.GridViewDelegate
import com.synedor.extensions.hideKeyboard
import com.synedor.extensions.performPulseAnimation
import com.synedor.extensions.setHidden
import com.synedor.extensions.setHtmlText
import com.synedor.utils.Context

class MatchEditResultFragment : PresenterFragment<MatchEditResultPresenter>(R.layout.match_edit_result_fragment), IMatchEditResultView, GridViewDelegate {

    /**
     * Null until onCreateView binds the inflated layout, and every view getter below dereferences
     * it with !!.
     */
    private var binding: MatchEditResultFragmentBinding? = null

    /**
     * One item per team row; grid column c > 0 shows team.scores[c - 1], and column 0 shows the
     * team itself.
     */
    var scoreRows: List<MatchTeamScoreItem> = listOf()
    /**
     * Includes the team column at index 0, so its size is the grid's column count.
     */
    var scoreTitles: List<String> = listOf()
    /**
     * Keeps score cell views across reloads so that the same CellIndex gets back the same view
     * instance.
     */
    var scoreCellCache: MutableMap<CellIndex, MatchScoreCellView> = mutableMapOf()

    private val scoreGridView get() = binding!!.matchEditResultGridView
    private val scoreContentView get() = binding!!.matchEditResultScoreContentView
    private val loadingView get() = binding!!.loadingView
    private val titleLabel get() = binding!!.matchEditResultTitle
    private val messageLabel get() = binding!!.matchEditResultMessageTextView
    private val confirmButton get() = binding!!.matchEditResultConfirmButton
    private val saveButton get() = binding!!.matchEditResultSaveButton
    private val rejectButtonContentView get() = binding!!.matchEditResultRejectContentView
    private val messageContentView get() = binding!!.matchEditResultMessageContentView
    private val submittedContentView get() = binding!!.matchEditResultSubmittedContentView
    private val submittedIconView get() = binding!!.matchEditResultSubmittedIconView
    private val submittedTitleLabel get() = binding!!.matchEditResultSubmittedTitleLabel
    private val submittedMessageLabel get() = binding!!.matchEditResultSubmittedMessageLabel
    private val teamInfoLabel get() = binding!!.matchEditResultPlayerTeamInfoTextView
    private val socialAutoPostContainerView get() = binding!!.matchEditResultSocialAutopostContainerView
    private val socialAutoPostWarningView get() = binding!!.matchEditResultSocialAutopostWarningView
    private val socialAutoPostCheckbox get() = binding!!.matchEditResultSocialAutopostCheckbox as GardatorCheckbox

    override fun getDefaultNavigationAnimation(): NavigationAnimation = NavigationAnimation.floatingBottom

    /**
     * Set by setAutoPostingEnabled; when false, save and confirm never request posting, whatever
     * the checkbox shows.
     */
    var isPostingEnabled: Boolean = false
    var isAutoPostingCheckboxVisible: Boolean = true
    /**
     * Becomes true on the first checkbox tap; from then on updateAutoPostViewStatus stops
     * overwriting the user's choice.
     */
    var autoPostCheckboxTouched: Boolean = false

    //region Fragment

    val paddingLeft by lazy { resources.getDimensionPixelOffset(R.dimen.horizontal) }

    /**
     * binding is assigned first because the getters used for the button listeners read it.
     */
    private fun setBinding(value: MatchEditResultFragmentBinding?) {
        binding = value
        value?.matchEditResultCloseButton?.setOnClickListener {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
        saveButton.setOnClickListener {
            this.save()
        }
        confirmButton.setOnClickListener {
            this.confirm()
        }
        binding?.matchEditResultRejectTextView?.setOnClickListener {
            this.reject()
        }
        binding?.matchEditResultSuccessHowLevelWorksButton?.setOnClickListener {
            this.howLevelWorksMoreInfo()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The superclass inflates the layout id passed to the constructor, and a binding is only
        // made if that produced a view.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        view?.let { setBinding(MatchEditResultFragmentBinding.bind(it)) }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val activity = this.activity

        if (activity != null) {
            Context.changeToolbarStyle(activity, Context.ToolbarStyle.DARK)
        }

        scoreGridView.setDelegate(this)
        // The team-name column is drawn twice as wide as each score column.
        scoreGridView.setWidthFirstColMultiplier(2.0f)
        socialAutoPostCheckbox.configure(
            Context.getString2(R.string.social_match_result_autopost),
            null
        ) {
            autoPostCheckboxTouched = true
        }
        // Auto-post starts selected until the presenter or the user changes it.
        socialAutoPostCheckbox.isSelected = true
    }

    private fun save() {
        hideKeyboard()
        // Posting is requested only if both flags hold, so with posting enabled but the box
        // unticked this passes false.
        presenter.save(isPostingEnabled && socialAutoPostCheckbox.isSelected)
    }

    private fun confirm() {
        presenter.confirm(isPostingEnabled && socialAutoPostCheckbox.isSelected)
    }

    private fun reject() {
        presenter.reject()
    }

    private fun howLevelWorksMoreInfo() {
        presenter.howLevelWorksMoreInfo()
    }

    //endregion

    //region GridView

    override fun numberOfColumns(gridView: GridView): Int {
        return scoreTitles.size
    }

    override fun numberOfRows(gridView: GridView): Int {
        return scoreRows.count()
    }

    /**
     * Called by the grid for each cell while reloading, and again by configureScoreBehaviors to
     * fetch the views it links.
     */
    override fun viewForCell(gridView: GridView, index: CellIndex): View {
        val context = this.context ?: this.requireContext()

        val team = scoreRows[index.row]

        // Only score columns are cached; a team cell (column 0) is built new on each call.
        if (index.column > 0) {

            val cachedIndex = CellIndex(index.row, index.column)
            var cell = scoreCellCache[cachedIndex]

            if (cell == null) {
                cell = MatchScoreCellView(context)
            }

            scoreCellCache[cachedIndex] = cell

            cell.configure(team.scores[index.column - 1])
            // The callback captures this load's team and score slot, so the presenter learns which
            // team and which set changed.
            cell.setDidChangeScore { score ->
                presenter.updateMatchScore(team, index.column - 1, score)
            }

            // Gives each score text field an id derived from its cell index.
            cell.textField.id = cachedIndex.getScoreViewId()

            return cell
        }

        val cell = MatchScoreTeamView(context)
        cell.configure(team.name, team.users, team.winner)
        return cell
    }

    override fun viewForTitle(gridView: GridView, column: Int): View {
        val context = gridView.context
        val cell = MatchResultHeaderView(context)
        cell.configure(scoreTitles[column])
        // The title of the team column stays invisible but still takes up its layout space, so the
        // score titles line up.
        if (column == 0) {
            cell.visibility = View.INVISIBLE
        }
        return cell
    }

    //endregion

    //region Grid Actions

    private fun configureScoreBehaviors() {

        // cleanup

        scoreCellCache.values.forEach { it.setNextCell(null) }

        // link each score cell to the next one (down the column, then the next column)

        var index: CellIndex? = CellIndex(0, 1)

        // The links run down each column and then on to the next one; with 3 teams and 3 titles
        // the order is (0,1),(1,1),(2,1),(0,2),(1,2),(2,2).
        var view: View?

        while (index != null) {
            // The loop stops as soon as the grid has no view for the index.
            view = scoreGridView.viewForCell(index) ?: break
            index = nextScoreIndex(index)

            // The last score cell keeps the null it got during cleanup, so it has no next cell.
            if (index == null) {
                break
            }

            // A view that is not a score cell is skipped and gets no link.
            val cell = view as? MatchScoreCellView ?: continue

            cell.setNextCell(scoreGridView.viewForCell(index) as? MatchScoreCellView)
        }
    }

    private fun nextScoreIndex(index: CellIndex): CellIndex? {
        // Moves down a row first, then wraps to row 0 of the next column; past the last column it
        // returns null.
        if (index.row + 1 < scoreRows.count()) {
            return CellIndex(index.row + 1, index.column)
        } else if (index.column + 1 < scoreTitles.count()) {
            return CellIndex(0, index.column + 1)
        }
        return null
    }

    private fun getSelectedScoreCell(): MatchScoreCellView? {
        // The focused cell is found by checking which cached text field currently has focus.
        return scoreCellCache.values.firstOrNull { it.textField.isFocused }
    }

    //endregion

    //region IMatchEditResultView

    override fun getScores(): List<MatchTeamScoreItem> {

        // Starts from the last rows the presenter gave and overlays whatever the grid's cells now
        // hold.
        val scores = scoreRows.toMutableList()

        scoreGridView.cells.forEach { (index, view) ->
            var team = scores[index.row]
            if (index.column > 0) {
                team = team.copy(scores = team.scores.toMutableList().also {
                    // If the view is not a score cell or its score is null, return@forEach skips
                    // this cell and leaves that team's row unchanged.
                    it[index.column - 1] = (view as? MatchScoreCellView)?.score ?: return@forEach
                })
            }
            // Team-column cells write their row back unchanged; score cells write a copy with one
            // slot replaced.
            scores[index.row] = team
        }

        return scores
    }

    override fun setLoading(loading: Boolean) {
        loadingView.setHidden(!loading)
    }

    override fun updateScoreInfo(
        titleColumns: List<String>,
        teamRows: List<MatchTeamScoreItem>,
        playerTeam: String?
    ) {
        // Captured before reload so that focus can go back to the same cached cell instance
        // afterwards.
        val selectedScoreCell = getSelectedScoreCell()

        scoreTitles = titleColumns
        scoreRows = teamRows
        scoreGridView.reload()

        if (playerTeam != null) {
            teamInfoLabel.setHidden(false)
            teamInfoLabel.setHtmlText(Context.getFormattedString(R.string.match_edit_result_my_team_label, playerTeam))
        } else {
            teamInfoLabel.setHidden(true)
        }

        // Posted to the main looper, so the relinking and refocus run after reload has returned.
        Handler(Looper.getMainLooper()).post {
            configureScoreBehaviors() // relink the score cells after the reload

            if (selectedScoreCell != null) {
                selectedScoreCell.textField?.requestFocus()
            }
        }
    }

    override fun updateResultStatus(status: MatchResultStatusItem) {
        // Each status first resets to hidden actions and a read-only grid, so nothing from an
        // earlier status stays visible.
        scoreContentView.setHidden(false)
        messageContentView.setHidden(true)
        rejectButtonContentView.setHidden(true)
        saveButton.setHidden(true)
        confirmButton.setHidden(true)
        scoreGridView.setUserInteractionEnabled(false)
        submittedContentView.setHidden(true)

        when (status) {
            is MatchResultStatusItem.pending -> {
                titleLabel.text = status.title
                // The message box hides when there is no message; the label is still set, to null.
                messageContentView.setHidden(status.message == null)
                messageLabel.text = status.message
                saveButton.setHidden(false)
                saveButton.text = status.actionTitle
                // Only the pending status lets the user edit the scores.
                scoreGridView.setUserInteractionEnabled(true)
            }

            is MatchResultStatusItem.validating -> {
                titleLabel.text = status.title
                messageContentView.setHidden(status.message == null)
                messageLabel.text = status.message
                rejectButtonContentView.setHidden(false)
                confirmButton.setHidden(false)
                confirmButton.text = status.actionTitle
            }

            is MatchResultStatusItem.viewOnly -> {
                // viewOnly shows just the title, with no actions and a locked grid.
                titleLabel.text = status.title
            }

            is MatchResultStatusItem.submitted -> {
                // submitted swaps the whole score area for the confirmation panel and pulses its
                // icon.
                scoreContentView.setHidden(true)
                submittedContentView.setHidden(false)
                submittedTitleLabel.text = status.title
                submittedMessageLabel.text = status.message
                submittedIconView.performPulseAnimation()
            }
        }
    }

    override fun setAutoPostingEnabled(isEnabled: Boolean, isAutoPostingCheckboxVisible: Boolean) {
        this.isPostingEnabled = isEnabled
        this.isAutoPostingCheckboxVisible = isAutoPostingCheckboxVisible
        // The container follows isEnabled and the checkbox follows its own flag, so the warning
        // can show without a checkbox.
        socialAutoPostContainerView.setHidden(!isEnabled)
        socialAutoPostCheckbox.setHidden(!isAutoPostingCheckboxVisible)
    }

    override fun updateAutoPostViewStatus(autoPostSelected: Boolean, showWarning: Boolean) {
        // Calls are ignored while posting is disabled.
        if(!isPostingEnabled){
            return
        }
        
        // The presenter's suggested selection applies only until the user has touched the
        // checkbox.
        if(!autoPostCheckboxTouched){
            socialAutoPostCheckbox.isSelected = autoPostSelected
        }
        socialAutoPostWarningView.setHidden(!showWarning)
        // A hidden checkbox is forced to selected, so when posting is enabled, save and confirm
        // always request posting.
        if(!isAutoPostingCheckboxVisible){
            socialAutoPostCheckbox.isSelected = true

        }
    }
//endregion
}
