/*
 * Stores the two tenant detail availability filters as booleans in key-value storage, each
 * defaulting to true when no value is stored.
 */
package com.gardator.modules.tenant.extension

import com.dalsatia.general.storage.IKeyValueStorage

var IKeyValueStorage.showOnlyAvailableCourts: Boolean
    get() = getBoolean("tenant_detail_only_show_available_courts") ?: true
    set(newValue) {
        putBoolean("tenant_detail_only_show_available_courts", newValue)
    }

var IKeyValueStorage.showOnlyAvailableTimeSlots: Boolean
    get() = getBoolean("tenant_detail_only_show_available_time_slots") ?: true
    set(newValue) {
        putBoolean("tenant_detail_only_show_available_time_slots", newValue)
    }
