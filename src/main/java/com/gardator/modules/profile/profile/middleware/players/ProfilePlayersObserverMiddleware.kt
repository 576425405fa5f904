/*
 * Bridges two LiveData streams, frequent players and their levels, into the profile players MVI
 * flow. On subscribe it observes both streams, and whenever either one emits it dispatches
 * playersLoaded back through the presenter. The emitted values are not passed on. Each subscribe
 * adds two observations to the shared Disposal, and unsubscribe disposes all of them at once. A
 * second subscribe without an unsubscribe in between would therefore leave both pairs active.
 */
package com.gardator.modules.profile.profile.middleware.players

import androidx.lifecycle.LiveData
import com.dalsatia.model.level.Level
import com.dalsatia.model.people.User
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observe
import com.gardator.modules.profile.profile.model.players.ProfilePlayersAction
import com.gardator.modules.profile.profile.model.players.ProfilePlayersResult
import com.gardator.modules.profile.profile.model.players.ProfilePlayersState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter

class ProfilePlayersObserverMiddleware(
    frequentPlayersObservable: LiveData<List<User>?>,
    frequentPlayersLevelsObservable: LiveData<List<Level>>
): MVIMiddleware<ProfilePlayersState, ProfilePlayersAction, ProfilePlayersResult>() {

    private val frequentPlayers = frequentPlayersObservable
    private val frequentPlayersLevels = frequentPlayersLevelsObservable
    /**
     * Holds every observation handle created by subscribe so that unsubscribe can cancel them
     * together.
     */
    private val disposal = Disposal()

    /**
     * The list is ignored; only the fact that something changed is signalled, as playersLoaded.
     */
    private fun onFrequentPlayersChanged(presenter: MVIPresenter<ProfilePlayersState, ProfilePlayersAction, ProfilePlayersResult>, players: List<User>?) {
        presenter.dispatch(ProfilePlayersAction.playersLoaded)
    }

    private fun onFrequentPlayersLevelsChanged(presenter: MVIPresenter<ProfilePlayersState, ProfilePlayersAction, ProfilePlayersResult>, levels: List<Level>) {
        presenter.dispatch(ProfilePlayersAction.playersLoaded)
    }

    override fun onAction(
        action: ProfilePlayersAction,
        presenter: MVIPresenter<ProfilePlayersState, ProfilePlayersAction, ProfilePlayersResult>
    ) {

        when (action) {

            is ProfilePlayersAction.subscribe -> {
                // The presenter that came with this subscribe action is captured by both callbacks
                // and used for every later emission until unsubscribe.
                frequentPlayers.observe { list -> onFrequentPlayersChanged(presenter, list) }.addTo(disposal)
                frequentPlayersLevels.observe { list -> onFrequentPlayersLevelsChanged(presenter, list) }.addTo(disposal)
            }

            is ProfilePlayersAction.unsubscribe -> {
                disposal.disposeAll()
            }
            else -> {
                // this action not interested for me, do nothing
            }
        }

    }

}
