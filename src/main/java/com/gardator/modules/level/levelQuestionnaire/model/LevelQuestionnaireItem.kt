/*
 * One questionnaire step: its position, its question, the answers offered and the chosen answer,
 * which stays null until one is picked.
 */
package com.gardator.modules.level.levelQuestionnaire.model

import com.dalsatia.model.level.LevelQuestionType
import java.math.BigDecimal

data class LevelQuestionnaireItem(
    val index: Int,
    val question: Question,
    val answers: List<Answer>,
    val selectedAnswer: Answer? = null
) {
    /**
     * For example, index 2 with question id "q7" gives "2.q7", so the same question gets distinct
     * keys at different positions.
     */
    val key: String get() = "$index.${question.id}"

    data class Question(val id: String, val text: String, val levelValue: BigDecimal?, val type: QuestionType)
    data class Answer(val id: String, val text: String)

    enum class QuestionType {
        radioButton,
        textField;

        companion object {
            /**
             * The when has one branch for each LevelQuestionType, so a new type needs a branch
             * here.
             */
            fun fromLevelType(type: LevelQuestionType) = when (type) {
                LevelQuestionType.radio -> QuestionType.radioButton
                LevelQuestionType.textfield -> QuestionType.textField
            }
        }
    }
}
