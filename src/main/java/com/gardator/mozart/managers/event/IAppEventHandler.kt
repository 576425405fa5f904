/*
 * The callback a manager invokes with a posted event, whatever its concrete type.
 */
package com.gardator.mozart.managers.event

interface IAppEventHandler{
    fun handle(event: IAppEvent)
}
