/*
 * Contract for the chat feature's single remotely controlled on/off switch.
 */
package com.gardator.general.remoteconfig.providers

interface IChatRemoteConfigurationProvider {
    fun isEnabled(): Boolean
}
