/*
 * Feeds match statistics into the profile stats section. On subscribe it hides the section for a
 * private profile. Otherwise it observes the interactor's match results, a pair of stats and
 * summary, and dispatches both together or a failure action. Subscriptions are kept in a Disposal
 * that unsubscribe clears.
 */
package com.gardator.modules.profile.profile.middleware

import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observe
import com.gardator.modules.profile.interactor.ProfileInteractor
import com.gardator.modules.profile.profile.model.matchesStats.ProfileMatchesStatsAction
import com.gardator.modules.profile.profile.model.matchesStats.ProfileMatchesStatsResult
import com.gardator.modules.profile.profile.model.matchesStats.ProfileMatchesStatsState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter

class ProfileMatchesStatsObserverMiddleware(
    private val interactor: ProfileInteractor
) : MVIMiddleware<ProfileMatchesStatsState, ProfileMatchesStatsAction, ProfileMatchesStatsResult>() {

    private val disposal = Disposal()

    override fun onAction(action: ProfileMatchesStatsAction, presenter: MVIPresenter<ProfileMatchesStatsState, ProfileMatchesStatsAction, ProfileMatchesStatsResult>) {
        when (action) {
            ProfileMatchesStatsAction.subscribe -> {
                if (interactor.isPrivateProfile()) {
                    presenter.dispatch(ProfileMatchesStatsAction.hideSection)
                    // Returning here skips the observe call, so a private profile never gets a
                    // stats subscription.
                    return
                }

                // Retrieve matches stats from the profile interactor
                interactor.getMatchResults().observe { result ->
                    val stats = result?.first
                    val summary = result?.second
                    // Both halves must be present. A null result, or a pair with either half null
                    // (say stats present but summary null), is reported as statsDataFetchFailed.
                    if(stats != null && summary != null) {
                        presenter.dispatch(ProfileMatchesStatsAction.statsDataChanged(stats, summary))
                    } else  {
                        presenter.dispatch(ProfileMatchesStatsAction.statsDataFetchFailed)
                    }
                }.addTo(disposal)
            }
            // Unlike the matches observer, unsubscribing here only cancels observers and
            // dispatches no hideSection.
            ProfileMatchesStatsAction.unsubscribe -> {
                // Dispose disposal
                disposal.disposeAll()
            }
            else -> {}
        }
    }
}
