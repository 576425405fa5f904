/*
 * Sealed row type whose only case is the academyTabView object.
 */
package com.gardator.modules.tenant.view

sealed class TenantAcademyRow {
    object academyTabView: TenantAcademyRow()
}
