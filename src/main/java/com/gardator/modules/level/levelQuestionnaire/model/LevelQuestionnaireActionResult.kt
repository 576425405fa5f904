/*
 * Results that questionnaire actions produce for the presenter. The navigation middleware acts on
 * didCreateLevel, and the event middleware acts on both didSubmitLevel and didCreateLevel.
 */
package com.gardator.modules.level.levelQuestionnaire.model

import com.dalsatia.model.level.Level
import com.gardator.mozart.architecture.mvi.ActionResult
import java.math.BigDecimal

sealed class LevelQuestionnaireActionResult : ActionResult {
    data class configurationChanged(val items: List<LevelQuestionnaireItem>) : LevelQuestionnaireActionResult()
    data class contentLoading(val isLoading: Boolean) : LevelQuestionnaireActionResult()
    data class stepChanged(val currentItem: LevelQuestionnaireItem?) : LevelQuestionnaireActionResult()
    data class answerChanged(val index: Int, val answer: LevelQuestionnaireItem.Answer?) : LevelQuestionnaireActionResult()
    data class didSubmitLevel(val levelValue: BigDecimal?) : LevelQuestionnaireActionResult()
    /**
     * When the level is null, both middlewares skip their work.
     */
    data class didCreateLevel(val level: Level?) : LevelQuestionnaireActionResult()
}
