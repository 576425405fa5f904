package com.gardator.common_utils.helper.sponsor

/**
 * Regions in which sponsor campaigns run, keyed by ISO country code.
 */
enum class CampaignRegion(val rawValue: String) {
    /**
     * Values are upper-case country codes, compared against the upper-cased Locale country.
     */
    spain("ES"),
    italy("IT"),
    mexico("MX"),
    arabEmirates("AE");

    companion object
}
