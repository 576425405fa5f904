/*
 * Declares an empty action type and class for the sets-by-time view.
 */
package com.gardator.modules.profile.stats.view

sealed interface ProfileStatsSetsByTimeAction

class ProfileStatsSetsByTimeView
