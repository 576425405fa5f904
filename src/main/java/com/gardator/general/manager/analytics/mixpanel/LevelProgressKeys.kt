/*
 * Property keys sent with level progression interaction events.
 */
package com.gardator.general.manager.analytics.mixpanel

private object LevelProgressKeys {
    const val interaction = "Interaction"
    const val filter = "Filter"
    const val sportKey = "Sport"
    const val graphOwner = "Graph Owner"
}
