/*
 * The states of the public match list interactor: loaded, loading or saving filters, or failed
 * with an exception.
 */
package com.gardator.modules.match.interactor

sealed class MatchPublicListInteractorStatus {

    object loaded : MatchPublicListInteractorStatus()

    object loadingFilters : MatchPublicListInteractorStatus()

    object savingFilters : MatchPublicListInteractorStatus()

    data class error(val error: Exception) : MatchPublicListInteractorStatus() // equatable
}
