/*
 * Pairs a property id and option id with a message; Sport.warningFor finds a warning by matching
 * both ids, and the JSON form reads them from property_id, option_id and message.
 */
package com.dalsatia.model.config

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.generic.Id

class SportWarning : JSONMappable {

    val propertyId: Id
    val optionId: Id
    val message: String

    constructor(propertyId: Id, optionId: Id, message: String) {
        this.propertyId = propertyId
        this.optionId = optionId
        this.message = message
    }

    constructor(json: JSONObject) : super(json) {
        propertyId = Id(json.getAny("property_id"))
        optionId = Id(json.getAny("option_id"))
        message = json.getString("message")
    }
}
