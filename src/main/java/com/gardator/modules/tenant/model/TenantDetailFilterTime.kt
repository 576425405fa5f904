/*
 * One time filter option: untyped payload, title, selection and enabled flags.
 */
package com.gardator.modules.tenant.model

data class TenantDetailFilterTime(
    val data: Any,
    val title: String,
    val selected: Boolean,
    val enabled: Boolean,
)
