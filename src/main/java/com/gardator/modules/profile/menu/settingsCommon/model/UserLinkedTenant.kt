/*
 * Pairs a tenant's id and name with a payload, and keeps active mutable and nullable.
 */
package com.gardator.modules.profile.menu.settingsCommon.model

data class UserLinkedTenant(
    val data: Any,
    val id: String,
    val name: String,
    var active: Boolean?,
)
