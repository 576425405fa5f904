/*
 * Builds the payload for creating a user's level in a sport from a leveling method and the ids of
 * the answers the user picked. toPayload walks the method's questions and pairs each one with a
 * picked answer through buildAnswerPayload. It then nests these pairs, the method type and the
 * optional level value in a report map next to the sport and status.
 */
package com.dalsatia.service.request

import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.level.LevelMethod
import com.dalsatia.model.level.LevelQuestion
import com.dalsatia.model.level.LevelStatus
import com.dalsatia.model.people.User
import com.gardator.foundation.extension.mapNotNullCatching

import java.math.BigDecimal

/**
 * answers holds the ids of the picked answers, and it is matched against each question's own
 * answers.
 */
data class UserLevelCreateRequest(
    private val sportId: SportId,
    private val status: LevelStatus,
    private val levelMethod: LevelMethod,
    val levelValue: BigDecimal?,
    private val answers: List<Id>
) {
    fun toPayload(): Map<String, Any?> {
        // buildAnswerPayload gives null for a question with none of its answers picked; a method
        // with no questions yields an empty list.
        val questions = levelMethod.questions?.mapNotNullCatching { question ->
            buildAnswerPayload(question)
        } ?: mutableListOf()

        val levelingMethodReportPayload = mapOf(
            "type" to levelMethod.type,
            "questions" to questions
        ).toMutableMap()

        // level_value is added only when a value is given; otherwise the key is absent.
        levelValue?.let { levelingMethodReportPayload["level_value"] = it }

        // user_id is taken from User.me rather than from a constructor field.
        return mapOf(
            "user_id" to User.me,
            "sport_id" to sportId,
            "status" to status,
            "leveling_method_report" to levelingMethodReportPayload
        )
    }

    // Pairs the question with the first of its answers that the user picked, if any.
    private fun buildAnswerPayload(question: LevelQuestion): Map<String, Any>? =
        question.answers.firstOrNull { answer -> answer.id in answers }?.let { answer ->
            mapOf(
                "question_id" to question.id,
                "answer_id" to answer.id
            )
        }
}
