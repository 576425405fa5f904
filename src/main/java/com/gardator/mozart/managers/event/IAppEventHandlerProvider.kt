/*
 * Lets an object expose a single event handler that others can register with a manager.
 */
package com.gardator.mozart.managers.event

interface IAppEventHandlerProvider {
    val eventHandler: IAppEventHandler
}
