/*
 * Lists the states a match detail interactor can be in: several loading stages, loaded, saving,
 * cancelling a reservation, or an error. Only the error state carries data, namely its exception.
 */
package com.gardator.modules.match.interactor

sealed class MatchDetailInteractorStatus {
    object notInitialized : MatchDetailInteractorStatus()
    object loadingLevels : MatchDetailInteractorStatus()
    object loadingLeague : MatchDetailInteractorStatus()
    object loadingUsers : MatchDetailInteractorStatus()
    object loadingMatch: MatchDetailInteractorStatus()
    object loaded : MatchDetailInteractorStatus()
    object savingMatch: MatchDetailInteractorStatus()
    object cancelingReservation: MatchDetailInteractorStatus()
    data class error(val error: Exception) : MatchDetailInteractorStatus()
}
