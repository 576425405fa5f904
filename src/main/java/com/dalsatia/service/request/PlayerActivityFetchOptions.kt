/*
 * Holds optional filters for fetching player activities; every field defaults to null, which means
 * that filter is absent. Filters are set through the copy-based with* helpers, which set
 * coordinate and radius together, and turned into parameters by params().
 */
package com.dalsatia.service.request

import com.dalsatia.model.config.SportId
import com.dalsatia.model.playerActivity.PlayerActivityGender
import com.dalsatia.model.playerActivity.PlayerActivityStatus
import com.dalsatia.model.playerActivity.PlayerActivityVisibility
import com.dalsatia.model.tenant.TenantId
import com.gardator.foundation.model.Coordinate
import java.math.BigDecimal
import java.util.Date

data class PlayerActivityFetchOptions(
    val sportId: SportId? = null,
    val status: List<PlayerActivityStatus>? = null,
    val visibility: PlayerActivityVisibility? = null,
    val availablePlaces: Boolean? = null,
    val tenantIds: List<TenantId>? = null,
    val genders: List<PlayerActivityGender>? = null,
    val startDate: Date? = null,
    val level: BigDecimal? = null,
    val coordinate: Coordinate? = null,
    val radius: Int? = null,
)
