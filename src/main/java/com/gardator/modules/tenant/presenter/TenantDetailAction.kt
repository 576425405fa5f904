/*
 * Maps raw string identifiers of tenant detail actions to enum values; an unmatched string gives
 * null.
 */
package com.gardator.modules.tenant.presenter

enum class TenantDetailAction(val rawValue: String) {
    bookPrivateClass("book_private_class");

    companion object {
        fun fromRawValue(rawValue: String): TenantDetailAction? {
            return entries.firstOrNull { it.rawValue == rawValue }
        }
    }
}
