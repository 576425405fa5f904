/*
 * Holds the filters for fetching one user's reservations. userId is required; statuses, end-date
 * bounds, sport and sorting default to null, and only sportId can be reassigned.
 */
package com.dalsatia.service.request

import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.match.ReservationStatus
import com.dalsatia.model.people.User
import java.util.Date

data class ReservationFetchOptions(
    val userId: Id,
    val statuses: List<ReservationStatus>? = null,
    val afterEndDate: Date? = null,
    val beforeEndDate: Date? = null,
    var sportId: SportId? = null,
    val defaultSorting: SortingOptions? = null
) {
    companion object
}
