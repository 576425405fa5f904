/*
 * Wraps a profile service and forwards every interface call to it. Three calls are overridden so
 * that, once their promise fulfils, a user-preferences-updated event is posted through the app
 * event manager. Creating and updating preferences always post. Fetching a sport level posts only
 * when the requested user id equals the current value of the userId LiveData. Each override
 * returns the delegate's promise chained with onFulfilled.
 */
package com.gardator.common_utils.service

import androidx.lifecycle.LiveData
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.player.PlayerSportPreferences
import com.dalsatia.service.IProfileService
import com.dalsatia.service.request.PlayerSportPreferencesCreateRequest
import com.dalsatia.service.request.PlayerSportPreferencesUpdateRequest
import com.gardator.common_utils.event.CommonEvent
import com.gardator.foundation.promise.Promise
import com.gardator.mozart.managers.event.IAppEventManager

class AppProfileService(
    private val appEventManager: IAppEventManager,
    private val userId: LiveData<Id?>,
    private val profileService: IProfileService
) : IProfileService by profileService {

    override fun createSportPreferences(sportId: SportId, request: PlayerSportPreferencesCreateRequest): Promise<PlayerSportPreferences> {
        return profileService.createSportPreferences(sportId, request)
            .onFulfilled { preferences ->
                publishPreferences(sportId, preferences)
            }
    }

    /**
     * The userId parameter shadows the constructor's LiveData, so the check below reads the
     * LiveData through this.userId.
     */
    override fun fetchSportLevel(userId: Id, sportId: SportId): Promise<PlayerSportPreferences> {
        return profileService.fetchSportLevel(userId, sportId).onFulfilled { preferences ->
            publishPreferencesForUser(userId, sportId, preferences)
        }
    }

    override fun updateSportPreferences(sportId: SportId, request: PlayerSportPreferencesUpdateRequest): Promise<PlayerSportPreferences> {
        return profileService.updateSportPreferences(sportId, request)
            .onFulfilled { preferences ->
                publishPreferences(sportId, preferences)
            }
    }

    // Only publishes when the preferences belong to the current user
    private fun publishPreferencesForUser(userId: Id, sportId: SportId, preferences: PlayerSportPreferences) {
        // The parameter is a non-null Id, so when the LiveData holds null (no current user)
        // nothing is posted.
        if (userId == this.userId.value) {
            appEventManager.post(
                CommonEvent.userPreferencesUpdated(sportId, preferences),
            )
        }
    }

    /**
     * Posts with no user check; create and update take no user id to compare.
     */
    private fun publishPreferences(s: SportId, p: PlayerSportPreferences) {
        appEventManager.post(
            CommonEvent.userPreferencesUpdated(s, p),
        )
    }
}
