/*
 * Wraps one profile interest type; each constructor resolves it through
 * ProfileInterestType.fromRawValue except the no-argument one, which uses unknown.
 */
package com.dalsatia.model.interest

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject

class ProfileInterest : JSONMappable {

    val type: ProfileInterestType

    constructor() : super() {
        type = ProfileInterestType.unknown
    }

    constructor(type: String) : super() {
        this.type = ProfileInterestType.fromRawValue(type)
    }

    constructor(json: JSONObject) : super() {
        type = ProfileInterestType.fromRawValue(json.toString())
    }
}
