package com.dalsatia.model.tenant

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id

/**
 * A court of a club; properties maps each sport property id to the option the court has.
 */
class TenantResource(json: JSONObject) : JSONMappable(json), Comparable<TenantResource> {
    val id: Id = Id(json.getAny("resource_id"))
    val name: String = json.getString("name")
    val sportId: SportId = SportId(json.getAny("sport_id"))
    val properties: Map<Id, Id> = json.optJSONObject("properties")?.let { properties ->
        properties.keys().associate { Id(it) to Id(properties.getAny(it)) }
    } ?: emptyMap()
    // Booking lengths in minutes the court offers.
    val durations: List<Int> = json.optJSONArray("durations")?.toList()?.mapNotNull { (it as? Number)?.toInt() } ?: emptyList()

    /**
     * True when, for every filtered property with options chosen, the court has one of them; no
     * filters match every court.
     */
    fun matchesProperties(filters: Map<Id, List<Id>>?): Boolean =
        filters.orEmpty().all { (property, options) -> options.isEmpty() || properties[property] in options }

    /**
     * Courts sort by name.
     */
    override fun compareTo(other: TenantResource): Int = name.compareTo(other.name)

    fun toJSONObject(): JSONObject = JSONObject().apply {
        putString("resource_id", id.value)
        putString("name", name)
        putString("sport_id", sportId.value)
        putObject("properties", JSONObject(properties.entries.associate { it.key.value to it.value.value }))
    }
}
