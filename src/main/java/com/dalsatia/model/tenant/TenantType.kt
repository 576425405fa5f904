package com.dalsatia.model.tenant

/**
 * The booking system a club runs on; clubs on syltekcrm hold their own player accounts.
 */
enum class TenantType(val rawValue: String) {
    syltekcrm("SYLTEKCRM");

    companion object {
        /**
         * Unknown values give null.
         */
        fun fromRawValue(value: String) = entries.firstOrNull { it.rawValue == value.uppercase() }
    }
}
