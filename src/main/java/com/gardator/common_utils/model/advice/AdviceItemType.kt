/*
 * Lists the advice topics; getAdviceUrl and getAdviceTitle each need a branch for every constant
 * here or compilation fails.
 */
package com.gardator.common_utils.model.advice

enum class AdviceItemType {
    createAMatch,
    joinMatch,
    privateToPublic,
    courtReservation,
    splitPayments,
    premiumExperiences,
    uploadResult,
    editMatchResults,
    levelAlgorithm,
    connectWithFriends,
    privateBookingsVsPublicMatches,
    signUpForPublicMatch,
    friendlyVsCompetitiveMatch,
    publicMatchCancellationPolicy,
}
