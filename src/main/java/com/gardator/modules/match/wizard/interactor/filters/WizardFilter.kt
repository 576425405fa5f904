/*
 * Adapts PersistedFilterValues to the PersistedFilter interface and to the JSON mapping contracts.
 * It is built either from a live MatchWizardFilter or from saved JSON, and it holds one values
 * object set at construction. Every property getter forwards to that object, and JSON is written
 * back through the same object with a fixed order key.
 */
package com.gardator.modules.match.wizard.interactor.filters

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.general.json.JSONSerializable
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.match.MatchGender
import com.dalsatia.model.tenant.TenantId
import com.gardator.foundation.model.TimeRange
import com.gardator.modules.match.wizard.model.MatchWizardFilter
import com.gardator.modules.match.wizard.model.MatchWizardFilterLocationType
import com.gardator.modules.match.wizard.model.MatchWizardFilterOrder
import java.math.BigDecimal
import java.util.Date

class WizardFilter : JSONMappable, JSONSerializable, PersistedFilter {

    /**
     * Passed to both the JSON constructor and toJson, so saved and restored filters agree on where
     * the order lives.
     */
    private val orderKey = "matches_order"
    /**
     * Used when saved JSON carries no order.
     */
    private val defaultOrder: MatchWizardFilterOrder = MatchWizardFilterOrder.byRelevance
    private val values: PersistedFilterValues

    constructor(filter: MatchWizardFilter) {
        values = PersistedFilterValues(filter)
    }

    constructor(json: JSONObject) {
        values = PersistedFilterValues(json, orderKey, defaultOrder)
    }

    override val sportId: SportId
        get() = values.sportId
    override val level: BigDecimal?
        get() = values.level
    override val timeRanges: List<TimeRange>
        get() = values.timeRanges
    override val genders: List<MatchGender>
        get() = values.genders
    override val otherTenantIds: List<TenantId>
        get() = values.otherTenantIds
    override val dates: List<Date>
        get() = values.dates
    /**
     * The interface's location maps to the locationType field of the values.
     */
    override val location: MatchWizardFilterLocationType
        get() = values.locationType
    override val order: MatchWizardFilterOrder
        get() = values.order
    override val showUnavailableClubs: Boolean
        get() = values.showUnavailableClubs
    override val showOnlyGardatorMatches: Boolean
        get() = values.showOnlyGardatorMatches
    override val tenantIds: List<TenantId>
        get() = values.tenantIds
    override val selectedDistance: Int?
        get() = values.selectedDistance
    override val additionalProperties: Map<Id, List<Id>>
        get() = values.additionalProperties

    /**
     * Reuses the key the JSON constructor reads, so the result can be parsed back by
     * WizardFilter(json).
     */
    override fun toJSONObject(): JSONObject = values.toJson(orderKey)
}
