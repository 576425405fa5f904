/*
 * Records a lessons request by its date and filters, with the user's coordinate left null when
 * unknown.
 */
package com.gardator.modules.academy.communicator

import com.gardator.common_utils.model.LessonsListFilters
import com.gardator.foundation.model.Coordinate
import java.util.Date

data class LessonsLastRequestData(
    val date: Date,
    val filters: LessonsListFilters,
    val userCoordinate: Coordinate?
)
