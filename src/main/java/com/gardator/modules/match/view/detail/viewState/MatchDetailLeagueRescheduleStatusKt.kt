/*
 * Returns the status as a RequestAction through a safe cast: pendingRequest returns itself, and
 * disabled returns null.
 */
@file:JvmName("MatchDetailLeagueRescheduleStatusKt")

package com.gardator.modules.match.view.detail.viewState

fun MatchDetailLeagueRescheduleStatus.RequestStatus.getRequestActionIfPossible(): MatchDetailLeagueRescheduleStatus.RequestAction? =
    this as? MatchDetailLeagueRescheduleStatus.RequestAction
