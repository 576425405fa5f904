/*
 * The three phases that renderState switches on to choose which views to show.
 */
package com.gardator.modules.tenant.view

enum class TenantSubscribedMembershipsStatus {
    loading, loaded, error
}
