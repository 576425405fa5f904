/*
 * Supplies the request fields for pricing a coach product through the params property of
 * ProductPriceItem. The map holds the constructor values plus a fixed duration, player count and
 * product type.
 */
package com.dalsatia.service.request

import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.tenant.TenantId
import java.util.Date
import java.util.TimeZone

data class CoachPriceItem(
    private val tenantId: TenantId,
    private val coachId: Id,
    private val sportId: SportId,
    private val start: Date,
    private val zoneId: TimeZone,
    private val resourceId: Id
) : ProductPriceItem {
    /**
     * These body properties are fixed at 60 and 1 for every instance. They are not constructor
     * parameters, so the generated equals and copy ignore them.
     */
    private val duration = 60
    private val playersCount = 1
    private val productType = ProductType.coach

    /**
     * The map is rebuilt on each access. The zone is sent as its ID string, while start is passed
     * as the Date itself.
     */
    override val params: Map<String, Any>
        get() = mapOf(
            "product_type" to productType.rawValue,
            "tenant_id" to tenantId,
            "zone_id" to zoneId.getID(),
            "sport_id" to sportId,
            "resource_id" to resourceId,
            "start" to start,
            "duration" to duration,
            "coach_id" to coachId,
            "n_players" to playersCount
        )

    enum class ProductType(val rawValue: String) {
        coach("COACH");

        companion object
    }
}
