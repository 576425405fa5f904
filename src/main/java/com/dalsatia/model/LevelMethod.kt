/*
 * A leveling method of a given type with an optional list of questions, built from JSON or
 * explicit values. The JSON constructor requires a recognised type.
 */
package com.dalsatia.model

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject

/**
 * Level calculation method with questions.
 */
class LevelMethod : JSONMappable {
    val type: LevelMethodType
    val questions: List<LevelQuestion>?

    constructor(
        type: LevelMethodType,
        questions: List<LevelQuestion>?,
    ) : super() {
        this.type = type
        this.questions = questions
    }

    constructor(json: JSONObject) : super(json) {
        // An unrecognised type throws notMappable.
        type = LevelMethodType.fromRawValue(json.getString("type")) ?: throw AnemoneException.notMappable
        // Questions that throw while parsing become null instead of failing the method.
        questions = json.optJSONArray("questions")?.flatMap { jsonObject ->
            try {
                LevelQuestion(jsonObject)
            } catch (e: Exception) {
                null
            }
        }
    }
}
