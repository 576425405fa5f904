/*
 * Starts and stops the match feed for the profile matches section. On subscribe, a private profile
 * hides the section at once. Otherwise the middleware observes the interactor's matches and
 * dispatches matchesLoaded on each emission, keeping the subscription in a Disposal. Unsubscribe
 * hides the section and disposes every subscription held.
 */
package com.gardator.modules.profile.profile.middleware

import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observe
import com.gardator.modules.profile.interactor.ProfileInteractor
import com.gardator.modules.profile.profile.model.matches.ProfileMatchesAction
import com.gardator.modules.profile.profile.model.matches.ProfileMatchesResult
import com.gardator.modules.profile.profile.model.matches.ProfileMatchesState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter

class ProfileMatchesObserverMiddleware(
    private val interactor: ProfileInteractor
): MVIMiddleware<ProfileMatchesState, ProfileMatchesAction, ProfileMatchesResult>() {

    private val disposal = Disposal()

    override fun onAction(action: ProfileMatchesAction, presenter: MVIPresenter<ProfileMatchesState, ProfileMatchesAction, ProfileMatchesResult>) {
        when (action) {
            ProfileMatchesAction.subscribe -> {
                // Retrieve matches from the profile interactor
                if (interactor.isPrivateProfile()) {
                    // Privacy is checked only at subscribe time; the feed is never observed for a
                    // private profile.
                    presenter.dispatch(ProfileMatchesAction.hideSection)
                } else {
                    interactor.getMatches().observe {
                        // The emitted value is not forwarded, since matchesLoaded carries no data.
                        presenter.dispatch(ProfileMatchesAction.matchesLoaded)
                    }.addTo(disposal)
                }
            }
            ProfileMatchesAction.unsubscribe -> {
                presenter.dispatch(ProfileMatchesAction.hideSection)
                // Each subscribe adds one more observer, so two subscribes without an unsubscribe
                // between them dispatch matchesLoaded twice per emission until this call cancels
                // them all.
                disposal.disposeAll()
            }
            else -> {}
        }
    }
}
