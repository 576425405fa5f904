/*
 * Builds a ranking model either from a JSON object or from explicit values. The JSON constructor
 * reads the id, sport, type and unit fields as required, and throws when the type or unit text
 * matches no enum case. It reads the nested tenant object leniently, so a missing tenant leaves
 * both tenant fields null.
 */
package com.dalsatia.model

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject

class Ranking : JSONMappable {
    val id: Id
    val sportId: SportId
    val type: RankingType
    val unit: RankingUnit
    val tenantId: TenantId?
    val tenantName: String?

    constructor(json: JSONObject) : super(json) {
        id = Id(json.getAny("ranking_id"))
        sportId = SportId(json.getAny("sport_id"))
        // Lookup upper-cases the text first, so "periodic" maps to periodic. Text that matches no
        // case, such as "weekly", yields null, and this constructor then throws notMappable.
        type = RankingType.fromRawValue(json.getString("type")) ?: throw AnemoneException.notMappable
        unit = RankingUnit.fromRawValue(json.getString("unit")) ?: throw AnemoneException.notMappable

        // Attempt to reference the tenant object if available.
        tenantId = try {
            TenantId(json.getJSONObject("tenant").getAny("tenant_id"))
        } catch (e: Exception) {
            null
        }

        // Tenant name
        tenantName = try {
            // Each tenant field has its own try, so a tenant object with a usable name but a bad
            // or missing id still keeps its name.
            json.getJSONObject("tenant").getString("tenant_name")
        } catch (e: Exception) {
            null
        }
    }

    constructor(id: Id, sportId: SportId, type: RankingType, unit: RankingUnit, tenantId: TenantId?, tenantName: String?) : super() {
        this.id = id
        this.sportId = sportId
        this.type = type
        this.unit = unit
        this.tenantId = tenantId
        this.tenantName = tenantName
    }
}
