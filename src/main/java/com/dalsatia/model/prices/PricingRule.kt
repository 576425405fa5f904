/*
 * Describes which resource ids and which sport a pricing rule covers. It can be built from JSON or
 * directly. It has value equality over both fields, so rules can be compared or used as hash keys,
 * and toString prints both.
 */
package com.dalsatia.model.prices

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id

class PricingRule(
    val resourceIds: List<Id>,
    val sportId: SportId
) : JSONMappable() {
    /**
     * sport_id is read as a required string, while the resource ids go through resourceIdsOf.
     */
    constructor(json: JSONObject) : this(
        resourceIds = resourceIdsOf(json),
        sportId = SportId(json.getString("sport_id"))
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PricingRule) return false

        // List equality is order-sensitive, so rules with ids [a, b] and [b, a] are not equal.
        if (resourceIds != other.resourceIds) return false
        if (sportId != other.sportId) return false

        return true
    }

    override fun hashCode(): Int {
        // This uses the same two fields as equals with the usual 31 multiplier, so equal rules
        // always share a hash.
        var result = resourceIds.hashCode()
        result = 31 * result + sportId.hashCode()
        return result
    }

    override fun toString(): String {
        return "PricingRule(resourceIds=$resourceIds, sportId=$sportId)"
    }

    private companion object {
        // Missing "resource_ids" yields an empty list
        private fun resourceIdsOf(json: JSONObject): List<Id> {
            val array = json.optStringList("resource_ids") ?: return emptyList()
            return array.map { Id(it as String) }
        }
    }
}
