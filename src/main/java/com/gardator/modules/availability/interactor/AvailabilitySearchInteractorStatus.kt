/*
 * Search progress: loading configuration, then tenants, then availability, ending loaded or in
 * error.
 */
package com.gardator.modules.availability.interactor

enum class AvailabilitySearchInteractorStatus {
    loadingConfiguration,
    loadingTenants,
    loadingAvailability,
    loaded,
    error,
}
