/*
 * Maps a user to the profile's status, and a block in either direction takes precedence over the
 * profile's visibility.
 */
@file:JvmName("ProfilePresenterKt")

package com.gardator.modules.profile.profile.presenter

import com.dalsatia.model.people.User
import com.dalsatia.model.people.UserVisibility
import com.gardator.modules.profile.profile.model.ProfileStateStatus

internal fun User.profileStatusFor(): ProfileStateStatus = if (blocking == true || blocked == true) {
    // The flag is true when this user is the one blocking, so blocking null with blocked true
    // gives blocked(false).
    ProfileStateStatus.blocked(blocking == true)
} else {
    when (profileVisibility) {
        UserVisibility.publicProfile -> ProfileStateStatus.open
        UserVisibility.privateProfile -> ProfileStateStatus.privy
        // A missing visibility counts as public, the default of a user.
        null -> ProfileStateStatus.open
    }
}
