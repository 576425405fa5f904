/*
 * Contract for an event bus: addHandler registers receivers and post hands an event to them.
 */
package com.gardator.mozart.managers.event

interface IAppEventManager{
    fun post(event: IAppEvent)
    fun addHandler(handler: IAppEventHandler)
}
