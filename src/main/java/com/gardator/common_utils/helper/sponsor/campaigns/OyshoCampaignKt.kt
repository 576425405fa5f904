/*
 * Start dates that the Mexico campaign checks for Spain and Italy, parsed as day-month-year.
 */
package com.gardator.common_utils.helper.sponsor.campaigns

import com.gardator.foundation.extension.Dates

val spainStartDate = Dates.parseDate("01-07-2024", "dd-MM-yyyy")
val italyStartDate = Dates.parseDate("01-10-2024", "dd-MM-yyyy")
