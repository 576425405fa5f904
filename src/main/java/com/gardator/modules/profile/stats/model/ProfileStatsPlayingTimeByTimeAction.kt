/*
 * Sealed base of the playing-time panel's view actions; it declares no cases, so no such action
 * can be built yet.
 */
package com.gardator.modules.profile.stats.model

import com.gardator.mozart.architecture.mvi.ViewAction

sealed class ProfileStatsPlayingTimeByTimeAction: ViewAction
