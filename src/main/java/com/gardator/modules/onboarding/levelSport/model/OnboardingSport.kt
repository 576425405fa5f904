/*
 * Holds one sport as shown on the onboarding sport-choice screen: its id, name, optional artwork
 * and state.
 */
package com.gardator.modules.onboarding.levelSport.model

import com.dalsatia.model.config.SportId
import com.synedor.compose.icons.GardatorIcon

data class OnboardingSport(
    val id: SportId,
    val name: String,
    val icon: GardatorIcon?,
    val background: Int?,
    val state: OnboardingSportState
)
