/*
 * Pairs a registration type with its price. An unrecognized registration_type throws
 * AnemoneException, and TournamentRegistrationInfo catches it to skip that configuration instead
 * of failing the whole tournament.
 */
package com.dalsatia.model

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import org.json.JSONException

class TournamentRegistrationConfiguration : JSONMappable {
    val type: TournamentRegistrationType
    val price: Price

    @Throws(JSONException::class)
    constructor(json: JSONObject) {
        this.type = TournamentRegistrationType.fromRawValue(json.getString("registration_type"))
            ?: throw AnemoneException.jsonInvalidFormat(null)
        this.price = Price(json.getAny("price"))
    }
}
