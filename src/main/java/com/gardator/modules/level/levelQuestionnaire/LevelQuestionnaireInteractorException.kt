/*
 * Errors that answerItem throws when no method is cached or no item has the given index.
 */
package com.gardator.modules.level.levelQuestionnaire

sealed class LevelQuestionnaireInteractorException : Exception() {
    data object invalidLevelingMethod : LevelQuestionnaireInteractorException()
    data object questionnaireItemNotFound : LevelQuestionnaireInteractorException()
}
