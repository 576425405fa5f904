/*
 * Lists the kinds of leveling method, each tied to an upper-case wire string that is also used as
 * its description.
 */
package com.dalsatia.model.level

import com.gardator.foundation.model.CustomStringConvertible

/**
 * LevelMethodType
 */
public enum class LevelMethodType(public var rawValue: String) : CustomStringConvertible {
    form("FORM"),
    flowForm("FLOW_FORM"),
    initialAssessment("INITIAL_ASSESSMENT"),
    initialSelfAssessment("INITIAL_SELF_ASSESSMENT"),
    selfAssessment("SELF_ASSESSMENT"),
    levelingSession("LEVELING_SESSION"),
    peerToPeerReviewsUpgrade("PEER_TO_PEER_REVIEWS_UPGRADE"),
    manual("MANUAL"),
    match("MATCH");

    override val description: String get() = rawValue

    public companion object {
        public fun fromRawValue(rawValue: String): LevelMethodType? {
            // The input is upper-cased before comparison, so "flow_form" gives flowForm. An
            // unmatched string gives null.
            return LevelMethodType.entries.firstOrNull { it.rawValue == rawValue.uppercase() }
        }
    }
}
