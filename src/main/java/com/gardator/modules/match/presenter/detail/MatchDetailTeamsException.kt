/*
 * Sealed exception type for team detail, with the single case noGardatorUser.
 */
package com.gardator.modules.match.presenter.detail

internal sealed class MatchDetailTeamsException : Exception() {
    data object noGardatorUser : MatchDetailTeamsException()
}
