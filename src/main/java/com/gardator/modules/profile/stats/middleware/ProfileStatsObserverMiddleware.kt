/*
 * Turns the interactor's LiveData holders into presenter actions. On subscribe it attaches six
 * observers, two for each publish method, and each publish method reads the latest values of its
 * pair and dispatches one combined action. On unsubscribe all observers are released through the
 * shared disposal. The primary value of each pair (stats, partner users, tightest match) must be
 * non-null for anything to be dispatched. The secondary value falls back to null or an empty list.
 */
package com.gardator.modules.profile.stats.middleware

import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observe
import com.gardator.modules.profile.stats.interactor.ProfileStatsInteractor
import com.gardator.modules.profile.stats.model.ProfileStatsAction
import com.gardator.modules.profile.stats.model.ProfileStatsResult
import com.gardator.modules.profile.stats.model.ProfileStatsState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter

class ProfileStatsObserverMiddleware(
    private val interactor: ProfileStatsInteractor
) : MVIMiddleware<ProfileStatsState, ProfileStatsAction, ProfileStatsResult>() {

    private val disposal = Disposal()

    private fun publishPartnersInfo(presenter: MVIPresenter<ProfileStatsState, ProfileStatsAction, ProfileStatsResult>) {
        // Levels alone never trigger a dispatch: until users arrive, level changes are ignored,
        // and missing levels are sent as an empty list.
        val partnersUsers = interactor.getPartnerUsers().value ?: return
        val partnersLevel = interactor.getPartnerLevels().value ?: emptyList()

        presenter.dispatch(
            ProfileStatsAction.partnersInfoChanged(
                users = partnersUsers,
                levels = partnersLevel
            )
        )
    }

    private fun publishStatsData(presenter: MVIPresenter<ProfileStatsState, ProfileStatsAction, ProfileStatsResult>) {

        // Runs on changes to either stats or average, so one load can dispatch more than once; an
        // average that arrives before any stats dispatches nothing.
        val stats = interactor.getStats().value ?: return
        presenter.dispatch(
            ProfileStatsAction.statsDataChanged(
                playerStats = stats,
                topPerformersStats = interactor.getAverageStats().value
            )
        )
    }

    private fun publishTightestMatch(presenter: MVIPresenter<ProfileStatsState, ProfileStatsAction, ProfileStatsResult>){

        val match = interactor.getTightestMatch().value ?: return
        val users =  interactor.getTightestMatchUsers().value ?: emptyList()

        presenter.dispatch(
            ProfileStatsAction.tightestMatchChanged(
                tightestMatch = match,
                users = users
            )
        )
    }

    override fun onAction(
        action: ProfileStatsAction,
        presenter: MVIPresenter<ProfileStatsState, ProfileStatsAction, ProfileStatsResult>
    ) {
        when {
            // Each subscribe adds a fresh set of observers to the disposal, and unsubscribe is the
            // only place they are removed.
            action == ProfileStatsAction.subscribe -> {
                interactor.getStats().observe{
                    publishStatsData(presenter)
                }.addTo(disposal)
                interactor.getAverageStats().observe{
                    publishStatsData(presenter)
                }.addTo(disposal)
                interactor.getPartnerUsers().observe{
                    publishPartnersInfo(presenter)
                }.addTo(disposal)
                interactor.getPartnerLevels().observe{
                    publishPartnersInfo(presenter)
                }.addTo(disposal)
                interactor.getTightestMatch().observe{
                    publishTightestMatch(presenter)
                }.addTo(disposal)
                interactor.getTightestMatchUsers().observe{
                    publishTightestMatch(presenter)
                }.addTo(disposal)
            }

            action == ProfileStatsAction.unsubscribe -> {
                disposal.disposeAll()
            }

        }
    }
}
