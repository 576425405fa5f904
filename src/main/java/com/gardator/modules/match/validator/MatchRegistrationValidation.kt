/*
 * Builds a registration result from a snapshot read fresh on each validate call. Permission and
 * fail reason are computed independently: owners, players and approved requesters bypass
 * restrictions, yet the reason still reports the first unknown or failed restriction.
 */
package com.gardator.modules.match.validator

import com.dalsatia.model.match.MatchJoinRequestStatus
import com.gardator.modules.match.interactor.MatchDetailSnapshotData
import com.gardator.modules.match.interactor.MatchRestrictionStatus

class MatchRegistrationValidation(
    private val interactorReader: () -> MatchDetailSnapshotData
) : IMatchRegistrationValidation {

    override fun validate(): MatchRegistrationValidationResult {

        // Read once so both computations use the same snapshot.
        val interactorData = interactorReader()
        // A null match never passes, whatever the user's role.
        val restrictionsPassed = interactorData.run {
            if (match == null) {
                false
            } else if (isUserOwner || isUserPlayer || hasUserJoinRequestStatus(MatchJoinRequestStatus.approved)) {
                // if user is owner or player or has a pending request accepted don't apply restrictions
                true
            } else {
                // check restrictions
                levelRestriction == MatchRestrictionStatus.passed &&
                    confidenceRestriction == MatchRestrictionStatus.passed &&
                    genderRestriction == MatchRestrictionStatus.passed
            }
        }

        // The first matching case wins, in the order gender, level, confidence, so a user failing
        // both gender and level gets only genderError. Confidence has a single reason for both
        // unknown and failed.
        val failReason: MatchRegistrationValidationFailReason? = when {
            interactorData.genderRestriction == MatchRestrictionStatus.unknown -> {
                MatchRegistrationValidationFailReason.genderRequired
            }
            interactorData.genderRestriction == MatchRestrictionStatus.failed -> {
                MatchRegistrationValidationFailReason.genderError
            }
            interactorData.levelRestriction == MatchRestrictionStatus.unknown -> {
                MatchRegistrationValidationFailReason.levelRequired
            }
            interactorData.levelRestriction == MatchRestrictionStatus.failed -> {
                MatchRegistrationValidationFailReason.levelError
            }
            listOf(MatchRestrictionStatus.unknown, MatchRestrictionStatus.failed).contains(interactorData.confidenceRestriction) -> {
                MatchRegistrationValidationFailReason.confidenceError
            }
            else -> null
        }

        // Allowed and a reason can coexist: a player with a failed level gets true plus
        // levelError.
        return MatchRegistrationValidationResult(registrationAllowed = restrictionsPassed, failReason = failReason)
    }
}
