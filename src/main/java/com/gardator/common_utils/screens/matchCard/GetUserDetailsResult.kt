/*
 * Holds one user's id, display name and picture, built by User.toUserDetails.
 */
package com.gardator.common_utils.screens.matchCard

data class GetUserDetailsResult(
  val id: String,
  val displayName: String?,
  val profilePicture: String?
)
