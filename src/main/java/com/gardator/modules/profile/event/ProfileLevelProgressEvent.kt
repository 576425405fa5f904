/*
 * A sealed IAppEvent with a single case. That case carries the interaction type, the chosen level
 * result filter, the selected sport and an isOwnProfile flag.
 */
package com.gardator.modules.profile.event

import com.dalsatia.model.config.SportId
import com.gardator.modules.profile.model.LevelProgressInteractionType
import com.gardator.modules.profile.profile.model.ProgressLevelResultFilterOption
import com.gardator.mozart.managers.event.IAppEvent

sealed class ProfileLevelProgressEvent : IAppEvent {

    data class interaction(
        val type: LevelProgressInteractionType,
        val levelResultFilterOption: ProgressLevelResultFilterOption,
        val selectedSportId: SportId,
        val isOwnProfile: Boolean
    ) : ProfileLevelProgressEvent()
}
