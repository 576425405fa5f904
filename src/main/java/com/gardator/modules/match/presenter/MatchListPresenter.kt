/*
 * Drives a tabbed match list. It holds the selected mode, builds the tab items from the section
 * views it is given, and tells the view which tab to show. On attach it sends the sections, then
 * applies the current mode through changeTab, which posts a tracking event only when the mode
 * changes. The wizard flag sets both the starting mode and which of the wizard or search sections
 * is offered.
 */
package com.gardator.modules.match.presenter

import com.gardator.modules.activity.model.MatchListMode
import com.gardator.modules.match.event.MatchEvent
import com.gardator.modules.match.model.MatchTabListItem
import com.gardator.modules.match.view.IMatchListView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.synedor.core.IView

/**
 * sectionViews may lack some modes, and any mode without a view simply gets no tab.
 */
class MatchListPresenter(

    /**
     * All the possible match list view sections keyed by their associated mode
     */
    val sectionViews: Map<MatchListMode, IView>,

    val appEventManager: IAppEventManager,

    val isMatchWizardEnabled: Boolean

) : Presenter<IMatchListView>() {

    /**
     * Current selected mode
     */
    var mode: MatchListMode = if (isMatchWizardEnabled) {
        // This matches the first tab that visibleSections offers, so the starting mode points at
        // an offered section.
        MatchListMode.wizard
    } else {
        MatchListMode.search
    }

    /**
     * Returns the view section items associated with their mode
     */
    private val visibleSections: List<MatchTabListItem>
        get() = mutableListOf<MatchTabListItem>().apply {

            // The list is rebuilt on each read: first wizard or search, then user. For example,
            // with the flag on and a map holding only search and user views, the result is just
            // [user].
            if (isMatchWizardEnabled) {
                sectionViews[MatchListMode.wizard]?.let {
                    add(MatchTabListItem(mode = MatchListMode.wizard, view = it))
                }
            } else {
                sectionViews[MatchListMode.search]?.let {
                    add(MatchTabListItem(mode = MatchListMode.search, view = it))
                }
            }

            sectionViews[MatchListMode.user]?.let {
                add(MatchTabListItem(mode = MatchListMode.user, view = it))
            }

        }.toList()

    override fun onViewAttached() {
        super.onViewAttached()

        view?.updateView(sections = visibleSections)
        // Re-applying the unchanged mode selects the tab in the view without posting a tracking
        // event.
        changeTab(mode)
    }

    /**
     * Updates [mode], to send a user tracking and to refresh the view
     */
    fun changeTab(mode: MatchListMode) {
        // The old mode is kept so the event can report the move from it to the new one.
        val previousMode = this.mode
        this.mode = mode

        // The view is told to change tab even when the mode is the same.
        view?.changeTab(mode)

        if (previousMode != mode) {
            appEventManager.post(
                MatchEvent.matchListModeChange(
                    previousMode,
                    mode,
                )
            )
        }
    }
}
