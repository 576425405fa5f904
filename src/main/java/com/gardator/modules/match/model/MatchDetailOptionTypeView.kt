/*
 * Declaration order sets ordinal and entries order, and details comes last here even though
 * forType handles it first.
 */
package com.gardator.modules.match.model

enum class MatchDetailOptionTypeView {
    reservation,
    players,
    editPlayers,
    cancelEnrollment,
    cancellationPolicy,
    addResult,
    resultOption,
    confirmationResendOption,
    editCommunityMatch,
    cancelCommunityMath,
    liveChat,
    forwardByChat,
    shareOutside,
    survey,
    details,
}
