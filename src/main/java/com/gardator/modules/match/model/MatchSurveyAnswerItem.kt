package com.gardator.modules.match.model

/**
 * Item that represents a answer in a survey question
 */
data class MatchSurveyAnswerItem(
    val id: String, // Internal identifier for the answer
    val answer: String, // String representation of the answer
    val name: String, // Name to show in the UI for the answer
    val showTextField: Boolean, // If true, show a text field to collect more details from the answer
)
