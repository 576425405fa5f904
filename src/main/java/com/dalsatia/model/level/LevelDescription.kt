/*
 * Pairs a level value with a title and an optional longer description, built directly or from
 * JSON. LevelConfiguration keeps a list of these and picks the nearest one to a given value.
 */
package com.dalsatia.model.level

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import java.math.BigDecimal

/**
 * LevelDescription
 */
public class LevelDescription : JSONMappable {
    public val levelValue: BigDecimal
    public val title: String
    public val description: String?

    public constructor(
        levelValue: BigDecimal,
        title: String,
        description: String?
    ) : super() {
        this.levelValue = levelValue
        this.title = title
        this.description = description
    }

    internal constructor(json: JSONObject) : super(json) {
        levelValue = json.getBigDecimal("level_value", 2)
        title = json.getString("title")
        // Unlike title, description is optional, so its absence does not abort parsing.
        description = json.optString("description")
    }
}
