/*
 * Lists the reasons a match can't be published: each of the two cases wraps one enum reason, so
 * callers can branch exhaustively on the case and then on its reason.
 */
package com.gardator.modules.match.extension

sealed class MatchPublishValidationError {

    data class forbiddenToPublish(val error: ForbiddenToPublishError) : MatchPublishValidationError()
    enum class ForbiddenToPublishError {
        syltekMatch,
        gameIsFull,
        notSplitPayment,
        willBeCanceled,
        cancellationPolicyOver,
        unsupportedSport,
        publicMatchesDisabled,
    }

    data class notAllowedToPublish(val error: NotAllowedToPublishError) : MatchPublishValidationError()
    enum class NotAllowedToPublishError {
        notLeveled,
        notGardatorUser,
        notPaid,
        notEnoughConfidence,
        notOnlinePayment,
    }
}
