/*
 * Passes each posted event, synchronously, to every registered handler in the order they were
 * added. A handler added twice is called twice.
 */
package com.gardator.mozart.managers.event

class AppEventManager : IAppEventManager {
    private val events = mutableListOf<IAppEventHandler>()

    override fun post(event: IAppEvent) {
        events.forEach { it.handle(event) }
    }

    override fun addHandler(handler: IAppEventHandler) {
        events.add(handler)
    }
}
