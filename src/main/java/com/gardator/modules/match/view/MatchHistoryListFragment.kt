/*
 * Shows a paginated match history as two adapter sections: upcoming matches first, then past
 * matches under a title built from today's date. The presenter pushes state in through setStatus
 * and the two pagination status calls, and onViewCreated routes cell buttons, row taps and page
 * requests back to presenter methods. isFirstLoad is shared state. It stops the canceled switch
 * from filtering before the first results arrive, picks the second argument of the scroll to the
 * today boundary, and turns on scroll compensation for later updates.
 */
package com.gardator.modules.match.view

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.Switch
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.OnCheckedChanged
import butterknife.OnClick
import com.gardator.R
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.modules.match.model.MatchHistoryListStatus
import com.gardator.modules.match.model.MatchListItem
import com.gardator.modules.match.model.MatchPlayerItem
import com.gardator.modules.match.model.MatchTeamItem
import com.gardator.modules.match.presenter.MatchHistoryListPresenter
import com.gardator.modules.match.view.cell.MatchListCell
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.behavior.media.HapticFeedbackBehavior
import com.synedor.components.recyclerview.adapters.CellResource
import com.synedor.components.recyclerview.adapters.SectionData
import com.synedor.components.recyclerview.adapters.SectionRecyclerViewAdapter
import com.synedor.components.recyclerview.footers.PaginationFooterView
import com.synedor.components.recyclerview.headers.PaginationHeaderView
import com.synedor.extensions.formattedDay
import com.synedor.extensions.formattedLongMonth
import com.synedor.extensions.isHidden
import com.synedor.extensions.setHidden
import com.synedor.utils.Context
import java.util.Date

class MatchHistoryListFragment :
    PresenterFragment<MatchHistoryListPresenter>(R.layout.match_history_list_fragment),
    IMatchHistoryListView {
    /**
     * Also set from code in setStatus, so after the first load a changed value there reaches
     * showCanceledOrders and calls presenter.filter.
     */
    @BindView(R.id.match_history_list_fragment_show_canceled_switch)
    lateinit var canceledOrdersSwitch: Switch

    @BindView(R.id.activity_list_loading_view)
    lateinit var loadingView: View

    @BindView(R.id.activity_list_empty_results_view)
    lateinit var noDataView: View

    @BindView(R.id.activity_list_login_required_view)
    lateinit var requireLoginView: View

    @BindView(R.id.recycler_view)
    lateinit var tableView: RecyclerView

    @BindView(R.id.match_history_list_fragment_today_button)
    lateinit var todayButton: Button

    val hapticFeedbackBehavior = HapticFeedbackBehavior(this)

    /**
     * The first factory supplies the match row cell and the second the today-cell layout; both
     * ignore their argument.
     */
    val adapter = SectionRecyclerViewAdapter<MatchListItem, MatchListCell>(
        { _ ->
            CellResource(
                MatchListCell::class.java,
                R.layout.match_list_cell
            )
        },
        { _ ->
            CellResource(
                MatchHistoryListTodayCell::class.java,
                R.layout.match_history_list_today_cell
            )
        }
    )
    // Falls back to the application context when the fragment has none yet
    private val paginationFooter by lazy { PaginationFooterView(this.context ?: Context.context) }

    /**
     * Loads earlier pages, while the footer loads later ones; lazy for the same context reason as
     * the footer.
     */
    private val paginationHeader by lazy { PaginationHeaderView(this.context ?: Context.context) }
    var isFirstLoad = true

    /**
     * Section 0 holds the upcoming items once setStatus has delivered results; null while sections
     * are empty.
     */
    val itemsHeader: List<MatchListItem>?
        get() {
            return if (adapter.sections.isNotEmpty()) adapter.sections[0].items else null
        }

    /**
     * Section 1 holds the past items under the today title.
     */
    val itemsFooter: List<MatchListItem>?
        get() {
            return if (adapter.sections.count() > 1) adapter.sections[1].items else null
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter.recyclerView = tableView

        // Each callback captures the item being bound, so a recycled cell acts on the match it
        // currently shows.
        adapter.setOnConfigureCell { cell, item ->
            val clickPlayer = { team: MatchTeamItem, _: MatchPlayerItem, position: Int ->
                presenter.selectPlayer(item, team, position)
            }
            val addResult: () -> Unit = {
                presenter.addResultMatch(item)
            }
            val confirmResult: () -> Unit = {
                presenter.confirmResultMatch(item)
            }
            val share: () -> Unit = {
                presenter.shareMatch(item)
            }
            val chat: () -> Unit = {
                presenter.openChatMatch(item)
            }
            val joinMatch: () -> Unit = {
                presenter.joinMatch(item)
            }
            cell.setPlayerCallback(clickPlayer)
            cell.setAddResultCallback(addResult)
            cell.setConfirmResultCallback(confirmResult)
            cell.setShareCallback(share)
            cell.setChatCallback(chat)
            cell.setJoinMatchCallback(joinMatch)
        }

        adapter.setOnDidSelectItem { item ->
            this.hapticFeedbackBehavior.performVirtualKeyFeedback()
            this.presenter.selectMatch(item)
        }

        // The presenter gets true for header (earlier) pages and false for footer pages.
        paginationHeader.onNextPage = {
            presenter.loadMoreMatches(true)
        }
        paginationFooter.onNextPage = {
            presenter.loadMoreMatches(false)
        }
    }

    @OnClick(R.id.activity_list_login_required_login_button)
    internal fun showLogin() {
        hapticFeedbackBehavior.performVirtualKeyFeedback()
        presenter.showLogin()
    }

    @OnClick(R.id.match_history_list_fragment_today_button)
    internal fun scrollTodayMatches() {
        // The last upcoming item sits just above the today section; nothing happens when there are
        // no sections or no upcoming items.
        this.itemsHeader?.lastOrNull()?.also {
            this.adapter.scrollToItem(it, !this.isFirstLoad)
        }
    }

    @OnCheckedChanged(R.id.match_history_list_fragment_show_canceled_switch)
    internal fun showCanceledOrders(isChecked: Boolean) {
        // Skipped until the first results arrive, so the initial programmatic isChecked in
        // setStatus does not start a filter.
        if (!this.isFirstLoad) {
            presenter.filter(isChecked)
        }
    }

    /**
     * Joins the upper-cased formattedDay and formattedLongMonth of the current date with a comma.
     */
    private fun getTodayTitleSection(): String = "${Date().formattedDay().toUpperCase()}, ${Date().formattedLongMonth()}"

    override fun setStatus(status: MatchHistoryListStatus) {
        return when (status) {
            MatchHistoryListStatus.loading -> {
                loadingView.setHidden(false)
                noDataView.setHidden(true)
                requireLoginView.setHidden(true)

                // Clearing sections drops the old rows so only the loading view shows.
                adapter.sections = emptyList()
            }
            is MatchHistoryListStatus.results -> {
                loadingView.setHidden(true)
                // The empty view shows only when both lists are empty.
                noDataView.setHidden(status.itemsPast.isNotEmpty() || status.itemsUpcoming.isNotEmpty())
                requireLoginView.setHidden(true)

                canceledOrdersSwitch.isChecked = status.showingCanceled

                // Reads the old header before the sections are replaced. For example, 15 new
                // upcoming items against 10 shown gives 5 added rows.
                val previousUpcomingCount = status.itemsUpcoming.size - (itemsHeader?.size ?: 0)
                // Height of the first visible match cell, or 0 when none is visible, which makes
                // the later scrollBy move nothing.
                val cellHeightUpcoming = adapter.visibleCells
                    .mapNotNullCatching { cell -> cell as? MatchListCell }
                    .firstOrNull()?.itemView?.height ?: 0

                // Without a context the sections are left unchanged and isFirstLoad stays true.
                if (this.context != null) {
                    val sections = listOf(
                        SectionData(null, status.itemsUpcoming),
                        SectionData(getTodayTitleSection(), status.itemsPast)
                    )

                    // Taken before replacement so a changed top item can be detected.
                    val firstUpcomingOld = itemsHeader?.firstOrNull()

                    adapter.sections = sections

                    // isFirstLoad is cleared only after the scroll, so scrollTodayMatches sees
                    // true here.
                    if (isFirstLoad) {
                        scrollTodayMatches()
                        isFirstLoad = false
                    } else if (firstUpcomingOld != null && firstUpcomingOld != status.itemsUpcoming.firstOrNull()) {
                        // the new items push the old items down, so scroll down by the same amount
                        // to keep the same items visible on screen in spite of the list update
                        tableView.scrollBy(0, previousUpcomingCount * cellHeightUpcoming)
                    }
                }
            }
            MatchHistoryListStatus.requiresLogin -> {
                loadingView.setHidden(true)
                noDataView.setHidden(true)
                requireLoginView.setHidden(false)

                adapter.sections = emptyList()
            }
        }
    }

    override fun setPaginationHeaderStatus(hasMorePages: Boolean, isLoadingNextPage: Boolean) {
        // The header spinner runs only while the full-screen loading view is hidden.
        paginationHeader.setLoading(isLoadingNextPage && loadingView.isHidden())
        // The header stays attached while more pages exist or a page is still loading; otherwise
        // it is removed.
        if (hasMorePages || isLoadingNextPage) {
            adapter.setHeaderView(paginationHeader)
        } else {
            adapter.setHeaderView(null)
        }
    }

    override fun setPaginationFooterStatus(hasMorePages: Boolean, isLoadingNextPage: Boolean) {
        // Mirrors the header logic for later pages.
        paginationFooter.setLoading(isLoadingNextPage && loadingView.isHidden())
        if (hasMorePages || isLoadingNextPage) {
            adapter.setFooterView(paginationFooter)
        } else {
            adapter.setFooterView(null)
        }
    }
}
