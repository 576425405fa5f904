/*
 * Receives the date picked in the league date selector; the date may be null.
 */
package com.gardator.modules.match.presenter.reschedule

import java.util.Date

interface RescheduleLeagueDateSelectorDelegate {

    fun onDateSelected(date: Date?)

}
