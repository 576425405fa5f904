/*
 * Holds the legal consent attached to an activity, namely whether the phone number was accepted to
 * be shown.
 */
package com.dalsatia.model.playerActivity

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject

class PlayerActivityLegalRequirements : JSONMappable {
    val acceptedPhoneToBeShown: Boolean

    constructor(acceptedPhoneToBeShown: Boolean) {
        this.acceptedPhoneToBeShown = acceptedPhoneToBeShown
    }

    constructor(json: JSONObject) : super(json) {
        // The key is required, so a legal_requirements object that lacks it fails to map.
        this.acceptedPhoneToBeShown = json.getBoolean("accepted_phone_to_be_shown")
    }
}
