/*
 * Represents a level question and its answers, built either from direct values or by reading a
 * JSONObject through the JSONMappable base. The JSON constructor reads question_id, level_value,
 * text, an optional answers array turned into Answer objects, an optional type that defaults to
 * radio, and optional autofill and advice strings. Each Answer reads its own id, text, optional
 * autofill value and the question ids listed under skip_questions.
 */
package com.dalsatia.model

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.gardator.foundation.extension.mapNotNullCatching
import org.json.JSONException
import java.math.BigDecimal

class LevelQuestion : JSONMappable {

    val id: Id
    val levelValue: BigDecimal
    val text: String
    val answers: List<Answer>
    val type: LevelQuestionType
    val autofill: String?
    val advise: String?

    constructor(id: Id,
                levelValue: BigDecimal,
                text: String,
                type: LevelQuestionType,
                autofill: String?,
                advise: String?,
                answers: List<LevelQuestion.Answer>) {
        this.id = id
        this.levelValue = levelValue
        this.text = text
        this.type = type
        this.autofill = autofill
        this.advise = advise
        this.answers = answers
    }

    @Throws(JSONException::class)
    constructor(json: JSONObject) : super(json) {
        this.id = Id(json.getAny("question_id"))
        this.levelValue = json.getDecimal("level_value", 2)
        this.text = json.getString("text")
        // A missing answers array gives an empty list instead of an error, so a question with no
        // answers can still be mapped.
        this.answers = json.optJSONArray("answers")?.flatMap { Answer(it) }?: emptyList<LevelQuestion.Answer>()

        // Questions without an explicit type are radio questions
        if (json.has("type")) {
            // An unknown type string throws notMappable rather than falling back to radio. The
            // lookup uppercases the input first, so "textfield" resolves to textfield.
            this.type = LevelQuestionType.fromRawValue(json.getString("type")) ?: throw AnemoneException.notMappable
        } else {
            this.type = LevelQuestionType.radio
        }

        this.autofill = json.optString("autofill")
        // The JSON key here is "advice", while the property is named advise.
        this.advise = json.optString("advice")
    }

    class Answer : JSONMappable {

        val id: Id
        val text: String
        val autofillValue: String?
        val skipQuestions: List<Id>

        constructor(id: Id, text: String, autofillValue: String?, skipQuestions: List<Id>) {
            this.id = id
            this.text = text
            this.autofillValue = autofillValue
            this.skipQuestions = skipQuestions
        }

        @Throws(JSONException::class)
        constructor(json: JSONObject) : super(json) {
            this.id = Id(json.getAny("answer_id"))
            this.text = json.getString("text")
            this.autofillValue = json.optString("autofill_value")
            // If skip_questions is absent, the list is empty and never null.
            this.skipQuestions = json.optStringArray("skip_questions")?.compactMap { Id(it) } ?: emptyList()
        }
    }
}
