/*
 * Survey answer parsed from JSON. It pairs an answer id with the object it refers to and that
 * object's type.
 */
package com.dalsatia.model.match

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.generic.Id

data class SurveyAnswer (
    val id: Id,
    val objectId: Any,
    val objectType: SurveyAnswerType
) : JSONMappable() {

    /**
     * object_id is kept as an untyped value. An unmatched object_type becomes unknown.
     */
    constructor(json: JSONObject) : this(
        Id(json.getAny("survey_answer_id")),
        json.getAny("object_id"),
        SurveyAnswerType.fromRawValue(json.getString("object_type"))
    )
}
