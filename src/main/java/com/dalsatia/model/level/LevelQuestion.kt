/*
 * Models one question of a leveling method, with its answers, parsed from JSON or built directly.
 * Each answer can carry an autofill value and the ids of questions to skip when it is chosen. A
 * question whose parsing throws is dropped by LevelMethod, so a failure inside any of its answers
 * loses the whole question.
 */
package com.dalsatia.model.level

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.generic.Id
import com.gardator.foundation.extension.mapNotNullCatching
import java.math.BigDecimal

/**
 * LevelQuestion
 */
public class LevelQuestion : JSONMappable {
    public val id: Id
    public val levelValue: BigDecimal?
    public val text: String
    public val type: LevelQuestionType
    public val autofill: String?
    public val advise: String?
    public val answers: List<Answer>

    public constructor(
        id: Id,
        levelValue: BigDecimal?,
        text: String,
        type: LevelQuestionType,
        autofill: String?,
        advise: String?,
        answers: List<Answer>
    ) : super() {
        this.id = id
        this.levelValue = levelValue
        this.text = text
        this.type = type
        this.autofill = autofill
        this.advise = advise
        this.answers = answers
    }

    @Throws(AnemoneException.notMappable::class)
    internal constructor(json: JSONObject) : super(json) {
        id = Id(json.getIdString("question_id"))
        levelValue = json.optBigDecimal("level_value", 2)
        text = json.getString("text")
        // Answers are mapped without a try, so one that throws aborts this question. A missing
        // array gives an empty list.
        answers = json.optJSONArray("answers")?.mapNotNull { Answer(it) } ?: listOf()
        // A missing type defaults to radio, while a present but unrecognised type throws
        // notMappable.
        type = if (json.has("type")) LevelQuestionType.fromRawValue(json.getString("type")) ?: throw AnemoneException.notMappable else LevelQuestionType.radio
        autofill = json.optString("autofill")
        // The JSON key is "advice" even though the property is advise.
        advise = json.optString("advice")
    }

    /**
     * Answers are built only inside this module, because both constructors are internal.
     */
    public class Answer : JSONMappable {
        public val id: Id
        public val text: String
        public val autofillValue: String?
        public val skipQuestions: List<Id>

        internal constructor(
            id: Id,
            text: String,
            autofillValue: String?,
            skipQuestions: List<Id>
        ) : super() {
            this.id = id
            this.text = text
            this.autofillValue = autofillValue
            this.skipQuestions = skipQuestions
        }

        internal constructor(json: JSONObject) : super(json) {
            id = Id(json.getIdString("answer_id"))
            text = json.getString("text")
            autofillValue = json.optString("autofill_value")
            // A missing skip_questions key gives an empty list rather than null.
            skipQuestions = json.optStringList("skip_questions")?.mapNotNullCatching { Id(it) } ?: listOf()
        }
    }
}
