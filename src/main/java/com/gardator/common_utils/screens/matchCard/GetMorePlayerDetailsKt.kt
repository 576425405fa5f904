package com.gardator.common_utils.screens.matchCard

import com.dalsatia.model.people.User

/**
 * Maps a domain [User] to a [GetUserDetailsResult].
 *
 * @receiver User The core user object.
 * @return A [GetUserDetailsResult] containing the user's id, name and picture.
 */
internal fun User.toUserDetails(): GetUserDetailsResult {
  // The typed id is unwrapped to its plain string; name and picture pass through unchanged.
  return GetUserDetailsResult(
    id = id.value,
    displayName = fullName,
    profilePicture = picture,
  )
}
