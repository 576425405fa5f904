/*
 * Maps a notification setting only when its type is TOURNAMENTS; any other or missing type throws
 * AnemoneException.notMappable before the id is read.
 */
package com.dalsatia.model.config

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.generic.Id

class NotificationTournamentSetting(json: JSONObject) : JSONMappable(json) {
    val id: Id

    init {
        if (json.optString("type") != "TOURNAMENTS") {
            throw AnemoneException.notMappable
        }
        id = Id(json.getAny("id"))
    }
}
