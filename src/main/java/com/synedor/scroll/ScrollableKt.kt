/*
 * Lets any ScrollEventsOwner push a start-direction event to its channel.
 */
package com.synedor.scroll

fun ScrollEventsOwner.sendScrollStart() {
    scrollEvents.emit(ScrollEvent.Direction.start)
}
