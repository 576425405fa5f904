/*
 * Defines a closed set of level-related app events, each a subtype of LevelEvent that implements
 * IAppEvent and carries only its constructor values. Because the hierarchy is sealed, a when over
 * LevelEvent can be exhaustive without an else branch.
 */
package com.gardator.modules.level.event

import com.dalsatia.model.config.SportId
import com.gardator.mozart.managers.event.IAppEvent
import java.math.BigDecimal

sealed class LevelEvent : IAppEvent {

    /**
     * The subtypes from here to levelUpgradeSkipped are plain classes, so two instances with equal
     * values are still unequal.
     */
    class levelInfo(val sport: String, val from: String) : LevelEvent()

    class levelInfoVariation(val sport: String) : LevelEvent()

    class levelInfoRaisingLevel(val sport: String) : LevelEvent()

    class levelInfoRanges(val sport: String) : LevelEvent()

    class levelInfoRangesSurvey(val satisfaction: String): LevelEvent()

    class levelInfoRaisingLevelExplanationSurvey(val satisfaction: String): LevelEvent()

    class levelInfoStartLoweringLevel(val sport: String): LevelEvent()

    class levelInfoLoweringLevel(val sport: String): LevelEvent()

    class levelInfoFinishLoweringLevel(val sport: String, val fromLevel: BigDecimal, val toLevel: BigDecimal): LevelEvent()

    class levelUpgrade(val sport: String, val fromLevel: BigDecimal, val toLevel: BigDecimal, val trigger: String) : LevelEvent()

    class levelUpgradeShowed(val sport: String, val trigger: String) : LevelEvent()

    class levelUpgradeSkipped(val sport: String, val trigger: String) : LevelEvent()

    /**
     * From here down each subtype is a data class, giving value equality, copy and a field-listing
     * toString.
     */
    data class levelAdjustInitial(val sportId: SportId, val level: Float, val adjustIncrease: Boolean, val increaseStepSize: Float, val decreaseStepSize: Float) : LevelEvent()

    data class levelQuestionnaireStarted(val sportId: SportId) : LevelEvent()

    data class levelQuestionnaireShowNext(val sportId: SportId, val gesture: Boolean) : LevelEvent()

    data class levelQuestionnaireShowPrevious(val sportId: SportId, val gesture: Boolean) : LevelEvent()

    /**
     * Equality includes level, and BigDecimal equality also compares scale, so levels 3.0 and 3.00
     * make unequal events.
     */
    data class levelQuestionnaireFinished(val sportId: SportId, val level: BigDecimal, val adjustEnabled: Boolean) : LevelEvent()

    /**
     * Unlike levelQuestionnaireFinished, level is nullable here, so a submit event may carry no
     * level.
     */
    data class levelQuestionnaireSubmit(val sportId: SportId, val level: BigDecimal?) : LevelEvent()

    data class levelQuestionnaireDismiss(val sportId: SportId) : LevelEvent()
}
