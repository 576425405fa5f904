/*
 * Shows the matches section of a profile: a summary card with totals, two proportional bars and a
 * pie chart of recent wins, plus a horizontal list of match cells. The presenter pushes a
 * ProfileMatchesState through setState. setState stores isOwnProfile first, then refreshes the
 * matches part and the summary part separately. Each part is redrawn only when its sub-state
 * differs from the last one stored in matchesState or summaryState. Taps on cells and buttons are
 * passed straight to the presenter.
 */
package com.gardator.modules.profile.view

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.OnClick
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.gardator.R
import com.gardator.modules.profile.model.ProfileMatchesMatchItem
import com.gardator.modules.profile.model.ProfileMatchesMatchPlayerItem
import com.gardator.modules.profile.model.ProfileMatchesMatchTeamItem
import com.gardator.modules.profile.model.ProfileMatchesMatchesState
import com.gardator.modules.profile.model.ProfileMatchesState
import com.gardator.modules.profile.model.ProfileMatchesSummaryItem
import com.gardator.modules.profile.model.ProfileMatchesSummaryState
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.components.recyclerview.adapters.RecyclerViewAdapter
import com.synedor.extensions.hide
import com.synedor.extensions.onLaidOut
import com.synedor.extensions.setHidden
import com.synedor.extensions.setWidth
import com.synedor.extensions.show
import com.synedor.extensions.startShimmer
import com.synedor.extensions.stopShimmer
import com.synedor.utils.Context
import com.synedor.utils.ShadowStyle
import com.synedor.utils.setGardatorShadow
import com.gardator.modules.profile.presenter.ProfileMatchesPresenter

class ProfileMatchesFragment : PresenterFragment<ProfileMatchesPresenter>(
    R.layout.profile_matches_fragment
), IProfileMatchesView {
    @BindView(R.id.profile_matches_empty_summary_view)
    lateinit var emptySummaryView: View
    @BindView(R.id.profile_matches_loading_summary_view)
    lateinit var loadingSummaryView: View
    @BindView(R.id.profile_matches_loaded_summary_view)
    lateinit var loadedSummaryView: View
    @BindView(R.id.profile_matches_total_matches_count_text_view)
    lateinit var totalMatchesCountLabel: TextView
    @BindView(R.id.profile_matches_total_won_matches_count_text_view)
    lateinit var totalWonMatchesCountLabel: TextView
    @BindView(R.id.profile_matches_last_matches_count_text_view)
    lateinit var lastMatchesCountLabel: TextView
    @BindView(R.id.profile_matches_last_won_matches_count_text_view)
    lateinit var lastWonMatchesCountLabel: TextView
    @BindView(R.id.profile_matches_effectivity_count_text_view)
    lateinit var effectivityMatchesCountLabel: TextView
    @BindView(R.id.profile_matches_total_won_chart_background_view)
    lateinit var totalWonChartBackgroundView: View
    @BindView(R.id.profile_matches_total_won_chart_view)
    lateinit var totalWonChartView: View
    @BindView(R.id.profile_matches_last_won_chart_background_view)
    lateinit var lastWonChartBackgroundView: View
    @BindView(R.id.profile_matches_last_won_chart_view)
    lateinit var lastWonChartView: View
    @BindView(R.id.profile_matches_effectivity_percentage_text_view)
    lateinit var effectivityPercentageLabel: TextView
    @BindView(R.id.profile_matches_loading_matches_view)
    lateinit var loadingMatchesView: View
    @BindView(R.id.profile_matches_empty_matches_view)
    lateinit var emptyMatchesView: View

    @BindView(R.id.profile_matches_empty_cell_match_title_text_view)
    lateinit var emptyMatchCellTitleLabel: TextView
    @BindView(R.id.profile_matches_empty_cell_match_action_view)
    lateinit var emptyMatchCellActionView: View

    @BindView(R.id.profile_matches_pending_actions_count_view)
    lateinit var pendingActionsCountView: View
    @BindView(R.id.profile_matches_pending_actions_count_text_view)
    lateinit var pendingActionsCountLabel: TextView

    @BindView(R.id.profile_matches_loaded_matches_recycler_view)
    lateinit var recyclerView: RecyclerView
    @BindView(R.id.profile_matches_empty_card_view_container)
    lateinit var emptyCardView: View
    @BindView(R.id.profile_matches_see_all_matches_button)
    lateinit var seeAllMatchesButton: View

    @BindView(R.id.profile_matches_effectivity_chart)
    lateinit var effectivityChartView: PieChart

    /**
     * Builds ProfileMatchesMatchCell cells from the match cell layout; its items are replaced only
     * in the loaded branch of updateMatchesView.
     */
    val adapter =
        RecyclerViewAdapter<ProfileMatchesMatchItem, ProfileMatchesMatchCell>(ProfileMatchesMatchCell::class.java, R.layout.profile_matches_match_cell)
    /**
     * Holds the last matches sub-state that was rendered and starts as null, so the first setState
     * never matches it and always draws.
     */
    var matchesState: ProfileMatchesMatchesState? = null
    var summaryState: ProfileMatchesSummaryState? = null
    /**
     * Copied from each incoming state before either view update runs; it decides the empty-card
     * title, the empty-card action and the see-all button.
     */
    var isOwnProfile = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Hides the chart's description, legend and slice labels. MPAndroidChart reads holeRadius
        // as a percentage of the radius, so 77 leaves a thin ring.
        effectivityChartView.description?.isEnabled = false
        effectivityChartView.legend.isEnabled = false
        effectivityChartView.setDrawEntryLabels(false)
        effectivityChartView.holeRadius = 77f

        emptyCardView.setGardatorShadow(ShadowStyle.card)

        // Lays the match cells out side by side in one horizontally scrolling row.
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        adapter.recyclerView = recyclerView

        // Runs for every cell being configured, so callbacks are set again each time a cell is
        // reused. Player taps ignore the team and the index, and join opens the match with the
        // extra "join" argument.
        adapter.onConfigureCell = { cell: ProfileMatchesMatchCell, _: ProfileMatchesMatchItem ->
            cell.playerCallback = { _: ProfileMatchesMatchTeamItem, playerItem: ProfileMatchesMatchPlayerItem, _: Int ->
                presenter.showPlayerProfile(playerItem)
            }
            cell.addResultCallback = { item: ProfileMatchesMatchItem -> presenter.addResultMatch(item) }
            cell.confirmResultCallback = { item: ProfileMatchesMatchItem -> presenter.confirmResultMatch(item) }
            cell.shareCallback = { item: ProfileMatchesMatchItem -> presenter.shareMatch(item) }
            cell.chatCallback = { item: ProfileMatchesMatchItem -> presenter.openChatMatch(item) }
            cell.openMatchCallback = { item: ProfileMatchesMatchItem -> presenter.showMatch(item) }
            cell.joinMatchCallback = { item: ProfileMatchesMatchItem -> presenter.showMatch(item, "join") }
        }
    }

    @OnClick(R.id.profile_matches_empty_cell_match_action_view)
    fun showSearchTab() {
        presenter.showSearchTab()
    }

    /**
     * Both summary containers lead to the same summary screen.
     */
    @OnClick(R.id.profile_matches_summary_container_1, R.id.profile_matches_summary_container_2)
    fun showMatchesSummary() {
        presenter.showMatchesSummary()
    }

    @OnClick(R.id.profile_matches_effectivity_button)
    fun showMatchesEffectiveness() {
        presenter.showMatchesEffectiveness()
    }

    @OnClick(R.id.profile_matches_see_all_matches_button)
    fun showAllMatches() {
        presenter.showAllMatches()
    }

    /**
     * Each bar is its background's width scaled by a win ratio, and it is set inside onLaidOut so
     * the background width is already measured. For example, a 200px background with 9 wins out of
     * 12 gives 200 * 0.75 = 150px. A zero total gives a zero width, which avoids dividing by zero.
     */
    private fun updateCharts(item: ProfileMatchesSummaryItem) {
        totalWonChartBackgroundView.onLaidOut {
            val width = if (item.totalMatchesCount == 0) {
                0f
            } else {
                // toFloat makes this a float division; integer division would give 0 for any ratio
                // below one.
                totalWonChartBackgroundView.width * (item.wonMatchesCount / item.totalMatchesCount.toFloat())
            }
            totalWonChartView.setWidth(width.toInt())
        }
        lastWonChartBackgroundView.onLaidOut {
            val width = if (item.lastPlayedMatchesCount == 0) {
                0f
            } else {
                lastWonChartBackgroundView.width * (item.lastPlayedWonMatchesCount / item.lastPlayedMatchesCount.toFloat())
            }
            lastWonChartView.setWidth(width.toInt())
        }
        updateEffectivityChartData(item)
    }

    /**
     * Builds a two-slice pie from the recent matches: wins and the remaining non-wins. For
     * example, 10 played and 7 won gives slices of 7 and 3. The colours are applied in entry
     * order, so wins get light_green and the rest get ice_blue.
     */
    private fun updateEffectivityChartData(item: ProfileMatchesSummaryItem) {
        val values = listOf(
            PieEntry(item.lastPlayedWonMatchesCount.toFloat()),
            PieEntry((item.lastPlayedMatchesCount - item.lastPlayedWonMatchesCount).toFloat())
        )

        // The data set has no label, and values and highlighting are turned off, so the pie only
        // shows proportions.
        val dataSet = PieDataSet(values, null)
        dataSet.setColors(
            listOf(
                Context.getColor(R.color.light_green),
                Context.getColor(R.color.ice_blue)
            )
        )
        dataSet.isHighlightEnabled = false
        dataSet.setDrawValues(false)

        val data = PieData(dataSet)
        effectivityChartView.data = data

        // Forces a redraw so the newly assigned data appears.
        effectivityChartView.invalidate()
    }

    /**
     * isOwnProfile has to be assigned before the two updates, because the empty and loaded matches
     * branches read it.
     */
    override fun setState(state: ProfileMatchesState) {
        isOwnProfile = state.isOwnProfile
        updateMatchesView(state)
        updateSummaryView(state)
    }

    fun updateMatchesView(state: ProfileMatchesState) {
        // Depends on the equality of the sub-state types to skip redrawing; an equal state leaves
        // the views and the adapter untouched.
        if (matchesState == state.matchesState) {
            return
        }

        matchesState = state.matchesState

        // Every matches view is reset to its hidden state first, so the when below only has to
        // show the views for the current case.
        loadingMatchesView.stopShimmer()
        loadingMatchesView.hide(false)
        emptyMatchesView.hide(false)
        pendingActionsCountView.setHidden(true)
        seeAllMatchesButton.setHidden(true)

        when (val matchesState = state.matchesState) {
            ProfileMatchesMatchesState.loading -> {
                loadingMatchesView.show(false)
                loadingMatchesView.startShimmer()
            }
            ProfileMatchesMatchesState.empty -> {
                emptyMatchesView.show(false)
                // Picks one title for the viewer's own profile and another for someone else's; the
                // action that opens the search tab is visible only on the own profile.
                emptyMatchCellTitleLabel.text =
                    Context.getString2(if (isOwnProfile) R.string.profile_matches_own_empty_match_cell_title else R.string.profile_matches_empty_match_cell_title)
                emptyMatchCellActionView.setHidden(!isOwnProfile)
            }
            is ProfileMatchesMatchesState.loaded -> {
                // The pending-actions badge is shown only for a positive count, although its text
                // is updated in every case.
                pendingActionsCountView.setHidden(matchesState.pendingActionsCount <= 0)
                pendingActionsCountLabel.text = matchesState.pendingActionsCount.toString()
                // See-all appears only on the own profile and only when there is at least one
                // match.
                seeAllMatchesButton.setHidden(!isOwnProfile || matchesState.items.isEmpty())
                adapter.setItems(matchesState.items)
            }
        }
    }

    fun updateSummaryView(state: ProfileMatchesState) {
        if (summaryState == state.summaryState) {
            return
        }

        summaryState = state.summaryState

        // Applies the same reset-then-show pattern as updateMatchesView to the three summary
        // views.
        loadingSummaryView.stopShimmer()
        loadingSummaryView.setHidden(true)
        loadedSummaryView.setHidden(true)
        emptySummaryView.setHidden(true)

        when (val summaryState = state.summaryState) {
            ProfileMatchesSummaryState.loading -> {
                loadingSummaryView.setHidden(false)
                loadingSummaryView.startShimmer()
            }
            ProfileMatchesSummaryState.empty -> emptySummaryView.setHidden(false)
            is ProfileMatchesSummaryState.loaded -> {
                loadedSummaryView.setHidden(false)

                totalMatchesCountLabel.text = summaryState.item.totalMatchesCount.toString()
                totalWonMatchesCountLabel.text = summaryState.item.wonMatchesCount.toString()
                lastMatchesCountLabel.text = summaryState.item.lastPlayedMatchesCount.toString()
                lastWonMatchesCountLabel.text = summaryState.item.lastPlayedWonMatchesCount.toString()

                // The percentage is truncated rather than rounded: 7 wins out of 9 gives 77.7,
                // which is shown as 77%. When no recent matches were played, both labels keep
                // whatever text they had before.
                if (summaryState.item.lastPlayedMatchesCount > 0) {
                    effectivityPercentageLabel.text = ((summaryState.item.lastPlayedWonMatchesCount * 100.0 /
                            summaryState.item.lastPlayedMatchesCount).toInt()).toString() + "%"

                    // The label is the localized title followed by a space and the recent match
                    // count.
                    effectivityMatchesCountLabel.text =
                        Context.getString2(R.string.profile_matches_last_played_matches_title).toString() +
                                " " + summaryState.item.lastPlayedMatchesCount.toString()
                }

                // The bars and the pie are updated only in the loaded state; in the loading and
                // empty states the charts keep their previous values.
                updateCharts(summaryState.item)
            }
        }
    }
}
