/*
 * Maps one stored tenant record to an optional uid and a name.
 */
package com.gardator.general.manager.migrator

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.generic.Id

class MigrationTenant(json: JSONObject) : JSONMappable(json) {
    /**
     * Any exception here leaves uid null and marks the tenant as unresolved.
     */
    val uid = try { Id(json.getAny("tenant_uid")) } catch (e: Exception) { null }
    val name = json.optString("tenant_name") ?: json.getString("name")
}
