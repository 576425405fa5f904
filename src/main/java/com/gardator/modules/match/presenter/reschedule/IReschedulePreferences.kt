/*
 * Contract for reschedule preferences: an enabled flag and clearing.
 */
package com.gardator.modules.match.presenter.reschedule

interface IReschedulePreferences {
    val isEnabled: Boolean
    fun clear()
}
