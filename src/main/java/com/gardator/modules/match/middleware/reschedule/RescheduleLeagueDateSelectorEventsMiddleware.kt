/*
 * Posts reschedule-flow events for a league match as the date selector moves through its steps.
 * Both hooks first fetch the match from the presenter. That only works when the presenter is a
 * RescheduleLeagueDateSelectorPresenter with match information; otherwise they return without
 * posting. onActionResult reports whether loaded availability has any slots. onAction maps dialog
 * dismissal, moving to the selector, retry, sending the proposal and appearance to events, and
 * reads the current view state where the event depends on the step shown.
 */
package com.gardator.modules.match.middleware.reschedule

import com.dalsatia.model.match.Match
import com.gardator.foundation.extension.orDefault
import com.gardator.modules.match.event.MatchEvent
import com.gardator.modules.match.presenter.reschedule.RescheduleLeagueDateSelectorPresenter
import com.gardator.modules.match.view.reschedule.RescheduleLeagueDateSelectorResult
import com.gardator.modules.match.view.reschedule.RescheduleLeagueDateSelectorViewAction
import com.gardator.modules.match.view.reschedule.RescheduleLeagueDateSelectorViewState
import com.gardator.modules.match.view.reschedule.slotsBasedOnSelectedDay
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager

class RescheduleLeagueDateSelectorEventsMiddleware(
    private val appEventManager: IAppEventManager
) : MVIMiddleware<RescheduleLeagueDateSelectorViewState, RescheduleLeagueDateSelectorViewAction, RescheduleLeagueDateSelectorResult>() {

    /**
     * A presenter of another type, or one without matchInformation or match, yields null instead
     * of throwing.
     */
    private fun getRescheduleMatch(presenter: MVIPresenter<RescheduleLeagueDateSelectorViewState, RescheduleLeagueDateSelectorViewAction, RescheduleLeagueDateSelectorResult>): Match? {
        return (presenter as? RescheduleLeagueDateSelectorPresenter)?.matchInformation?.match
    }

    override fun onActionResult(
        result: RescheduleLeagueDateSelectorResult,
        presenter: MVIPresenter<RescheduleLeagueDateSelectorViewState, RescheduleLeagueDateSelectorViewAction, RescheduleLeagueDateSelectorResult>
    ) {
        // With no match there is nothing to attach to an event, so in that case every result is
        // dropped.
        val rescheduleMatch = getRescheduleMatch(presenter) ?: return

        when (result) {
            is RescheduleLeagueDateSelectorResult.dateSelectorStepResult -> {
                when (val state = result.selectorState) {
                    is RescheduleLeagueDateSelectorResult.dateSelectorStepResult.SelectorState.loaded -> {

                        // hasAvailability is true when at least one availability slot came back;
                        // an empty slot list reports false.
                        appEventManager.post(
                            MatchEvent.availabilityToRescheduleMatch(
                                match = rescheduleMatch,
                                hasAvailability = !state.availabilities.availabilitySlots.isEmpty()
                            )
                        )
                    }

                    // The error and loading states post nothing; only the loaded state produces
                    // the availability event.
                    RescheduleLeagueDateSelectorResult.dateSelectorStepResult.SelectorState.error,
                    RescheduleLeagueDateSelectorResult.dateSelectorStepResult.SelectorState.loading -> {
                    }
                }
            }

            is RescheduleLeagueDateSelectorResult.dateSelected,
            is RescheduleLeagueDateSelectorResult.slotSelected -> {}
        }
    }

    override fun onAction(
        action: RescheduleLeagueDateSelectorViewAction,
        presenter: MVIPresenter<RescheduleLeagueDateSelectorViewState, RescheduleLeagueDateSelectorViewAction, RescheduleLeagueDateSelectorResult>
    ) {
        // As in onActionResult, every action is dropped when the presenter yields no match.
        val rescheduleMatch = getRescheduleMatch(presenter) ?: return

        // Date and slot selection actions fall through to the empty branch at the end and post
        // nothing.
        when (action) {
            RescheduleLeagueDateSelectorViewAction.dismissInfoDialog -> {
                // The event depends on the step the dialog is dismissed from. notAvailableStep
                // posts nothing, infoStep posts a not-now event, and dateSelectorStep posts a
                // closed-availability event.
                when (val state =
                    presenter.requireValue as RescheduleLeagueDateSelectorViewState) {
                    is RescheduleLeagueDateSelectorViewState.notAvailableStep -> {}

                    is RescheduleLeagueDateSelectorViewState.infoStep -> {
                        appEventManager.post(
                            MatchEvent.notNowRescheduleLeagueMatch(
                                match = rescheduleMatch
                            )
                        )
                    }

                    is RescheduleLeagueDateSelectorViewState.dateSelectorStep -> {
                        // slotsBasedOnSelectedDay may return null, and that is reported as a
                        // slotsAmount of 0; a selected day with 3 slots reports 3.
                        val selectedDaySlot = state.status.slotsBasedOnSelectedDay()
                        appEventManager.post(
                            MatchEvent.closedAvailabilityToRescheduleMatch(
                                match = rescheduleMatch,
                                slotsAmount = selectedDaySlot?.size.orDefault(0)
                            )
                        )
                    }
                }
            }

            // Moving on to the date selector posts the start event, which carries only the match.
            RescheduleLeagueDateSelectorViewAction.goToDateSelector -> {
                appEventManager.post(
                    MatchEvent.startRescheduleLeagueMatch(
                        match = rescheduleMatch
                    )
                )
            }

            RescheduleLeagueDateSelectorViewAction.onAppear -> {
                // The displayed event is posted only if the info step is showing when the screen
                // appears; any other step posts nothing.
                if (presenter.requireValue is RescheduleLeagueDateSelectorViewState.infoStep) {
                    appEventManager.post(
                        MatchEvent.rescheduleMatchInfoDisplayed(
                            match = rescheduleMatch
                        )
                    )
                }
            }

            // Retrying and sending the proposal each post one event that carries only the match.
            RescheduleLeagueDateSelectorViewAction.tryAgain -> {
                appEventManager.post(
                    MatchEvent.availabilityToRescheduleMatchTryAgain(
                        match = rescheduleMatch
                    )
                )
            }

            RescheduleLeagueDateSelectorViewAction.sendProposal -> {
                appEventManager.post(
                    MatchEvent.continueAvailabilityToRescheduleMatch(
                        match = rescheduleMatch
                    )
                )
            }

            is RescheduleLeagueDateSelectorViewAction.selectDate,
            is RescheduleLeagueDateSelectorViewAction.selectSlot -> { }
        }
    }
}
