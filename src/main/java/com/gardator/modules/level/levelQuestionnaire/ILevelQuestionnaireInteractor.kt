/*
 * Declares the level questionnaire steps: fetch the items asynchronously, answer them one at a
 * time, turn the answered list into a create request, and submit it for the resulting Level. Each
 * call's output feeds the next, since answerItem returns the updated list and buildLevelRequest
 * takes a list; a null request leaves nothing to submit.
 */
package com.gardator.modules.level.levelQuestionnaire

import com.dalsatia.model.level.Level
import com.dalsatia.service.request.UserLevelCreateRequest
import com.gardator.foundation.promise.Promise
import com.gardator.modules.level.levelQuestionnaire.model.LevelQuestionnaireItem

interface ILevelQuestionnaireInteractor {
    fun getQuestionnaireItems(): Promise<List<LevelQuestionnaireItem>>
    fun buildLevelRequest(items: List<LevelQuestionnaireItem>): UserLevelCreateRequest?

    @Throws(
        LevelQuestionnaireInteractorException.invalidLevelingMethod::class,
        LevelQuestionnaireInteractorException.questionnaireItemNotFound::class
    )
    /**
     * Returns the updated items paired with the item to show next, and throws the declared
     * exceptions.
     */
    fun answerItem(
        index: Int,
        answer: LevelQuestionnaireItem.Answer?,
        items: List<LevelQuestionnaireItem>,
        currentItem: LevelQuestionnaireItem?
    ): Pair<List<LevelQuestionnaireItem>, LevelQuestionnaireItem>

    fun submitLevelRequest(levelRequest: UserLevelCreateRequest): Promise<Level>
}
