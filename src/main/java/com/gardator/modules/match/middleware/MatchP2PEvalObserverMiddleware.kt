/*
 * Bridges the survey-sending state LiveData into view actions. A subscribe action starts
 * observing, and each later success or error state dispatches an outcome toast followed by a
 * dismiss. The navigation middleware turns those into a message bar and the screen closing.
 * Observations are kept in a Disposal so unsubscribe can drop them. Each subscribe adds one more
 * observer, so subscribing twice without unsubscribing makes every state change dispatch twice.
 */
package com.gardator.modules.match.middleware

import androidx.lifecycle.LiveData
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observeSkippingFirst
import com.gardator.modules.match.R
import com.gardator.modules.match.interactor.MatchP2PEvalSendSurveyState
import com.gardator.modules.match.view.p2peval.MatchP2PEvalActionResult
import com.gardator.modules.match.view.p2peval.MatchP2PEvalViewAction
import com.gardator.modules.match.view.p2peval.MatchP2PEvalViewState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.synedor.utils.Context

class MatchP2PEvalObserverMiddleware(
    private val surveyStateObservable: LiveData<MatchP2PEvalSendSurveyState>,
) : MVIMiddleware<MatchP2PEvalViewState, MatchP2PEvalViewAction, MatchP2PEvalActionResult>() {
    /**
     * Holds every observation started by subscribe until unsubscribe clears them all.
     */
    private val disposal: Disposal = Disposal()

    private fun onSurveyStateChanged(
        presenter: MVIPresenter<MatchP2PEvalViewState, MatchP2PEvalViewAction, MatchP2PEvalActionResult>,
        state: MatchP2PEvalSendSurveyState,
    ) {
        // Only success and error produce output; all other states are ignored.
        when (state) {
            is MatchP2PEvalSendSurveyState.success -> {
                presenter.dispatch(
                    MatchP2PEvalViewAction.showOutcomeToast(
                        isSuccess = true,
                        message = Context.getString2(R.string.M7),
                    ),
                )
                // The toast is dispatched before dismiss, so the message action is handled before
                // the close action.
                presenter.dispatch(MatchP2PEvalViewAction.dismiss)
            }

            is MatchP2PEvalSendSurveyState.error -> {
                presenter.dispatch(
                    MatchP2PEvalViewAction.showOutcomeToast(
                        isSuccess = false,
                        message = Context.getString2(R.string.z7),
                    ),
                )
                // An error also closes the screen after its error toast, so a failed send does not
                // keep the user on it.
                presenter.dispatch(MatchP2PEvalViewAction.dismiss)
            }

            else -> Unit
        }
    }

    override fun onAction(action: MatchP2PEvalViewAction, presenter: MVIPresenter<MatchP2PEvalViewState, MatchP2PEvalViewAction, MatchP2PEvalActionResult>) {
        super.onAction(action, presenter)

        when (action) {
            is MatchP2PEvalViewAction.subscribe -> {
                // Uses observeSkippingFirst, and the returned handle is added to disposal so it
                // can be released on unsubscribe.
                surveyStateObservable.observeSkippingFirst {
                    onSurveyStateChanged(
                        presenter = presenter,
                        state = it,
                    )
                }.addTo(disposal)
            }

            is MatchP2PEvalViewAction.unsubscribe -> {
                // Releases every observation added since the last disposeAll.
                disposal.disposeAll()
            }

            else -> Unit
        }
    }
}
