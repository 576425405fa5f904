/*
 * Holds a survey follow-up question's text together with its selectable answers.
 */
package com.gardator.modules.match.presenter

import com.gardator.modules.match.model.MatchSurveyAnswerItem

data class MatchSurveyQuestionItem(
    val question: String,
    val anwers: List<MatchSurveyAnswerItem>
)
