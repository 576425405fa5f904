/*
 * Declares a memberless interface, so FriendsMatchesInteractor's paging and reset methods aren't
 * reachable through it.
 */
package com.gardator.modules.match.interactor.friendsMatches

interface IFriendsMatchesInteractor
