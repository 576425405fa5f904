/*
 * Keeps the level section in step with the interactor's observables between subscribe and
 * unsubscribe. subscribe registers three observers into one shared Disposal, and unsubscribe
 * disposes all of them. The loading and level observers skip their first emission. The
 * selected-sport observer does not skip, so the current sport is dispatched as sportChanged right
 * away. Each loading change becomes either a loadingLevel action or a levelDataChanged action
 * carrying the current level.
 */
package com.gardator.modules.profile.profile.level.middleware

import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observe
import com.gardator.foundation.observable.observeSkippingFirst
import com.gardator.modules.profile.interactor.ProfileInteractor
import com.gardator.modules.profile.profile.level.model.ProfileLevelSectionAction
import com.gardator.modules.profile.profile.level.model.ProfileLevelSectionResult
import com.gardator.modules.profile.profile.level.model.ProfileLevelSectionState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter

class ProfileLevelSectionObserverMiddleware(
    private val interactor: ProfileInteractor
) : MVIMiddleware<ProfileLevelSectionState, ProfileLevelSectionAction, ProfileLevelSectionResult>() {



    private fun updateLoadingState(
        presenter: MVIPresenter<ProfileLevelSectionState, ProfileLevelSectionAction, ProfileLevelSectionResult>,
        loadingLevel: Boolean?
    ){
        // An explicit flag wins. Otherwise the current loading value is used, and if that is also
        // null nothing is dispatched. For example, a level emission passes null, and a false
        // loading value then dispatches levelDataChanged with the current level.
        val loading = loadingLevel ?: interactor.getLevelLoading().value ?: return
        if (loading) {
            presenter.dispatch(ProfileLevelSectionAction.loadingLevel)
        } else {
            presenter.dispatch(ProfileLevelSectionAction.levelDataChanged(interactor.getLevel().value))
        }
    }

    /**
     * This one Disposal collects every observer added by subscribe until disposeAll runs on
     * unsubscribe.
     */
    private val disposal = Disposal()

    override fun onAction(
        action: ProfileLevelSectionAction,
        presenter: MVIPresenter<ProfileLevelSectionState, ProfileLevelSectionAction, ProfileLevelSectionResult>
    ) {
        when (action) {
            ProfileLevelSectionAction.subscribe -> {

                interactor.getLevelLoading()
                    .observeSkippingFirst { loading ->
                        updateLoadingState(presenter, loading)
                    }.addTo(disposal)
                // Level changes go through the same path with no flag, so they dispatch new level
                // data only while loading is false.
                interactor.getLevel().observeSkippingFirst { updateLoadingState(presenter, null) }.addTo(disposal)

                interactor.getSelectedSport().observe { sport ->
                    sport?.let {
                        presenter.dispatch(ProfileLevelSectionAction.sportChanged(sport.id))
                    }
                }.addTo(disposal)
            }
            ProfileLevelSectionAction.unsubscribe -> {
                disposal.disposeAll()
            }
            else ->  {}
        }

    }
}
