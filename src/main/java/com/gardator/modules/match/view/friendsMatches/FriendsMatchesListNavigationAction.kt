/*
 * Marker type for view actions that lead to navigation.
 */
package com.gardator.modules.match.view.friendsMatches

sealed interface FriendsMatchesListNavigationAction
