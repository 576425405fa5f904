/*
 * Holds a user's id, display name and an optional picture value.
 */
package com.gardator.modules.social.profile.view

data class SocialNotificationUserItem(val id: String, val name: String, val picture: String?)
