/*
 * Names the three display states the linked-tenant list switches between.
 */
package com.gardator.modules.linkedtenant.model

enum class LinkedTenantListState {
    loading,
    empty,
    results
}
