/*
 * Wraps one showAll flag, and data-class equality compares only that flag.
 */
package com.gardator.modules.tenant.model

data class TenantDetailShowHiddenActivitiesState(val showAll: Boolean)
