/*
 * Exposes an event count and an event limit as plain integers.
 */
package com.gardator.common_utils.interactor

interface IActivityListEventsInteractor {
    fun getEventCount(): Int
    fun getEventLimit(): Int
}
