/*
 * Marks the home play results viewFriendsMatches, friendsMatchesOpen and playActionOpen, which
 * carry counts or names.
 */
package com.gardator.modules.home.presenter

sealed interface HomePlayMetricsActionResult
