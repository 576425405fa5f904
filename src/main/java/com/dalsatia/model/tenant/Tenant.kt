package com.dalsatia.model.tenant

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Address
import com.dalsatia.model.generic.HistoryItemType
import com.dalsatia.model.generic.HistorySerializable

/**
 * A club: where it is, its pictures, the sports it offers and its courts.
 */
class Tenant(json: JSONObject) : JSONMappable(json), HistorySerializable {

    override val itemType: HistoryItemType = HistoryItemType.TENANT

    val id: TenantId = TenantId(json.getAny("tenant_id"))
    val name: String = json.optString("tenant_name") ?: json.getString("name")
    val description: String? = json.optString("description")
    val address: Address = Address(json.getJSONObject("address"))
    val images: List<String> = json.optStringList("images") ?: emptyList()
    val sportIds: List<SportId> = json.optStringList("sport_ids")?.map { SportId(it) } ?: emptyList()
    // A court that fails to parse is left out.
    val resources: List<TenantResource> = json.optJSONArray("resources")
        ?.mapNotNull { try { TenantResource(it) } catch (e: Exception) { null } } ?: emptyList()
    val bookingType: BookingType? = json.optString("booking_type")?.let { BookingType.fromRawValue(it) }

    private val json: JSONObject = json

    override fun matchesItem(item: HistorySerializable): Boolean = (item as? Tenant)?.id == id

    /**
     * The object it was read from, so a stored tenant reads back the same.
     */
    override fun toJSONObject(): JSONObject = json

    override fun equals(other: Any?): Boolean = (other as? Tenant)?.id == id

    override fun hashCode(): Int = id.hashCode()
}
