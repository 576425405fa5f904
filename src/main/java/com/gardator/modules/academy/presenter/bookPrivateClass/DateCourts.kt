/*
 * Pairs one date range with a list of court ids.
 */
package com.gardator.modules.academy.presenter.bookPrivateClass

import com.dalsatia.model.generic.Id
import com.gardator.foundation.model.DateRange

data class DateCourts(val date: DateRange, val courts: List<Id>)
