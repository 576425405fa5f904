/*
 * Lists the states a match result can be in, each with its raw string. description returns that
 * string, and no parsing from text is offered here.
 */
package com.dalsatia.model

import com.gardator.foundation.model.CustomStringConvertible

enum class MatchResultStatus(val rawValue: String) : CustomStringConvertible {

    notAllowed("NOT_ALLOWED"),
    acceptable("ACCEPTABLE"),
    validating("VALIDATING"),
    confirmed("CONFIRMED"),
    rejected("REJECTED"),
    expired("EXPIRED")

    ;

    override val description: String
        get() = rawValue

}
