/*
 * Display contract a presenter drives to show one match-time preference (chosen and disabled
 * weekdays, a time range, whether it can be removed) and loading state.
 */
package com.gardator.modules.match.view.filter

import com.gardator.foundation.model.DayOfWeek
import com.gardator.foundation.model.TimeRange
import com.synedor.core.IView

interface IMatchFilterTimePreferenceView : IView {
    fun updatePreference(selectedDays: List<DayOfWeek>, disabledDays: List<DayOfWeek>, timeRange: TimeRange, allowsRemove: Boolean)
    fun setLoading(loading: Boolean)
}
