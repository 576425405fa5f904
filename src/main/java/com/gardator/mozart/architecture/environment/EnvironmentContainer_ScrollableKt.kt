package com.gardator.mozart.architecture.environment

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import com.synedor.scroll.ScrollEvents

// Holds the environment container of the current composition
val scrollEventsLocal: ProvidableCompositionLocal<EnvironmentContainer?> = staticCompositionLocalOf<EnvironmentContainer?> { null }

/**
 * Returns the scroll events stored in the passed [this] content
 */
fun EnvironmentProvider.getScrollEvents(): ScrollEvents? {
    return environment.findScrollEvents()
}

/**
 * Returns the scroll events stored in the passed [EnvironmentContainer] content
 */
fun EnvironmentContainer.findScrollEvents(): ScrollEvents? {
    // Returns null when the key is missing or holds another type.
    return get("inheritedScrollEvents") as? ScrollEvents
}

fun EnvironmentContainer.setScrollEvents(scrollEvents: ScrollEvents) {
    // Identity check: the same instance is not rewritten, but an equal distinct instance replaces
    // the stored one.
    if (findScrollEvents() !== scrollEvents) put("inheritedScrollEvents", scrollEvents)
}
