/*
 * Keeps the achievements for the selected sport and publishes them again each time the sport
 * observable emits. Each emission calls refresh, which starts two separate promises: one yields a
 * raw achievement list and one yields an AchievementResult. Their fulfilled values are written
 * into two ThreadMutableLiveData holders, which are exposed as read-only LiveData. When no sport
 * has been emitted, both loaders see the SportId("") fallback from selectedSportId and return at
 * once without calling the service.
 */
package com.gardator.modules.profile.achievements.badgeProfileCarousel.interactor

import androidx.lifecycle.LiveData
import com.dalsatia.model.achievements.Achievement
import com.dalsatia.model.config.Sport
import com.dalsatia.model.config.SportId
import com.dalsatia.service.IProfileService
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observe
import com.gardator.foundation.observable.ThreadMutableLiveData
import com.gardator.foundation.promise.Promise
import com.gardator.modules.profile.achievements.model.AchievementResult

class ProfileAchievementsInteractor(
    private val profileService: IProfileService,
    private val selectedSportObservable: LiveData<Sport>
) {
    private val achievements = ThreadMutableLiveData<List<Achievement>?>(null)
    private val achievementResult = ThreadMutableLiveData<AchievementResult?>(null)
    private val disposal = Disposal()

    init {
        observe(selectedSportObservable) { onSportChanged(it) }.addTo(disposal)
    }

    private fun onSportChanged(sport: Sport?) {
        // The emitted sport is ignored; refresh reads selectedSportId from the same observable
        // instead.
        refresh()
    }

    private fun publishAchievements(achievements: List<Achievement>?) {
        this.achievements.value = achievements
    }

    private fun publishResult(achievementResult: AchievementResult) {
        this.achievementResult.value = achievementResult
    }

    /**
     * An empty list maps to AchievementResult.empty and any non-empty list maps to loaded.
     */
    private fun toAchievementResult(achievements: List<Achievement>): AchievementResult {
        return if (achievements.isEmpty()) {
            AchievementResult.empty
        } else {
            AchievementResult.loaded(achievements)
        }
    }

    /**
     * This resolves to null with no sport. Otherwise a non-empty getSelectedInterests list wins,
     * and the sport preferences are fetched only when that list is empty.
     */
    fun loadAchievements(): Promise<List<Achievement>?> {
        return if (this.selectedSportId == SportId("")) {
            Promise(null)
        } else {
            val selectedInterest = this.profileService.getSelectedInterests().takeIf { it.isNotEmpty() }
            if (selectedInterest != null) {
                Promise(selectedInterest)
            } else {
                this.profileService.fetchSportPreferences(this.selectedSportId).map { it }
            }
        }
    }

    /**
     * The two loads run independently, so the order of the two publishes is not fixed. When the
     * selected interests are empty, fetchSportPreferences is called once by each loader.
     */
    fun refresh() {
        loadAchievements().onFulfilled { publishAchievements(it) }
        loadResult().onFulfilled { publishResult(it) }
    }

    /**
     * Unlike loadAchievements, this ignores the selected interests and always fetches for a set
     * sport. With no sport it resolves to hidden rather than null.
     */
    fun loadResult(): Promise<AchievementResult> {
        return if (this.selectedSportId != SportId("")) {
            this.profileService.fetchSportPreferences(this.selectedSportId).map { toAchievementResult(it) }
        } else {
            Promise(AchievementResult.hidden)
        }
    }

    /**
     * The mutable holders stay private, so only this class's publish methods can change them.
     */
    val getAchievements: LiveData<List<Achievement>?>
        get() {
            return this.achievements
        }

    val getAchievementResult: LiveData<AchievementResult?>
        get() {
            return this.achievementResult
        }

    /**
     * Falls back to SportId("") when no sport has been emitted, so callers compare against
     * that rather than null.
     */
    val selectedSportId: SportId get() {
        val selectedSport = this.selectedSportObservable.value
        return selectedSport?.id ?: SportId("")
    }
}
