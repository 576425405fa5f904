/*
 * Shows matches waiting for results, grouped under month headers, and opens a match's detail when
 * one is picked. On each resume it draws the interactor's current pendingMatches at once, then
 * reloads them. Once the reload ends it draws again and clears loading, whether the reload worked
 * or failed. Each match becomes a row with day, short month, place and time range.
 */
package com.gardator.modules.match.presenter

import com.dalsatia.model.match.Match
import com.gardator.common_utils.model.mapInGroups
import com.gardator.foundation.extension.capitalized
import com.gardator.modules.match.coordinator.MatchIntentProvider
import com.gardator.modules.match.interactor.MatchPendingResultsInteractor
import com.gardator.modules.match.model.MatchPendingResultItem
import com.gardator.modules.match.view.IMatchPendingResultsView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.extensions.formatDate
import com.synedor.extensions.formatTimeOfDay

class MatchPendingResultsPresenter(
    private val pendingResultsInteractor: MatchPendingResultsInteractor,
    private val internalIntentProvider: MatchIntentProvider.Internal,
    private val navigationManager: INavigationManager,
) : Presenter<IMatchPendingResultsView>() {


    override fun onResume() {
        super.onResume()

        updateView()

        loadPendingResults()
    }

    fun selectItem(item: MatchPendingResultItem) {
        // Items whose data is not a Match are ignored.
        val match = item.data as? Match ?: return

        val helper = internalIntentProvider.matchDetailIntent(
            match = match,
        )
        navigationManager.show(helper)
    }

    fun dismiss() {
        // Does nothing if no view is attached.
        view?.let { navigationManager.dismiss(it, true) }
    }

    private fun loadPendingResults() {
        getView()?.setLoading(loading = true)

        pendingResultsInteractor.reloadPendingMatches()
            .always {
                updateView()
                getView()?.setLoading(loading = false)
            }
    }

    private fun updateView() {
        // Each header is the full month name of the match start date, capitalized.
        val groupedItems = pendingResultsInteractor.pendingMatches.mapInGroups(
            toItem = ::mapMatchToPendingResultItem,
            headerTitleSelector = {
                it.startDate.formatDate("MMMM").capitalized()
            },
        )

        getView()?.setItems(groupedItems)
    }

    private fun mapMatchToPendingResultItem(match: Match): MatchPendingResultItem {
        val day = match.startDate.formatDate("dd")
        val month = match.startDate.formatDate("MMM")

        // The tenant name is used first, then the location, and an empty string when both are
        // null.
        val location = match.tenant?.name
            ?: match.location
            ?: ""

        val startTime = match.startDate.formatTimeOfDay()
        val endTime = match.endDate.formatTimeOfDay()

        // Start and end times of day are joined with " - " into the row description.
        val time = "$startTime - $endTime"

        return MatchPendingResultItem(
            data = match,
            day = day,
            month = month,
            name = location,
            description = time
        )
    }
}
