/*
 * Uppercase wire values for a level review answer, plus an unknown case.
 */
package com.dalsatia.model.match

import com.gardator.foundation.model.CustomStringConvertible

enum class SurveyAnswerLevelReviewType(val rawValue: String) : CustomStringConvertible {
    greater("GREATER"),
    lower("LOWER"),
    equal("EQUAL"),
    skip("SKIP"),
    unknown("");

    /**
     * This is a var on enum constants, which are shared instances, so assigning it changes the
     * description everywhere it is used.
     */
    override var description: String = rawValue

    companion object
}
