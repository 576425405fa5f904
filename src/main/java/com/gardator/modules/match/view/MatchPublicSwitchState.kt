/*
 * Models each state of a match's public switch as one case carrying only its own data; being
 * sealed, a when over it must cover all four cases.
 */
package com.gardator.modules.match.view

import com.gardator.modules.match.extension.MatchPublishValidationError
import com.gardator.modules.match.model.TypeOfMatch

sealed class MatchPublicSwitchState {

    data class allowed(
        val type: TypeOfMatch,
        val registrationTimeMessage: String?
    ) : MatchPublicSwitchState()

    /**
     * Carries no error or registration message, only optional user details.
     */
    data class notOwner(
        val userName: String?,
        val userPicture: String?
    ) : MatchPublicSwitchState()

    data class notAllowed(
        val error: MatchPublishValidationError.NotAllowedToPublishError,
        val registrationTimeMessage: String?
    ) : MatchPublicSwitchState()

    data class forbidden(
        val error: MatchPublishValidationError.ForbiddenToPublishError,
        val registrationTimeMessage: String?
    ) : MatchPublicSwitchState()
}
