/*
 * Models a ranking with its id, sport, type, unit, and an optional tenant and group, built from
 * JSON or directly. The JSON constructor needs a known type and unit and throws
 * AnemoneException.notMappable otherwise. The tenant id, tenant name and group are each read
 * inside their own try block, so any exception while reading one only leaves that field null.
 */
package com.dalsatia.model.ranking

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.tenant.TenantId

class Ranking : JSONMappable {

    val id: Id
    val sportId: SportId
    val type: RankingType
    val unit: RankingUnit
    val tenantId: TenantId?
    val tenantName: String?
    val groupData: RankingGroupData?

    constructor(json: JSONObject) : super(json) {
        this.id = Id(json.getAny("ranking_id"))
        this.sportId = SportId(json.getAny("sport_id"))
        // fromRawValue returns null for an unknown string, and the elvis turns that into
        // notMappable.
        this.type = RankingType.fromRawValue(json.getString("type"))
            ?: throw AnemoneException.notMappable
        this.unit = RankingUnit.fromRawValue(json.getString("unit")) ?: throw AnemoneException.notMappable
        // The tenant id and the name are read separately. A missing "tenant" object nulls both,
        // but a tenant with an id and no name keeps the id.
        tenantId = try {
            TenantId(json.getJSONObject("tenant").getAny("tenant_id"))
        } catch (_: Exception) {
            null
        }
        tenantName = try {
            json.getJSONObject("tenant").getString("tenant_name")
        } catch (_: Exception) {
            null
        }
        // A missing or incomplete "group" object leaves groupData null instead of failing the
        // whole ranking.
        groupData = try {
            RankingGroupData(json.getJSONObject("group"))
        } catch (_: Exception) {
            null
        }
    }

    /**
     * The tenant and group parts default to null, so callers can build a ranking from the four
     * required fields alone.
     */
    constructor(
        id: Id,
        sportId: SportId,
        type: RankingType,
        unit: RankingUnit,
        tenantId: TenantId? = null,
        tenantName: String? = null,
        groupData: RankingGroupData? = null
    ) {
        this.id = id
        this.sportId = sportId
        this.type = type
        this.unit = unit
        this.tenantId = tenantId
        this.tenantName = tenantName
        this.groupData = groupData
    }
}
