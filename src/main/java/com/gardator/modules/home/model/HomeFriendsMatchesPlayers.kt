/*
 * Carries one player's id with an optional full name and picture URL.
 */
package com.gardator.modules.home.model

data class HomeFriendsMatchesPlayers(
	val id: String,
	val fullName: String?,
	val pictureUrl: String?
)
