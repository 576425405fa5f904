/*
 * Holds a lower and an upper bound, built directly or read from JSON. LevelConfiguration parses it
 * from self_assessment_level_variations and stores null if that parsing throws.
 */
package com.dalsatia.model.level

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import java.math.BigDecimal

/**
 * LevelAssessmentVariation
 */
public class LevelAssessmentVariation : JSONMappable {
    public val lowerConstraint: BigDecimal
    public val upperConstraint: BigDecimal

    public constructor(
        lowerConstraint: BigDecimal,
        upperConstraint: BigDecimal
    ) : super() {
        this.lowerConstraint = lowerConstraint
        this.upperConstraint = upperConstraint
    }

    internal constructor(json: JSONObject) : super(json) {
        // Both bounds pass 1 as the second argument, while level values elsewhere in this package
        // pass 2.
        lowerConstraint = json.getBigDecimal("lower_constraint", 1)
        upperConstraint = json.getBigDecimal("upper_constraint", 1)
    }
}
