package com.gardator.modules.level.levelQuestionnaire.model

import com.gardator.mozart.architecture.mvi.ViewAction

/**
 * Level questionnaire possible actions from the view
 */
sealed class LevelQuestionnaireViewAction : ViewAction {

    /**
     * Load items
     */
    object appear : LevelQuestionnaireViewAction()

    /**
     * Selects an answer for a question
     *
     * @property index The index of the question
     * @property answer The selected answer
     */
    data class selectAnswer(val index: Int, val answer: LevelQuestionnaireItem.Answer?) : LevelQuestionnaireViewAction()

    /**
     * Indicates taps on next
     *
     * @property byGesture true if moved to the next question using the pager gesture
     */
    data class next(val byGesture: Boolean) : LevelQuestionnaireViewAction()

    /**
     * Indicates taps on previous
     *
     * @property byGesture true if moved to the previous question using the pager gesture
     */
    data class previous(val byGesture: Boolean) : LevelQuestionnaireViewAction()

    /**
     * Performs the submit action
     */
    object submit : LevelQuestionnaireViewAction()

    /**
     * Handled by the presenter's no-op branch, so it emits no result and leaves the state
     * unchanged.
     */
    object close : LevelQuestionnaireViewAction()

    /**
     * Also falls into the no-op branch of performAction; nothing is reduced for it.
     */
    object dismiss : LevelQuestionnaireViewAction()
}
