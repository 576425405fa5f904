package com.dalsatia.model.tenant

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Address
import com.dalsatia.model.generic.HistoryItemType
import com.dalsatia.model.generic.HistorySerializable
import com.gardator.foundation.model.TimeRange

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
    val cancelationPolicies: List<CancelationPolicy>? = json.optJSONArray("cancelation_policies")?.mapNotNull { CancelationPolicy(it) }
    val bookingType: BookingType? = json.optString("booking_type")?.let { BookingType.fromRawValue(it) }
    val type: TenantType? = json.optString("tenant_type")?.let { TenantType.fromRawValue(it) }
    val liveTvUrl: String? = json.optString("live_tv_url")
    // The club's waiver page, which players accept before paying there; null when it has none.
    val waiverUrl: String? = json.optString("waiver_url")
    val allowsCashPayment: Boolean = json.optBoolean("allows_cash_payment") ?: false
    /**
     * Opening hours keyed by the upper-case weekday name ("MONDAY"), plus "HOLIDAYS"; null when the
     * club gives none. A day that fails to parse is left out.
     */
    val schedule: Map<String, TimeRange>? = json.optJSONObject("opening_hours")?.let { hours ->
        hours.keys().mapNotNull { day -> hours.optString(day)?.let { try { day to TimeRange(it) } catch (e: Exception) { null } } }.toMap()
    }

    /**
     * Keys of the club's "properties" object: the sports and facilities it has (booleans), its
     * contact phone and website (strings).
     */
    enum class Properties(val rawValue: String) {
        sportPadel("sport_padel"),
        sportTennis("sport_tennis"),
        sportBasketBall("sport_basketball"),
        sportFootball("sport_football"),
        sportGolf("sport_golf"),
        sportPadbol("sport_padbol"),
        sportSquash("sport_squash"),
        sportBadminton("sport_badminton"),
        sportOthers("sport_others"),
        facilityDisabledAccess("facility_disabled_access"),
        facilityMaterialRenting("facility_material_renting"),
        facilityFreeParking("facility_free_parking"),
        facilityPrivateParking("facility_private_parking"),
        facilityStore("facility_store"),
        facilityRestaurant("facility_restaurant"),
        facilityCafeteria("facility_cafeteria"),
        facilitySnackBar("facility_snack_bar"),
        facilityVendingMachine("facility_vending_machine"),
        facilityChangeRoom("facility_change_room"),
        facilityLockers("facility_lockers"),
        facilityWifi("facility_wifi"),
        facilityPlaypark("facility_playpark"),
        contactPhone("contact_phone"),
        websiteUrl("website_url"),
    }

    fun stringProperty(property: Properties): String? = json.optJSONObject("properties")?.optString(property.rawValue)

    fun booleanProperty(property: Properties): Boolean? = json.optJSONObject("properties")?.optBoolean(property.rawValue)

    fun resourcesForSport(sportId: SportId): List<TenantResource> = resources.filter { it.sportId == sportId }

    private val json: JSONObject = json

    override fun matchesItem(item: HistorySerializable): Boolean = (item as? Tenant)?.id == id

    /**
     * The object it was read from, so a stored tenant reads back the same.
     */
    override fun toJSONObject(): JSONObject = json

    override fun equals(other: Any?): Boolean = (other as? Tenant)?.id == id

    override fun hashCode(): Int = id.hashCode()
}
