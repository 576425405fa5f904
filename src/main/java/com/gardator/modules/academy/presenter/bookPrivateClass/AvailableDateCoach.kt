/*
 * Pairs a DateRange with an optional availableCourt Id, which may be null.
 */
package com.gardator.modules.academy.presenter.bookPrivateClass

import com.dalsatia.model.generic.Id
import com.gardator.foundation.model.DateRange

data class AvailableDateCoach(val date:DateRange, val availableCourt: Id?)
