/*
 * Contract for editing a time preference: selected and disabled weekdays, a time range, whether
 * removal is allowed, and loading state.
 */
package com.gardator.modules.match.view

import com.gardator.foundation.model.DayOfWeek
import com.gardator.foundation.model.TimeRange
import com.synedor.core.IView

interface IMatchFilterTimePreferenceView : IView{
    fun setLoading(loading:Boolean)
    fun updatePreference(selectedDays:List<DayOfWeek>, disabledDays:List<DayOfWeek>,timeRange: TimeRange, allowsRemove:Boolean)
}
