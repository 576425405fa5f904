/*
 * Drives the league-match reschedule date picker as an MVI presenter. View actions go into
 * performAction, which emits results, and reduce folds each result into the next view state.
 * Availability is fetched by loadDates, which emits a loading result first and then an error or
 * loaded result once the activity service answers. Sending a proposal does one of two things. It
 * either opens the proposals screen with this presenter as its delegate, or hands the chosen date
 * back to the caller's delegate and dismisses. When the proposals screen reports the request as
 * sent, onRequestSent dismisses this screen too.
 */
package com.gardator.modules.match.presenter.reschedule

import com.dalsatia.model.match.duration
import com.dalsatia.service.IActivityService
import com.gardator.modules.match.coordinator.MatchIntentProvider
import com.gardator.modules.match.model.reschedule.RescheduleLeagueDateSelectorState
import com.gardator.modules.match.model.reschedule.toAvailabilityDates
import com.gardator.modules.match.view.reschedule.DateSelectorStepStatus
import com.gardator.modules.match.view.reschedule.RescheduleLeagueDateSelectorResult
import com.gardator.modules.match.view.reschedule.RescheduleLeagueDateSelectorViewAction
import com.gardator.modules.match.view.reschedule.RescheduleLeagueDateSelectorViewState
import com.gardator.modules.match.view.reschedule.selectedDateIfExist
import com.gardator.modules.match.view.reschedule.withSelectedDay
import com.gardator.modules.match.view.reschedule.withSelectedSlot
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.core.IView

import java.lang.ref.WeakReference

/**
 * The view is held weakly, so dismissal is skipped once the view has been released. The starting
 * state is built from showInfo and the match.
 */
class RescheduleLeagueDateSelectorPresenter constructor(
    val matchInformation: RescheduleMatchInformation,
    private val view: WeakReference<IView>,
    private val delegate: RescheduleLeagueDateSelectorDelegate?,
    private val proposalMode: SendProposalMode,
    private val navigationManager: INavigationManager,
    private val intentProvider: MatchIntentProvider.Internal,
    private val activityService: IActivityService,
    showInfo: ShowInformationOption = ShowInformationOption.firstTimeInformation,
) : MVIPresenter<
    RescheduleLeagueDateSelectorViewState,
    RescheduleLeagueDateSelectorViewAction,
    RescheduleLeagueDateSelectorResult
    >(
    initialState = showInfo.toDateSelectorState(matchInformation.match),
), RescheduleSendRequestDelegate {

    // Turns a view action into results. Selection actions forward their payload unchanged, and the
    // state change itself happens in reduce.
    override fun performAction(
        action: RescheduleLeagueDateSelectorViewAction,
        results: (RescheduleLeagueDateSelectorResult) -> Unit
    ) {
        when (action) {
            RescheduleLeagueDateSelectorViewAction.goToDateSelector -> loadDates(results)
            is RescheduleLeagueDateSelectorViewAction.selectDate -> {
                results(RescheduleLeagueDateSelectorResult.dateSelected(action.day))
            }

            is RescheduleLeagueDateSelectorViewAction.selectSlot -> {
                results(
                    RescheduleLeagueDateSelectorResult.slotSelected(
                        date = action.date,
                        time = action.time
                    )
                )
            }

            RescheduleLeagueDateSelectorViewAction.sendProposal -> {
                // In create mode the selected date becomes a single proposal shown on a new
                // screen. In any other mode the date goes straight back to the delegate.
                if (proposalMode == SendProposalMode.create) {
                    // With no date selected, create mode does nothing: no proposal is built and no
                    // screen is shown.
                    this.requireValue.selectedDateIfExist()?.let {
                        // The proposal takes the match's own duration, and as the only proposal it
                        // gets position 1.
                        val duration = matchInformation.match.duration.toInt()
                        val proposals = listOf(
                            RescheduleProposal(
                                date = it,
                                duration = duration,
                                position = 1
                            )
                        )

                        // Passing this presenter as delegate lets the proposals screen call
                        // onRequestSent, which closes this picker after the request is sent.
                        val intent = intentProvider.rescheduleProposals(
                            proposals = proposals,
                            matchInformation = matchInformation,
                            delegate = this
                        )

                        navigationManager.show(intent, NavigationAnimation.present)
                    }
                } else {
                    // The delegate may receive null when no date is selected, and the screen is
                    // dismissed either way.
                    delegate?.onDateSelected(this.requireValue.selectedDateIfExist())

                    view.get()?.let {
                        navigationManager.dismiss(it)
                    }
                }
            }

            RescheduleLeagueDateSelectorViewAction.tryAgain -> {
                loadDates(results)
            }

            RescheduleLeagueDateSelectorViewAction.dismissInfoDialog -> Unit
            RescheduleLeagueDateSelectorViewAction.onAppear -> {
                // Reloads on appearance only while the date selector step is shown, so any other
                // view state is left as it is.
                if (this.requireValue is RescheduleLeagueDateSelectorViewState.dateSelectorStep) {
                    loadDates(results)
                }
            }
        }
    }

    // Emits loading at once so the view can show progress, then requests the match's availability.
    // The failure path emits an error result and the success path emits a loaded result.
    private fun loadDates(
        results: (RescheduleLeagueDateSelectorResult) -> Unit
    ) {
        results(
            RescheduleLeagueDateSelectorResult.dateSelectorStepResult(
                RescheduleLeagueDateSelectorResult.dateSelectorStepResult.SelectorState.loading
            )
        )

        activityService
            .rescheduleLeagueMatchAvailability(matchInformation.match.matchId)
            .fail {
                results(
                    RescheduleLeagueDateSelectorResult.dateSelectorStepResult(
                        RescheduleLeagueDateSelectorResult.dateSelectorStepResult.SelectorState.error
                    )
                )
            }
            .onFulfilled { matchDetails ->
                val result = RescheduleLeagueDateSelectorState.toDateSelectorState(
                    matchDetails.toAvailabilityDates(),
                    matchInformation.match.startDate,
                    matchInformation.league.tenant.address.timeZone
                )

                // The loaded result carries dates already converted using the match's start date
                // and the league tenant's time zone.
                results(
                    RescheduleLeagueDateSelectorResult.dateSelectorStepResult(
                        RescheduleLeagueDateSelectorResult.dateSelectorStepResult.SelectorState.loaded(
                            result
                        )
                    )
                )
            }
    }

    // Each step result replaces the whole state with a date selector step of the matching status,
    // dropping any earlier selection. Day and slot results instead update the current state.
    override fun reduce(
        currentViewState: RescheduleLeagueDateSelectorViewState,
        result: RescheduleLeagueDateSelectorResult
    ): RescheduleLeagueDateSelectorViewState {
        return when (result) {
            is RescheduleLeagueDateSelectorResult.dateSelectorStepResult -> {
                when (result.selectorState) {
                    RescheduleLeagueDateSelectorResult.dateSelectorStepResult.SelectorState.loading -> {
                        RescheduleLeagueDateSelectorViewState.dateSelectorStep(
                            DateSelectorStepStatus.loading
                        )
                    }

                    RescheduleLeagueDateSelectorResult.dateSelectorStepResult.SelectorState.error -> {
                        RescheduleLeagueDateSelectorViewState.dateSelectorStep(
                            DateSelectorStepStatus.error
                        )
                    }

                    is RescheduleLeagueDateSelectorResult.dateSelectorStepResult.SelectorState.loaded -> {
                        RescheduleLeagueDateSelectorViewState.dateSelectorStep(
                            DateSelectorStepStatus.loaded(
                                availability = result.selectorState.availabilities
                            )
                        )
                    }
                }
            }

            is RescheduleLeagueDateSelectorResult.dateSelected -> {
                currentViewState.withSelectedDay(
                    day = result.day
                )
            }

            is RescheduleLeagueDateSelectorResult.slotSelected -> {
                currentViewState.withSelectedSlot(
                    date = result.date,
                    time = result.time
                )
            }
        }
    }

    // Called back by the proposals screen opened in create mode. It closes this picker once the
    // request has been sent.
    override fun onRequestSent() {
        view.get()?.let { navigationManager.dismiss(it) }
    }
}
