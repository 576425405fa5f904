/*
 * Carries a tenant id and an optional name. It reads them from JSON and writes them back out
 * through toJSONObject.
 */
package com.dalsatia.model.playerActivity

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.general.json.JSONSerializable

class PlayerActivityTenant : JSONMappable, JSONSerializable {
    private val id: PlayerActivityId
    private val name: String?

    constructor(id: PlayerActivityId, name: String?) {
        this.id = id
        this.name = name
    }

    constructor(json: JSONObject) : super(json) {
        this.id = PlayerActivityId(json.getAny("tenant_id"))
        this.name = json.optString("tenant_name")
    }

    /**
     * Output goes under "id" and "name", which differ from the "tenant_id" and "tenant_name" keys
     * the JSON constructor reads. A null name is passed straight to putString.
     */
    override fun toJSONObject(): JSONObject {
        val json = JSONObject()
        json.putString("id", this.id.value)
        json.putString("name", this.name)
        return json
    }
}
