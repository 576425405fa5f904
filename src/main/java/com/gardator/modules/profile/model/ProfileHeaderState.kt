/*
 * Models the four screens the profile header can show. Every variant holds an optional user, and
 * blocked adds two flags for the unblock button.
 */
package com.gardator.modules.profile.model

import com.gardator.mozart.architecture.mvi.ViewState

sealed class ProfileHeaderState : ViewState{
    /**
     * This when has no else branch, so a new variant must be added here too. The result is null
     * whenever the variant's user is null.
     */
    val currentUser: ProfileHeaderStateUser?
        get() = when (this) {
            is loading -> user
            is ownProfile -> user
            is userProfile -> user
            is blocked -> user
        }

    /**
     * This is true only for the loading variant, whatever its user holds.
     */
    val isLoading
        get() = this is loading

    data class loading(val user: ProfileHeaderStateUser?) : ProfileHeaderState()
    data class ownProfile(val user: ProfileHeaderStateUser?) : ProfileHeaderState()
    data class userProfile(val user: ProfileHeaderStateUser?) : ProfileHeaderState()
    data class blocked(
        val user: ProfileHeaderStateUser?,
        val showUnlockButton: Boolean,
        val unblocking: Boolean
    ): ProfileHeaderState()
}
