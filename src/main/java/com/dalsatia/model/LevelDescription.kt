/*
 * One named step on a level scale, created from JSON or from explicit values.
 */
package com.dalsatia.model

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import java.math.BigDecimal

/**
 * Discrete level description within a level configuration.
 */
class LevelDescription : JSONMappable {
    val levelValue: BigDecimal
    val title: String
    val description: String?

    constructor(
        levelValue: BigDecimal,
        title: String,
        description: String?,
    ) : super() {
        this.levelValue = levelValue
        this.title = title
        this.description = description
    }

    constructor(json: JSONObject) : super(json) {
        levelValue = json.getDecimal("level_value", 2)
        title = json.getString("title")
        // Only the description is optional; level_value and title use the get readers.
        description = json.optString("description")
    }
}
