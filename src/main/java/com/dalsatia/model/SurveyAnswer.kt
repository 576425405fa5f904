/*
 * Records a survey answer and the object it refers to, parsed from JSON or built directly.
 */
package com.dalsatia.model

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject

class SurveyAnswer : JSONMappable {

    val id: Id
    /**
     * Stored as the raw JSON value without conversion; objectType tells what it refers to.
     */
    val objectId: Any
    val objectType: SurveyAnswerType

    constructor(id: Id, objectId: Any, objectType: SurveyAnswerType) {
        this.id = id
        this.objectId = objectId
        this.objectType = objectType
    }

    constructor(json: JSONObject) {
        id = Id(json.getAny("survey_answer_id"))
        objectId = json.getAny("object_id")
        objectType = SurveyAnswerType.fromRawValue(json.getString("object_type"))
    }
}
