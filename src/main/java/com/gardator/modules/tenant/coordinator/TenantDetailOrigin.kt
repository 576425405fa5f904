package com.gardator.modules.tenant.coordinator

/**
 * Represents the origin of a tenant detail navigation action.
 *
 * This enum is used to track how users arrive at the tenant detail screen,
 * enabling different behavior based on navigation source.
 */
enum class TenantDetailOrigin {
    /** User navigated to the tenant detail through normal app navigation */
    navigation,

    /** User arrived at the tenant detail through a deeplink */
    deeplink,

    /** User arrived at the tenant detail through a social feed item */
    socialFeed
}
