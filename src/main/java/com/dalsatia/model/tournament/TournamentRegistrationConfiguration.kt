/*
 * Pairs a registration type with its price, parsed from one JSON entry of the registration
 * configurations.
 */
package com.dalsatia.model.tournament

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.generic.Price
import com.dalsatia.model.generic.fromAny

class TournamentRegistrationConfiguration : JSONMappable {
    val registrationType: TournamentRegistrationType
    val price: Price

    @Throws(AnemoneException.jsonInvalidFormat::class)
    constructor(json: JSONObject) {
        // An unrecognised registration_type throws jsonInvalidFormat naming the field.
        // TournamentRegistrationInfo catches this and drops the entry, so it disappears from
        // prices and findPrice.
        registrationType = TournamentRegistrationType.fromRawValue(json.getString("registration_type"))
            ?: throw AnemoneException.jsonInvalidFormat("registration_type")
        price = fromAny(json.getAny("price"))
    }
}
