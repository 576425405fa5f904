package com.gardator.modules.match.middleware.detail.observer

import com.dalsatia.model.location.LocationType
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observe
import com.gardator.modules.match.interactor.MatchDetailInteractor
import com.gardator.modules.match.model.detail.MatchDetailMoreDetailsActionResult
import com.gardator.modules.match.view.detail.viewState.MatchDetailMoreDetailsStatus
import com.gardator.modules.match.view.detail.viewState.MatchDetailMoreDetailsViewAction
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter

/*
* Middleware to observe changes from interactor and dispatch actions to the presenter
* to control the more details item view state
* */
class MatchDetailMoreDetailsObserverMiddleware(
    private val interactor: MatchDetailInteractor
) : MVIMiddleware<MatchDetailMoreDetailsStatus,
        MatchDetailMoreDetailsViewAction,
        MatchDetailMoreDetailsActionResult>() {
    /**
     * Holds the match observation. The place observation is held in [placeDisposal], and unsubscribe
     * releases both together.
     */
    private val disposal = Disposal()
    private val placeDisposal = Disposal()

    override fun onAction(action: MatchDetailMoreDetailsViewAction, presenter: MVIPresenter<MatchDetailMoreDetailsStatus, MatchDetailMoreDetailsViewAction, MatchDetailMoreDetailsActionResult>) {
        when (action) {
            is MatchDetailMoreDetailsViewAction.subscribe -> {
                interactor.matchData.observe {
                    placeDisposal.disposeAll()
                    it?.run {
                        // For place locations the description comes from the place data. Every
                        // other location type uses the match's own description.
                        if (locationInfo.locationType == LocationType.place) {
                            // This observation goes into its own disposal, released on each match emission.
                            // Inside it, `it` is the place, not the match, and a null place
                            // dispatches a null description.
                            interactor.placeData.observe {
                                presenter.dispatch(
                                    MatchDetailMoreDetailsViewAction.loadItem(
                                        it?.let { place ->
                                            place.description
                                        })
                                )
                            }.addTo(placeDisposal)
                        } else {
                            // `description` here belongs to the match, the receiver of `run`.
                            presenter.dispatch(
                                MatchDetailMoreDetailsViewAction.loadItem(
                                    description
                                )
                            )
                        }
                    }
                }.addTo(disposal)
            }

            is MatchDetailMoreDetailsViewAction.unsubscribe -> {
                // Releases the match observation and any nested place observations.
                disposal.disposeAll()
                placeDisposal.disposeAll()
            }
            else -> Unit
        }
    }
}
