/*
 * Sealed action type for streaks, declared here with no subclasses.
 */
package com.gardator.modules.profile.stats.model

import com.gardator.mozart.architecture.mvi.ViewAction

sealed class ProfileStatsGlobalStreaksAction: ViewAction
