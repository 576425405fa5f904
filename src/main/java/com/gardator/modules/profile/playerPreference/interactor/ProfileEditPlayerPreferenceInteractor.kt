/*
 * Holds the editing state for one player's preferences in a single selected sport. It loads those
 * preferences from the profile service and applies edits to one field at a time. selectSport or
 * loadPreferences publishes loading, then either loaded or error. Each update method reads the
 * current preferences from that state and publishes updating with one field replaced. submitUpdate
 * then sends only that field. If the server has no record for the sport, the record is created
 * instead. A success becomes the new loaded state; a failure restores lastLoadedPreferences.
 * Updates fail with notFound until a load has succeeded.
 */
package com.gardator.modules.profile.playerPreference.interactor

import androidx.lifecycle.LiveData
import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.model.config.Sport
import com.dalsatia.model.config.SportId
import com.dalsatia.model.people.User
import com.dalsatia.model.match.MatchCompetitionMode
import com.dalsatia.model.player.BestHand
import com.dalsatia.model.player.Courtside
import com.dalsatia.model.player.PlayerSportPreferences
import com.dalsatia.service.IConfigurationService
import com.dalsatia.service.IProfileService
import com.dalsatia.service.request.PlayerSportPreferencesUpdateRequest
import com.dalsatia.service.request.toCreateRequest
import com.gardator.common_utils.extension.anemone.toErrorMessage
import com.gardator.foundation.model.DayOfWeek
import com.gardator.foundation.model.TimeRange
import com.gardator.foundation.observable.ThreadMutableLiveData
import com.gardator.foundation.promise.Promise

class ProfileEditPlayerPreferenceInteractor(
    sport: Sport?,
    private val configurationService: IConfigurationService,
    private val profileService: IProfileService
) {

    /**
     * Starts as the constructor's sport, which may be null; currentSportId then falls back to
     * PADEL.
     */
    private val selectedSport = ThreadMutableLiveData(sport)

    /**
     * Empty until the first loadPreferences call. The update methods read their base values from
     * it, so they return notFound before any load succeeds.
     */
    private val state = ThreadMutableLiveData<ProfileEditPlayerPreferenceInteractorState>()
    /**
     * The preferences last shown as loaded, restored when an update fails.
     */
    private var lastLoadedPreferences: PlayerSportPreferences? = null
    private val errorEvent = ThreadMutableLiveData<Exception?>()

    /**
     * Nothing happens when the id is already current or the configuration has no such sport. For
     * example, with no sport given, selectSport(PADEL) loads nothing because currentSportId
     * already reads PADEL.
     */
    fun selectSport(toSportId: SportId) {
        val sport = findSport(toSportId)
        if (currentSportId != toSportId && sport != null) {
            selectedSport.setValue(sport)
            loadPreferences()
        }
    }

    /**
     * Comes from either the loaded or the updating state. An edit made while another is still
     * pending therefore builds on the unconfirmed values, not on the server's.
     */
    val currentPreferences: PlayerSportPreferences?
        get() = state.value?.playerPreferencesOf()

    fun getState(): LiveData<ProfileEditPlayerPreferenceInteractorState> = state

    val currentSportId: SportId
        get() = selectedSport.value?.id ?: SportId.PADEL

    /**
     * Returns Unit, so callers learn only that the load finished; the fetched preferences reach
     * them through the state.
     */
    fun loadPreferences(): Promise<Unit> {
        state.setValue(ProfileEditPlayerPreferenceInteractorState.loading)
        return profileService.fetchSportLevel(User.me, currentSportId)
            .onFulfilled(::onPreferencesFetched)
            .map { }
            .fail(::onFetchFailed)
            .thenReturn(Unit)
    }

    private fun onPreferencesFetched(preferences: PlayerSportPreferences) {
        lastLoadedPreferences = preferences
        state.setValue(ProfileEditPlayerPreferenceInteractorState.loaded(preferences))
    }

    private fun onFetchFailed(error: Exception) {
        state.setValue(ProfileEditPlayerPreferenceInteractorState.error(error.toErrorMessage()))
    }

    /**
     * Falls back to the id's toString when there is no configuration or the configuration lacks
     * this sport.
     */
    fun sportName(sportId: SportId): String = configurationService.resolveSportName(sportId) ?: sportId.toString()

    private fun findSport(sportId: SportId): Sport? =
        configurationService.configuration?.configurationForSport(sportId)

    fun updateBestHands(bestHands: List<BestHand>): Promise<Unit> {
        val preferences = currentPreferences ?: return Promise(AnemoneException.notFound)

        // Only bestHands changes, both in the shown state and in the request; the other three
        // fields are copied from the current preferences.
        state.setValue(ProfileEditPlayerPreferenceInteractorState.updating(
            PlayerSportPreferences(bestHands, preferences.matchTypes, preferences.courtsides, preferences.bestTimeToPlay)
        ))

        return submitUpdate(
            PlayerSportPreferencesUpdateRequest().withBestHands(bestHands)
        )
    }

    fun updateTimeRange(
        timeRange: TimeRange
    ): Promise<Unit> {
        val preferences = currentPreferences ?: return Promise(AnemoneException.notFound)

        // Every day in DayOfWeek.all gets a one-element list holding the same range. Any earlier
        // per-day ranges are replaced, not merged.
        val bestTimeToPlay: Map<DayOfWeek, List<TimeRange>> = DayOfWeek.all.associateWith { listOf(timeRange)
        }

        state.setValue(ProfileEditPlayerPreferenceInteractorState.updating(
            PlayerSportPreferences(
                preferences.bestHands,
                preferences.matchTypes,
                preferences.courtsides,
                bestTimeToPlay
            )
        ))

        return submitUpdate(
            PlayerSportPreferencesUpdateRequest().withBestTimeToPlay(bestTimeToPlay)
        )
    }

    fun updateCourtSides(
        courtSides: List<Courtside>
    ): Promise<Unit> {
        val preferences = currentPreferences ?: return Promise(AnemoneException.notFound)

        state.setValue(ProfileEditPlayerPreferenceInteractorState.updating(
            PlayerSportPreferences(
                preferences.bestHands,
                preferences.matchTypes,
                courtSides,
                preferences.bestTimeToPlay
            )
        ))

        return submitUpdate(
            PlayerSportPreferencesUpdateRequest().withCourtsides(courtSides)
        )
    }

    fun updateMatchTypes(
        matchTypes: List<MatchCompetitionMode>
    ): Promise<Unit> {
        val preferences = currentPreferences ?: return Promise(AnemoneException.notFound)

        state.setValue(ProfileEditPlayerPreferenceInteractorState.updating(
            PlayerSportPreferences(
                preferences.bestHands,
                matchTypes,
                preferences.courtsides,
                preferences.bestTimeToPlay
            )
        ))

        return submitUpdate(
            PlayerSportPreferencesUpdateRequest().withMatchTypes(matchTypes)
        )
    }

    /**
     * Sends only the changed field, for whichever sport is current at call time.
     */
    private fun submitUpdate(updateRequest: PlayerSportPreferencesUpdateRequest): Promise<Unit> {
        // The last loaded values, not the edited ones the caller set as updating; a failed
        // update shows them as loaded.
        val preferences = lastLoadedPreferences ?: return Promise(AnemoneException.notFound)

        return profileService.updateSportPreferences(currentSportId, updateRequest)
            .thenFlat { recoverUpdate(updateRequest, it) }
            .onFulfilled(::onPreferencesUpdated)
            .fail { onUpdateFailed(preferences, it) }
            .map(::ignoreUpdatedPreferences)
            .always { clearError() }
    }

    // When the player has no preferences for this sport yet, create them instead of updating
    private fun recoverUpdate(
        updateRequest: PlayerSportPreferencesUpdateRequest,
        error: Exception
    ): Promise<PlayerSportPreferences> = when {
        // Either a 404 or the SPORT_NOT_FOUND_FOR_PLAYER status counts as no preferences yet, and
        // the update request becomes a create request. Every other error is passed on unchanged.
        error.isNetworkNotFound() || error.hasSportNotFoundMessage() -> {
            profileService
                .createSportPreferences(currentSportId, updateRequest.toCreateRequest())
                .fail(::onRecoveryFailed)
        }
        else -> Promise(error)
    }

    private fun onRecoveryFailed(error: Exception) {
        // Shows the failed create as an error state with a readable message.
        state.setValue(ProfileEditPlayerPreferenceInteractorState.error(error.toErrorMessage()))
    }

    private fun onPreferencesUpdated(preferences: PlayerSportPreferences) {
        // The server's answer, not the edited values, becomes the rollback point for later failed
        // updates.
        lastLoadedPreferences = preferences
        state.setValue(ProfileEditPlayerPreferenceInteractorState.loaded(preferences))
    }

    private fun onUpdateFailed(
        playerPreferences: PlayerSportPreferences,
        error: Exception
    ) {
        // Drops the optimistic edit and shows the pre-edit values again.
        state.setValue(ProfileEditPlayerPreferenceInteractorState.loaded(playerPreferences))
        errorEvent.value = error
    }

    /**
     * Maps the result to Unit so that every update method returns Promise<Unit>.
     */
    private fun ignoreUpdatedPreferences(
        @Suppress("unused") preferences: PlayerSportPreferences
    ) {
    }

    /**
     * Runs from always, so the error event is reset to null whether or not the update succeeded.
     */
    private fun clearError() {
        errorEvent.value = null
    }
}
