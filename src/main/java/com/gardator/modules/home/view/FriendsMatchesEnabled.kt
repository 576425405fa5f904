/*
 * Three-valued setting for friends matches, separating the with-avatar and no-avatar cases from
 * none.
 */
package com.gardator.modules.home.view

enum class FriendsMatchesEnabled {
    none,
	withAvatars,
    noAvatars
}
