/*
 * The four activity kinds; the constant names are lowercase, so name() returns them exactly as
 * written.
 */
package com.gardator.modules.tenant.model

enum class TenantDetailActivityType {
    league,
    lesson,
    tournament,
    playerActivity
}
