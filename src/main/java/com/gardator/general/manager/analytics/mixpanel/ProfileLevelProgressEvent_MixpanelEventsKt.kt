/*
 * Converts profile level progress events into lists of Mixpanel events, turning the interaction
 * type, profile ownership and result filter into fixed text labels through private helpers.
 */
package com.gardator.general.manager.analytics.mixpanel

import com.gardator.modules.profile.event.ProfileLevelProgressEvent
import com.gardator.modules.profile.model.LevelProgressInteractionType
import com.gardator.modules.profile.profile.model.ProgressLevelResultFilterOption

/**
 * The interaction variant yields a one-element list, and Sport carries the raw value of
 * selectedSportId.
 */
internal fun ProfileLevelProgressEvent.progressEventInfos(): List<MPEventInfo> {
    return when (this) {
        is ProfileLevelProgressEvent.interaction -> listOf(
            MPEventInfo(
                name = "Level Progression Interaction",
                properties = mapOf(
                    "Interaction" to type.interactionTypeLabel(),
                    "Graph Owner" to isOwnProfile.graphOwnerLabel(),
                    "Sport" to selectedSportId.value,
                    "Filter" to levelResultFilterOption.filterOptionLabel()
                )
            )
        )
    }
}

private fun LevelProgressInteractionType.interactionTypeLabel(): String {
    return when (this) {
        LevelProgressInteractionType.clickOnAnyResult -> "Click on any Result"
        LevelProgressInteractionType.clickOnFilter -> "Click on filter"
        LevelProgressInteractionType.clickMatchDetail -> "Click Match Detail"
    }
}

/**
 * Applied to isOwnProfile, so true, meaning the graph belongs to the viewer's own profile, gives
 * "Own" and false gives "Other".
 */
private fun Boolean.graphOwnerLabel(): String {
    return if (this) {
        "Own"
    } else {
        "Other"
    }
}

/**
 * Only the five and ten result options get numeric labels; any other option falls to else and is
 * reported as "All".
 */
private fun ProgressLevelResultFilterOption.filterOptionLabel(): String {
    return when (this) {
        is ProgressLevelResultFilterOption.fiveResults -> "5"
        is ProgressLevelResultFilterOption.tenResults -> "10"
        else -> "All"
    }
}
