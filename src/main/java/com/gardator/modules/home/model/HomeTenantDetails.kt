/*
 * Bundles the optional sport, date range, time and id-to-ids filter map given to the home screen.
 */
package com.gardator.modules.home.model

import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.gardator.foundation.model.TimeZoneDateRange
import java.util.Date

data class HomeTenantDetails(
    val sportId: SportId?,
    val dateRange: TimeZoneDateRange?,
    val time: Date?,
    val filters: Map<Id, List<Id>>?
)
