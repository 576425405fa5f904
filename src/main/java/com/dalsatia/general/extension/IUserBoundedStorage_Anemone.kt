package com.dalsatia.general.extension

import com.dalsatia.general.storage.get
import com.dalsatia.general.storage.set

fun com.dalsatia.general.storage.userbounded.IUserBoundedStorage.setUserId(value: com.dalsatia.model.generic.Id?) {
    this["user_id"] = value?.value
}

/**
 * Returns null when nothing is stored under the same key setUserId writes.
 */
fun com.dalsatia.general.storage.userbounded.IUserBoundedStorage.getUserId(): com.dalsatia.model.generic.Id? {
    return this["user_id"]?.let {
        com.dalsatia.model.generic.Id(
            value = it
        )
    }
}
