/*
 * Persists two paywall flags as Booleans in key-value storage. A missing key reads as false,
 * because only a stored true passes the equality check.
 */
package com.gardator.modules.paywall.extension

import com.dalsatia.general.storage.IKeyValueStorage

private object Key {
    const val AutoTriggered = "paywall_auto_triggered"
    const val Completed = "paywall_completed"
}

public var IKeyValueStorage.paywallAutoTriggered: Boolean
    get() = getBoolean(Key.AutoTriggered) == true
    set(newValue) = putBoolean(Key.AutoTriggered, newValue)

public var IKeyValueStorage.paywallCompleted: Boolean
    get() = getBoolean(Key.Completed) == true
    set(newValue) = putBoolean(Key.Completed, newValue)
