/*
 * Builds PlayerActivityFetchOptions step by step and flattens them into a parameter map. Each
 * with* function returns a new copy with one filter set, so calls chain and the receiver is never
 * changed. params() then copies only the non-null filters into the map under their wire keys.
 */
package com.dalsatia.service.request

import com.dalsatia.model.config.SportId
import com.dalsatia.model.playerActivity.PlayerActivityGender
import com.dalsatia.model.playerActivity.PlayerActivityStatus
import com.dalsatia.model.playerActivity.PlayerActivityVisibility
import com.dalsatia.model.tenant.TenantId
import com.gardator.foundation.extension.formatDateUs
import com.gardator.foundation.model.Coordinate
import java.math.BigDecimal
import java.util.Date
import java.util.TimeZone

fun PlayerActivityFetchOptions.withSportId(sportId: SportId) = copy(sportId = sportId)
fun PlayerActivityFetchOptions.withStatus(status: List<PlayerActivityStatus>) = copy(status = status)
fun PlayerActivityFetchOptions.withVisibility(visibility: PlayerActivityVisibility) = copy(visibility = visibility)
/**
 * Takes no argument, so it can only switch the filter on; an unset value is dropped by params().
 */
fun PlayerActivityFetchOptions.withAvailablePlaces() = copy(availablePlaces = true)
fun PlayerActivityFetchOptions.withTenantIds(tenantIds: List<TenantId>) = copy(tenantIds = tenantIds)
fun PlayerActivityFetchOptions.withGenders(genders: List<PlayerActivityGender>) = copy(genders = genders)
fun PlayerActivityFetchOptions.withStartDate(startDate: Date) = copy(startDate = startDate)
fun PlayerActivityFetchOptions.withLevel(level: BigDecimal) = copy(level = level)
/**
 * Sets both fields in one copy, so this helper never gives a coordinate without a radius.
 */
fun PlayerActivityFetchOptions.withCoordinate(coordinate: Coordinate, radius: Int) = copy(coordinate = coordinate, radius = radius)

fun PlayerActivityFetchOptions.params(): Map<String, Any> {
    val map = mutableMapOf<String, Any>()
    sportId?.let { map["sport_id"] = it }
    status?.let { map["status"] = it }
    // Enums and lists are put in unconverted here, unlike PlayerActivityEditRequest.toMap, which
    // writes enums as rawValue.
    visibility?.let { map["visibility"] = it }
    availablePlaces?.let { map["available_places"] = it }
    tenantIds?.let { map["tenant_id"] = it }
    genders?.let { map["gender"] = it }
    // The pattern has no zone suffix, so the text reads as wall-clock time in the default zone.
    startDate?.let {
        // Local start date, formatted in the device's time zone
        map["for_local_start_date"] = it.formatDateUs(
            "yyyy-MM-dd'T'HH:mm:ss",
            TimeZone.getDefault()
        )
    }
    coordinate?.let { map["coordinate"] = it }
    radius?.let { map["radius"] = it }
    level?.let { map["for_level"] = it }
    return map
}
