/*
 * Records when and how a player registered for an activity: the registration date, whether the
 * organizer invited them, who invited them, when they left, and payment details. In JSON,
 * register_datetime and invited_by_organizer are required and the remaining fields are optional.
 */
package com.dalsatia.model.playerActivity

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.generic.Id
import com.dalsatia.model.payment.PaymentInfo
import java.util.Date

class PlayerActivityPlayerRegistrationInfo : JSONMappable {
    private val registerDate: Date
    private val invitedByOrganizer: Boolean
    private val invitedBy: Id?
    private val unregisterDate: Date?
    private val paymentInfo: PaymentInfo?

    constructor(
        registerDate: Date,
        invitedByOrganizer: Boolean,
        invitedBy: Id?,
        unregisterDate: Date,
        paymentInfo: PaymentInfo?
    ) : super() {
        this.registerDate = registerDate
        this.invitedByOrganizer = invitedByOrganizer
        this.invitedBy = invitedBy
        this.unregisterDate = unregisterDate
        this.paymentInfo = paymentInfo
    }

    constructor(json: JSONObject) : super(json) {
        this.registerDate = json.getDate("register_datetime")
        this.invitedByOrganizer = json.getBoolean("invited_by_organizer")
        // The inviter id is wrapped only when invited_by is present, so it stays null otherwise.
        this.invitedBy = json.optAny("invited_by")?.let { Id(it) }
        // A missing unregister_datetime leaves the date null.
        this.unregisterDate = json.optDate("unregister_datetime")
        this.paymentInfo = null
    }
}
