/*
 * Exposes a ScrollEvents channel for extensions such as sendScrollStart.
 */
package com.synedor.scroll

interface ScrollEventsOwner {
    val scrollEvents: ScrollEvents
}
