/*
 * Runs the create-or-edit community match form as an MVI presenter: performAction turns each view
 * action into one or more results, some emitted later from promise callbacks, and reduce folds
 * each result into a new view state. The interactor holds the form data shared by both steps, and
 * the mapper builds display items by reading that interactor, so each reduce branch writes into
 * the interactor before it asks the mapper. The done button creates or updates the match depending
 * on interactor.mode, and its callbacks feed new actions back through dispatch. hasChanges
 * compares the live state against the state the presenter was built with.
 */
package com.gardator.modules.match.presenter.community.create

import com.gardator.common_utils.service.ICurrencyService
import com.gardator.modules.match.R
import com.gardator.modules.match.interactor.community.CommunityMatchNumberPlayersError
import com.gardator.modules.match.interactor.community.CreateCommunityMatchInteractor
import com.gardator.modules.match.model.CommunityMatchMode
import com.gardator.modules.match.view.community.CommunityMatchMapper
import com.gardator.modules.match.view.community.create.CreateCommunityMatchViewAction
import com.gardator.modules.match.view.community.create.CreateCommunityMatchViewState
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.message.IMessageBarManager
import com.synedor.utils.getString

/**
 * initialState is passed to the base presenter and also kept here so hasChanges can compare
 * against it later.
 */
class CreateCommunityMatchPresenter(private val initialState: CreateCommunityMatchViewState,
                                    private val mapper: CommunityMatchMapper,
                                    private val messageBarManager: IMessageBarManager,
                                    val interactor: CreateCommunityMatchInteractor,
                                    private val currencyService: ICurrencyService) : MVIPresenter<CreateCommunityMatchViewState, CreateCommunityMatchViewAction, CreateCommunityMatchActionResult>(initialState) {

    /**
     * Runs the first setup once, at construction, so levels, currency and, in edit mode, the
     * selected players start loading before any user input arrives.
     */
    init {
        dispatch(CreateCommunityMatchViewAction.updateInitialView)
    }

    /**
     * Uses equality of the view state, so a form edited and then set back to the same values
     * counts as unchanged.
     */
    fun hasChanges(): Boolean = initialState != requireValue

    override fun performAction(action: CreateCommunityMatchViewAction, results: (result: CreateCommunityMatchActionResult) -> Unit) {
        when (action) {
            // In edit mode the loading flag goes on before the player fetch, and the always block
            // clears it whether the fetch succeeds or fails; filterNotNull drops empty player
            // slots before they are passed on.
            CreateCommunityMatchViewAction.updateInitialView -> {
                loadLevelRestrictions(results)
                loadCurrency(results)

                results(CreateCommunityMatchActionResult.updateLevels)
                if (interactor.mode == CommunityMatchMode.edit) {
                    results(CreateCommunityMatchActionResult.updateLoading(true))
                    interactor.loadSelectedPlayers()?.always {
                        results(CreateCommunityMatchActionResult.playersFilled(interactor.playersSelected.filterNotNull(), interactor.maxNumberOfPlayers))
                        results(CreateCommunityMatchActionResult.updateLoading(false))
                    }
                }
            }
            is CreateCommunityMatchViewAction.playersSelected -> {
                // After a new selection, updateLevels reloads the registered players' levels.
                results(CreateCommunityMatchActionResult.playersFilled(action.selection, action.numberOfPlayers))
                results(CreateCommunityMatchActionResult.updateLevels)
            }
            is CreateCommunityMatchViewAction.sportSelected -> {
                // Reloads the range information because the level restriction can depend on the
                // chosen sport.
                results(CreateCommunityMatchActionResult.sportFilled(action.sportId))
                loadLevelRestrictions(results)
            }
            is CreateCommunityMatchViewAction.locationSelected -> {
                results(CreateCommunityMatchActionResult.locationFilled(action.place, action.court, action.typeOfUserPlace))
                // The currency is emitted only when resolution succeeds, so a failed lookup leaves
                // the earlier currency in place.
                currencyService.resolveCurrency(action.place.address).onFulfilled {
                    results(CreateCommunityMatchActionResult.currencyUpdated(it))
                }
            }
            is CreateCommunityMatchViewAction.dateSelected -> results(CreateCommunityMatchActionResult.dateTimeFilled(action.dateSelection))
            is CreateCommunityMatchViewAction.changedMatchVisibility -> results(CreateCommunityMatchActionResult.changedMatchVisibility(action.isPrivate))
            is CreateCommunityMatchViewAction.changedCourtBooked -> results(CreateCommunityMatchActionResult.changedCourtBooked(action.isBooked))
            is CreateCommunityMatchViewAction.updatedPrice -> results(CreateCommunityMatchActionResult.updatedPrice(action.price))
            is CreateCommunityMatchViewAction.matchTypeSelected -> {
                // The match type and level bounds are stored first, and updatedLevelRestriction
                // then rebuilds competitionModeInfo from the values just stored.
                results(CreateCommunityMatchActionResult.matchTypeSelected(action.matchType, action.minLevel, action.maxLevel))
                results(CreateCommunityMatchActionResult.updatedLevelRestriction)
            }
            is CreateCommunityMatchViewAction.updateAlert -> {
                results(CreateCommunityMatchActionResult.alert(action.message))
            }
            CreateCommunityMatchViewAction.doneButtonPressed -> {
                // Loading stays on until the always callback of the chosen request clears it.
                results(CreateCommunityMatchActionResult.updateLoading(true))
                when (interactor.mode) {
                    CommunityMatchMode.create -> {
                        // The results go through dispatch rather than results, so they re-enter
                        // performAction as fresh actions; matchCreated carries the interactor's
                        // typeOfUserPlace as it is when the promise resolves.
                        interactor.createMatch()?.onFulfilled { match ->
                            dispatch(CreateCommunityMatchViewAction.updateLoadingState(false))
                            dispatch(CreateCommunityMatchViewAction.matchCreated(match, interactor.typeOfUserPlace))
                        }?.fail2 { error ->
                            messageBarManager.reportError(error)
                        }?.always {
                            // Runs after success or failure, so the spinner is cleared even when
                            // reportError has already shown an error.
                            dispatch(CreateCommunityMatchViewAction.updateLoadingState(false))
                        }
                    }
                    CommunityMatchMode.edit -> {
                        interactor.updateCommunityMatch()?.onFulfilled {
                            dispatch(CreateCommunityMatchViewAction.matchEdited)
                        }?.fail2 { error ->
                            messageBarManager.reportError(error)
                        }?.always {
                            dispatch(CreateCommunityMatchViewAction.updateLoadingState(false))
                        }
                    }
                }
            }
            is CreateCommunityMatchViewAction.updateLoadingState -> {
                // Turns a dispatched loading action into the result that reduce applies to
                // isLoading.
                results(CreateCommunityMatchActionResult.updateLoading(action.isLoading))
            }
            else -> {}
        }
    }

    private fun loadCurrency(results: (result: CreateCommunityMatchActionResult) -> Unit) {
        // Resolves only when no currency is set yet, so an edited match keeps its stored currency;
        // with no place the address passed is null.
        if (interactor.currency == null) {
            currencyService.resolveCurrency(interactor.place?.address).onFulfilled {
                results(CreateCommunityMatchActionResult.currencyUpdated(it))
            }
        }
    }

    override fun reduce(currentViewState: CreateCommunityMatchViewState, result: CreateCommunityMatchActionResult): CreateCommunityMatchViewState {
        return when (result) {
            is CreateCommunityMatchActionResult.updateLevels -> {
                // Starts an async load and returns the state unchanged; registeredPlayers is
                // filled in later and shows only when a later reduce reads it through the mapper.
                interactor.loadPlayerIds().onFulfilled { levels ->
                    interactor.registeredPlayers = levels
                }
                currentViewState
            }
            is CreateCommunityMatchActionResult.updatedLevelRestriction -> currentViewState.copy(competitionModeInfo = mapper.competitionModeInfo())
            is CreateCommunityMatchActionResult.matchTypeSelected -> {
                // The values go only into the interactor; the view changes when the
                // updatedLevelRestriction result that follows is reduced.
                interactor.competitionMode = result.matchType
                interactor.minLevelSelected = result.minLevel
                interactor.maxLevelSelected = result.maxLevel
                currentViewState
            }
            is CreateCommunityMatchActionResult.playersFilled -> {
                // The interactor is updated before mapper.playersItem and isFormComplete, which
                // both read it.
                interactor.playersSelected = result.selection
                interactor.maxNumberOfPlayers = result.numberOfPlayers
                currentViewState.copy(
                        playersSelected = mapper.playersItem(),
                        isFormReady = isFormComplete()
                )
            }
            is CreateCommunityMatchActionResult.currencyUpdated -> {
                // The interactor takes the value even when it is null, but the view state is then
                // returned unchanged, keeping the last currency on screen.
                interactor.currency = result.currency
                currentViewState.copy(currency = interactor.currency ?: return currentViewState)
            }
            is CreateCommunityMatchActionResult.locationFilled -> {
                // Location fields go into the interactor first because placeInfo,
                // playersErrorMessage and playersItem all read them.
                interactor.run {
                    place = result.place
                    court = result.court
                    typeOfUserPlace = result.typeOfUserPlace
                }
                // Arguments are evaluated in source order. playersErrorMessage calls
                // adjustPlayerCount() before playersItem() is read.
                currentViewState.copy(
                        locationSelected = mapper.placeInfo(),
                        alertMessage = playersErrorMessage,
                        playersSelected = mapper.playersItem(),
                        isFormReady = isFormComplete()
                )
            }
            is CreateCommunityMatchActionResult.sportFilled -> {
                // A different sport clears place and court, for example moving from sport 3 to
                // sport 5, so isFormComplete becomes false; selecting the same sport again keeps
                // them.
                if (result.sportId != interactor.sportIdSelected) {
                    interactor.place = null
                    interactor.court = null
                }
                interactor.sportIdSelected = result.sportId
                currentViewState.copy(
                        locationSelected = mapper.placeInfo(),
                        sportSelected = mapper.sportInfo(),
                        playersSelected = mapper.playersItem(),
                        isFormReady = isFormComplete()
                )
            }
            is CreateCommunityMatchActionResult.dateTimeFilled -> {
                // The selection is stored before dateTimeInfo and isFormComplete read it.
                interactor.dateTimeSelection = result.dateSelection
                currentViewState.copy(
                        dateTimeSelection = mapper.dateTimeInfo(),
                        isFormReady = isFormComplete()
                )
            }
            is CreateCommunityMatchActionResult.changedMatchVisibility -> {
                // Visibility is written to the interactor and copied straight into the state
                // without going through the mapper.
                interactor.isMatchPrivate = result.isPrivate
                currentViewState.copy(
                        isMatchPrivate = result.isPrivate
                )
            }
            is CreateCommunityMatchActionResult.changedCourtBooked -> {
                interactor.isCourtBooked = result.isCourtBooked
                currentViewState.copy(
                        isCourtBooked = result.isCourtBooked
                )
            }
            is CreateCommunityMatchActionResult.alert -> {
                currentViewState.copy(alertMessage = result.message)
            }
            is CreateCommunityMatchActionResult.updatedPrice -> {
                interactor.optionalPrice = result.price
                // The price is kept in the interactor, and the view state holds its string form.
                currentViewState.copy(price = interactor.optionalPrice.toString())
            }
            is CreateCommunityMatchActionResult.updateLoading -> {
                currentViewState.copy(isLoading = result.isLoading)
            }
        }
    }

    private fun loadLevelRestrictions(results: (result: CreateCommunityMatchActionResult) -> Unit) {
        // The call may return no promise, and a failed load emits nothing, so the last restriction
        // info stays on screen.
        interactor.loadRangeInformation()?.onFulfilled {
            results(CreateCommunityMatchActionResult.updatedLevelRestriction)
        }
    }

    /**
     * Only date, place and court decide readiness; players, sport, price and currency are not
     * checked.
     */
    private fun isFormComplete(): Boolean {
        return interactor.run {
            dateTimeSelection != null
                    && place != null
                    && court != null
        }
    }

    private val playersErrorMessage: String?
        get() {
            // Each read calls adjustPlayerCount, which can change the interactor's player data, so
            // reading this property twice adjusts twice; a null error means there is no alert to
            // show.
            return when (interactor.adjustPlayerCount()) {
                CommunityMatchNumberPlayersError.singleToDouble -> getString(R.string.players_number_single_to_double)
                CommunityMatchNumberPlayersError.doubleToSingle -> getString(R.string.players_number_double_to_single)
                null -> null
            }
        }

}
