/*
 * Answers whether rescheduling is allowed, with an optional reason made of a code and a message.
 * The JSON path reads can_be_rescheduled as required and builds a Reason only when a reason object
 * is present, so reason is null otherwise.
 */
package com.dalsatia.model.league

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.gardator.foundation.extension.orDefault

class CanReschedule : JSONMappable {

    class Reason : JSONMappable {

        enum class Code(val rawValue: String) {
            notAnemoneTenant("NOT_ANEMONE_TENANT"),
            rescheduleTimeLimit("RESCHEDULE_TIME_LIMIT"),
            matchStatus("MATCH_STATUS"),
            roundMatchDaysLimit("ROUND_MATCH_DAYS_LIMIT"),
            matchDateTooFar("MATCH_DATE_TOO_FAR"),
            unknown("UNKNOWN");

            companion object {
                fun fromValue(value: String): Code {
                    // Uppercases before matching, so "match_status" yields matchStatus; unmatched
                    // codes fall back to unknown through orDefault.
                    return Code.entries.find { it.rawValue == value.uppercase() }.orDefault(unknown)
                }
            }
        }

        constructor(code: Code, message: String) : super() {
            this.code = code
            this.message = message
        }

        constructor(json: JSONObject) : super() {
            code = Code.fromValue(json.getString("code"))
            message = json.getString("message")
        }

        val code: Code
        val message: String
    }

    constructor(canBeRescheduled: Boolean, reason: Reason?) : super() {
        this.canBeRescheduled = canBeRescheduled
        this.reason = reason
    }

    constructor(json: JSONObject) : super() {
        canBeRescheduled = json.getBoolean("can_be_rescheduled")
        // Null when the reason key is absent; when present, both code and message must exist in
        // it.
        reason = json.optJSONObject("reason")?.let { Reason(it) }
    }

    val canBeRescheduled: Boolean
    val reason: Reason?
}
