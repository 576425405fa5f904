/*
 * Declares the section action type that ProfileStatsAction.globalPlayingTimeAction wraps and
 * forwards.
 */
package com.gardator.modules.profile.stats.model

import com.gardator.mozart.architecture.mvi.ViewAction

sealed class ProfileStatsGlobalPlayingTimeAction : ViewAction
