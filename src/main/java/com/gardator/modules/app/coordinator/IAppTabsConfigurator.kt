/*
 * A single action that builds and installs the tab bar's tabs.
 */
package com.gardator.modules.app.coordinator

fun interface IAppTabsConfigurator {
    fun configure()
}
