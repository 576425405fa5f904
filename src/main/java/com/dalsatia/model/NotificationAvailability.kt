/*
 * Maps, from a JSON object, a user's notification availability for one tenant and sport, together
 * with the date ranges it covers.
 */
package com.dalsatia.model.config

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.generic.Id
import com.dalsatia.model.tenant.TenantId
import com.gardator.foundation.model.DateRange

class NotificationAvailability(json: JSONObject) : JSONMappable(json){
    val id: Id = Id(json.getAny("id"))
    val userId: Id = Id(json.getAny("user_id"))
    val tenantId: TenantId = TenantId(json.getAny("tenant_id"))
    val sportId: SportId = SportId(json.getAny("sport_id"))
    val dateRanges: List<DateRange>
    init {
        // Any exception while reading date_ranges, such as a missing key or a bad date in one
        // entry, discards every range and leaves the list empty, while the id fields above still
        // throw.
        dateRanges = try {
            json.getJSONArray("date_ranges").mapNotNull {
                DateRange(
                    from = it.getDate("from"),
                    to = it.getDate("to")
                )
            }
        } catch (ex: Exception) {
            emptyList()
        }
    }
}
