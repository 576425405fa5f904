/*
 * Marker type for view actions of the presentation kind, as opposed to navigation.
 */
package com.gardator.modules.match.view.friendsMatches

sealed interface FriendsMatchesListPresentationAction
