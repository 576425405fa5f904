/*
 * Exposes session tokens and the access expiry as extensions on IKeyValueStorage, each backed by
 * its own fixed key.
 */
package com.dalsatia.general.extension

import com.dalsatia.general.storage.get
import com.dalsatia.general.storage.putDate
import com.dalsatia.general.storage.set
import java.util.Date

/**
 * Newlines are stripped only on read, so a token stored with line breaks comes back as one line
 * while the stored value stays unchanged; setting null goes to the storage setter as is.
 */
var com.dalsatia.general.storage.IKeyValueStorage.accessToken: String?
    get() = this["access_token"]?.replace("\n", "")
    set(value) {
        this["access_token"] = value
    }

var com.dalsatia.general.storage.IKeyValueStorage.refreshToken: String?
    get() = this["refresh_token"]?.replace("\n", "")
    set(value) {
        this["refresh_token"] = value
    }

/**
 * Goes through the storage's putDate helper under "access_expiration", so the date's stored format
 * is whatever putDate writes.
 */
fun com.dalsatia.general.storage.IKeyValueStorage.setAccessExpiration(value: Date?) {
    this.putDate("access_expiration", value)
}


var com.dalsatia.general.storage.IKeyValueStorage.socialToken: String?
    get() = this["social_token"]?.replace("\n", "")
    set(value) {
        this["social_token"] = value
    }
