/*
 * Factory that returns the tab configurator to use for the next configuration.
 */
package com.gardator.modules.app.coordinator

fun interface IAppTabsConfiguratorProvider {
    fun createConfigurator(): IAppTabsConfigurator
}
