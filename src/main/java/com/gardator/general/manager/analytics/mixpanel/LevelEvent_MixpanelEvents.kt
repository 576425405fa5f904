package com.gardator.general.manager.analytics.mixpanel

import com.gardator.modules.level.event.LevelEvent

/**
 * Exactly one event per case, and the when has no else, so every LevelEvent subtype must be
 * handled. Every case sends sportId.value as "Sport". A null submit level becomes an empty string, while the finish level is always
 * present. adjustIncrease becomes "increase" or "decrease". The decrease step is the lower
 * variation bound and the increase step is the upper one. Both satisfaction surveys send only
 * "Satisfaction", with no sport.
 */
fun levelEventInfo(event: LevelEvent): MPEventInfo = when (event) {
    is LevelEvent.levelQuestionnaireStarted ->
        MPEventInfo("Start Leveling Process", mapOf("Sport" to event.sportId.value))
    is LevelEvent.levelQuestionnaireShowPrevious ->
        MPEventInfo(
            "Previous Leveling Question",
            mapOf(
                "Sport" to event.sportId.value,
                "IsByGesture" to event.gesture,
            ),
        )
    is LevelEvent.levelQuestionnaireShowNext ->
        MPEventInfo(
            "Next Leveling Question",
            mapOf(
                "Sport" to event.sportId.value,
                "IsByGesture" to event.gesture,
            ),
        )
    is LevelEvent.levelQuestionnaireDismiss ->
        MPEventInfo("Dismiss Leveling Process", mapOf("Sport" to event.sportId.value))
    is LevelEvent.levelQuestionnaireSubmit ->
        MPEventInfo(
            "Submit Quiz Level",
            mapOf(
                "Sport" to event.sportId.value,
                "Level" to (event.level?.toPlainString() ?: ""),
            ),
        )
    is LevelEvent.levelQuestionnaireFinished ->
        MPEventInfo(
            "Finish Leveling Process",
            mapOf(
                "Sport" to event.sportId.value,
                "Level" to event.level.toPlainString(),
                "Adjust Enabled" to event.adjustEnabled,
            ),
        )
    is LevelEvent.levelAdjustInitial ->
        MPEventInfo(
            "Level assessment",
            mapOf(
                "Sport" to event.sportId.value,
                "Level" to event.level,
                "Level Adjust" to if (event.adjustIncrease) "increase" else "decrease",
                "Variation lower bound" to event.decreaseStepSize,
                "Variation upper bound" to event.increaseStepSize,
            ),
        )
    is LevelEvent.levelInfo ->
        MPEventInfo("Opening Level Info", mapOf("Sport" to event.sport, "From" to event.from))
    is LevelEvent.levelInfoRanges ->
        MPEventInfo("Level Info ranges", mapOf("Sport" to event.sport))
    is LevelEvent.levelInfoVariation ->
        MPEventInfo("Level Info variation", mapOf("Sport" to event.sport))
    is LevelEvent.levelInfoRangesSurvey ->
        MPEventInfo("Level info ranges survey", mapOf("Satisfaction" to event.satisfaction))
    is LevelEvent.levelInfoLoweringLevel ->
        MPEventInfo("Level Info lowering level", mapOf("Sport" to event.sport))
    is LevelEvent.levelInfoRaisingLevel ->
        MPEventInfo("Level Info raising level", mapOf("Sport" to event.sport))
    is LevelEvent.levelInfoRaisingLevelExplanationSurvey ->
        MPEventInfo("Level info raising level survey", mapOf("Satisfaction" to event.satisfaction))
    is LevelEvent.levelInfoStartLoweringLevel ->
        MPEventInfo("Start lowering level", mapOf("Sport" to event.sport))
    is LevelEvent.levelInfoFinishLoweringLevel ->
        MPEventInfo(
            "Finish lowering level",
            mapOf(
                "Sport" to event.sport,
                "From Level" to event.fromLevel,
                "To Level" to event.toLevel,
            ),
        )
    is LevelEvent.levelUpgradeShowed ->
        MPEventInfo(
            "Level Self-Upgrade Showed",
            mapOf(
                "Sport" to event.sport,
                "Trigger" to event.trigger,
            ),
        )
    is LevelEvent.levelUpgradeSkipped ->
        MPEventInfo(
            "Level Self-Upgrade Skipped",
            mapOf(
                "Sport" to event.sport,
                "Trigger" to event.trigger,
            ),
        )
    is LevelEvent.levelUpgrade ->
        MPEventInfo(
            "Level Self-Upgrade Started",
            mapOf(
                "Sport" to event.sport,
                "From Level" to event.fromLevel,
                "To Level" to event.toLevel,
                "Trigger" to event.trigger,
            ),
        )
}
