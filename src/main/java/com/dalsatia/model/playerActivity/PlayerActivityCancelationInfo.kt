/*
 * Records whether a player activity was canceled and, if so, who canceled it, when and why. Only
 * the canceled flag is required in JSON; the user, date and reason are each null when their keys
 * are absent. All fields are private.
 */
package com.dalsatia.model.playerActivity

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.generic.Id
import java.util.Date

class PlayerActivityCancelationInfo : JSONMappable {
    private val isCanceled: Boolean
    private val cancelUserId: Id?
    private val cancelDate: Date?
    private val cancelReason: PlayerActivityCancelationReason?

    constructor(
        isCanceled: Boolean,
        cancelUserId: Id?,
        cancelDate: Date?,
        cancelReason: PlayerActivityCancelationReason?
    ) : super() {
        this.isCanceled = isCanceled
        this.cancelDate = cancelDate
        this.cancelReason = cancelReason
        this.cancelUserId = cancelUserId
    }

    constructor(json: JSONObject) : super(json) {
        this.isCanceled = json.getBoolean("is_canceled")
        // The id is built only when the key exists, because getAny is a required read.
        this.cancelUserId = if (json.has("cancel_user_id")) Id(json.getAny("cancel_user_id")) else null
        this.cancelDate = json.optDate("cancel_date")
        // A missing reason stays null, while a present but unrecognised string maps to unknown
        // through fromRawValue's fallback.
        this.cancelReason = json.optString("cancel_reason")?.let {
            PlayerActivityCancelationReason.fromRawValue(it)
        }
    }
}
