/*
 * Contract for a questionnaire screen that receives question items, exposes completion and loading
 * flags, and retitles its call-to-action button.
 */
package com.gardator.modules.level.view

import com.gardator.modules.level.model.LevelQuestionItem
import com.synedor.core.IView

internal interface ILevelingFormQuestionnaireView : IView {
    var isQuestionaireCompleted: Boolean
    var isLoading: Boolean
    fun setQuestionItems(items: List<LevelQuestionItem>)
    fun updateQuestionItems(items: List<LevelQuestionItem>)
    fun updateCTAButton(title: String)
}
