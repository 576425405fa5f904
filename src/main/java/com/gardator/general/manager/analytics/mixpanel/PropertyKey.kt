/*
 * The same property key strings that the discovery event mapping writes out literally.
 */
package com.gardator.general.manager.analytics.mixpanel

private object PropertyKey {
    const val pageName = "Page name"
    const val count = "Count"
    const val matchId = "Match id"
    const val action = "Action"
}
