/*
 * Gives the app a stable device id kept in key-value storage under "deviceId", creating one the
 * first time.
 */
package com.gardator.general

import com.dalsatia.general.storage.IKeyValueStorage
import com.gardator.foundation.extension.nullIfBlank
import java.util.UUID

fun getDeviceId(storage: IKeyValueStorage) = storage.loadOrCreateDeviceId()

/**
 * A missing or blank value falls through to a new random UUID that is saved and returned; a first
 * launch stores a fresh UUID and later launches read that same string back.
 */
private fun IKeyValueStorage.loadOrCreateDeviceId() =
    this.getString("deviceId")?.nullIfBlank() ?: UUID.randomUUID()
        .toString().also {
            this.saveDeviceId(it)
        }

private fun IKeyValueStorage.saveDeviceId(value: String) =
    this.putString("deviceId", value)
