/*
 * Outcome of a profile update: Success with its details, or Error with the cause.
 */
package com.gardator.modules.profile.menu.editProfile

sealed class ProfileUpdateResult {
    data class Success(
        val successDetails: ProfileUpdateSuccessType
    ) : ProfileUpdateResult()

    data class Error(val error: Throwable) : ProfileUpdateResult()
}
