/*
 * A tenant entry with an untyped payload, a name and an optional picture.
 */
package com.gardator.modules.profile.profile.model.tenants

data class ProfileTenantItem(val data: Any, val name: String, val picture: String?)
