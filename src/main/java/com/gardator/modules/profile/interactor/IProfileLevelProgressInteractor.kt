/*
 * Contract for the level-progress screen. It exposes sport, loading, filter and history state as
 * observable LiveData, loads a match together with its users, and offers calls to set or reset the
 * result filter and to fetch the level history. Callers observe the LiveData fields, and
 * fetchLevelHistory is what fills levelHistoryLiveData.
 */
package com.gardator.modules.profile.interactor

import androidx.lifecycle.LiveData
import com.dalsatia.model.config.Sport
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.match.MatchId
import com.gardator.foundation.promise.Promise
import com.gardator.modules.profile.profile.model.ProgressLevelResultFilterOption

interface IProfileLevelProgressInteractor {
    val userId: Id

    val sportObservable: LiveData<Sport?>
    val loadingLiveData: LiveData<Boolean>
    val filterOptionLiveData: LiveData<ProgressLevelResultFilterOption>
    val levelHistoryLiveData: LiveData<*>

    fun loadMatchDetails(matchId: MatchId): Promise<MatchDetailAndUsers>

    fun setFilterOption(option: ProgressLevelResultFilterOption)
    fun resetFilter()

    fun getCurrentUserId(): Id
    fun isCurrentUserIsPremium(): Boolean
    fun getSportId(): SportId

    fun fetchLevelHistory()
}
