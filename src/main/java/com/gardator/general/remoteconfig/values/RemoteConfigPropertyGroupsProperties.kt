/*
 * Holds one public remote-config boolean for chat group creation, defaulting to false and
 * registered on initialization.
 */
package com.gardator.general.remoteconfig.values

import com.gardator.general.remoteconfig.RemoteConfigProperty

object RemoteConfigPropertyGroupsProperties {

    ///
    /// Chat/Groups
    ///

    /**
     * Chat: Creating groups
     */
    val chatCreateGroups =
        RemoteConfigProperty("chat_create_groups", false).register()
}
